// Stands in for the cabinet's back end: the REST API (api.example), the update server (update.example) and the QR pay website (www.example).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

/**
 * An HTTP server on port 80 of the given address, routed by Host, and an HTTPS one on port 443 with the
 * key store that javax.net.ssl.keyStore names (build/tls.sh makes one for update.example), the only one
 * that serves update.example. All state is loaded from the data file at start and kept in memory;
 * requests are handled one at a time.
 */
public class Backend {

    static class Machine {
        String AndroidID, MachineNo, Contacts, Numbers, CardType, Msg;
        int MachineID, CustomerID;
        boolean IsAuthorize;
    }

    static class Card {
        String CardNo, Name;
        int EmpID;
        List<Integer> ProductIDs = new ArrayList<>();
    }

    static class Product {
        int ProductID, Type;
        String ProductName, ProductPic, ProductDesc, TypeName;
    }

    static class Road {
        String MachineNo, CabType, No, CabNo, RoadCode, RealCode, SKU, ProductName, Borrower;
        int ProductID, Capacity, Qty;
        boolean IsDis, Lend;
    }

    static class Version {
        String Code, Ver, Notes, Time;
    }

    static class Data {
        List<Machine> Machines = new ArrayList<>();
        List<Card> ManagerCards = new ArrayList<>(), EmployeeCards = new ArrayList<>();
        List<Product> Products = new ArrayList<>();
        List<Road> Roads = new ArrayList<>();
        List<Version> Versions = new ArrayList<>();
    }

    /** A shop order: state 0 created, 1 scanned, 2 paid (PickupPeople set), 3 handed to the machine. */
    static class Order {
        int preId, orderId, state, people;
        Machine machine;
        String cardNo;
        Map<Integer, Integer> detail = new LinkedHashMap<>();
    }

    private static final Gson GSON = new Gson();
    private final Data data;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int seq = 0;

    private Backend(Data data) {
        this.data = data;
        for (Road r : data.Roads) {
            r.ProductName = product(r.ProductID) == null ? null : product(r.ProductID).ProductName;
        }
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/data.json";
        String address = args.length > 1 ? args[1] : "127.0.0.1";
        start(address, file);
        System.out.println("Backend listening on " + address + ":80 and :443, data " + file);
    }

