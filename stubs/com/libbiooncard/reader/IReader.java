// Stand-in for the card reader SDK's reader interface (com.libbiooncard), not available outside the device.
package com.libbiooncard.reader;

public interface IReader {
    String getVersion();
}
