// Stand-in for the terminal maker's QR scanner manager (device SDK, not available here).
// A run or test scans a code with scan(); it reaches the callback once the device is open.
package com.quanetia.edk.qrcode;

import android.content.Context;
import java.util.List;

public class ZkQrCodeManager {
    private static final ZkQrCodeManager INSTANCE = new ZkQrCodeManager();
    private static final String SCANNER = "qr-scanner";

    public static ZkQrCodeManager getInstance() {
        return INSTANCE;
    }

    private IZkQrCodeScanCallback scanCallback;
    private IZkQrCodeStateCallback stateCallback;
    private boolean open;

    public int queryOnlineDevice(List<String> devices) { devices.add(SCANNER); return 0; }

    public void setQRCodeScanCallback(IZkQrCodeScanCallback callback) { scanCallback = callback; }

    public void setQRCodeStateCallback(IZkQrCodeStateCallback callback) { stateCallback = callback; }

    public int openDevice() {
        open = true;
        if (stateCallback != null) stateCallback.onQrCodeState(SCANNER, 0);
        return 0;
    }

    public int bindService(Context context) { return 0; }

    public int unbindService(Context context) { open = false; return 0; }

    /** Feed: a code is held in front of the scanner. */
    public void scan(String text) {
        if (open && scanCallback != null) scanCallback.onScanQrCode(SCANNER, text);
    }
}
