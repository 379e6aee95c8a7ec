/*
 * Carries the Map<String, Object> generic type so Gson can parse JSON objects into string-keyed
 * maps.
 */
package com.rallavo.imtapp.fittingroom;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {

    final FigureParamsCallback outer;

    MapTypeToken(FigureParamsCallback outer) {
        this.outer = outer;
    }
}
