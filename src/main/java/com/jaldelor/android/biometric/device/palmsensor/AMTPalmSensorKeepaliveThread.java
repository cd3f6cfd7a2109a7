/*
 * Keeps a PalmSensor alive after open: it wakes every 100 ms, calls wdtReset every 20 wakes, and
 * turns the LED off once a delay set through setDelayCloseLed has elapsed. cancel raises a
 * volatile flag and waits up to 5 s on a latch that run counts down as it exits.
 */
package com.jaldelor.android.biometric.device.palmsensor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AMTPalmSensorKeepaliveThread implements Runnable {
    private PalmSensor mPalmSensor;
    /**
     * Created inside run, so a cancel that arrives before run starts returns without waiting.
     */
    private CountDownLatch countDownLatch = null;
    private int WAIT_INTERVAL = 100;
    private volatile boolean isCancel = false;

    private int nTimesWait = 0;
    private int nDelay = 0;
    private long tickDelayStart = 0;

    public AMTPalmSensorKeepaliveThread(PalmSensor sensor) {
        this.mPalmSensor = sensor;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("amtpalmsensor" + "-KeepAlive");
        countDownLatch = new CountDownLatch(1);

        while (!isCancel) {
            try {
                Thread.sleep(WAIT_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 20 sleeps of 100 ms make the 2 s reset period. Time spent on work is not counted, so
            // the real period is slightly longer.
            nTimesWait++;
            // 2s
            if (nTimesWait >= 2000 / WAIT_INTERVAL) {
                nTimesWait = 0;
                mPalmSensor.wdtReset();
            }
            // nDelay == 0 means no switch-off is pending. Math.abs keeps a wall clock that moves
            // backwards from stalling the check.
            if (0 != nDelay) {
                if (Math.abs(System.currentTimeMillis() - tickDelayStart) >= nDelay) {
                    nDelay = 0;
                    tickDelayStart = 0;
                    mPalmSensor.controlLED(0, 0, 1);
                }
            }
        }
        // Clearing the flag lets the same object be run again.
        isCancel = false;
        countDownLatch.countDown();
    }

    public void cancel() {
        isCancel = true;
        if (null != countDownLatch) {
            try {
                countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts the countdown from now. PalmSensor.controlLED passes 0 for mode 0, which cancels a
     * pending switch-off.
     */
    public void setDelayCloseLed(int nMS) {
        tickDelayStart = System.currentTimeMillis();
        nDelay = nMS;
    }
}
