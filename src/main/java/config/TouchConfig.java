/*
 * The value is computed once at class load from the system display density. For example, density 3
 * gives 24 px.
 */
package config;

import android.content.res.Resources;

/**
 * Touch thresholds: a gesture that moves less than [tapSlop] pixels on each axis is a tap
 * (8 dp, the platform's touch slop).
 */
public class TouchConfig {
    public static float tapSlop = 8 * Resources.getSystem().getDisplayMetrics().density;
}
