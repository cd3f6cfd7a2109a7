/*
 * Drives a palm sensor through BiometricDevice's transport and the native AMTPalmCap library. open
 * brings up the transport and obtains the native handle mhDevice. It then reads image size and
 * firmware version, runs one capture, enables the watchdog and starts the keepalive thread; close
 * undoes these steps in reverse. Frames are delivered by pooled PalmCaptureThreads, which
 * startCapture launches once a listener is set. deviceLock serializes native calls from callers,
 * capture threads and the keepalive thread. While mhDevice is 0, most native wrappers return -1 or
 * false.
 */
package com.jaldelor.android.biometric.device.palmsensor;

import android.content.Context;

import com.jaldelor.android.biometric.core.device.BiometricDevice;
import com.jaldelor.android.biometric.core.device.TransportType;
import com.jaldelor.android.biometric.core.device.usb.AMTUSBHOSTAPIService;
import com.jaldelor.android.biometric.core.exception.BiometricTransportException;
import com.jaldelor.android.biometric.core.utils.LogHelper;
import com.jaldelor.android.biometric.core.utils.ToolUtils;
import com.jaldelor.android.biometric.device.palmsensor.exception.PalmException;
import com.jaldelor.device.AMTPalmCap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PalmSensor extends BiometricDevice implements PalmInterface {
    public static String version_name = "1.0.7";
    public static int version_code = 1;
    /**
     * Built at class initialization, so later changes to version_name or version_code do not
     * change it.
     */
    private static final String SDK_Version = version_name + "\t" + "build" + version_code;
    /**
     * PalmCaptureThread finds its listener under this prefix followed by the index.
     */
    public static final String KEY_CAPTURE_LISTENER_PREFIX = "key.working.listener."; // !!! DO NOT modify !!!
    protected Object deviceLock = new Object();

    private int imageWidth = 0, imageHeight = 0, MajorVer = 0, MinorVer = 0;
    private int nCaptureInterval = 100;
    private String strSerialNumber = "";

    /**
     * Native device handle; 0 means not open.
     */
    private long mhDevice = 0;
    private AMTPalmSensorKeepaliveThread mKeepAliveThread = null;

    private Map<String, PalmCaptureListener> palmVeinCaptureListenerList = new HashMap<>();

    public PalmSensor() {
    }

    public PalmSensor(Context context, TransportType trasType, Map<String, Object> fingerprintSensors) {
        super(context, trasType, fingerprintSensors);
    }

    public int getCaptureInterval() {
        return nCaptureInterval;
    }

    /**
     * Values below 5 are ignored and the previous interval is kept. The value is the sleep between
     * capture attempts.
     */
    public void setCaptureInterval(int value) {
        if (value >= 5) {
            nCaptureInterval = value;
        }
    }
    private boolean mbLibusb = false;
    /**
     * Must be set before open, because open reads it to choose between opening by file descriptor
     * and opening through the Android host service.
     */
    public void setLibusbFlag(boolean bFlag){
        mbLibusb = bFlag;
    }
    public String getSDKVersion() {
        return SDK_Version;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Asks the transport for device 0's serial on each call.
     */
    public String getSerialNumber() {
        return transportDevice.getSerialNumber(0);
    }

    /**
     * Reads "0.0" until open has read the version parameter.
     */
    public String getFirmwareVersion() {
        return MajorVer + "." + MinorVer;
    }

    public Map<String, PalmCaptureListener> getPalmCaptureListenerList() {
        return palmVeinCaptureListenerList;
    }

    @Override
    public void open(int index) throws PalmException {
        synchronized (deviceLock) {
            try {
                transportDevice.init();
                transportDevice.open(index);

                if (mbLibusb) {
                    AMTUSBHOSTAPIService connectionService = (AMTUSBHOSTAPIService) transportDevice.getConnectionService();
                    mhDevice = AMTPalmCap.openDeviceByFD(connectionService.getVendorID(), connectionService.getProductID(), connectionService.getBusNum(), connectionService.getDevAddr(), connectionService.getFD(), connectionService.getInEndPointAddr(), connectionService.getOutEndPointAddr());
                }else {
                    mhDevice = AMTPalmCap.openDeviceByAndroidHost((AMTUSBHOSTAPIService)transportDevice.getConnectionService());
                }
                // A zero handle closes and frees the transport so a retry starts from scratch,
                // then reports code -1.
                if (0 == mhDevice) {
                    transportDevice.close(index);
                    transportDevice.free(index);
                    throw PalmException.openPalmSensorFailed(-1);
                } else {
                    int[] lLen = new int[1];
                    byte[] byPalmInfo = new byte[64];

                    // lLen gives the buffer size to the native call. Parameters 1 and 2 are read
                    // as little-endian ints into width and height, with each read reusing
                    // byPalmInfo.
                    lLen[0] = 4;
                    AMTPalmCap.getParameter(mhDevice, 1, byPalmInfo, lLen);
                    imageWidth = ToolUtils.byteArrayToInt(byPalmInfo);
                    lLen[0] = 4;
                    AMTPalmCap.getParameter(mhDevice, 2, byPalmInfo, lLen);
                    imageHeight = ToolUtils.byteArrayToInt(byPalmInfo);

                    lLen[0] = 64;
                    AMTPalmCap.getParameter(mhDevice, 202, byPalmInfo, lLen);
                    // Bits 8 to 15 hold the major version and bits 0 to 7 the minor, so 0x0107
                    // reads as 1.7.
                    MajorVer = (ToolUtils.byteArrayToInt(byPalmInfo)>>8)&0xff;
                    MinorVer = ToolUtils.byteArrayToInt(byPalmInfo)&0xff;
                    LogHelper.i("major version=" + MajorVer + ",minor version=" + MinorVer);

                    // The image and the return value of this first capture are discarded, so a
                    // failure here does not fail open.
                    byte[] bufCapData = new byte[imageWidth*imageHeight];
                    AMTPalmCap.capture(mhDevice, bufCapData, bufCapData.length);

                    // The watchdog is enabled with argument 5 before the keepalive thread that
                    // resets it every 2 s is started.
                    wdtEnable(5);
                    mKeepAliveThread = new AMTPalmSensorKeepaliveThread(this);
                    new Thread(mKeepAliveThread).start();
                }
            } catch (BiometricTransportException e) {
                // Only transport exceptions reach this handler; a zero native handle was already
                // handled above.
                LogHelper.e("Open palm sensor " + index + " failed!Reason: " + e.getMessage()
                        + "Internal error code: " + e.getErrorCode());
                throw PalmException.openPalmSensorFailed(e.getInternalErrorCode());
            }
        }
    }

    @Override
    public void close(int index) throws PalmException {
        synchronized (deviceLock) {
            try {
                // stop KeepLive thread
                if (null != mKeepAliveThread) {
                    // The watchdog is switched off with 0 before the thread that resets it is
                    // stopped. cancel may wait up to 5 s while deviceLock is held.
                    wdtEnable(0);
                    mKeepAliveThread.cancel();
                    mKeepAliveThread = null;
                }

                if (0 != mhDevice) {
                    AMTPalmCap.closeDevice(mhDevice);
                    // Zeroing the handle makes the later native wrappers return -1 or false.
                    mhDevice = 0;
                }
                transportDevice.close(index);
                transportDevice.free(index);
            } catch (BiometricTransportException e) {
                LogHelper.e("Close palm sensor " + index + " failed!Reason: " + e.getMessage()
                        + "Internal error code: " + e.getErrorCode());
                throw PalmException.closePalmSensorFailed(e.getInternalErrorCode());
            }
        }
    }

    @Override
    public void setPalmCaptureListener(int index, PalmCaptureListener palmVeinCaptureListener) {
        // One listener per index; setting it again replaces the earlier one. This call does not
        // take deviceLock.
        palmVeinCaptureListenerList.put(KEY_CAPTURE_LISTENER_PREFIX + index, palmVeinCaptureListener);
    }

    @Override
    public void startCapture(int index) throws PalmException {
        synchronized (deviceLock) {
            // Only checks that some listener exists, not one for this index. A thread started for
            // an unregistered index captures without callbacks.
            if (index < 0 || palmVeinCaptureListenerList.size() <= 0) {
                LogHelper.e("Start palm capture thread failed!");
                throw PalmException.startCaptureThreadFailed();
            }
            PalmCaptureThreadPool.start(this, index);
            LogHelper.d("Start palm capture thread " + index + " OK");
        }
    }

    @Override
    public void destroy() {
        synchronized (deviceLock) {
            // The pool is static, so this stops capture threads for every PalmSensor instance, not
            // only this one.
            PalmCaptureThreadPool.destroy();
            palmVeinCaptureListenerList.clear();
            transportDevice.destroy();
        }
    }

    @Override
    public void stopCapture(int index) throws PalmException {
        // Unlike startCapture, this does not take deviceLock, and the pool's cancel may wait up to
        // 2 s.
        if (index < 0 || palmVeinCaptureListenerList.size() <= 0) {
            LogHelper.e("Stop palm capture thread failed!");
            throw PalmException.stopCaptureThreadFailed();
        }
        PalmCaptureThreadPool.cancel(this, index);
    }

    /**
     * index is not used; every command goes to the single open handle.
     */
    public int setParameter(int index, int nCmd, byte[] pvData, int nLen) {
        synchronized (deviceLock) {
            if (0 != mhDevice) {
                return AMTPalmCap.setParameter(mhDevice, nCmd, pvData, nLen);
            } else {
                return -1;
            }
        }
    }

    public int getParameter(int index, int nCmd, byte[] pvData, int[] plLen) {
        synchronized (deviceLock) {
            if (0 != mhDevice) {
                return AMTPalmCap.getParameter(mhDevice, nCmd, pvData, plLen);
            } else {
                return -1;
            }
        }
    }

    /**
     * The timer counts in 100 ms units: with mode 1 and timer 30, the keepalive thread switches
     * the LED off after 3000 ms, and the payload is 0x1E01, sent as {0x01, 0x1E, 0, 0}. Mode 0
     * forces the timer to 0, which also clears any pending switch-off. Without a running keepalive
     * thread, the call returns false and sends nothing.
     */
    public boolean controlLED(int index, int nLedMode, int nMSTimer) {
        synchronized (deviceLock) {
            if (0 != mhDevice) {
                int nRet = 0;
                byte[] byData = null;
                final int CMD_Palm_Wave = 2004;
                if (0 == nLedMode)
                    nMSTimer = 0;
                if (null != mKeepAliveThread) {
                    mKeepAliveThread.setDelayCloseLed(nMSTimer * 100);
                    // LED mode in the low byte, timer in the next byte
                    byData = int2ByteArray((nLedMode & 0xff) + ((nMSTimer & 0xff) << 8));

                    nRet = AMTPalmCap.setParameter(mhDevice, CMD_Palm_Wave, byData, byData.length);
                } else {
                    return false;
                }
                return (0 == nRet);
            } else {
                return false;
            }
        }
    }

    /**
     * PalmCaptureThread treats a negative result as a failed status. The result is -1 when the
     * device is not open.
     */
    public int status(int index) {
        synchronized (deviceLock) {
            if (0 != mhDevice) {
                return AMTPalmCap.status(mhDevice);
            } else {
                return -1;
            }
        }
    }

    /**
     * The handle is checked before taking the lock as a quick exit. wdtReset checks again inside
     * the lock because close can zero it in between.
     */
    public void wdtEnable(int nS) {
        if (0 == mhDevice)
            return;
        synchronized (deviceLock) {
            AMTPalmCap.wdtEnable(mhDevice, nS);
        }
    }

    public void wdtReset() {
        if (0 == mhDevice)
            return;
        synchronized (deviceLock) {
            if (0 != mhDevice)
                AMTPalmCap.wdtReset(mhDevice);
        }
    }

    /**
     * The buffer must hold imageWidth * imageHeight bytes. It is zeroed first, so a short read
     * leaves zeros instead of old frame data. A non-positive length from the native call becomes
     * CaptureFail carrying that value.
     */
    public void capture(int index, byte[] pvImage) throws PalmException {
        synchronized (deviceLock) {
            if (pvImage.length < imageWidth * imageHeight) {
                LogHelper.e("CaptureFail, not enough buffer");
                throw PalmException.CaptureFail(-1);
            } else {
                Arrays.fill(pvImage, (byte) 0);

                int imgLen = AMTPalmCap.capture(mhDevice, pvImage, pvImage.length);
                if (imgLen <= 0) {
                    throw PalmException.CaptureFail(imgLen);
                }
            }
        }
    }

    /**
     * Opens the transport only for the duration of the reboot, which goes through the connection
     * service without a native handle. The transport is closed afterwards but not freed.
     */
    public void resetEx(int index) throws PalmException {
        synchronized (deviceLock) {
            try {
                transportDevice.init();
                transportDevice.open(index);
                AMTPalmCap.rebootEx(transportDevice.getConnectionService());
                transportDevice.close(index);
            } catch (BiometricTransportException e) {
                LogHelper.e("Open fingerprint sensor " + index + " failed!Reason: " + e.getMessage()
                        + "Internal error code: " + e.getErrorCode());
                throw PalmException.openPalmSensorFailed(e.getInternalErrorCode());
            }
        }
    }

    /**
     * Does nothing when the device is not open.
     */
    public void reset(int index) throws PalmException {
        synchronized (deviceLock) {
            if (0 != mhDevice) {
                AMTPalmCap.reboot(mhDevice);
            }
        }
    }

    /**
     * Little-endian 16-bit read: {0x34, 0x12} gives 0x1234. It returns 0 when the buffer is null
     * or too short, so 0 also stands for failure.
     */
    public static int byteArray2Short(byte[] buf, int begIndex) {
        final int maxLen = 2;
        if (buf != null && buf.length >= begIndex + maxLen) {
            return (buf[begIndex] & 0xFF) + (buf[begIndex + 1] << 8 & 0xFF00);
        }
        return 0;
    }

    /**
     * Same layout as ToolUtils.intToByteArray; controlLED uses it for its payload.
     */
    public static byte[] int2ByteArray(int i) {
        return new byte[] { (byte) (i & 0xFF), (byte) ((i & 0xFF00) >> 8),
                (byte) ((i & 0xFF0000) >> 16), (byte) ((i & 0xFF000000) >> 24) };
    }

    /**
     * The masks keep the four byte fields disjoint, so the additions act as ORs. It returns 0 when
     * fewer than four bytes remain from begIndex.
     */
    public static int byteArray2Int(byte[] buf, int begIndex) {
        final int maxLen = 4;
        if (buf != null && buf.length >= begIndex + maxLen) {
            return (buf[begIndex] & 0xFF) + (buf[begIndex + 1] << 8 & 0xFF00)
                    + (buf[begIndex + 2] << 16 & 0xFF0000)
                    + (buf[begIndex + 3] << 24 & 0xFF000000);
        }
        return 0;
    }
}
