// Stand-in for the terminal maker's MCU manager (relay, lights, inputs, Wiegand and serial ports; device SDK, not available here).
// It keeps what the kit sets in memory and answers from it; a run or test sets the serial number
// through the method at the end.
package com.quanetia.edk.mcu.lib;

import android.content.ComponentName;
import android.content.Context;

public class ZkMcuManager {
    private static final ZkMcuManager INSTANCE = new ZkMcuManager();

    public static ZkMcuManager getInstance() {
        return INSTANCE;
    }

    private boolean connected;
    private IZkServiceConnectionCallback mcuListener;
    private IWiegandReaderListener wiegandListener;
    private IRs232Listener rs232Listener;
    private IRs485Listener rs485Listener;
    private boolean lock1, alarm, ledLight, infraredLight, usbPower;
    private boolean but1, but2, sensor1, auxInput;
    private String serialNumber = "";
    private byte[] lastWiegandOut, lastRs232Out, lastRs485Out;

    /** Returns 1 when connected; the connection listener hears of it. */
    public int connectService(Context context) {
        connected = true;
        if (mcuListener != null) mcuListener.onServiceConnected(new ComponentName(context, ZkMcuManager.class));
        return 1;
    }

    public boolean disconnectService(Context context) {
        boolean was = connected;
        connected = false;
        if (was && mcuListener != null) mcuListener.onServiceDisconnected(new ComponentName(context, ZkMcuManager.class));
        return was;
    }

    public boolean isInit() { return connected; }

    public boolean setMcuListener(IZkServiceConnectionCallback listener) { mcuListener = listener; return true; }

    public boolean setWiegandListener(IWiegandReaderListener listener) { wiegandListener = listener; return connected; }

    public boolean setRs232Listener(IRs232Listener listener) { rs232Listener = listener; return connected; }

    public boolean setRs485Listener(IRs485Listener listener) { rs485Listener = listener; return connected; }

    public String getSerialNumber() { return serialNumber; }

    public String getSDKVersion() { return ""; }

    public String getMCUVersion() { return ""; }

    /** Each output is applied only while the service is connected. */
    public boolean lock1(boolean enabled) { if (connected) lock1 = enabled; return connected; }

    public boolean lock1() { return lock1; }

    public boolean alarm(boolean enabled) { if (connected) alarm = enabled; return connected; }

    public boolean alarm() { return alarm; }

    public boolean alarmKey() { return alarm; }

    public boolean ledLight(boolean enabled) { if (connected) ledLight = enabled; return connected; }

    public boolean infraredLight(boolean enabled) { if (connected) infraredLight = enabled; return connected; }

    public boolean setUSBPower(boolean state) { if (connected) usbPower = state; return connected; }

    public boolean getBUT1() { return but1; }

    public boolean getBUT2() { return but2; }

    public boolean getSensor1() { return sensor1; }

    public boolean getAuxInputStatus() { return auxInput; }

    public boolean setWiegandOutProperty(int bitsCount, int pulseWidth, int pulseInterval) { return connected; }

    public boolean setRS232Properties(int baudrate, int databits, int stopbits, int parity) { return connected; }

    public boolean setRS485Properties(int baudrate, int databits, int stopbits, int parity) { return connected; }

    public boolean sentWiegandData(byte[] data) { if (connected) lastWiegandOut = data; return connected; }

    public boolean sentRS232Data(byte[] data) { if (connected) lastRs232Out = data; return connected; }

    public boolean sentRS485Data(byte[] data) { if (connected) lastRs485Out = data; return connected; }

    // For runs and tests.
    public void setSerialNumber(String value) { serialNumber = value; }
}
