package cn.zendelio.shop;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.entity.shop.PickRequest;
import cn.zendelio.shop.ui.IndexActivity;
import cn.zendelio.shop.ui.ShopActivity;
import cn.zendelio.shop.utils.CartManager;
import cn.zendelio.shop.utils.Constant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing, the cart, QR and card checkout, and the rules they rest on. */
public class ShopTest extends StandIns {
    private static final Gson GSON = new Gson();

    @Before
    public void emptyCart() {
        // Without this, a cart left over from the previous test would shift every count these
        // tests assert.
        CartManager.get().clear();
    }

    private void shop() throws Exception {
        app.launch(AUTHORIZED);
        app.command("click 商店");
        app.waitFor(2);
    }

    /** Taps the add button of the product row at that position of the shown list. */
    private void add(int position) {
        // Only rows that are laid out have a view holder; an off-screen position gives null, and
        // this line then throws.
        RecyclerView rv = (RecyclerView) app.find("rvProduct");
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_good_add).performClick();
        app.waitFor(0.2);
    }

    private String until(String text, int seconds) {
        // Polls twice a second for at most the given seconds and returns the texts either way, so
        // a failing assert shows what was on screen.
        for (int i = 0; i < seconds * 2 && !app.texts().contains(text); i++) app.waitFor(0.5);
        return app.texts();
    }

    private void idle(int seconds) {
        // Advances the main looper's clock in one step, so delayed posts due within that span run,
        // then lets the UI settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.waitFor(0.5);
    }

    private static <T> T json(String s, TypeToken<T> type) {
        return GSON.fromJson(s, type.getType());
    }

    private static void replenish(String roadCode, int qty) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/api/ManageOperate/Replenish").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"CardNo\":\"1000000001\",\"MachineCode\":\"ZD-0001\",\"Rodes\":[{\"No\":\"主柜\",\"RoadCode\":\""
                + roadCode + "\",\"Qty\":" + qty + "}]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void browseByTabAddRefreshAndLeaveAfter120s() throws Exception {
        shop();
        String t = app.texts();
        // After two seconds the back button's countdown must read 11x s; the tabs and the first
        // products appear, while 万用表 must not.
        assertTrue(t, t.matches("(?s).*返回 11\\ds.*全部.*劳保用品.*五金工具.*劳保手套.*卷尺.*") && !t.contains("万用表"));
        app.command("click 五金工具");
        add(0);
        t = app.texts();
        // In the 五金工具 tab the first row is 十字螺丝刀; adding it updates its badge and the selected
        // count, and goods of other tabs drop out of the list.
        assertTrue(t, t.contains("[tvTitle] 十字螺丝刀") && t.contains("[tvCar] ×1") && t.contains("已选 1 件") && !t.contains("劳保手套"));
        replenish("13", 3);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) app.find("swipeRefresh");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it reloads the list as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The stock of 5 plus the 3 just added must show as 8 after the reload.
        assertTrue(until("库存：8", 3), app.texts().contains("库存：8"));
        idle(120);
        assertTrue(app.top() instanceof IndexActivity);
    }

    @Test
    public void emptyOrRefusedListShowsTryPopupAndAsksAgainWhenItCloses() throws Exception {
        app.launch(AUTHORIZED);
        app.waitFor(1);
        Constant.MachineCode = "ZD-0002";
        app.command("click 商店");
        assertTrue(until("暂无商品", 3), app.texts().contains("暂无商品"));
        Constant.MachineCode = "ZD-0009";
        // Only time passes between the machine code changes, so the refused list and the loaded
        // list both come from queries the page repeats on its own.
        idle(20);
        assertTrue(until("设备未注册：ZD-0009", 3), app.texts().contains("异常"));
        Constant.MachineCode = "ZD-0001";
        idle(30);
        assertTrue(until("劳保手套", 3), app.texts().contains("全部"));
    }

    @Test
    public void cartRowsStopAtStockAndOneAndDeleteDisablesCheckout() throws Exception {
        shop();
        add(3);
        add(0);
        app.command("click tv_open_car");
        // Six plus clicks starting from one stop at the stock of five; the other row's single item
        // brings the total to six, and plus is then disabled.
        app.command("click ivPlus 6");
        assertEquals("十字螺丝刀", ((TextView) app.find("tvName")).getText().toString());
        assertEquals("库存：5", ((TextView) app.find("tvStock")).getText().toString());
        assertEquals("5", ((TextView) app.find("tvQty")).getText().toString());
        assertTrue(app.texts().contains("合计数量: 6"));
        assertFalse(app.find("ivPlus").isEnabled());
        // Four minus clicks bring the count down to one, the floor, where minus becomes disabled.
        app.command("click ivMinus 4");
        assertEquals("1", ((TextView) app.find("tvQty")).getText().toString());
        assertFalse(app.find("ivMinus").isEnabled());
        // The first delete removes the first row and the second removes the row that moved up, so
        // the cart is empty and both checkout buttons disable.
        app.command("click btnDelete");
        app.command("click btnDelete");
        assertTrue(app.texts().contains("合计数量: 0") && app.texts().contains("已选 0 件"));
        assertFalse(app.find("btn_checkout_qr").isEnabled() || app.find("btn_checkout_card").isEnabled());
    }

    @Test
    public void qrCheckoutScannedPaidDispensedAndReloaded() throws Exception {
        devices();
        shop();
        add(2); // 护目镜, lattice A11
        add(3); // 十字螺丝刀, spring 13
        app.command("click tv_open_car");
        app.command("click btn_checkout_qr");
        app.waitFor(1);
        String url = app.qr();
        // CustomerID 1001 comes from the authorization reply, and the fresh back end numbers this
        // first order 1.
        assertEquals("http://www.example/Shop/Pay?CustomerID=1001&OrderID=1", url);
        // Opening the URL stands in for a phone scanning the code; within 3.5 s the screen must
        // replace the QR code with the success image.
        assertTrue(Start.open(url).contains("确认支付"));
        app.waitFor(3.5);
        assertEquals(R.mipmap.success, shadowOf(((ImageView) app.find("iv_qr")).getDrawable()).getCreatedFromResId());
        // The Confirm link pays the order for pickup person 11, which starts the dispense.
        Start.open(url.replace("/Pay?", "/Confirm?") + "&PickupPeople=11");
        String t = until("出货完成", 10);
        assertTrue(t, t.contains("A 货道11打开成功") && t.contains("主柜 货道13全部出货成功") && t.contains("已选 0 件"));
        app.command("click btn_close");
        t = until("库存：4", 3);
        // After closing, the reloaded list must show 库存：4 and 库存：1, no 库存：2, and no QR prompt.
        assertTrue(t, t.contains("库存：4") && t.contains("库存：1") && !t.contains("库存：2") && !t.contains("请用手机扫码支付"));
    }

    @Test
    public void cardCheckoutRefusesStrangerThenDispensesWithTheCardNumber() throws Exception {
        devices();
        replenish("11", 4); // the server now counts 10 on road 11, the board still holds 6
        shop();
        for (int i = 0; i < 8; i++) add(0); // 劳保手套
        app.command("click tv_open_car");
        app.command("click btn_checkout_card");
        app.command("type et_cardNo 9999999999\\n");
        String t = until("未授权", 3);
        assertTrue(t, t.contains("卡号9999999999未授权，请联系管理员。") && !t.contains("出货完成"));
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The pick report is checked through the app's standard output, so it is captured here and
        // restored in finally even when the wait throws.
        System.setOut(new PrintStream(log, true));
        try {
            swipe("2000000001");
            t = until("出货完成", 20);
        } finally {
            System.setOut(out);
        }
        // The board holds 6 on road 11, so six vends succeed and the seventh and eighth get B0;
        // the two unvended items stay in the cart.
        assertTrue(t, t.contains("主柜货道11货道无货，出货失败") && t.contains("主柜货道116个出货成功，2个出货失败") && t.contains("已选 2 件"));
        // The report must carry the reader's card, the URL-encoded 主柜 and pickNum=6, the number
        // actually vended rather than the 8 ordered.
        assertTrue(log.toString(), log.toString().contains("PickSuccessByShop?cardNo=2000000001&empId=0&machineCode=ZD-0001&cabNo=%E4%B8%BB%E6%9F%9C&roadCode=11&pickNum=6"));
    }

    @Test
    public void aClosedCartPopupAndALeftPageNoLongerFollowTheCart() throws Exception {
        shop();
        add(0);
        app.command("click tv_open_car");
        TextView total = (TextView) app.find("tv_total");
        app.command("click btn_close");
        TextView count = (TextView) app.find("tv_car_total");
        app.command("back");
        app.waitFor(0.5);
        assertTrue(app.top() instanceof IndexActivity);
        CartManager.get().add(json("{\"ProductID\":201,\"Qty\":5}", new TypeToken<QueryProductResponse>() {
        }), 2);
        // The cart now holds three, yet both kept views still read one, so neither follows the
        // cart after it closes or leaves.
        assertEquals("合计数量: 1", total.getText().toString());
        assertEquals("已选 1 件", count.getText().toString());
    }

    @Test
    public void cartCapsAtTheStockOfItsFirstAddAndDropsEmptyRows() {
        CartManager cart = CartManager.get();
        TypeToken<QueryProductResponse> type = new TypeToken<QueryProductResponse>() {
        };
        // The second add of 201 brings a stock of 9, yet 3 plus 4 is capped at 5, the stock from
        // the first add.
        cart.add(json("{\"ProductID\":201,\"Qty\":5}", type), 3);
        cart.add(json("{\"ProductID\":201,\"Qty\":9}", type), 4);
        // A stock of 0 keeps product 102 out of the cart.
        cart.add(json("{\"ProductID\":102,\"Qty\":0}", type), 1);
        assertEquals(5, cart.getTotalCount());
        assertNull(cart.get(102));
        // Five decreases from 5 reach zero and remove the row.
        for (int i = 0; i < 5; i++) cart.decrease(201);
        assertNull(cart.get(201));
        cart.add(json("{\"ProductID\":101,\"Qty\":5}", type), 2);
        cart.remove(101);
        assertEquals(0, cart.getItems().size());
    }

    @Test
    public void categoriesAreAllThenEachTypeOnceInFirstSeenOrder() throws Exception {
        shop();
        ((ShopActivity) app.top()).onQueryProductCallback(json("{\"Status\":1,\"Data\":[{\"ProductID\":1,\"ProductName\":\"甲\",\"Type\":5,\"TypeName\":\"五\"},"
                + "{\"ProductID\":2,\"ProductName\":\"乙\",\"Type\":3,\"TypeName\":\"三\"},{\"ProductID\":3,\"ProductName\":\"丙\",\"Type\":5,\"TypeName\":\"伍\"}]}",
                new TypeToken<BaseEntity<List<QueryProductResponse>>>() {
                }));
        app.waitFor(0.5);
        app.command("click 五");
        String t = app.texts();
        assertTrue(t, t.matches("(?s).*全部\n.*五\n.*三\n.*甲.*丙.*") && !t.contains("伍") && !t.contains("乙"));
    }

    @Test
    public void unpaidOrderKeepsItsCodeAndAStateErrorClosesIt() throws Exception {
        shop();
        add(0);
        app.command("click tv_open_car");
        app.command("click btn_checkout_qr");
        app.waitFor(4);
        assertTrue(app.qr().endsWith("OrderID=1"));
        ((ShopActivity) app.top()).SearchPrePickupOrderStateCallback(json("{\"Status\":0,\"Msg\":\"订单不存在：1\"}", new TypeToken<BaseEntity<cn.zendelio.shop.entity.parameters.SearchPrePickupOrderStateResponse>>() {
        }), null);
        app.waitFor(0.5);
        String t = app.texts();
        assertTrue(t, t.contains("订单不存在：1") && !t.contains("请用手机扫码支付"));
    }

    @Test
    public void stockExceptionShowsEveryMessageAndDispensesNothing() throws Exception {
        shop();
        ((ShopActivity) app.top()).PickQueryCallback(json("{\"Status\":1,\"Data\":{\"IsAuth\":true,\"IsHasStockException\":true,"
                + "\"ExceptionMsg\":[\"劳保手套库存不足\",\"卷尺库存不足\"]}}", new TypeToken<BaseEntity<cn.zendelio.shop.entity.shop.PickQueryResponse>>() {
        }), new PickRequest());
        app.waitFor(0.5);
        String t = app.texts();
        assertTrue(t, t.contains("劳保手套库存不足\n卷尺库存不足") && !t.contains("[tv_tip]"));
    }
}
