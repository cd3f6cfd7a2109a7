// Stand-in for the terminal maker's MCU RS-232 input listener (device SDK, not available here).
package com.quanetia.edk.mcu.lib;

public interface IRs232Listener {
    void onRs232Detected(byte[] data);
}
