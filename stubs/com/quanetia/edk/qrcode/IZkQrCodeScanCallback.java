// Stand-in for the terminal maker's QR scanner scan callback (device SDK, not available here).
package com.quanetia.edk.qrcode;

public interface IZkQrCodeScanCallback {
    void onScanQrCode(String deviceName, String text);
}
