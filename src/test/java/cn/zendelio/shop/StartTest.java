/*
 * Tests of start-up: the kiosk settings and crash handler installed when the application is
 * created, the main screen for an authorized and an unauthorized device code, and which package
 * broadcasts make AppInstallReceiver start IndexActivity.
 */
package cn.zendelio.shop;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.zendelio.shop.BootManager.AppInstallReceiver;
import cn.zendelio.shop.ui.IndexActivity;
import cn.zendelio.shop.utils.Constant;

import com.mc.enjoysdk.McSecure;
import com.mc.enjoysdk.McSystemUi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, device authorization and a replaced package. */
public class StartTest extends StandIns {

    @Test
    public void appRegistersWithTheKioskAndCrashesRelaunch() {
        // Robolectric has already created the application, so these checks read what its start-up
        // set: secure password status 2 and both system bars hidden.
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(2, McSecure.getInstance(c).getSecurePasswdStatus());
        assertFalse(McSystemUi.getInstance(c).isNavigationShown());
        assertFalse(McSystemUi.getInstance(c).isStatusBarShown());
        // Calls the default uncaught handler directly; it must leave an alarm whose PendingIntent
        // relaunches IndexActivity.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        assertEquals(IndexActivity.class.getName(), shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void authorizedDeviceShowsItsMachine() throws Exception {
        app.launch(AUTHORIZED);
        app.waitFor(2);
        String texts = app.texts();
        assertTrue(texts, texts.contains("设备编号：ZD-0001") && texts.contains("联系人：王工 13800000001"));
        // The clock line must read as digits in yyyy/MM/dd HH:mm form, followed by 周.
        assertTrue(texts, texts.matches("(?s).*\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d 周.*"));
        assertFalse(texts, texts.contains("设备编码："));
        // Authorization fills the static machine code, customer ID and card type from the back
        // end's reply.
        assertEquals("ZD-0001", Constant.MachineCode);
        assertEquals(1001, Constant.CustomerID);
        assertEquals("IC", Constant.CardType);
    }

    @Test
    public void unauthorizedDeviceIsAskedAgainAfterTheCountdown() throws Exception {
        app.launch("unauthorized-device");
        app.waitFor(2);
        String texts = app.texts();
        assertTrue(texts, texts.contains("设备未授权，请联系管理员。") && texts.contains("设备编码：unauthorized-device"));
        assertTrue(texts, texts.contains("秒后重试"));
        // Closing the back end makes the retry after the countdown fail with a network error;
        // setting the field to null stops stopStandIns from closing it a second time.
        backend.close();
        backend = null;
        app.waitFor(11);
        assertTrue(app.texts(), app.texts().contains("网络异常，请联系管理员。"));
    }

    @Test
    public void replacedPackageStartsTheLauncherAndOthersAreOnlyLogged() {
        Context c = RuntimeEnvironment.getApplication();
        // A replaced foreign package and an added own package start nothing; only a replacement of
        // this app's own package starts IndexActivity, which must resolve to a declared activity.
        new AppInstallReceiver().onReceive(c, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other")));
        new AppInstallReceiver().onReceive(c, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + c.getPackageName())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new AppInstallReceiver().onReceive(c, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + c.getPackageName())));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(c.getPackageManager().resolveActivity(started, 0));
    }
}
