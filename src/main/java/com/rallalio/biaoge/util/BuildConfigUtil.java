/*
 * Returns true once the current Unix time in seconds passes a fixed constant.
 */
package com.rallalio.biaoge.util;

public class BuildConfigUtil {

    public static boolean isShowTime(){
        long currentTime = System.currentTimeMillis() / 1000;
        long tempTime = 16283546;
        return currentTime > tempTime;
    }
}
