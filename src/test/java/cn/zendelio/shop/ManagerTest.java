/*
 * Exercises the manager side of the app through the harness: manager login with a card typed or
 * swiped, the hidden tap sequence, the card prompt while the machine is unregistered, the manager
 * screen's 60-second timeout and its exit, checking for and installing an update, and entering
 * replenishment amounts per cabinet. login types a card into the field the logo opens, and put
 * fills the rows of the replenishment list. Tests that end in an app exit call trapExit first,
 * which installs a security manager that records the exit code and throws. The @After hook removes
 * that manager and resets RxJava's plugins, so later tests run with the defaults.
 */
package cn.zendelio.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.ReplenishmentModel;
import cn.zendelio.shop.ui.IndexActivity;
import cn.zendelio.shop.ui.manager.ManagerActivity;
import cn.zendelio.shop.ui.manager.ReplenishmentActivity;
import cn.zendelio.shop.utils.AppUpdateUtils;
import cn.zendelio.shop.utils.Constant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.enjoysdk.McSystemUi;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manager login, the manager screen, update and replenishment. */
public class ManagerTest extends StandIns {
    private static final String UPDATE = "https://update.example/Srv/Base.svc/";
    /**
     * Exit codes are recorded in call order; both exit tests expect exactly one 0.
     */
    private final List<Integer> exits = new ArrayList<>();

    @After
    public void allowExit() {
        // Without removing the security manager, any later System.exit in the same JVM would still
        // be turned into an exception.
        System.setSecurityManager(null);
        RxJavaPlugins.reset();
    }

    /** System.exit (AppUtils.exitApp) would end the test run: record it and throw instead. */
    private void trapExit() {
        // An exit triggered inside an Rx chain throws a SecurityException there; the empty error
        // handler keeps RxJava from rethrowing it as undeliverable.
        RxJavaPlugins.setErrorHandler(e -> { });
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission means the manager changes nothing but exit.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The code is recorded before throwing, so it is kept even if the caller swallows
                // the exception.
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
    }

    private void login(String card) throws Exception {
        app.command("click iv_logo");
        app.command("type et_cardNo " + card + "\\n");
        app.waitFor(1);
    }

    /** Sets the number to put in of each shown road: "road=number", the others 0. */
    private void put(String... roadNums) {
        // Only rows attached to the ListView are its children, so put fills just the rows that are
        // currently laid out.
        ListView list = app.top().findViewById(R.id.queryList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String num = "0";
            for (String p : roadNums) {
                // A pair matches a row when it starts with that row's road text followed by '='.
                // For put("12=3") the row showing 12 gets 3 and every other row gets 0; if two
                // pairs match, the later one wins.
                if (p.startsWith(((TextView) row.findViewById(R.id.tv_road)).getText() + "=")) num = p.substring(p.indexOf('=') + 1);
            }
            ((EditText) row.findViewById(R.id.et_num)).setText(num);
        }
    }

    @Test
    public void managerCardTypedOrSwipedOpensTheManagerScreen() throws Exception {
        devices();
        app.launch(AUTHORIZED);
        login("1000000001");
        assertTrue(app.top() instanceof ManagerActivity);
        assertEquals("1000000001", app.top().getIntent().getStringExtra("CardNo"));
        app.command("back");
        app.command("click iv_logo");
        app.waitFor(1);
        // The second way in: with the card dialog opened from the logo, a swiped card leads to the
        // same screen and the same CardNo extra.
        swipe("1000000001");
        app.waitFor(2);
        assertTrue(app.top() instanceof ManagerActivity);
        assertEquals("1000000001", app.top().getIntent().getStringExtra("CardNo"));
    }

    @Test
    public void strangerCardShowsTheServersMessageWithTheNumber() throws Exception {
        app.launch(AUTHORIZED);
        login("9999999999");
        assertTrue(app.top() instanceof IndexActivity);
        // A card that is not a manager's is refused on the index screen, with the card number
        // added after the message.
        assertTrue(app.texts(), app.texts().contains("非管理员卡，卡号：9999999999"));
        ((IndexActivity) app.top()).LoginValidateCallback(new Gson().fromJson("{\"Status\":0,\"Msg\":\"服务器异常，卡号：\"}",
                new TypeToken<BaseEntity<Boolean>>() {
                }.getType()), "9999999998");
        app.waitFor(0.5);
        // Feeding LoginValidateCallback a failed answer directly shows that the server's own Msg
        // is used, with the number passed to the callback, 9999999998, added after it.
        assertTrue(app.texts(), app.texts().contains("服务器异常，卡号：9999999998"));
    }

