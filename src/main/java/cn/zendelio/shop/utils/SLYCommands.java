package cn.zendelio.shop.utils;

import cn.zendelio.shop.utils.serial.ByteUtil;

/**
 * Commands of the SLY (USB serial) board. One board drives every road of the machine, so a road is
 * named by its real code alone ("row,col", unique in the machine).
 * <p>
 * Request, 5 bytes: AA, function (01 open a lattice door, 02 turn a spring road's motor), row, col,
 * XOR of the first four bytes. The board answers with 5 bytes: 8A (door) or 9A (motor), row, col,
 * status (00 success, else a code SerialResultUtil reads), XOR of the first four. It may also send
 * reports of its own headed 81/82, which SerialManager drops.
 */
public class SLYCommands {
    public static final int HEAD = 0xAA;
    public static final int OPEN_DOOR = 0x01;
    public static final int RUN_MOTOR = 0x02;

    /**
     * @param realCode "row,col" in decimal, e.g. "2,1"
     * @param cabType  "1" is a lattice door, any other type a spring road
     */
    public static String getOpenCommand(String realCode, String cabType) {
        String[] a = realCode.split(",");
        byte[] frame = new byte[5];
        frame[0] = (byte) HEAD;
        frame[1] = (byte) ("1".equals(cabType) ? OPEN_DOOR : RUN_MOTOR);
        frame[2] = (byte) Integer.parseInt(a[0].trim());
        frame[3] = (byte) Integer.parseInt(a[1].trim());
        frame[4] = (byte) (frame[0] ^ frame[1] ^ frame[2] ^ frame[3]);
        return ByteUtil.bytes2HexStr(frame);
    }
}
