// Stand-in for the terminal maker's palm SDK shared-memory helper (device SDK, not available here).
// The bytes are handed over in a temporary file, opened read-only and unlinked at once.
package com.quanetia.edk.palm.lib.util;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ZkShareMemoryUtil {
    public static ParcelFileDescriptor writeShareMemory(byte[] data, int length) {
        try {
            File file = File.createTempFile("palm", ".shm");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data, 0, length);
            }
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            file.delete();
            return pfd;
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
