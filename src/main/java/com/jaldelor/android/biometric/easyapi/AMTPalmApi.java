/*
 * Wraps a USB palm sensor and the AMTPalmService12 engine behind one object. initalize opens the
 * sensor, sizes the engine from the sensor's image dimensions, registers palmCaptureListener and
 * builds one AMTPalmApiWorkThread. startCapture then starts the sensor and runs that worker on a
 * new thread. Port 0 frames reach the worker, which reports feature, enroll and match results to
 * whichever listener is set, with the first listener taking precedence over the second. Device
 * getters return fallback values when no sensor is open, and the template and db calls go straight
 * to the engine.
 */
package com.jaldelor.android.biometric.easyapi;

import android.content.Context;

import com.jaldelor.amtinfraredservice.irpalm.AMTPalmService12;
import com.jaldelor.android.biometric.core.device.TransportType;
import com.jaldelor.android.biometric.core.utils.LogHelper;
import com.jaldelor.android.biometric.device.palmsensor.PalmCaptureListener;
import com.jaldelor.android.biometric.device.palmsensor.PalmFactory;
import com.jaldelor.android.biometric.device.palmsensor.PalmSensor;
import com.jaldelor.android.biometric.device.palmsensor.exception.PalmException;

import java.util.HashMap;
import java.util.Map;

public class AMTPalmApi {
    private PalmSensor mPalmSensor = null;
    /**
     * Held by initalize, unInitialize and the parameter, capture-start, enroll, LED and reset
     * calls; the worker thread also enters it through setParameter.
     */
    protected Object deviceLock = new Object();
    public static int version_code = 1;
    public static String version_name = "1.0.7";
    /**
     * Built once at class load from the fields above, giving "1.0.7\tbuild1"; later writes to
     * version_name or version_code do not change it.
     */
    private static final String SDK_Version =  version_name + "\t" + "build" + version_code;

    private AMTPalmApiListener amtPalmApiListener = null;
    private AMTPalmApiListener2 amtPalmApiListener2 = null;

    private AMTPalmApiWorkThread amtPalmApiWorkThread = null;

    /**
     * Minimum qualities an extracted frame must reach to count as an enroll sample; the worker
     * checks them only on the AMTPalmApiListener path.
     */
    private int m_Enroll_Image_quality = 100;
    private int m_Enroll_Template_quality = 40;

    protected int getEnrollImageQuality(){
        return m_Enroll_Image_quality;
    }

    protected int getEnrollTemplateQuality(){
        return m_Enroll_Template_quality;
    }

    public String getSDKVersion(){
        return SDK_Version;
    }

    /*     bRegister == false,only send info when finger are on
      bRegister == true,send regtemplate */
    public void setAMTPalmApiListener(AMTPalmApiListener amtPalmApiListener){
        // Also pushes the listener into an existing worker so a running loop sees it; before
        // initalize it is only stored, and startCapture copies it in later.
        this.amtPalmApiListener = amtPalmApiListener;
        if(amtPalmApiWorkThread != null)
            amtPalmApiWorkThread.setAMTPalmApiListener(this.amtPalmApiListener);
    }

    public void setAMTPalmApiListener2(AMTPalmApiListener2 amtPalmApiListener2){
        this.amtPalmApiListener2 = amtPalmApiListener2;
        if(amtPalmApiWorkThread != null)
            amtPalmApiWorkThread.setAMTPalmApiListener2(this.amtPalmApiListener2);
    }

    /**
     * interval : Palm grab interval. It is the delay time while grab palm. Default value is 100ms.
     */
    public void setCaptureInterval(int interval) {
        // Without an open sensor the value is dropped and getCaptureInterval keeps reporting 100.
        if (mPalmSensor != null) {
            mPalmSensor.setCaptureInterval(interval);
        }
    }

    public int getCaptureInterval() {
        if (mPalmSensor != null) {
            return mPalmSensor.getCaptureInterval();
        }
        return 100;
    }

    public int getImageWidth() {
        if (mPalmSensor != null) {
            return mPalmSensor.getImageWidth();
        }
        return 0;
    }

    public int getImageHeight() {
        if (mPalmSensor != null) {
            return mPalmSensor.getImageHeight();
        }
        return 0;
    }

