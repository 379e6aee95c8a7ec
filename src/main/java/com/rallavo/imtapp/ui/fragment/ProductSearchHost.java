/*
 * Lets a host supply the search query and receive the search fragment.
 */
package com.rallavo.imtapp.ui.fragment;

public interface ProductSearchHost {
    String getSearchQuery();
    void attachSearchFragment(final ProductSearchFragment prod);

}
