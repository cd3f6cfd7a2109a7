// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.device;

import android.content.Context;

import com.jaldelor.android.biometric.core.exception.BiometricTransportException;

import java.util.HashMap;
import java.util.Map;

public abstract class TransportDevice {
    protected final Context context;
    protected Map<String, Object> parameters = new HashMap<>();

    public TransportDevice(Context context) { this.context = context; }

    public void setParameters(Map<String, Object> parameters) { this.parameters = parameters; }

    public abstract int init();
    public abstract void open(Object obj) throws BiometricTransportException;
    public abstract void open(int index) throws BiometricTransportException;
    public abstract void control(int index, byte[] buffer, int size, int timeout) throws BiometricTransportException;
    public abstract int read(int index, byte[] buffer, int size, int timeout) throws BiometricTransportException;
    public abstract void write(int index, byte[] buffer, int size, int timeout) throws BiometricTransportException;
    public abstract void close(int index) throws BiometricTransportException;
    public abstract void free(int index) throws BiometricTransportException;
    public abstract void reset2(int index) throws BiometricTransportException;
    public abstract void destroy();
    public abstract TransportType getType();
    public abstract Object getConnectionService();
    public abstract String getSerialNumber(int index);
    public abstract void setCtlRetryFlag(boolean bEnable);
}
