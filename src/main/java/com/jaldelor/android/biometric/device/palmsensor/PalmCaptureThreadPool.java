/*
 * Static registry that allows at most one PalmCaptureThread per key; all public methods are
 * synchronized on the class. A key combines transport type, class name, index and device tag, so
 * sensors with different tags can run the same index side by side. start warns and returns on a
 * duplicate, cancel stops and removes one thread, and destroy stops all of them.
 */
package com.jaldelor.android.biometric.device.palmsensor;

import com.jaldelor.android.biometric.core.utils.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PalmCaptureThreadPool {

    private static Map<String, PalmCaptureThread> palmCaptureThreadMap = new HashMap<>();

    public static synchronized void start(PalmSensor palmIns, int index) {
        String threadKey = buildKey(palmIns, index);
        if (palmCaptureThreadMap.get(threadKey) == null) {
            PalmCaptureThread r = new PalmCaptureThread(palmIns, index);
            new Thread(r).start();
            palmCaptureThreadMap.put(threadKey, r);
        } else {
            LogHelper.w(threadKey + " is already running, you don't need to start it once more");
        }
    }

    private static String buildKey(PalmSensor remoteIns, int index) {
        return remoteIns.getTransportType() + "." + PalmSensor.class.getCanonicalName() + "." + index + "_"
                + remoteIns.getDeviceTag();
    }

    public static synchronized void destroy() {
        for (Iterator<PalmCaptureThread> iter = palmCaptureThreadMap.values().iterator(); iter.hasNext(); ) {
            PalmCaptureThread th = iter.next();
            // Each cancel can block for up to 2 s while the class lock is held.
            th.cancel();
        }
        palmCaptureThreadMap.clear();
    }

    public static synchronized void cancel(PalmSensor remoteIns, int index) {
        String threadKey = buildKey(remoteIns, index);
        PalmCaptureThread th = palmCaptureThreadMap.get(threadKey);
        if (th != null) {
            th.cancel();
            palmCaptureThreadMap.remove(threadKey);
        } else {
            LogHelper.w(threadKey + " is already cancelled or never running");
        }
    }

}
