// Stand-in for the USB palm sensor's native capture library (com.jaldelor), not available outside the device.
// A run or test puts a palm on the sensor with placePalm(frame) (WIDTH x HEIGHT grey bytes); captures
// then return that frame, and a dark (zero) frame when no palm is on the sensor.
package com.jaldelor.device;

import com.jaldelor.android.biometric.core.device.usb.AMTUSBHOSTAPIService;

public class AMTPalmCap {
    public static final int WIDTH = 64;
    public static final int HEIGHT = 48;
    private static final int VERSION = 0x0107;

    private static volatile byte[] palm = null;
    private static long nextHandle = 1;

    public static void placePalm(byte[] frame) { palm = frame.clone(); }

    public static void removePalm() { palm = null; }

    public static synchronized long openDeviceByAndroidHost(AMTUSBHOSTAPIService service) {
        return service == null ? 0 : nextHandle++;
    }

    public static synchronized long openDeviceByFD(int vid, int pid, int bus, int addr, int fd, int in, int out) {
        return nextHandle++;
    }

    public static int getParameter(long handle, int cmd, byte[] data, int[] len) {
        int value = cmd == 1 ? WIDTH : cmd == 2 ? HEIGHT : cmd == 202 ? VERSION : -1;
        if (handle == 0 || value < 0) return -1;
        for (int i = 0; i < 4; i++) data[i] = (byte) (value >> (8 * i));
        len[0] = 4;
        return 0;
    }

    public static int setParameter(long handle, int cmd, byte[] data, int len) { return handle == 0 ? -1 : 0; }

    public static int capture(long handle, byte[] image, int len) {
        if (handle == 0 || len < WIDTH * HEIGHT) return -1;
        byte[] frame = palm;
        if (frame != null) System.arraycopy(frame, 0, image, 0, Math.min(frame.length, WIDTH * HEIGHT));
        return WIDTH * HEIGHT;
    }

    public static int status(long handle) { return handle == 0 ? -1 : 0; }

    public static void closeDevice(long handle) {}

    public static void wdtEnable(long handle, int seconds) {}

    public static void wdtReset(long handle) {}

    public static int reboot(long handle) { return 0; }

    public static int rebootEx(Object connectionService) { return 0; }
}
