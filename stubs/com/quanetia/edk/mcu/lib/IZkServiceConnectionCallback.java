// Stand-in for the terminal maker's MCU service connection callback (device SDK, not available here).
package com.quanetia.edk.mcu.lib;

import android.content.ComponentName;

public interface IZkServiceConnectionCallback {
    void onServiceConnected(ComponentName name);

    void onServiceDisconnected(ComponentName name);
}
