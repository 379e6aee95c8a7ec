package de.greenrobot.a;

import android.database.Cursor;

import java.util.List;

/**
 * Wraps one source and forwards cursor reads to it; it holds no other state.
 */
public final class f<T> {

    /** Static access to {@link de.greenrobot.dao.AbstractDao#getStatements()} of the given object. */
    public static <T2> de.greenrobot.dao.internal.TableStatements a(de.greenrobot.dao.AbstractDao<T2, ?> source) {
        return de.greenrobot.dao.InternalQueryDaoAccess.getStatements(source);
    }

    private final de.greenrobot.dao.InternalQueryDaoAccess<T> a;

    public f(de.greenrobot.dao.AbstractDao<T, ?> source) {
        this.a = new de.greenrobot.dao.InternalQueryDaoAccess<T>(source);
    }

    /** Reads all T objects from the given cursor. */
    public List<T> a(Cursor cursor) {
        return a.loadAllAndCloseCursor(cursor);
    }
}
