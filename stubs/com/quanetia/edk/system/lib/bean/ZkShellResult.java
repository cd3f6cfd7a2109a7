// Stand-in for the terminal's system service SDK result bean (com.quanetia.edk.system), not available outside the device.
package com.quanetia.edk.system.lib.bean;

public class ZkShellResult {
    public String successMsg;
    public String errorMsg;
}