    /** Starts the servers with fresh state from dataFile on ports 80 and 443 of address; close() stops both. */
    public static Closeable start(String address, String dataFile) throws IOException {
        Data data;
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        Backend backend = new Backend(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
        server.createContext("/", backend::handle);
        server.start();
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        try {
            tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        tls.createContext("/", backend::handle);
        tls.start();
        return () -> {
            server.stop(0);
            tls.stop(0);
        };
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String origin = (ex instanceof HttpsExchange ? "https://" : "http://") + host;
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex);
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(params(body));
        }
        Object out;
        try {
            if (host.equals("api.example") && path.startsWith("/api/")) {
                out = api(path.substring(5), q, body);
            } else if (origin.equals("https://update.example") && path.equals("/Srv/Base.svc/CheckUpdate")) {
                JsonObject d = new JsonObject();
                d.add("d", checkUpdate(q.get("Code"), q.get("Ver")));
                out = d;
            } else if (origin.equals("https://update.example") && path.equals("/Srv/Base.svc/Withdraw")) {
                // Takes a published version back (Code, Ver), so the one before it is the newest again.
                boolean gone = data.Versions.removeIf(v -> v.Code.equals(q.get("Code")) && v.Ver.equals(q.get("Ver")));
                out = reply(gone ? 1 : 0, gone, gone ? "" : "没有该版本：" + q.get("Code") + " " + q.get("Ver"));
            } else if (origin.equals("https://update.example") && path.startsWith("/Srv/Files/")) {
                out = apkFile(path.substring(11));
            } else if (host.equals("www.example")) {
                out = website(path, q);
            } else {
                out = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = e;
        }
        int code = 200;
        byte[] bytes;
        String contentType;
        if (out == null || out instanceof RuntimeException) {
            code = out == null ? 404 : 500;
            bytes = (code + " " + (out == null ? "Not Found" : out)).getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain; charset=utf-8";
        } else if (out instanceof JsonElement) {
            bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        } else {
            bytes = (byte[]) out;
            contentType = path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        }
        String text = out instanceof JsonElement ? " " + new String(bytes, StandardCharsets.UTF_8) : "";
        System.out.println(ex.getRequestMethod() + " " + origin + ex.getRequestURI()
                + (body.isEmpty() ? "" : " " + body.replaceAll("\\s+", " ")) + " -> " + code
                + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ============================ API (api.example/api/...) ============================

    private JsonElement api(String name, Map<String, String> q, String body) {
        JsonObject b = body.trim().startsWith("{") ? GSON.fromJson(body, JsonObject.class) : new JsonObject();
        String machineCode = b.has("MachineCode") ? str(b, "MachineCode") : q.get("machineCode");
        Machine m = machineByNo(machineCode);
        if (m == null && !name.equals("ManageOperate/GetMachineInfo") && !name.equals("PickUp/SearchPrePickupOrderState")
                && !name.equals("ShopModeNew/PickQueryByPrePickupOrder")) {
            boolean bool = name.matches(".*/(LoginValidate|Replenish|PickSuccess|AuthBorrowAndBack|BorrowComplete|BackComplete)");
            return reply(0, bool ? false : null, "设备未注册：" + machineCode);
        }
        String cardNo = b.has("CardNo") ? str(b, "CardNo") : q.get("cardNo");
        Road r = road(m, q.get("cabNo"), q.get("roadCode"));
        int n = q.containsKey("pickNum") ? Integer.parseInt(q.get("pickNum")) : q.containsKey("successCount") ? Integer.parseInt(q.get("successCount")) : 0;
        switch (name) {
            case "ManageOperate/GetMachineInfo": {
                Machine d = null;
                for (Machine x : data.Machines) if (x.AndroidID.equals(q.get("vendingMachineGuid"))) d = x;
                if (d == null) return reply(0, null, "设备未注册，设备编码：" + q.get("vendingMachineGuid"));
                JsonObject o = new JsonObject();
                o.addProperty("MachineNo", d.MachineNo);
                o.addProperty("Contacts", d.Contacts);
                o.addProperty("Numbers", d.Numbers);
                o.addProperty("IsAuthorize", d.IsAuthorize);
                o.addProperty("CustomerID", d.CustomerID);
                o.addProperty("CardType", d.CardType);
                return reply(d.IsAuthorize ? 1 : 0, o, d.IsAuthorize ? "" : d.Msg);
            }
            case "ManageOperate/LoginValidate":
                return card(data.ManagerCards, cardNo) != null ? reply(1, true, "") : reply(0, false, "非管理员卡，卡号：");
            case "ManageOperate/Replenish": {
                if (card(data.ManagerCards, cardNo) == null) return reply(0, false, "非管理员卡，无权补货：" + cardNo);
                List<Road> roads = new ArrayList<>();
                List<Integer> adds = new ArrayList<>();
                for (JsonElement e : b.has("Rodes") && b.get("Rodes").isJsonArray() ? b.getAsJsonArray("Rodes") : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Road x = road(m, str(o, "No"), str(o, "RoadCode"));
                    if (x == null) return reply(0, false, "货道不存在：" + str(o, "No") + " " + str(o, "RoadCode"));
                    roads.add(x);
                    adds.add(o.has("Qty") ? o.get("Qty").getAsInt() : 0);
                }
                if (roads.isEmpty()) return reply(0, false, "没有要补货的货道");
                for (int i = 0; i < roads.size(); i++) {
                    Road x = roads.get(i);
                    x.Qty = Math.min(x.Capacity, x.Qty + Math.max(0, adds.get(i)));
                }
                return reply(1, true, "补货成功，共" + roads.size() + "个货道");
            }
            case "PickUp/QueryProduct": {
                JsonArray list = new JsonArray();
                for (Product p : data.Products) {
                    int qty = 0;
                    boolean here = false;
                    for (Road x : data.Roads) {
                        if (x.MachineNo.equals(m.MachineNo) && !x.Lend && x.ProductID == p.ProductID) {
                            here = true;
                            qty += x.Qty;
                        }
                    }
                    if (here) {
                        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
                        o.addProperty("Qty", qty);
                        list.add(o);
                    }
                }
                return reply(1, list, "");
            }
            case "PickUp/QueryRoad":
            case "BorrowAndBack/QueryRoad": {
                JsonArray list = new JsonArray();
                for (Road x : data.Roads) {
                    if (x.MachineNo.equals(m.MachineNo) && (name.startsWith("PickUp") || x.Lend)) list.add(roadJson(x, x.Qty));
                }
                return reply(1, list, "");
            }
            case "PickUp/PickQueryByRFID": {
                if (r == null) return reply(0, null, "货道不存在：" + q.get("cabNo") + q.get("roadCode"));
                Card c = card(data.EmployeeCards, cardNo);
                String why = c == null ? "卡号未授权：" + cardNo : r.Lend ? "该货道只可借还" : !c.ProductIDs.contains(r.ProductID)
                        ? c.Name + "无权领取" + r.ProductName : n > r.Qty ? "库存不足，剩余" + r.Qty : null;
                JsonObject o = new JsonObject();
                o.addProperty("PrePickOrderID", why == null ? ++seq : 0);
                o.addProperty("IsAuthorize", why == null);
                return reply(why == null ? 1 : 0, o, why == null ? "" : why);
            }
            case "PickUp/PickSuccess": {
                if (r == null) return reply(0, false, "货道不存在：" + q.get("cabNo") + q.get("roadCode"));
                if (card(data.EmployeeCards, cardNo) == null) return reply(0, false, "卡号未授权：" + cardNo);
                r.Qty = Math.max(0, r.Qty - n);
                return reply(1, true, "");
            }
            case "PickUp/SearchPrePickupOrderState": {
                Order o = orders.get(Integer.parseInt(q.get("scanPreOrderID")));
                if (o == null) return reply(0, null, "订单不存在：" + q.get("scanPreOrderID"));
                JsonObject d = new JsonObject();
                d.addProperty("ScanPreOrderID", o.preId);
                d.addProperty("Type", "Shop");
                d.addProperty("MachineID", o.machine.MachineID);
                d.addProperty("ProductID", o.detail.keySet().iterator().next());
                d.addProperty("Num", o.detail.values().stream().mapToInt(Integer::intValue).sum());
                d.addProperty("State", o.state);
                d.addProperty("PickupPeople", o.people);
                return reply(1, d, "");
            }
            case "ShopModeNew/CreatPrePickupOrder": {
                Map<Integer, Integer> detail = detail(b);
                List<String> msgs = stockExceptions(m, detail);
                if (detail.isEmpty()) msgs.add("订单没有商品");
                if (!msgs.isEmpty()) return reply(0, null, String.join("\n", msgs));
                Order o = newOrder(m, detail, null, 0);
                JsonObject d = new JsonObject();
                d.addProperty("OrderID", o.orderId);
                d.addProperty("PrePickupOrderID", o.preId);
                return reply(1, d, "");
            }
            case "ShopModeNew/PickQueryByPrePickupOrder": {
                Order o = orders.get(Integer.parseInt(q.get("scanPreOrderID")));
                if (o == null) return reply(0, null, "订单不存在：" + q.get("scanPreOrderID"));
                if (o.state != 2) return reply(0, null, o.state == 3 ? "订单已出货" : "订单未支付");
                o.state = 3;
                return reply(1, allocate(o.machine, o.detail), "");
            }
            case "ShopModeNew/PickQuery": {
                Map<Integer, Integer> detail = detail(b);
                Card c = card(data.EmployeeCards, cardNo);
                List<String> msgs = new ArrayList<>();
                boolean auth = c != null;
                if (c == null) msgs.add("卡号" + cardNo + "未授权，请联系管理员。");
                for (int pid : detail.keySet()) {
                    if (c != null && !c.ProductIDs.contains(pid)) {
                        auth = false;
                        msgs.add(c.Name + "无权领取：" + (product(pid) == null ? pid : product(pid).ProductName));
                    }
                }
                List<String> stock = stockExceptions(m, detail);
                msgs.addAll(stock);
                JsonObject d = new JsonObject();
                d.addProperty("IsAuth", auth);
                d.addProperty("IsHasStockException", !stock.isEmpty());
                d.add("ExceptionMsg", GSON.toJsonTree(msgs));
                if (auth && stock.isEmpty() && !detail.isEmpty()) {
                    Order o = newOrder(m, detail, cardNo, 3);
                    o.people = c.EmpID;
                    d.add("PickupStock", allocate(m, detail));
                    d.addProperty("OrderID", o.orderId);
                }
                return reply(1, d, "");
            }
            case "ShopModeNew/PickSuccessByShop": {
                Order o = null;
                for (Order x : orders.values()) if (String.valueOf(x.orderId).equals(q.get("orderID"))) o = x;
                if (o == null) return reply(0, null, "订单不存在：" + q.get("orderID"));
                if (r == null) return reply(0, null, "货道不存在：" + q.get("cabNo") + q.get("roadCode"));
                r.Qty = Math.max(0, r.Qty - n);
                JsonObject d = new JsonObject();
                d.addProperty("ProductID", r.ProductID);
                d.addProperty("Num", n);
                return reply(1, d, "");
            }
            case "BorrowAndBack/AuthBorrowAndBack": {
                if (r == null || !r.Lend) return reply(0, false, "该货道不可借还");
                Card c = card(data.EmployeeCards, cardNo);
                if (c == null) return reply(0, false, "卡号未授权：" + cardNo);
                if ("0".equals(q.get("BorrowBackType"))) {
                    if (r.Qty <= 0) return reply(0, false, "当前货道已借出");
                    if (!c.ProductIDs.contains(r.ProductID)) return reply(0, false, c.Name + "无权借用" + r.ProductName);
                } else {
                    if (r.Qty > 0) return reply(0, false, "当前货道已归还");
                    if (r.Borrower != null && !r.Borrower.equals(cardNo)) return reply(0, false, "归还人不是借用人");
                }
                return reply(1, true, "");
            }
            case "BorrowAndBack/BorrowComplete":
            case "BorrowAndBack/BackComplete": {
                if (r == null || !r.Lend) return reply(0, false, "该货道不可借还");
                if (card(data.EmployeeCards, cardNo) == null) return reply(0, false, "卡号未授权：" + cardNo);
                if (name.endsWith("BorrowComplete")) {
                    r.Qty = Math.max(0, r.Qty - n);
                    r.Borrower = cardNo;
                } else {
                    r.Qty = Math.min(r.Capacity, r.Qty + n);
                }
                return reply(1, true, "");
            }
            case "BorrowAndBack/GetLastBorrowName": {
                if (r == null || !r.Lend) return reply(0, null, "该货道不可借还");
                Card c = card(data.EmployeeCards, r.Borrower);
                return c == null ? reply(0, null, "无借用记录") : reply(1, c.Name, "");
            }
            default:
                return null;
        }
    }

    private Order newOrder(Machine m, Map<Integer, Integer> detail, String cardNo, int state) {
        Order o = new Order();
        o.preId = ++seq;
        o.orderId = 90000 + o.preId;
        o.machine = m;
        o.detail = detail;
        o.cardNo = cardNo;
        o.state = state;
        orders.put(o.preId, o);
        return o;
    }

    private static Map<Integer, Integer> detail(JsonObject b) {
        Map<Integer, Integer> detail = new LinkedHashMap<>();
        if (b.has("Detail") && b.get("Detail").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("Detail")) {
                JsonObject o = e.getAsJsonObject();
                int num = o.get("Num").getAsInt();
                if (num > 0) detail.merge(o.get("ProductID").getAsInt(), num, Integer::sum);
            }
        }
        return detail;
    }

    private List<String> stockExceptions(Machine m, Map<Integer, Integer> detail) {
        List<String> msgs = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : detail.entrySet()) {
            Product p = product(e.getKey());
            int left = 0;
            for (Road x : data.Roads) {
                if (x.MachineNo.equals(m.MachineNo) && !x.Lend && x.ProductID == e.getKey()) left += x.Qty;
            }
            if (p == null) msgs.add("商品不存在：" + e.getKey());
            else if (e.getValue() > left) msgs.add(p.ProductName + "库存不足，需要" + e.getValue() + "，剩余" + left);
        }
        return msgs;
    }

    /** The roads that serve the details, in data order, each with Qty = the number to take from it. */
    private JsonArray allocate(Machine m, Map<Integer, Integer> detail) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : detail.entrySet()) {
            int need = e.getValue();
            for (Road x : data.Roads) {
                if (need > 0 && x.MachineNo.equals(m.MachineNo) && !x.Lend && x.ProductID == e.getKey() && x.Qty > 0) {
                    int take = Math.min(need, x.Qty);
                    list.add(roadJson(x, take));
                    need -= take;
                }
            }
        }
        return list;
    }

    private static JsonObject roadJson(Road x, int qty) {
        JsonObject o = new JsonObject();
        o.addProperty("CabType", x.CabType);
        o.addProperty("No", x.No);
        o.addProperty("CabNo", x.CabNo);
        o.addProperty("RoadCode", x.RoadCode);
        o.addProperty("RealCode", x.RealCode);
        o.addProperty("ProductID", x.ProductID);
        o.addProperty("ProductName", x.ProductName);
        o.addProperty("Capacity", x.Capacity);
        o.addProperty("Qty", qty);
        o.addProperty("LackNum", x.Capacity - x.Qty);
        o.addProperty("IsDis", x.IsDis);
        o.addProperty("SKU", x.SKU);
        return o;
    }

    private static JsonObject reply(int status, Object data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.add("Data", GSON.toJsonTree(data));
        o.addProperty("Msg", msg);
        return o;
    }

    private Machine machineByNo(String no) {
        for (Machine x : data.Machines) if (x.MachineNo.equals(no)) return x;
        return null;
    }

    /** A road of the machine by cabinet (its CabNo, or its No) and road code. */
    private Road road(Machine m, String cabNo, String roadCode) {
        for (Road x : data.Roads) {
            if (m != null && x.MachineNo.equals(m.MachineNo) && (x.CabNo.equals(cabNo) || x.No.equals(cabNo)) && x.RoadCode.equals(roadCode)) return x;
        }
        return null;
    }

    private Product product(int id) {
        for (Product p : data.Products) if (p.ProductID == id) return p;
        return null;
    }

    private static Card card(List<Card> cards, String cardNo) {
        for (Card c : cards) if (c.CardNo.equals(cardNo)) return c;
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ====================== Update server (update.example/Srv/...) ======================

    private JsonObject checkUpdate(String code, String ver) {
        Version v = newest(code);
        if (v == null) return reply(0, null, "没有该应用：" + code);
        boolean newer = compare(v.Ver, ver) > 0;
        String url = "https://update.example/Srv/Files/" + v.Code + "_" + v.Ver + ".apk";
        JsonObject d = new JsonObject();
        d.addProperty("Ver", v.Ver);
        d.addProperty("UpdateContent", v.Notes);
        d.addProperty("UpdateTime", v.Time);
        d.addProperty("FileOSS", url);
        d.addProperty("FileUrl", url);
        d.addProperty("FileSize", String.valueOf(apk(v).length));
        d.addProperty("IsLast", !newer);
        return reply(1, d, newer ? "发现新版本" : "已是最新版本");
    }

    private Version newest(String code) {
        Version best = null;
        for (Version v : data.Versions) {
            if (v.Code.equals(code) && (best == null || compare(v.Ver, best.Ver) > 0)) best = v;
        }
        return best;
    }

    /** Compares dotted versions number by number, e.g. 1.10.0 > 1.9.2; a missing part is 0. */
    static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private byte[] apkFile(String name) {
        for (Version v : data.Versions) if (name.equals(v.Code + "_" + v.Ver + ".apk")) return apk(v);
        return null;
    }

    /** The "apk" served for a version: 64 KiB naming the app and version, enough to move a progress bar. */
    private static byte[] apk(Version v) {
        // These bytes repeat one line of text and do not form a valid Android package. They are
        // still sent with the Android package content type, so installing or unpacking the
        // download fails, even though its size, 65536 bytes, matches the FileSize that checkUpdate
        // reports.
        byte[] text = ("stand-in apk " + v.Code + " " + v.Ver + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[64 * 1024];
        for (int i = 0; i < out.length; i++) out[i] = text[i % text.length];
        return out;
    }

    // ========================== QR website (www.example/...) ==========================

    private Object website(String path, Map<String, String> q) {
        if (path.startsWith("/pic/") && path.endsWith(".png")) {
            Product p = product(Integer.parseInt(path.substring(5, path.length() - 4)));
            return p == null ? null : picture(p);
        }
        if (!path.equals("/Shop/Pay") && !path.equals("/Shop/Confirm")) return null;
        Order o = q.containsKey("OrderID") ? orders.get(Integer.parseInt(q.get("OrderID"))) : null;
        if (o == null || o.cardNo != null || !String.valueOf(o.machine.CustomerID).equals(q.get("CustomerID"))) {
            return page("订单不存在", "<p>订单不存在。</p>");
        }
        StringBuilder items = new StringBuilder("<ul>");
        for (Map.Entry<Integer, Integer> e : o.detail.entrySet()) {
            items.append("<li>").append(product(e.getKey()).ProductName).append(" × ").append(e.getValue()).append("</li>");
        }
        items.append("</ul>");
        if (path.equals("/Shop/Pay")) {
            if (o.state == 0) o.state = 1;
            if (o.state >= 2) return page("订单 " + o.preId, items + "<p>已支付，取货人：" + empName(o.people) + "。</p>");
            StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/Shop/Confirm\">"
                    + "<input type=\"hidden\" name=\"CustomerID\" value=\"" + o.machine.CustomerID + "\">"
                    + "<input type=\"hidden\" name=\"OrderID\" value=\"" + o.preId + "\">"
                    + "<p>取货人：<select name=\"PickupPeople\">");
            for (Card c : data.EmployeeCards) {
                form.append("<option value=\"").append(c.EmpID).append("\">").append(c.Name).append("</option>");
            }
            form.append("</select></p><button type=\"submit\">确认支付</button></form>");
            return page("订单 " + o.preId, items + "<p>设备：" + o.machine.MachineNo + "</p>" + form);
        }
        String name = q.containsKey("PickupPeople") ? empName(Integer.parseInt(q.get("PickupPeople"))) : null;
        if (name == null) return page("确认失败", "<p>取货人无效。</p>");
        if (o.state < 2) {
            o.state = 2;
            o.people = Integer.parseInt(q.get("PickupPeople"));
        }
        return page("支付成功", items + "<p>已支付，取货人：" + empName(o.people) + "。请在设备上取货。</p>");
    }

    private String empName(int empId) {
        for (Card c : data.EmployeeCards) if (c.EmpID == empId) return c.Name;
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** A 96-pixel square in a colour of the product's type, with its id in white. */
    private static byte[] picture(Product p) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(p.Type * 0.27f, 0.6f, 0.8f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.drawString(String.valueOf(p.ProductID), 36, 52);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    // =================================== helpers ===================================

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }
}
