package cn.zendelio.shop.utils;

import cn.zendelio.shop.utils.serial.ByteUtil;

/**
 * Hex text helpers for the board frames.
 */
public class ChangeTool {

    public static String noSpace(String s) {
        return s.replace(" ", "");
    }

    /**
     * CRC-16/MODBUS (polynomial 0xA001 reflected, start 0xFFFF) over the bytes the hex text holds.
     * The result is the two bytes in the order they are sent, low byte first, as 4 upper-case hex
     * digits: "FF0801B800" gives the bytes placed before the trailer FE.
     */
    public static String getCrc(String hex) {
        byte[] bytes = ByteUtil.hexStr2bytes(noSpace(hex));
        int crc = crc16(bytes, 0, bytes.length);
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }

    /**
     * CRC-16/MODBUS of bytes[from, from + len).
     */
    public static int crc16(byte[] bytes, int from, int len) {
        int crc = 0xFFFF;
        for (int i = from; i < from + len; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
