package cn.zendelio.shop.utils;

import cn.zendelio.shop.utils.serial.ByteUtil;

/**
 * Reads a board reply into a ShipmentResult. Two reply kinds reach it:
 * <ul>
 * <li>SLY, 5 bytes: 8A (door) or 9A (motor), row, col, status, XOR of the first four;</li>
 * <li>FF frames: FF, length (the whole frame), address, function (A2 door, A3 motor, B8 board
 * info, C2 address write), the request's data, status, CRC-16/MODBUS over everything before it
 * (low byte first), FE.</li>
 * </ul>
 * Status 00 is success; any other is one of the codes below.
 */
public class SerialResultUtil {

    public static ShipmentResult handleResult(String hex) {
        if (hex == null) {
            return new ShipmentResult(false, "串口无响应，请检查连线");
        }
        byte[] b = ByteUtil.hexStr2bytes(ChangeTool.noSpace(hex));
        int n = b.length;
        int head = n > 0 ? b[0] & 0xFF : -1;
        int status;
        int kind;
        if (n == 5 && (head == 0x8A || head == 0x9A)) {
            if ((b[0] ^ b[1] ^ b[2] ^ b[3]) != b[4]) {
                return new ShipmentResult(false, "返回数据校验错误");
            }
            status = b[3] & 0xFF;
            kind = head == 0x8A ? 0xA2 : 0xA3;
        } else if (n >= 8 && head == 0xFF && (b[1] & 0xFF) == n && (b[n - 1] & 0xFF) == 0xFE) {
            int crc = ChangeTool.crc16(b, 0, n - 3);
            if ((crc & 0xFF) != (b[n - 3] & 0xFF) || ((crc >> 8) & 0xFF) != (b[n - 2] & 0xFF)) {
                return new ShipmentResult(false, "返回数据校验错误");
            }
            status = b[n - 4] & 0xFF;
            kind = b[3] & 0xFF;
        } else {
            return new ShipmentResult(false, "返回数据无法识别：" + hex);
        }
        if (status == 0x00) {
            return new ShipmentResult(true, kind == 0xA2 ? "开门成功" : kind == 0xA3 ? "出货成功" : "操作成功");
        }
        return new ShipmentResult(false, statusMsg(status));
    }

    private static String statusMsg(int status) {
        switch (status) {
            case 0xA0:
                return "字节码与发出的字节数不相符";
            case 0xA1:
                return "CRC错误";
            case 0xA2:
                return "货道超出范围";
            case 0xA3:
                return "没有对应的功能码";
            case 0xA4:
                return "没有对应的模式";
            case 0xA5:
                return "起始码或停止码错误";
            case 0xB0:
                return "货道无货，出货失败";
            case 0xB1:
                return "电机超时";
            case 0xB2:
                return "门锁未打开";
            case 0xC0:
                return "温度读取失败";
            case 0xC1:
                return "温度超出范围";
            case 0xC2:
                return "电流过流、过载保护";
            default:
                return String.format("未知错误，代码：%02X", status);
        }
    }
}
