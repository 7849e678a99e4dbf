package cn.zendelio.shop;

import android.os.Looper;
import android.widget.TextView;

import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.utils.Commands;
import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.serial.ByteUtil;
import cn.zendelio.shop.utils.serial.SerialManager;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a cabinet, the debug screen's board and reader tools, and the serial rules beneath them. */
public class SerialTest extends StandIns {

    /**
     * Runs both before and after each test, so a test that turns off the static SLY flag cannot
     * carry FF mode into the next test in the same JVM.
     */
    @Before
    @After
    public void slyBoard() {
        Constant.isSLYBoard = true;
    }

    @Test
    public void openCabinetListsEachRoadsResultAndCloses() throws Exception {
        devices();
        manager();
        app.command("click btn_open_box");
        app.command("click 主柜");
        app.waitFor(3);
        String texts = app.texts();
        assertTrue(texts, texts.contains("货道：11  产品名称：劳保手套\n出货成功\n\n货道：12  产品名称：防尘口罩\n货道无货，出货失败\n\n"
                + "货道：13  产品名称：十字螺丝刀\n出货成功"));
        app.command("click closeTip");
        assertFalse(app.texts().contains("货道："));
    }

    @Test
    public void openCabinetWithoutBoardOrRoadsSaysSo() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Start.PREFS, 0).edit()
                .putString("MachinePath", DEVICES + "/no-board").putString("ReadPath", DEVICES + "/no-card").commit();
        manager();
        app.command("click btn_open_box");
        app.command("click 主柜");
        // Uses clock rather than waitFor, so that work delayed on the main looper fires as 30
        // simulated seconds pass.
        clock(30);
        String texts = app.texts();
        assertTrue(texts, texts.contains("货道：13  产品名称：十字螺丝刀\n串口无响应，请检查连线"));
        app.command("click closeTip");
        app.command("back");
        Constant.MachineCode = "ZD-0002";
        app.command("click btn_open_box");
        assertTrue(app.texts(), app.texts().contains("货道无数据。"));
    }

    @Test
    public void debugToolsAnswerFromTheBoardAndReader() throws Exception {
        devices();
        manager();
        app.command("click sys_debug");
        // Flips the SLY switch off before the paths are confirmed; the FF vend frame later found
        // in the board log depends on this.
        app.command("click sw_is_sly_board");
        app.command("click btn_path_ok");
        app.command("click btn_spiral");
        assertEquals("请输入地址。", Start.toast());
        for (String f : new String[]{"txt_testAddress", "txt_testRow", "txt_testCol"}) app.command("type " + f + " 1");
        app.command("click btn_spiral");
        app.waitFor(1);
        assertEquals("出货成功", Start.toast());
        app.command("clear txt_testCol");
        // An eleven-digit column is beyond int range and is refused with the column prompt.
        app.command("type txt_testCol 99999999999");
        app.command("click btn_spiral");
        assertEquals("请输入列。", Start.toast());
        app.command("clear txt_testCol");
        app.command("type txt_testCol 16");
        app.command("click btn_spiral");
        app.waitFor(1);
        // Column 16 is 0x10 and address 1 has no road there, so the board answers A2; the logged
        // frame FF 0C 01 A3 0B 01 10 01 00 shows row 1, column 0x10.
        assertEquals("货道超出范围", Start.toast());
        assertTrue(board(), board().contains("RX FF0C01A30B01100100"));
        app.command("click btn_setAdd01"); // address 0 is no cabinet's: no answer
        clock(9);
        assertEquals("地址写入失败", Start.toast());
        app.command("click btn_setAdd12");
        app.waitFor(1);
        assertEquals("地址写入失败", Start.toast());
        app.command("click btn_getInfo1");
        clock(9);
        // No reply comes within nine seconds, so the info tool shows the serial return as null.
        assertEquals("串口返回：null", Start.toast());
        app.command("click btn_card_open");
        swipe("2000000001");
        app.waitFor(1);
        app.command("click btn_card_close");
        swipe("2000000002");
        app.waitFor(1);
        // The field keeps the first card, so once the close button is clicked, later swipes are no
        // longer reported.
        assertEquals("2000000001", ((TextView) app.find("tv_card_no")).getText().toString());
    }

    @Test
    public void ffFramesCarryAddressRoadAndCrc() {
        QueryRoadEntity door = road("A", "2,1", "1");
        // SLY door frame for row 2, column 1: AA 01 02 01, then the XOR byte AA^01^02^01 = A8.
        assertEquals("AA010201A8", Commands.getCommand(door));
        Constant.isSLYBoard = false;
        // With the flag off, the same road becomes an FF frame: length 0A, address 02 for cabinet
        // A, function A2, then 0B row col, the CRC low byte first, and FE.
        assertEquals("FF0A02A20B0201FFBFFE", Commands.getCommand(door));
        assertEquals("FF0C01A30B01010100B36FFE", Commands.getCommand(road("主柜", "1,1", "0")));
        assertEquals("FF0801B80011B4FE", Commands.getDeviceBoardInfo("1"));
        String slot16 = Commands.getCommand(road("C", "4,16", "1"));
        assertTrue(slot16, slot16.startsWith("FF0A04A20B0410") && slot16.length() == 20);
    }

    @Test
    public void managerDropsActiveReportsAndTimesOutOnInvalidFrames() throws Exception {
        devices();
        // SerialManager is opened without launching the app, so the board path is written straight
        // into the static setting.
        Constant.machinePath = DEVICES + "/board-app";
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        SerialManager.get().openBoardSerial().setBoardCallback((hex, bytes) -> got.add(hex))
                .sendBoardData(ByteUtil.hexStr2bytes("AA010201A8"), null);
        app.waitFor(1);
        assertEquals(Arrays.asList("8A02010089"), got); // the board's 8102010183 before it is dropped
        SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(Commands.getDeviceBoardInfo("1")), null);
        app.waitFor(1);
        assertEquals(1, got.size()); // an FF reply is no SLY frame
        // After the FF reply is dropped, eight seconds pass and the callback receives null as its
        // timeout result.
        clock(8);
        assertEquals(Arrays.asList("8A02010089", null), got);
    }

    /**
     * Launches as the authorized device, taps the logo, and types card 1000000001; the trailing \n
     * submits it.
     */
    private void manager() throws Exception {
        app.launch(AUTHORIZED);
        app.waitFor(2);
        app.command("click iv_logo");
        app.command("type et_cardNo 1000000001\\n");
        app.waitFor(1);
    }

    private static QueryRoadEntity road(String cabNo, String realCode, String cabType) {
        return new Gson().fromJson("{CabNo:'" + cabNo + "',RealCode:'" + realCode + "',CabType:'" + cabType + "'}", QueryRoadEntity.class);
    }

    /** Moves the clock on a second at a time, giving the serial threads time to run at each. */
    private void clock(int seconds) throws InterruptedException {
        // Each step idles the main looper for one second, then sleeps 50 ms so the serial threads
        // can react before the next step.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        app.waitFor(0.2);
    }
}
