/*
 * Sets up the application process: it initialises the toast, utility and logging helpers and
 * installs a crash handler that schedules IndexActivity to reopen one second later before killing
 * the process. Where EnjoyUtil reports support, it also sets the McSecure password, registers the
 * app as a safe program and hides the navigation and status bars. The static mApp set here is what
 * getInstance, hide and show read, so those are for use after onCreate.
 */
package cn.zendelio.shop;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import cn.zendelio.shop.ui.IndexActivity;
import cn.zendelio.shop.utils.LogCat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.toast.Toaster;
import com.mc.enjoysdk.McSecure;
import com.mc.enjoysdk.McSystemUi;
import com.mc.enjoysdk.util.EnjoyUtil;

public class App extends Application {
    private static App mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that the static helpers can reach this instance during the rest of
        // setup.
        mApp = this;
        Toaster.init(this);
        Utils.init(this);
        LogCat.init(this,null);
        // The alarm is scheduled before the process is killed, because nothing in this process
        // runs afterwards; below API M no alarm is set, so the app just ends without reopening.
        LogCat.installCrashMonitor(this,(t, e) -> {
            e.printStackTrace();
            Intent raIntent = new Intent(App.this, IndexActivity.class);
            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            int SPLASH_DELAY_MILLIS = 1 * 1000;
            // Request code 0 with FLAG_IMMUTABLE, which PendingIntents must declare, or
            // FLAG_MUTABLE, from API 31.
            PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, raIntent, PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mgr.setExactAndAllowWhileIdle(AlarmManager.RTC, System.currentTimeMillis() + SPLASH_DELAY_MILLIS, restartIntent); // 1秒钟后重启应用
            }
            ActivityUtils.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        },true);
        if (EnjoyUtil.isEnjoySupport()) {
            McSecure mcSecure = McSecure.getInstance(getApplicationContext());
            int mcSecurePwdStatus = mcSecure.getSecurePasswdStatus();
            String passwd = "YOUR_SECURE_PASSWD";
            LogCat.e("state->" + mcSecurePwdStatus);
            // Each handled status ends with registSafeProgram(passwd) and hide(); status 2
            // unregisters first and then repeats the status-0 steps, and any other status changes
            // nothing.
            switch (mcSecurePwdStatus) {
                case 0:
                    //未设置
                    String oldpasswd = "";
                    mcSecure.setSecurePasswd(oldpasswd, passwd);
                    mcSecure.registSafeProgram(passwd);
                    hide();
                    break;
                case 1: //已设置, 未注册
                    mcSecure.registSafeProgram(passwd);
                    hide();
                    break;
                case 2: //已设置, 已注册
                    mcSecure.unregistSafeProgram();
                    oldpasswd = "";
                    mcSecure.setSecurePasswd(oldpasswd, passwd);
                    mcSecure.registSafeProgram(passwd);
                    hide();
                    break;
                default:
                    break;
            }
        }
    }
    public static Application getInstance(){
        return mApp;
    }

    /**
     * Reads the static mApp, so a call before onCreate hands null to McSystemUi.
     */
    public static void hide() {
        /**
         * 临时隐藏导航栏和状态栏
         * */
        McSystemUi.getInstance(mApp).temporarilySwitchNavigation(false);
        McSystemUi.getInstance(mApp).temporarilySwitchStatusBar(false);
    }

    public static void show() {
        McSystemUi.getInstance(mApp).temporarilySwitchNavigation(true);
        McSystemUi.getInstance(mApp).temporarilySwitchStatusBar(true);
    }
}