    @Test
    public void tenTapsOnTheContactThenTheMachineNumberOpenTheManagerScreen() throws Exception {
        app.launch(AUTHORIZED);
        // The toast shows the running tap count; nine taps followed by the machine number leave
        // the index screen in place.
        app.command("click tvContact 9");
        assertEquals("9", Start.toast());
        app.command("click tvNo");
        assertTrue(app.top() instanceof IndexActivity);
        // Ten taps and then the machine number open the manager screen without any card.
        app.command("click tvContact 10");
        app.command("click tvNo");
        assertTrue(app.top() instanceof ManagerActivity);
    }

    @Test
    public void checkDialogMachineCodeAndProgressAskForAManagerCard() throws Exception {
        Constant.MachineCode = null; // as at a start: an earlier test's device set it
        app.launch("unauthorized-device");
        app.command("click tv_machine");
        assertTrue(app.texts(), app.texts().contains("请刷管理员卡"));
        app.command("type et_cardNo 1000000001\\n");
        app.waitFor(1);
        // While the device is unregistered, even the manager card only brings the unregistered
        // message, and the index screen stays.
        assertTrue(app.texts(), app.top() instanceof IndexActivity && app.texts().contains("设备未注册"));
        // The loading bar opens the same manager-card prompt as the machine text.
        app.command("click pb_loadingdata");
        assertTrue(app.texts(), app.texts().contains("请刷管理员卡") && app.top() instanceof IndexActivity);
    }

    @Test
    public void managerScreenClosesAfter60sAndExitShowsTheBars() throws Exception {
        app.launch(AUTHORIZED);
        login("1000000001");
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertTrue(app.texts(), app.texts().contains("送货员操作平台 v" + version + "\n"));
        // Idling the main looper for 30 s runs the countdown without real waiting; depending on
        // where the first tick fell, the timer then reads 30 or 31 s, hence the pattern.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.waitFor(0.1);
        assertTrue(app.texts(), app.texts().matches("(?s).*\\[timerTxt] 3[01]s.*"));
        // Another 31 s takes the total past 60 s, so the screen has closed back to the index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        app.waitFor(0.1);
        assertTrue(app.top() instanceof IndexActivity);

        login("1000000001");
        app.command("click btn_exit_sys");
        assertTrue(app.texts(), app.texts().contains("是否退出应用？"));
        // Confirming the exit dialog calls System.exit, so the click's SecurityException is
        // expected and caught.
        trapExit();
        try {
            app.command("click 确认");
        } catch (SecurityException expected) {
        }
        assertEquals("[0]", exits.toString());
        McSystemUi ui = McSystemUi.getInstance(RuntimeEnvironment.getApplication());
        // Before the exit, the navigation and status bars are shown again.
        assertTrue(ui.isNavigationShown() && ui.isStatusBarShown());
        assertTrue(app.top().isFinishing());
    }

    @Test
    public void newerVersionDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        app.launch(AUTHORIZED);
        login("1000000001");
        app.command("click sys_update");
        app.waitFor(1);
        assertTrue(app.texts(), app.texts().contains("发现新版本，是否更新？v1.1.0 \n修复出货超时提示；补货界面按柜显示。"));
        // Once the check is done, Constant.HOST is back at APIHOST.
        assertEquals(Constant.APIHOST, Constant.HOST);
        trapExit();
        app.find("确认").performClick();
        // Polls up to 50 times at 100 ms, about 5 s, idling the main looper each time so that
        // posted progress and the installer start run, until the trapped exit is recorded.
        for (int i = 0; i < 50 && exits.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[0]", exits.toString());
        ProgressBar bar = app.top().findViewById(R.id.updateProgress);
        // When the download ends, the bar is full and hidden.
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The installer intent points at the downloaded file, which is 64 * 1024 = 65536 bytes
        // long.
        assertTrue(install.toString(), install.getData().toString().endsWith("/cn.zendelio.shop_1.0.0.apk"));
        assertEquals(64 * 1024, AppUpdateUtils.getDownAppFile(RuntimeEnvironment.getApplication(), "cn.zendelio.shop_1.0.0.apk").length());
    }

