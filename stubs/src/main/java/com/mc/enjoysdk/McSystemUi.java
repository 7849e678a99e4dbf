// Stand-in for the kiosk maker's SDK (com.mc.enjoysdk): records the navigation and status bar switches.
package com.mc.enjoysdk;

import android.content.Context;

public class McSystemUi {
    private static McSystemUi instance;
    private boolean navigationShown = true;
    private boolean statusBarShown = true;

    public static synchronized McSystemUi getInstance(Context context) {
        if (instance == null) instance = new McSystemUi();
        return instance;
    }

    /**
     * Only records the flag and always returns true; no bar on screen changes.
     */
    public synchronized boolean temporarilySwitchNavigation(boolean show) {
        navigationShown = show;
        return true;
    }

    public synchronized boolean temporarilySwitchStatusBar(boolean show) {
        statusBarShown = show;
        return true;
    }

    public synchronized boolean isNavigationShown() {
        return navigationShown;
    }

    public synchronized boolean isStatusBarShown() {
        return statusBarShown;
    }
}