    /**
     * get device serial number.
     * @return device serial number
     */
    public String getSerialNumber() {
        if (mPalmSensor != null) {
            return mPalmSensor.getSerialNumber();
        }
        return "";
    }

    /**
     * get device firmware version.
     * @return device firmware version
     */
    public String getFirmwareVersion() {
        if (mPalmSensor != null) {
            return mPalmSensor.getFirmwareVersion();
        }
        return "";
    }

    /**
     * Goes straight to the engine and does not need an open sensor.
     */
    public int setLicense(int nLicenseIndex, byte[] pvLicenseData){
        return AMTPalmService12.setLicenseData(nLicenseIndex,pvLicenseData);
    }

    /**
     * Returns 0 on success, -10001 if the sensor will not open, or the engine's nonzero init code.
     * A repeat call first cancels the old worker, frees the engine and destroys the old sensor
     * before building new ones.
     */
    public int initalize(Context context, int vid, int pid){
        synchronized (deviceLock) {
            if(mPalmSensor != null){
                if(amtPalmApiWorkThread != null){
                    amtPalmApiWorkThread.cancel();
                }
                AMTPalmService12.free();
                PalmFactory.destroy(mPalmSensor);
            }

            Map<String, Object> param = new HashMap<String, Object>();
            // The factory reads the USB vendor and product ids from these keys.
            param.put("param.key.vid", Integer.valueOf(vid));
            param.put("param.key.pid", Integer.valueOf(pid));
            mPalmSensor = PalmFactory.createPalmSensor(context, TransportType.USB, param);

            try {
                mPalmSensor.open(0);
            } catch (PalmException e) {
                LogHelper.e(e.getMessage());
                PalmFactory.destroy(mPalmSensor);
                mPalmSensor = null;
                return -10001;
            }

            // The engine is sized from the open sensor's image dimensions, so the sensor has to be
            // open before this call.
            int nRet = AMTPalmService12.init(context,mPalmSensor.getImageWidth(),mPalmSensor.getImageHeight());

            // On engine failure the sensor is closed and the code returned without registering the
            // capture listener or creating a worker.
            if(nRet!=0){
                try {
                    mPalmSensor.close(0);
                } catch (PalmException e) {
                }
                return nRet;
            }

            mPalmSensor.setPalmCaptureListener(0, palmCaptureListener);

            // The worker sizes its frame buffer from getImageWidth and getImageHeight, so it must
            // be built after the sensor is open.
            amtPalmApiWorkThread = new AMTPalmApiWorkThread(this);

            return 0;
        }
    }



    /**
     * Frees the engine, then waits up to 5 s for the worker loop to end before stopping capture
     * and closing the sensor; stopCapture errors are ignored and close errors only logged.
     */
    public void unInitialize() {
        synchronized (deviceLock) {
            AMTPalmService12.free();

            if(amtPalmApiWorkThread != null){
                amtPalmApiWorkThread.cancel();
            }

            if (mPalmSensor != null) {
                try {
                    mPalmSensor.stopCapture(0);
                } catch (PalmException e1) {
                }

                try{
                    mPalmSensor.close(0);
                }catch (PalmException e1) {
                    LogHelper.e(e1.getMessage());
                }
            }
        }
    }


    /**
     * set parameter, for details please refer to PalmParameters.
     * @param paramKey parameter key
     * @param value parameter value
     * @param size parameter size
     * @return success 0, otherwise failed
     */
    public int setParameter(int paramKey, byte[] value, int size) {
        // -10001 means no open sensor here, the same code initalize returns for a failed open.
        synchronized (deviceLock) {
            if (mPalmSensor != null) {
                return mPalmSensor.setParameter(0, paramKey, value, size);
            }
            return -10001;
        }
    }

