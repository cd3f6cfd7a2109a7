// Stand-in for the USB palm sensor SDK's native serial port (com.jaldelor): opens no device here.
// What is written is kept; nothing arrives on the input.
package com.jaldelor.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final InputStream input = new ByteArrayInputStream(new byte[0]);
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public SerialPort(File device, int baudRate) {
    }

    public InputStream getInputStream() { return input; }

    public OutputStream getOutputStream() { return output; }

    public void close() {
    }
}
