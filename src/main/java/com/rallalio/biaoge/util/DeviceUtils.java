/*
 * Converts dp values to pixels using the application's screen density, rounding to the nearest
 * pixel.
 */
package com.rallalio.biaoge.util;

import com.rallalio.biaoge.App;

public class DeviceUtils {

    public static int dip2px(int v) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds: 25dp at density 1.5 gives 37.5 + 0.5 = 38.
        return (int) (v * scale + 0.5f);
    }
}
