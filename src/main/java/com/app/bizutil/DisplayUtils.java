/*
 * Returns the pixel height of an activity's default display, choosing the measuring call by the
 * device's API level.
 */
package com.app.bizutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public class DisplayUtils {

    @SuppressLint("NewApi")
    public static int getScreenHeight(Activity activity) {
        int h = 0;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // Display.getSize exists only from API 13 (HONEYCOMB_MR2), so older devices fall back to
        // getHeight, and the NewApi lint check is suppressed for this branch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            defaultDisplay.getSize(point);
            h = point.y;
        } else {
            h = defaultDisplay.getHeight();
        }
        return h;
    }
}
