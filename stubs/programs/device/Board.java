// Stand-in for the cabinet boards (main cabinet and A/B/C at addresses 01..04; the SLY board for all of them) on the device end of a pseudo-terminal.
package device;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the roads of stubs/data.json (per cabinet: its address, lattice doors, spring roads with
 * their stock) and answers both frame formats on one port:
 * <ul>
 * <li>FF frames: FF, length (whole frame), address, function, data, CRC-16/MODBUS of all before it
 * (low byte first), FE. Functions: A2 open door (data 0B row col), A3 vend (0B row col 01 00|03),
 * B8 board info (00), C2 address write (00 01 new). Frames for an address no cabinet has are
 * ignored. The reply is FF, length, address, function, the request's data (B8: 00, version 01 00,
 * door count, spring road count; errors: the first 3 data bytes), status, CRC, FE.</li>
 * <li>SLY frames: AA, function (01 door, 02 motor), row, col, XOR. The reply is 8A (door) or 9A
 * (motor), row, col, status, XOR; a door that opens is first reported as 81 row col 01 XOR. The
 * SLY board drives every road, found by its real code "row,col".</li>
 * </ul>
 * Status 00 is success; A0 length, A1 checksum, A2 no such road, A3 unknown function, A4 unknown
 * mode, A5 missing FE, B0 spring road empty. A vend takes one from the road's stock.
 */
public class Board {
    private static final String[] CAB_NOS = {"主柜", "A", "B", "C"};

    static class Road {
        String cabNo;
        String roadCode;
        boolean lattice;
        int row;
        int col;
        int qty;
        boolean doorOpen;

        @Override
        public String toString() {
            return cabNo + " 货道" + roadCode + (lattice ? " 格子门" : " 弹簧 库存" + qty);
        }
    }

    static class Cabinet {
        final String cabNo;
        int address;
        final List<Road> roads = new ArrayList<>();

        Cabinet(String cabNo, int address) {
            this.cabNo = cabNo;
            this.address = address;
        }

        Road find(int row, int col, boolean lattice) {
            for (Road r : roads) {
                if (r.row == row && r.col == col && r.lattice == lattice) return r;
            }
            return null;
        }
    }

    final List<Cabinet> cabinets = new ArrayList<>();

