// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.device.serialport;

import java.io.InputStream;
import java.io.OutputStream;

/** The opened serial streams, handed to the native layer. */
public class AMTSerialHOSTAPIService {
    private InputStream input;
    private OutputStream output;

    public void setStream(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }
}
