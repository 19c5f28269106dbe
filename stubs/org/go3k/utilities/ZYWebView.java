/*
 * Stand-in for the game's web view helper, which opens web pages over the game. Only the activity
 * that it would open them on is kept.
 */
package org.go3k.utilities;

import android.app.Activity;

public class ZYWebView {
    static Activity sActivity;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
