/*
 * Tests the container screen's pick, borrow and return flows end to end: a road is typed on the
 * on-screen keypad and a card is swiped, then the screen text, the board's log and the back end's
 * stock are checked. page opens the screen in the wanted mode and launches the devices and app on
 * its first call in a test; enter types and confirms a road; await polls the screen text. stock
 * reads one road's quantity from the back end's QueryRoad answer, and backendWith restarts the
 * back end on an edited copy of stubs/data.json. Roads are named by a border code, which is the
 * cabinet letter followed by the road code, with no letter for the main cabinet 主柜.
 */
package cn.zendelio.shop;

import android.content.Intent;
import android.widget.TextView;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.ui.ContainerActivity;
import cn.zendelio.shop.ui.IndexActivity;
import cn.zendelio.shop.utils.Constant;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pick by road number, borrow and return (ContainerActivity against the back end, board and card reader stand-ins). */
public class PickTest extends StandIns {

    @Test
    public void pickFromASpringRoadWithAnAuthorizedCard() throws Exception {
        page(0);
        enter("11");
        app.command("click tv_add");
        swipe("2000000001");
        await("全部出货成功。");
        // Splitting on the vend text and subtracting 1 counts two vends of road 11, the starting
        // count plus one add, and the stock falls from 6 to 4.
        assertEquals(2, board().split("vended one: 主柜 货道11").length - 1);
        assertEquals(4, stock("11"));
        // The result tip closes by itself within 3.5 s and returns to the index screen; later
        // tests wait the same time before the next entry.
        app.waitFor(3.5);
        assertTrue(app.top() instanceof IndexActivity);
    }

    @Test
    public void borrowAndReturnByRoad() throws Exception {
        // In return mode, C11 is reported as already returned.
        page(2);
        enter("C11");
        await("当前货道已归还");
        // In borrow mode, C12 is refused because it is lent to someone else.
        page(1);
        enter("C12");
        await("当前货道已被李四借出。");
        app.waitFor(3.5);
        enter("C11");
        swipe("2000000001");
        await("toast: 借货成功");
        assertTrue(app.top() instanceof IndexActivity);
        // The borrow takes C11's stock to 0, and a further borrow then names the card holder as
        // the borrower; the return brings the stock back to 1.
        assertEquals(0, stock("C11"));
        page(1);
        enter("C11");
        await("当前货道已被张三借出。");
        page(2);
        enter("C11");
        swipe("2000000001");
        await("toast: 还货成功");
        assertEquals(1, stock("C11"));
    }

    @Test
    public void roadsAreFoundByBorderCodeAndTheKeypadTakesOneLetter() throws Exception {
        page(0);
        // An empty entry gets the enter-a-road prompt, and road 9 is reported as not in use.
        enter("");
        await("请输入货道号！");
        app.waitFor(3.5);
        enter("9");
        await("提示：当前货道暂未启用。");
        app.waitFor(3.5);
        app.command("click btn_b");
        // After one letter, every letter key is disabled, so a road holds at most one letter;
        // backspace removes it and enables them again, leaving the 9 typed before.
        assertFalse(app.find("btn_a").isEnabled() || app.find("btn_b").isEnabled() || app.find("btn_c").isEnabled());
        app.command("click 退格");
        assertTrue(app.find("btn_a").isEnabled() && app.find("btn_c").isEnabled());
        assertEquals("9", text("tv_showstr"));
        // 11 is found without a letter as a main-cabinet road, and A12 is found by its cabinet
        // letter.
        enter("11");
        await("劳保手套");
        assertTrue(app.texts().contains("[tv_rodeNo] 11"));
        app.command("click tv_back");
        enter("A12");
        await("活动扳手");
    }

    @Test
    public void theCountStaysBetweenOneAndTheStockAndIsFixedForDoors() throws Exception {
        page(0);
        enter("B12");
        // Minus at 1 stays at 1, and five adds on B12 stop at 3.
        app.command("click tv_cut");
        assertEquals("1", text("tv_choose_num"));
        app.command("click tv_add 5");
        assertEquals("3", text("tv_choose_num"));
        app.command("click tv_back");
        enter("A11");
        // A11 is a door road, so the count is fixed at 1 and add has no effect.
        app.command("click tv_add");
        assertEquals("1", text("tv_choose_num"));
    }

    @Test
    public void theDispenseLoopCountsSuccessesAndFailures() throws Exception {
        backendWith("B11=6", "12=2"); // the board has 4 in B11 and none in 12
        page(0);
        enter("B11");
        // The count reaches 6 (1 plus 5 adds); the board gives out 4 and fails 2, and only the 4
        // that went out are taken from the stock: 6 - 4 = 2.
        app.command("click tv_add 5");
        swipe("2000000001");
        await("4个出货成功，2个出货失败。");
        assertEquals(2, stock("B11"));
        app.waitFor(3.5);
        page(0);
        // Road 12 has 2 in the back end but none on the board, so both tries fail and the stock
        // stays 2.
        enter("12");
        app.command("click tv_add");
        swipe("2000000001");
        await("全部出货失败。");
        assertEquals(2, stock("12"));
    }

