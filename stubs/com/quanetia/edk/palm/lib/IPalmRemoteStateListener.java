// Stand-in for the terminal maker's palm service state listener (device SDK, not available here).
package com.quanetia.edk.palm.lib;

public interface IPalmRemoteStateListener {
    void onServiceConnected();

    void onServiceDisconnected();

    void onInitState(boolean success);

    void onLicenseActivatedState(boolean success);
}
