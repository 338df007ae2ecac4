// Stand-in for the MobclickAgent analytics SDK: the analytics service is not rebuilt; it records and sends nothing.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
    public static void onError(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
