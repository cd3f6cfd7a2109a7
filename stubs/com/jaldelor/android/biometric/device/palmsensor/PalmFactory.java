// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.device.palmsensor;

import android.content.Context;

import com.jaldelor.android.biometric.core.device.BiometricFactory;
import com.jaldelor.android.biometric.core.device.TransportType;

import java.util.Map;

public class PalmFactory extends BiometricFactory {
    public static PalmSensor createPalmSensor(Context context, TransportType transportType, Map<String, Object> params) {
        return (PalmSensor) createBiometricDevice(PalmSensor.class.getName(), context, transportType, params);
    }

    public static void destroy(PalmSensor palmSensor) {
        BiometricFactory.destroy(palmSensor);
    }
}
