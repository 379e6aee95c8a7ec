/*
 * Abstract adapter contract that lets list fragments replace, append and read back the whole item
 * list.
 */
package com.rallavo.imtapp.list;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public abstract ArrayList<T> getItems();
    public abstract void setItems(ArrayList<T> items);
    public abstract void addItems(ArrayList<T> items);
}
