// Stand-in for the card reader SDK's tag-read result (com.libbiooncard), not available outside the device.
package com.libbiooncard;

public class RFIDInfo {
    /** 0 = a tag was read. */
    public int status;
    public String type;
    public String rfid;

    public RFIDInfo(int status, String type, String rfid) {
        this.status = status;
        this.type = type;
        this.rfid = rfid;
    }
}
