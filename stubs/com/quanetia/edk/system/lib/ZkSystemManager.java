// Stand-in for the terminal's system service SDK (com.quanetia.edk.system), not available outside the device.
// It runs no command here: it keeps the navigation bar state and the device config values a run
// sets (putDeviceConfig), and answers "device_config get NAMESPACE KEY" from them; any other
// command is refused (-1).
package com.quanetia.edk.system.lib;

import com.quanetia.edk.system.lib.bean.ZkShellResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZkSystemManager {
    private static final ZkSystemManager instance = new ZkSystemManager();
    private final Map<String, String> deviceConfig = new HashMap<>();
    private boolean navigationBarShown = true;

    public static ZkSystemManager getInstance() { return instance; }

    public synchronized void putDeviceConfig(String namespace, String key, String value) {
        deviceConfig.put(namespace + " " + key, value);
    }

    public synchronized void hideNavigationBar() { navigationBarShown = false; }

    public synchronized void showNavigationBar() { navigationBarShown = true; }

    public synchronized int executeCMD(String cmd, List<ZkShellResult> result) {
        String[] parts = cmd.trim().split("\\s+");
        if (parts.length != 4 || !parts[0].equals("device_config") || !parts[1].equals("get")) return -1;
        ZkShellResult r = new ZkShellResult();
        r.successMsg = deviceConfig.get(parts[2] + " " + parts[3]);
        if (r.successMsg == null) return -1;
        result.add(r);
        return 0;
    }
}
