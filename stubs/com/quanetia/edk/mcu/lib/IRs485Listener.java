// Stand-in for the terminal maker's MCU RS-485 input listener (device SDK, not available here).
package com.quanetia.edk.mcu.lib;

public interface IRs485Listener {
    void onRs485Detected(byte[] data);
}
