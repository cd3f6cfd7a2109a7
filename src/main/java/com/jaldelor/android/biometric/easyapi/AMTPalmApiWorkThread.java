/*
 * Runs a polling loop on its own thread that turns sensor frames into feature, enroll and match
 * callbacks. setDetectImage copies a frame into a fixed buffer only while haveImage is false.
 * After each sleep of the capture interval plus 10 ms, the loop extracts features from that
 * buffer, reports them, then either collects an enroll sample or reports a match template, and
 * finally clears haveImage for the next frame. Five accepted samples are merged into one
 * registration template. cancel sets a flag and waits on a latch that run counts down on exit.
 */
package com.jaldelor.android.biometric.easyapi;

import com.jaldelor.amtinfraredservice.irpalm.AMTPalmExtractResult;
import com.jaldelor.amtinfraredservice.irpalm.AMTPalmService12;
import com.jaldelor.android.biometric.core.utils.LogHelper;
import com.jaldelor.android.biometric.core.utils.ToolUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AMTPalmApiWorkThread implements Runnable{
    /**
     * Samples per enrollment; preRegTemplates holds exactly this many 99120-byte slots.
     */
    private static final int ENROLL_CNT = 5;
    private AMTPalmApi mAMTPalmApi = null;
    private CountDownLatch countDownLatch = null;
    private volatile boolean isCancel = false;
    private boolean bRegister = false;
    private int enrollindex = 0;
    private byte[] pvImageDetect = null;
    /**
     * Handshake with the capture callback: true means pvImageDetect holds a frame not yet
     * processed, and new frames are dropped until the loop clears it.
     */
    private volatile boolean haveImage = false;


    private AMTPalmApiListener amtPalmApiListener = null;
    private AMTPalmApiListener2 amtPalmApiListener2 = null;

    /**
     * Slot i starts at i * 99120, so the third sample (index 2) begins at byte 198240.
     */
    private byte[] preRegTemplates = new byte[99120 * 5];
    /**
     * Output of mergeRegTemplate; the same array is handed to the listener each time, so a later
     * merge overwrites it.
     */
    private byte[] regTemplate = new byte[8848];

    public AMTPalmApiWorkThread(AMTPalmApi amtPalmApi){
        mAMTPalmApi = amtPalmApi;
        // Sized once from the sensor, so a 640 x 480 sensor gives 307200 bytes; the sensor must be
        // open when the worker is built.
        pvImageDetect = new byte[amtPalmApi.getImageWidth() * amtPalmApi.getImageHeight()];
    }

    public void setAMTPalmApiListener(AMTPalmApiListener amtPalmApiListener){
        this.amtPalmApiListener = amtPalmApiListener;
    }

    public void setAMTPalmApiListener2(AMTPalmApiListener2 amtPalmApiListener2){
        this.amtPalmApiListener2 = amtPalmApiListener2;
    }


    /**
     * Waits at most 5000 ms; before any run() the latch is null and this returns at once.
     * Interruption is printed, not rethrown.
     */
    public void cancel(){
        isCancel = true;
        if(countDownLatch != null){
            try {
                countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void setDetectImage(byte[] pvImageDetect){
        if(!haveImage){
            // Copies this.pvImageDetect.length bytes, so the incoming frame must be at least width
            // * height long.
            System.arraycopy(pvImageDetect,0,this.pvImageDetect,0,this.pvImageDetect.length);
            haveImage = true;
        }
    }

    public void beginEnroll(){
        bRegister = true;
        enrollindex = 0;
    }

    public void cancelEnroll(){
        bRegister = false;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("amtpalmsensor-KeepAlive");

        // Reset on each run so the same worker can be restarted after cancel.
        isCancel = false;
        countDownLatch = new CountDownLatch(1);

        AMTPalmExtractResult amtPalmExtractResult = null;
        int ret = 0;

        while(!isCancel){

            try {
                // With the default interval of 100 this sleeps 110 ms between checks.
                Thread.sleep(mAMTPalmApi.getCaptureInterval()+10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Reads the enroll flag once so a concurrent cancelEnroll cannot switch modes partway
            // through a frame.
            boolean isEnrolling = bRegister;
            if (haveImage) {
                if(amtPalmApiListener != null){

                    amtPalmExtractResult = AMTPalmService12.extract(0,pvImageDetect);

                    // On extraction failure the listener gets -1 and the frame is released with no
                    // enroll or match step.
                    if(amtPalmExtractResult.result == 0){
                        amtPalmApiListener.onFeatureInfo(0,amtPalmExtractResult.imageQuality,amtPalmExtractResult.templateQuality,amtPalmExtractResult.rect);
                    }else{
                        amtPalmApiListener.onFeatureInfo(-1,0,0,null);
                        haveImage = false;
                        continue;
                    }

                    if(isCancel)
                        break;

                    // Sends parameter 2010 with value 3 as 4 bytes after each successful
                    // extraction; this call takes deviceLock.
                    mAMTPalmApi.setParameter(2010, ToolUtils.intToByteArray(3),4);

                    if (isEnrolling) {

                        // A sample below either threshold is skipped with no enroll callback;
                        // template quality 35 against the default 40 is rejected even at image
                        // quality 100.
                        if(amtPalmExtractResult.imageQuality < mAMTPalmApi.getEnrollImageQuality() || amtPalmExtractResult.templateQuality < mAMTPalmApi.getEnrollTemplateQuality()){
                            haveImage = false;
                            continue;
                        }

                        System.arraycopy(amtPalmExtractResult.preRegTemplate,0,preRegTemplates,enrollindex * 99120,99120);
                        enrollindex++;

                        // Flag and index reset before merging, so the next frame is treated as a
                        // match unless startEnroll is called again.
                        if(enrollindex>=ENROLL_CNT){
                            enrollindex = 0;
                            bRegister = false;
                            ret = AMTPalmService12.mergeRegTemplate(preRegTemplates,ENROLL_CNT,regTemplate);

                            // Merge failure reports the engine code with count 0; success reports
                            // 1 with the merged template, and progress reports 0 with the count so
                            // far and that sample's verify template.
                            if(ret!=0){
                                amtPalmApiListener.onEnroll(ret, 0, null, null);
                            }else{
                                amtPalmApiListener.onEnroll(1, ENROLL_CNT, null, regTemplate);
                            }

                        }else{
                            amtPalmApiListener.onEnroll(0, enrollindex, amtPalmExtractResult.verTemplate, null);
                        }
                    } else {
                        amtPalmApiListener.onMatch(0, amtPalmExtractResult.verTemplate);
                    }

                }else if(amtPalmApiListener2 != null){
                    amtPalmExtractResult = AMTPalmService12.extract(0,pvImageDetect);

                    if(amtPalmExtractResult.result == 0){
                        amtPalmApiListener2.onFeatureInfo(0,amtPalmExtractResult.imageQuality,amtPalmExtractResult.templateQuality,amtPalmExtractResult.rect,pvImageDetect,mAMTPalmApi.getImageWidth(),mAMTPalmApi.getImageHeight());
                    }else{
                        amtPalmApiListener2.onFeatureInfo(-1,0,0,null,null,0,0);
                        haveImage = false;
                        continue;
                    }

                    if(isCancel)
                        break;

                    mAMTPalmApi.setParameter(2010, ToolUtils.intToByteArray(3),4);

                    // No quality threshold applies on this path, so every successfully extracted
                    // frame becomes an enroll sample.
                    if (isEnrolling) {

                        System.arraycopy(amtPalmExtractResult.preRegTemplate,0,preRegTemplates,enrollindex * 99120,99120);
                        enrollindex++;

                        if(enrollindex>=ENROLL_CNT){
                            enrollindex = 0;
                            bRegister = false;
                            ret = AMTPalmService12.mergeRegTemplate(preRegTemplates,ENROLL_CNT,regTemplate);

                            if(ret!=0){
                                amtPalmApiListener2.onEnroll(ret, 0, null, null);
                            }else{
                                amtPalmApiListener2.onEnroll(1, ENROLL_CNT, null, regTemplate);
                            }

                        }else{
                            amtPalmApiListener2.onEnroll(0, enrollindex, amtPalmExtractResult.verTemplate, null);
                        }
                    } else {
                        amtPalmApiListener2.onMatch(0, amtPalmExtractResult.verTemplate);
                    }
                }else{
                    LogHelper.e("no listener");
                }
                // Cleared only after the callbacks return, so they finish before the next frame
                // can be copied in.
                haveImage = false;
            }
        }
        // Lets a waiting cancel() return.
        countDownLatch.countDown();
    }
}
