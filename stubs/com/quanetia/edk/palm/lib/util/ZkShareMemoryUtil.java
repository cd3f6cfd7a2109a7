// Stand-in for the terminal maker's palm SDK shared-memory helper (device SDK, not available here).
// The bytes are handed over through a pipe written by a background thread.
package com.quanetia.edk.palm.lib.util;

import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.io.OutputStream;

public class ZkShareMemoryUtil {
    public static ParcelFileDescriptor writeShareMemory(byte[] data, int length) {
        try {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            new Thread(() -> {
                try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
                    out.write(data, 0, length);
                } catch (IOException ignored) {
                }
            }).start();
            return pipe[0];
        } catch (IOException e) {
            return null;
        }
    }

    public static void closePfd(ParcelFileDescriptor pfd) {
        try {
            if (pfd != null) pfd.close();
        } catch (IOException ignored) {
        }
    }
}
