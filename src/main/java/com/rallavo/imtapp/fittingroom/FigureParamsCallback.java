/*
 * Handles the reply to a model request: the JSON in the Model's property2 is parsed into
 * FigureParams and passed to the view's onBenchmarkChanged. Only the reply to the request
 * currently held in outer.modelCall is used, and modelCall is cleared after that reply or after
 * any error.
 */
package com.rallavo.imtapp.fittingroom;

import android.util.Log;

import com.google.gson.Gson;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.transport.pojo.Model;

import java.util.Map;

import org.opencv.samples.figuredetect.FigureParams;

class FigureParamsCallback extends rx.Subscriber<Model> {

    final FittingOverlayView outer;

    final RequestHolder request;

    FigureParamsCallback(FittingOverlayView outer, RequestHolder request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Model result) {
        // Compared by identity: a reply to a request that has since been replaced in modelCall is
        // dropped and leaves modelCall untouched.
        if (request != outer.modelCall) {
            Log.d(FittingOverlayView.TAG, "late response");
            return;
        }
        // Gson reads JSON numbers in an Object map as Double, so each value goes through toString
        // and parseFloat and is truncated to int: 123.7 becomes 123.
        Map<String, Object> map = new Gson().fromJson(result.getProperty2(), new MapTypeToken(this).getType());
        if (map != null) {
            FigureParams newParams = new FigureParams();
            newParams.left_m = (int) Float.parseFloat(map.get("left_m").toString());
            newParams.left_n = (int) Float.parseFloat(map.get("left_n").toString());
            newParams.middle_n = (int) Float.parseFloat(map.get("middle_n").toString());
            newParams.right_m = (int) Float.parseFloat(map.get("right_m").toString());
            newParams.right_n = (int) Float.parseFloat(map.get("right_n").toString());
            outer.onBenchmarkChanged(newParams);
        } else {
            Log.d(FittingOverlayView.TAG, "newParams = null, result.getProperty2() = " + result.getProperty2());
        }
        outer.modelCall = null;
    }

    @Override
    public void onError(Throwable error) {
        outer.modelCall = null;
    }
}
