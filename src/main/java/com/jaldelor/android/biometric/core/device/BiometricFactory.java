/*
 * Builds BiometricDevice objects by reflection from a class name and keeps a static registry of
 * them keyed by device tag. createBiometricDevice passes the context, transport type and parameter
 * map to a three-argument constructor. createBiometricDevice2 uses a no-argument constructor and
 * then calls initBiometricDevice. Both register the new device so that getExistingBiometricDevice
 * can find it later. destroy unregisters a device before destroying it, while clear only empties
 * the registry and leaves the devices themselves untouched.
 */
package com.jaldelor.android.biometric.core.device;

import android.content.Context;

import com.jaldelor.android.biometric.core.utils.LogHelper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class BiometricFactory {
    /**
     * Parameter types the reflected constructor must declare, in this order, to match the array
     * that buildArgs produces.
     */
    private static final Class[] ARGS_CLASS = new Class[]{Context.class, TransportType.class, Map.class};
    /**
     * Static registry shared by all callers and not synchronized; adding a device whose tag is
     * already present replaces the earlier entry.
     */
    private static Map<String, BiometricDevice> biometricDeviceMap = new HashMap<String, BiometricDevice>();

    protected static BiometricDevice createBiometricDevice(String strClassName, Context context, TransportType transportType, Map<String, Object> param) {
        if (strClassName != null && !strClassName.equals("")) {
            Object args[] = BiometricFactory.buildArgs(context, transportType, param);
            // Null here means the class was not found, had no matching public constructor, or
            // threw during construction; the null is returned and nothing is registered.
            BiometricDevice biometricDevice = (BiometricDevice) BiometricFactory.instanceClass(strClassName, args);
            if (biometricDevice != null) {
                biometricDeviceMap.put(biometricDevice.getDeviceTag(), biometricDevice);
            }
            return biometricDevice;
        }

        return null;
    }

    protected static BiometricDevice createBiometricDevice2(String strClassName, Context context, TransportType transportType, Map<String, Object> param) {
        if (strClassName != null && !strClassName.equals("")) {
            // Uses the no-argument constructor, then initializes the device explicitly
            BiometricDevice biometricDevice = (BiometricDevice) BiometricFactory.instanceClass(strClassName, null);
            if (biometricDevice != null) {
                biometricDevice.initBiometricDevice(context, transportType, param);

                biometricDeviceMap.put(biometricDevice.getDeviceTag(), biometricDevice);
            }

            return biometricDevice;
        }

        return null;
    }

    private static Object[] buildArgs(Context context, TransportType transportType, Map<String, Object> map) {
        Object args[] = new Object[]{context, transportType, map};
        return args;
    }

    private static Object instanceClass(String strClassName, Object args[]) {
        try {
            Class clazz = Class.forName(strClassName);
            Constructor ctor;
            if (args != null) {
                ctor = clazz.getConstructor(ARGS_CLASS);
            } else {
                ctor = clazz.getConstructor();
            }

            // When args is null, newInstance is called with no arguments, which suits the
            // no-argument constructor chosen above.
            return ctor.newInstance(args);

        } catch (Exception e) {
            LogHelper.printStackTrace(e);

            return null;
        }
    }

    public static void clear() {
        biometricDeviceMap.clear();
    }

    public static void destroy(BiometricDevice biometricDevice) {
        if (biometricDevice != null) {
            // Removal is by tag, so if a later device was registered under the same tag, that
            // later device is the entry removed.
            biometricDeviceMap.remove(biometricDevice.getDeviceTag());

            biometricDevice.destroy();
        }
    }

    protected static BiometricDevice getExistingBiometricDevice(String strDeviceTag) {
        return biometricDeviceMap.get(strDeviceTag);
    }

}
