// Stand-in for the terminal maker's QR scanner state callback (device SDK, not available here).
package com.quanetia.edk.qrcode;

public interface IZkQrCodeStateCallback {
    void onQrCodeState(String name, int state);
}
