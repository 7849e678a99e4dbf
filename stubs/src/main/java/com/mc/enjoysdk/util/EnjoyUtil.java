// Stand-in for the kiosk maker's SDK (com.mc.enjoysdk): this host counts as a supported device.
package com.mc.enjoysdk.util;

public class EnjoyUtil {
    public static boolean isEnjoySupport() {
        return true;
    }
}
