/*
 * STAND-IN for org.opencv.samples.figuredetect.FigureParams from the native figure-detection
 * library the app was built with; no registry serves that library. It holds only what the app's
 * code uses: the five figure points and set/getLogInfo. Every value is computed by the app's code.
 */
package org.opencv.samples.figuredetect;

public class FigureParams {
    public int left_m;
    public int left_n;
    public int middle_n;
    public int right_m;
    public int right_n;

    public void set(FigureParams other) {
        left_m = other.left_m;
        left_n = other.left_n;
        middle_n = other.middle_n;
        right_m = other.right_m;
        right_n = other.right_n;
    }

    public String getLogInfo() {
        return "left_m=" + left_m + ", left_n=" + left_n + ", middle_n=" + middle_n
                + ", right_m=" + right_m + ", right_n=" + right_n;
    }
}
