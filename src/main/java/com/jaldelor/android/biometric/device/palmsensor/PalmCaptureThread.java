/*
 * Captures frames from one sensor index in a loop, sleeping PalmSensor's capture interval between
 * attempts. It hands each frame or failure to the listener found at construction. One buffer,
 * sized from the sensor's image dimensions on first use, is reused and passed to onCapture every
 * time, so a listener that keeps a frame must copy it. On failure it asks the sensor for its
 * status to decide whether to raise onException. cancel stops the loop and waits up to 2 s for it
 * to finish.
 */
package com.jaldelor.android.biometric.device.palmsensor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PalmCaptureThread implements Runnable {
    private PalmSensor palmSensor;
    private PalmCaptureListener palmCaptureListener = null;
    private volatile boolean isCancel = false;
    private int expCnt = 0;
    private final int MAX_TRY_CNT = 5;
    private CountDownLatch countdownLatch = null;

    private byte[] pvImage = null;
    private int index;
    private boolean bHadThrowBulkError = false;

    public PalmCaptureThread(PalmSensor palmSensor, int index) {
        this.palmSensor = palmSensor;
        this.index = index;
        // The listener is looked up once, so a later setPalmCaptureListener for this index does
        // not reach a thread that is already running. If none is registered, it stays null and the
        // loop runs without callbacks.
        this.palmCaptureListener = (PalmCaptureListener) palmSensor.getPalmCaptureListenerList().get(PalmSensor.KEY_CAPTURE_LISTENER_PREFIX + index);
    }

    @Override
    public void run() {
        countdownLatch = new CountDownLatch(1);

        while (!isCancel) {
            try {
                // control capture speed
                Thread.sleep(palmSensor.getCaptureInterval());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Allocated lazily, so it uses the dimensions that open read. cancel drops it, and a
            // new run allocates afresh.
            if (pvImage == null) {
                pvImage = new byte[palmSensor.getImageWidth() * palmSensor.getImageHeight()];
            }

            try {
                palmSensor.capture(index, pvImage);

                bHadThrowBulkError = false;
                if (palmCaptureListener != null)
                    palmCaptureListener.onCapture(0, pvImage);
            } catch (Exception e) {
                // Counts consecutive negative statuses and resets the count on any status >= 0.
                // From the sixth negative status in a row, every further failure calls
                // onException.
                int nRet = palmSensor.status(index);
                if (nRet >= 0)
                    expCnt = 0;
                else
                    expCnt++;
                // Without a listener, failures are still counted but nothing is reported.
                if (palmCaptureListener == null)
                    continue;
                if (expCnt > MAX_TRY_CNT) {
                    palmCaptureListener.onException();
                }
                // report a bulk transfer error only once until the next successful capture
                if (!bHadThrowBulkError && nRet == -99998)
                {
                    palmCaptureListener.onException();
                    bHadThrowBulkError = true;
                }
                // Each failure ends with onCapture(-1, null), after any onException calls.
                palmCaptureListener.onCapture(-1, null);
            }
        }
        countdownLatch.countDown();
    }

    public void cancel() {
        isCancel = true;

        try {
            if (null != countdownLatch) {
                countdownLatch.await(2, TimeUnit.SECONDS);
            }
            pvImage = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean isCancel() {
        return isCancel;
    }
}
