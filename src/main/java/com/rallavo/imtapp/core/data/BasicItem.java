/*
 * Abstract base for list entries that can be parcelled and draw themselves as rows. Each
 * row-building hook returns null by default, so a subclass overrides only the hooks for the lists
 * it appears in.
 */
package com.rallavo.imtapp.core.data;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class of adapter items.
 */
public abstract class BasicItem implements Parcelable {

	public View getView(int pos, View view, ViewGroup viewGroup) {
		return null;
	}
	
	public View getSearchView(int pos, View view, ViewGroup viewGroup, String keyword) {
		return null;
	}
	
	public View getSearchViewWithDelete(int pos, View view, ViewGroup viewGroup, String keyword,
		boolean clear) {
		return null;
	}
	
	public View getWardrobeView(int pos, View view, ViewGroup viewGroup) {
		return null;
	}
}
