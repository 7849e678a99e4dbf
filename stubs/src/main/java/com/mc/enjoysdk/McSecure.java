// Stand-in for the kiosk maker's SDK (com.mc.enjoysdk): secure password and safe-program registration, kept in memory.
package com.mc.enjoysdk;

import android.content.Context;

public class McSecure {
    private static McSecure instance;
    private String passwd;
    private boolean registered;

    public static synchronized McSecure getInstance(Context context) {
        if (instance == null) instance = new McSecure();
        return instance;
    }

    /** 0: no password set; 1: set, app not registered; 2: set and registered. */
    public synchronized int getSecurePasswdStatus() {
        if (passwd == null) return 0;
        return registered ? 2 : 1;
    }

    public synchronized boolean setSecurePasswd(String oldPasswd, String newPasswd) {
        String current = passwd == null ? "" : passwd;
        if (!current.equals(oldPasswd == null ? "" : oldPasswd)) return false;
        passwd = newPasswd;
        return true;
    }

    public synchronized boolean registSafeProgram(String passwd) {
        if (this.passwd == null || !this.passwd.equals(passwd)) return false;
        registered = true;
        return true;
    }

    public synchronized boolean unregistSafeProgram() {
        registered = false;
        return true;
    }
}
