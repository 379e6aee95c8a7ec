/*
 * Empty interface; PhotoFragment casts its hosting activity to this type.
 */
package com.rallavo.imtapp.ui.photo;

public interface BrowserHost {
}