    /**
     * @param machineNo only the roads of this machine; null takes every road in the file
     */
    public Board(File data, String machineNo) throws IOException {
        for (int i = 0; i < CAB_NOS.length; i++) {
            cabinets.add(new Cabinet(CAB_NOS[i], i + 1));
        }
        JsonObject root;
        try (Reader r = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            root = new Gson().fromJson(r, JsonObject.class);
        }
        for (JsonElement e : root.getAsJsonArray("Roads")) {
            JsonObject o = e.getAsJsonObject();
            if (machineNo != null && o.has("MachineNo") && !machineNo.equals(o.get("MachineNo").getAsString())) {
                continue;
            }
            Road road = new Road();
            road.cabNo = o.get("CabNo").getAsString();
            road.roadCode = o.get("RoadCode").getAsString();
            road.lattice = "1".equals(o.get("CabType").getAsString());
            String[] rc = o.get("RealCode").getAsString().split(",");
            road.row = Integer.parseInt(rc[0].trim());
            road.col = Integer.parseInt(rc[1].trim());
            road.qty = o.get("Qty").getAsInt();
            Cabinet cab = null;
            for (Cabinet c : cabinets) {
                if (c.cabNo.equals(road.cabNo)) cab = c;
            }
            if (cab == null) {
                log("skip road of unknown cabinet: " + road);
            } else {
                cab.roads.add(road);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        String dev = "/tmp/zendelio/board-dev";
        String data = "stubs/data.json";
        String machine = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--dev".equals(args[i])) dev = args[i + 1];
            if ("--data".equals(args[i])) data = args[i + 1];
            if ("--machine".equals(args[i])) machine = args[i + 1];
        }
        Board board = new Board(new File(data), machine);
        for (Cabinet c : board.cabinets) {
            log(String.format("cabinet %s at %02X: %s", c.cabNo, c.address, c.roads));
        }
        log("listening on " + dev);
        try (InputStream in = new FileInputStream(dev); OutputStream out = new FileOutputStream(dev)) {
            board.serve(in, out);
        }
    }

    /**
     * Reads frames until the stream ends and writes each reply.
     */
    public void serve(InputStream input, OutputStream out) throws IOException {
        DataInputStream in = new DataInputStream(input);
        try {
            while (true) {
                int head = in.readUnsignedByte();
                byte[] frame;
                if (head == 0xFF) {
                    int len = in.readUnsignedByte();
                    if (len < 4) {
                        log(String.format("bad length %02X, skipped", len));
                        continue;
                    }
                    frame = new byte[len];
                    frame[0] = (byte) head;
                    frame[1] = (byte) len;
                    in.readFully(frame, 2, len - 2);
                } else if (head == 0xAA) {
                    frame = new byte[5];
                    frame[0] = (byte) head;
                    in.readFully(frame, 1, 4);
                } else {
                    log(String.format("stray byte %02X, skipped", head));
                    continue;
                }
                log("RX " + hex(frame));
                for (byte[] reply : handle(frame)) {
                    log("TX " + hex(reply));
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            log("port closed: " + e);
        }
    }

    /**
     * The replies to one whole frame, in order; none when it is not for this board.
     */
    public synchronized List<byte[]> handle(byte[] f) {
        List<byte[]> replies = new ArrayList<>();
        if ((f[0] & 0xFF) == 0xAA) {
            handleSly(f, replies);
        } else {
            handleFf(f, replies);
        }
        return replies;
    }

    private void handleSly(byte[] f, List<byte[]> replies) {
        int fn = f[1] & 0xFF;
        int row = f[2] & 0xFF;
        int col = f[3] & 0xFF;
        int head = fn == 0x01 ? 0x8A : 0x9A;
        int status;
        if ((f[0] ^ f[1] ^ f[2] ^ f[3]) != f[4]) {
            status = 0xA1;
        } else if (fn != 0x01 && fn != 0x02) {
            status = 0xA3;
        } else {
            Road road = null;
            for (Cabinet c : cabinets) {
                Road r = c.find(row, col, fn == 0x01);
                if (road == null) road = r;
            }
            status = act(road);
            if (status == 0x00 && road.lattice) {
                replies.add(sly(0x81, row, col, 0x01));
            }
        }
        replies.add(sly(head, row, col, status));
    }

    private void handleFf(byte[] f, List<byte[]> replies) {
        int n = f.length;
        int addr = f[2] & 0xFF;
        Cabinet cab = null;
        for (Cabinet c : cabinets) {
            if (c.address == addr && cab == null) cab = c;
        }
        if (cab == null) {
            log(String.format("address %02X is no cabinet's, ignored", addr));
            return;
        }
        int fn = f[3] & 0xFF;
        byte[] data = Arrays.copyOfRange(f, 4, Math.max(4, n - 3));
        int expected = fn == 0xA2 ? 10 : fn == 0xA3 ? 12 : fn == 0xB8 ? 8 : fn == 0xC2 ? 10 : -1;
        int status;
        if ((f[n - 1] & 0xFF) != 0xFE) {
            status = 0xA5;
        } else if (crc16(f, n - 3) != ((f[n - 3] & 0xFF) | (f[n - 2] & 0xFF) << 8)) {
            status = 0xA1;
        } else if (expected < 0) {
            status = 0xA3;
        } else if (n != expected) {
            status = 0xA0;
        } else if (!modeOk(fn, data)) {
            status = 0xA4;
        } else if (fn == 0xB8) {
            int doors = 0;
            for (Road r : cab.roads) {
                if (r.lattice) doors++;
            }
            data = new byte[]{0x00, 0x01, 0x00, (byte) doors, (byte) (cab.roads.size() - doors)};
            status = 0x00;
        } else if (fn == 0xC2) {
            log(String.format("cabinet %s: address %02X -> %02X", cab.cabNo, cab.address, data[2] & 0xFF));
            cab.address = data[2] & 0xFF;
            addr = cab.address;
            status = 0x00;
        } else {
            status = act(cab.find(data[1] & 0xFF, data[2] & 0xFF, fn == 0xA2));
        }
        if (status != 0x00) {
            data = Arrays.copyOf(data, 3);
        }
        replies.add(ff(addr, fn, data, status));
    }

    private static boolean modeOk(int fn, byte[] d) {
        switch (fn) {
            case 0xA2:
                return d[0] == 0x0B;
            case 0xA3:
                return d[0] == 0x0B && d[3] == 0x01 && (d[4] == 0x00 || d[4] == 0x03);
            case 0xB8:
                return d[0] == 0x00;
            default:
                return d[0] == 0x00 && d[1] == 0x01;
        }
    }

    /**
     * Opens the door or turns the motor of the road; the status to answer.
     */
    private static int act(Road road) {
        if (road == null) return 0xA2;
        if (road.lattice) {
            road.doorOpen = true;
            log("door opened: " + road);
            return 0x00;
        }
        if (road.qty <= 0) {
            log("empty, nothing vended: " + road);
            return 0xB0;
        }
        road.qty--;
        log("vended one: " + road);
        return 0x00;
    }

    private static byte[] sly(int head, int row, int col, int status) {
        byte[] b = {(byte) head, (byte) row, (byte) col, (byte) status, 0};
        b[4] = (byte) (b[0] ^ b[1] ^ b[2] ^ b[3]);
        return b;
    }

    private static byte[] ff(int addr, int fn, byte[] data, int status) {
        int n = data.length + 8;
        byte[] b = new byte[n];
        b[0] = (byte) 0xFF;
        b[1] = (byte) n;
        b[2] = (byte) addr;
        b[3] = (byte) fn;
        System.arraycopy(data, 0, b, 4, data.length);
        b[n - 4] = (byte) status;
        int crc = crc16(b, n - 3);
        b[n - 3] = (byte) crc;
        b[n - 2] = (byte) (crc >> 8);
        b[n - 1] = (byte) 0xFE;
        return b;
    }

    /**
     * CRC-16/MODBUS of the first len bytes.
     */
    static int crc16(byte[] b, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= b[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    private static void log(String s) {
        System.out.println("[board] " + s);
    }
}
