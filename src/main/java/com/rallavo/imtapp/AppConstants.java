/*
 * Holds the preference key and default value for the background-image setting.
 */
package com.rallavo.imtapp;

public final class AppConstants {

    public static final String PREF_KEY_BACKGROUND_IMAGE = "backgroundImageUrl";
    public static final String DEFAULT_BACKGROUND_IMAGE = "assets://default_background_bitmap.jpg";

}
