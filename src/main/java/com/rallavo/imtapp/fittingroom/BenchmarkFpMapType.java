/*
 * Gson type token for Map<String, Object>, which restoreBenchmarkFp uses to parse the saved
 * benchmark JSON object.
 */
package com.rallavo.imtapp.fittingroom;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class BenchmarkFpMapType extends TypeToken<Map<String, Object>> {
	final ImageFittingView fittingImageView;

	BenchmarkFpMapType(ImageFittingView fiv) {
		super();
		this.fittingImageView = fiv;
	}
}