    @Test
    public void updateAnswerWithoutNewerVersionOrWithoutDataShowsNoDialog() throws Exception {
        // After the Withdraw call with Ver=1.1.0, the check finds no newer version and shows only
        // a toast.
        Start.open(UPDATE + "Withdraw?Code=MRO_SHOP_HGP&Ver=1.1.0");
        app.launch(AUTHORIZED);
        login("1000000001");
        app.command("click sys_update");
        app.waitFor(1);
        assertEquals("无版本更新。", Start.toast());
        assertEquals(Constant.APIHOST, Constant.HOST);
        // After the call with Ver=1.0.0, the check shows nothing at all; the toast is reset so
        // that its absence can be told apart from the earlier toast.
        Start.open(UPDATE + "Withdraw?Code=MRO_SHOP_HGP&Ver=1.0.0");
        ShadowToast.reset();
        app.command("click sys_update");
        app.waitFor(1);
        assertEquals("", Start.toast());
        assertFalse(app.texts(), app.texts().contains("发现新版本"));
        assertEquals(Constant.APIHOST, Constant.HOST);
    }

    @Test
    public void replenishingTwoRoadsOfTwoCabinetsShowsInTheShopAndThePickScreen() throws Exception {
        app.launch(AUTHORIZED);
        login("1000000001");
        app.command("click btn_add_pro");
        app.waitFor(1);
        // The first cabinet's list opens with each road's lacking number already filled in as the
        // amount.
        assertTrue(app.texts(), app.texts().contains("[tv_road] 12\n[tv_product] 防尘口罩\n[tv_lack] 10\n[et_num] 10"));
        // Amounts are set while each cabinet's tab is shown: 3 for road 12 of the first cabinet, 2
        // for road 12 of B, and none for C. That makes two roads, as the success message says.
        put("12=3");
        app.command("click B");
        put("12=2");
        app.command("click C");
        put();
        app.command("click 确认");
        app.waitFor(1);
        assertTrue(app.texts(), app.texts().contains("补货成功，共2个货道"));
        app.command("click B");
        // Road 12 of B still shows 1 lacking after the 2 were put in, and that 1 is filled in as
        // the next amount.
        assertTrue(app.texts(), app.texts().contains("[tv_road] 12\n[tv_product] 卷尺\n[tv_lack] 1\n[et_num] 1"));
        app.command("back");
        app.command("back");
        app.command("click 商店");
        app.waitFor(2);
        // The shop now shows stock 3 and 5 for the two replenished products.
        assertTrue(app.texts(), app.texts().contains("防尘口罩\n[tvStock] 库存：3") && app.texts().contains("卷尺\n[tvStock] 库存：5"));
        app.command("back");
        app.command("click 取料");
        app.waitFor(1);
        // Road 12 is picked on the keypad; from the starting count of 1, five adds would give 6,
        // but the count stops at the road's stock of 3.
        app.command("click btn_1");
        app.command("click btn_2");
        app.command("click btn_sure");
        app.command("click tv_add 5");
        assertTrue(app.texts(), app.texts().contains("[tv_choose_num] 3"));
    }

    @Test
    public void replenishModelTakesTheRoadsOfEveryCabinetWithANumberAbove0() {
        // Three roads: cabinet 1 road 11 lacking 0, cabinet 1 road 12 lacking -2, and cabinet 3
        // road 12 lacking 4.
        List<QueryRoadEntity> roads = new Gson().fromJson("[{No:'1',RoadCode:'11'},{No:'1',RoadCode:'12'},{No:'3',RoadCode:'12'}]",
                new TypeToken<List<QueryRoadEntity>>() { }.getType());
        roads.get(0).setChaLackNum(0);
        roads.get(1).setChaLackNum(-2);
        roads.get(2).setChaLackNum(4);
        // Only numbers above 0 are taken, so the roads with 0 and -2 are dropped and one road
        // remains, cabinet 3 road 12 with quantity 4; the card and machine code are passed in
        // unchanged.
        ReplenishmentModel model = ReplenishmentActivity.buildModel("1000000001", "ZD-0001", roads);
        assertEquals("1000000001", model.getCardNo());
        assertEquals("ZD-0001", model.getMachineCode());
        assertEquals(1, model.getRodes().size());
        assertEquals("3 12 4", model.getRodes().get(0).getNo() + " " + model.getRodes().get(0).getRoadCode() + " " + model.getRodes().get(0).getQty());
    }
}
