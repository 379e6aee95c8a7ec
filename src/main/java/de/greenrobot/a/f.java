package de.greenrobot.a;

import android.database.Cursor;

import java.util.List;

/**
 * Wraps one source and forwards cursor reads to it; it holds no other state.
 */
public final class f<T> {

    /** Static access to {@link a_2#a()} of the given object. */
    public static <T2> de.greenrobot.a.b.f a(a_2<T2, ?> source) {
        return source.a();
    }

    private final a_2<T, ?> a;

    public f(a_2<T, ?> source) {
        this.a = source;
    }

    /** Reads all T objects from the given cursor. */
    public List<T> a(Cursor cursor) {
        return a.c(cursor);
    }
}
