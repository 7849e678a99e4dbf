package cn.zendelio.shop;

import cn.zendelio.shop.utils.ChangeTool;
import cn.zendelio.shop.utils.SLYCommands;
import cn.zendelio.shop.utils.SerialResultUtil;
import cn.zendelio.shop.utils.ShipmentResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The frame rules the serial jobs rest on that need no Android: SLY frames, the CRC, reply parsing. */
public class SerialRulesTest {

    @Test
    public void slyOpenFramesAndTheCrcOfFfFrames() {
        assertEquals("AA010201A8", SLYCommands.getOpenCommand("2,1", "1"));
        assertEquals("AA020101A8", SLYCommands.getOpenCommand("1,1", "0"));
        // CRC-16/MODBUS check value of "123456789" is 0x4B37, sent low byte first
        assertEquals("374B", ChangeTool.getCrc("313233343536373839"));
        assertEquals("11B4", ChangeTool.getCrc("FF 08 01 B8 00"));
    }

    @Test
    public void repliesReadAsSuccessOrEachFault() {
        String[][] table = {
                {"8A02010089", "开门成功"}, {"9A0101009A", "出货成功"}, {"FF0D01A30B01010100002325FE", "出货成功"},
                {"A0", "字节码与发出的字节数不相符"}, {"A1", "CRC错误"}, {"A2", "货道超出范围"}, {"A3", "没有对应的功能码"},
                {"A4", "没有对应的模式"}, {"A5", "起始码或停止码错误"}, {"B0", "货道无货，出货失败"}, {"B1", "电机超时"},
                {"B2", "门锁未打开"}, {"C0", "温度读取失败"}, {"C1", "温度超出范围"}, {"C2", "电流过流、过载保护"},
                {"FF0B02A20B0209A269F9FE", "货道超出范围"}, {"9A01010099", "返回数据校验错误"}, {null, "串口无响应，请检查连线"}};
        for (String[] row : table) {
            String hex = row[0] != null && row[0].length() == 2 ? sly(row[0]) : row[0];
            ShipmentResult r = SerialResultUtil.handleResult(hex);
            assertEquals(hex, row[1], r.getResultMsg());
            assertEquals(hex, row[1].endsWith("成功"), r.isSuccess());
        }
    }

    /** A motor reply for road 1,1 with that status. */
    private static String sly(String status) {
        int s = Integer.parseInt(status, 16);
        return String.format("9A0101%02X%02X", s, 0x9A ^ 1 ^ 1 ^ s);
    }
}