    /**
     * start capturing
     */
    public boolean startCapture() {
        synchronized (deviceLock) {
            if (mPalmSensor != null) {
                try
                {
                    // If the sensor fails to start, the worker is not launched and false is
                    // returned.
                    mPalmSensor.startCapture(0);

                    // Only one listener is pushed to the worker: the first if set, otherwise the
                    // second.
                    if(amtPalmApiListener != null)
                        amtPalmApiWorkThread.setAMTPalmApiListener(this.amtPalmApiListener);
                    else if(amtPalmApiListener2 != null)
                        amtPalmApiWorkThread.setAMTPalmApiListener2(this.amtPalmApiListener2);

                    // Each call runs the same worker object on a fresh Thread; run() resets the
                    // cancel flag and makes a new latch.
                    new Thread(amtPalmApiWorkThread).start();

                    return true;
                } catch (PalmException e) {
                    LogHelper.e(e.getMessage());
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * stop capturing
     */
    public void stopCapture() {
        // cancel() blocks for at most 5 s until the worker loop exits, and only then is the sensor
        // stopped; sensor errors are ignored.
        if (mPalmSensor != null) {

            if(amtPalmApiWorkThread != null){
                amtPalmApiWorkThread.cancel();
            }

            try {
                mPalmSensor.stopCapture(0);
            } catch (PalmException e1) {
            }
        }
    }


    /**
     * start enroll
     */
    public void startEnroll() {
        // Restarts the sample count at zero; the worker starts collecting on the next frame it
        // processes.
        synchronized (deviceLock) {
            if (amtPalmApiWorkThread != null) {
                amtPalmApiWorkThread.beginEnroll();
            }
        }
    }

    /**
     * cancel enroll function
     */
    public void cancelEnroll() {
        // Only clears the enroll flag; samples already collected stay in the worker's buffer until
        // the next startEnroll overwrites them.
        synchronized (deviceLock) {
            if (amtPalmApiWorkThread != null) {
                amtPalmApiWorkThread.cancelEnroll();
            }
        }
    }

    /**
     * stop enroll
     */
    @Deprecated
    public void stopEnroll() {
        cancelEnroll();
    }

    /**control sensor led state
     *
     * @param nLedIndex light
     * @param nLedState led state
     */
    public boolean controlLED(int nLedIndex, int nLedState){
        synchronized (deviceLock) {
            if (mPalmSensor != null) {
                // Returns false when no sensor is open.
                return mPalmSensor.controlLED(0, nLedIndex, nLedState);
            }
            return false;
        }
    }

    /**
     * reset palm.
     */
    public void reset() {
        synchronized (deviceLock) {
            if (mPalmSensor != null) {
                try {
                    // Reset failures are printed, not reported to the caller.
                    mPalmSensor.reset(0);
                } catch (PalmException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * reset palm.
     */
    public void resetEx() {
        synchronized (deviceLock) {
            if (mPalmSensor != null) {
                try {
                    mPalmSensor.resetEx(0);
                } catch (PalmException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These template and database calls skip deviceLock and the sensor check and return the
     * engine's codes unchanged.
     */
    public int verify(byte[] enrolltemplate, byte[] testtemplate) {
        return AMTPalmService12.verify(enrolltemplate, testtemplate);
    }

    public int dbAdd(String _keystr,byte[] regtemlpate){
        return AMTPalmService12.dbAdd(_keystr,regtemlpate);
    }

    public int dbDel(String _keystr){
        return AMTPalmService12.dbDel(_keystr);
    }

    public int dbCount(){
        return AMTPalmService12.dbCount();
    }

    public int dbIdentify(byte[] regtemlpate, String[] _keystr){
        return AMTPalmService12.dbIdentify(regtemlpate,_keystr);
    }

    public int dbClear(){
        return AMTPalmService12.dbClear();
    }

    public int dbVerify(byte[] regtemlpate, String _keystr){
        return AMTPalmService12.dbVerify(regtemlpate,_keystr);
    }

    /**
     * Listener used to handle callbacks called by PalmSensor
     */
    final PalmCaptureListener palmCaptureListener = new PalmCaptureListener() {

        // Port 0 frames are copied into the worker for feature extraction, while the listener
        // receives every frame from any port; only the first set listener is called.
        @Override
        public void onCapture(int port, byte[] pvImage) {

            if(amtPalmApiListener != null){

                if(port==0){
                    amtPalmApiWorkThread.setDetectImage(pvImage);
                }

                amtPalmApiListener.onCapture(port,pvImage);
            } else if(amtPalmApiListener2 != null){
                if(port==0){
                    amtPalmApiWorkThread.setDetectImage(pvImage);
                }
                amtPalmApiListener2.onCapture(port,pvImage);
            }
        }

        @Override
        public void onException() {
            // Forwarded to the first listener if set, otherwise to the second.
            if(amtPalmApiListener != null)
                amtPalmApiListener.onException();
            else if(amtPalmApiListener2 != null)
                amtPalmApiListener2.onException();
        }

    };

}