    @Test
    public void aRefusedCardAndAnEmptyRoadDispenseNothing() throws Exception {
        backendWith("A11=0");
        page(0);
        enter("13");
        swipe("2000000002"); // 李四 may not take 十字螺丝刀
        await("授权失败，请联系管理员。");
        // The board log has no RX entry, and the stock stays at 5.
        assertFalse(board().contains("RX"));
        assertEquals(5, stock("13"));
        app.waitFor(3.5);
        page(0);
        enter("12");
        await("提示：当前货道库存不足。");
        // Out of stock, only the door road A11 offers to open again; road 12 does not.
        assertFalse(app.texts().contains("再次开门"));
        app.waitFor(3.5);
        enter("A11");
        await("提示：当前货道库存不足。");
        assertTrue(app.texts().contains("再次开门"));
    }

    @Test
    public void aCardAfterThePickDialogClosedAndAnAnswerWithoutDataStartNothing() throws Exception {
        page(0);
        enter("11");
        // With the pick dialog closed before the swipe, the card starts no vend and the stock
        // stays at 6.
        app.command("click tv_back");
        swipe("2000000001");
        app.waitFor(2);
        assertFalse(board().contains("RX"));
        assertEquals(6, stock("11"));
        ((ContainerActivity) app.top()).PickSuccessCallback(new Gson().fromJson("{\"Status\":0,\"Msg\":\"出货记录失败\"}",
                new TypeToken<BaseEntity<Boolean>>() {
                }.getType()));
        // Calling PickSuccessCallback with a failed answer shows the server's message.
        await("出货记录失败");
    }

    @Test
    public void aDoorTheBoardCannotOpenEndsTheBorrowWithATip() throws Exception {
        backendWith("C11.RealCode=4,9"); // a door the board does not have
        page(1);
        enter("C11");
        swipe("2000000001");
        await("柜子打开失败。");
        assertEquals(1, stock("C11"));
    }

    /** Leaves an open container page and opens one with that PAGETYPE: the pick through 取料, borrow and return as a set field. */
    private void page(int type) throws Exception {
        // An empty stack means nothing has been launched yet in this test, so the devices and app
        // start only once per test.
        if (app.stack.isEmpty()) {
            devices();
            app.launch(AUTHORIZED);
            app.waitFor(1);
        }
        // A container screen is left first so that the new one is opened from the index screen.
        if (app.top() instanceof ContainerActivity) app.command("click 返回");
        if (type == 0) {
            app.command("click btnInput");
        } else {
            // Borrow and return are opened by setting PAGETYPE and starting the activity directly;
            // the pick (0) goes through the input button.
            Constant.PAGETYPE = type;
            app.top().startActivity(new Intent(app.top(), ContainerActivity.class));
        }
        app.waitFor(1.5);
        assertTrue(app.top() instanceof ContainerActivity);
    }

    /** Clears the entry, types a road on the keypad and confirms it. */
    private void enter(String road) throws Exception {
        app.find("btn_clear").performClick();
        // Each character, lower-cased, names a key, so "C11" presses btn_c, btn_1 and btn_1.
        for (char c : road.toLowerCase().toCharArray()) app.find("btn_" + c).performClick();
        app.command("click btn_sure");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Waits up to 15 s for the screen (or the last toast) to show the text. */
    private void await(String text) {
        // Polls 30 times at 0.5 s; the final assertion carries the screen text as its message.
        for (int i = 0; i < 30 && !app.texts().contains(text); i++) app.waitFor(0.5);
        assertTrue(app.texts(), app.texts().contains(text));
    }

    /** A road's stock in the back end, by border code. */
    private int stock(String border) throws Exception {
        String body = Start.open("http://api.example/api/PickUp/QueryRoad?machineCode=ZD-0001");
        // The JSON is parsed from the fifth character of the returned text onward.
        for (JsonElement e : new Gson().fromJson(body.substring(4), JsonObject.class).getAsJsonArray("Data")) {
            JsonObject r = e.getAsJsonObject();
            String cab = r.get("CabNo").getAsString();
            // Main-cabinet rows get no prefix, so main-cabinet road 11 is "11" and cabinet C road
            // 11 is "C11".
            if (border.equals(("主柜".equals(cab) ? "" : cab) + r.get("RoadCode").getAsString())) return r.get("Qty").getAsInt();
        }
        // A code that matches no row throws instead of returning a stock.
        throw new IllegalArgumentException(border);
    }

    /** Restarts the back end with some roads' stock ("B11=6") or real code ("C11.RealCode=4,9") changed; the board keeps the data file's. */
    private void backendWith(String... stocks) throws Exception {
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("Roads")) {
            JsonObject r = e.getAsJsonObject();
            String cab = r.get("CabNo").getAsString();
            String border = ("主柜".equals(cab) ? "" : cab) + r.get("RoadCode").getAsString();
            // Only rows of machine ZD-0001 are edited.
            if (!r.get("MachineNo").getAsString().equals("ZD-0001")) continue;
            for (String st : stocks) {
                // For "B11=6", the text after "B11=" gives 6; for "C11.RealCode=4,9", skipping the
                // border plus the 10 characters of ".RealCode=" leaves "4,9".
                if (st.startsWith(border + "=")) r.addProperty("Qty", Integer.parseInt(st.substring(border.length() + 1)));
                if (st.startsWith(border + ".RealCode=")) r.addProperty("RealCode", st.substring(border.length() + 10));
            }
        }
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The running back end is closed before the new one starts on the same address with the
        // edited file; the temporary file is deleted when the JVM exits.
        backend.close();
        backend = server.Backend.start(InetAddress.getByName("api.example").getHostAddress(), f.getPath());
    }
}
