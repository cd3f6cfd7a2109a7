// Stand-in for the terminal maker's MCU Wiegand input listener (device SDK, not available here).
package com.quanetia.edk.mcu.lib;

public interface IWiegandReaderListener {
    void onWiegandRead(String data);
}
