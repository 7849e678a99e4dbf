// Stand-in for the Toaster library (com.hjq.toast): only the initialisation App calls.
package com.hjq.toast;

import android.app.Application;

public final class Toaster {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInit() {
        return application != null;
    }
}
