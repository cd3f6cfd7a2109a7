// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.utils;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "PalmSDK";

    public static int getLevel() { return 3; }

    public static void d(String msg) { Log.d(TAG, msg); }

    public static void i(String msg) { Log.i(TAG, msg); }

    public static void w(String msg) { Log.w(TAG, msg); }

    public static void e(String msg) { Log.e(TAG, msg); }

    public static void printStackTrace(Exception e) { Log.e(TAG, Log.getStackTraceString(e)); }
}
