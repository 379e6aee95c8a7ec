/*
 * Gson type token for List<ClothesFittingPref>, which restoreClothesFittingPrefs uses to turn the
 * saved JSON array back into per-product fitting preferences.
 */
package com.rallavo.imtapp.fittingroom;

import com.google.gson.reflect.TypeToken;
import com.rallavo.imtapp.transport.pojo.ClothesFittingPref;

import java.util.List;

class ClothesFittingPrefListType extends TypeToken<List<ClothesFittingPref>> {

	final ImageFittingView fittingImageView;

	ClothesFittingPrefListType(ImageFittingView fiv) {
		super();
		this.fittingImageView = fiv;
	}
}
