/*
 * Builds hex command strings for serial boards that open a locker door or run a spring vend, plus
 * two fixed query commands. getCommand picks the builder: SLYCommands when Constant.isSLYBoard is
 * set, LatticeLock for cabinet type "1", and SpringMachine for any other type. getCommandBytes
 * turns the result into bytes. Each open frame is head, board address, operation, slot address, an
 * optional foot, a CRC from ChangeTool over all of those, then "FE". getReplaceAddress also sets
 * the shared static macAddress, so it must run before macAddress is read.
 */
package cn.zendelio.shop.utils;

import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.utils.serial.ByteUtil;

public class Commands {
    /**
     * 串口命令尾
     */
    private static final String CmdFoot = "FE";

    /**
     * 格子柜电子锁命令头
     */
    public static class LatticeLock {
        private static final String CmdLockHead = "FF 0A";
        private static final String OPEN = "A2 0B";   //打开格子柜电子锁
        private static final String STATUS = "B2 0B"; //检测格子柜电子锁状态

        /**
         * 格子柜电子锁打开指令
         */
        public static String getOpenCommand(QueryRoadEntity road) {
            // Must run first, because it sets the macAddress used in the next two lines.
            final String adr = getReplaceAddress(road.getRealCode(), road.getCabNo());
            // The CRC covers the space-free frame up to the slot address, is upper-cased, and goes
            // before the "FE" tail, which it does not cover.
            String crc = ChangeTool.getCrc(ChangeTool.noSpace(CmdLockHead + macAddress + OPEN + adr)).toUpperCase();
            return ChangeTool.noSpace(CmdLockHead + macAddress + OPEN + adr + crc + CmdFoot);
        }
    }

    //弹簧货柜----------------------------------------------------------------------
    /**
     * 弹簧机命令头
     */
    public static class SpringMachine {
        private static final String CmdMachineHead = "FF 0C";
        private static final String SHIPMENTFOOT1 = "01 03";
        private static final String SHIPMENTFOOT2 = "01 00";
        private static final String SHIPMENT = "A3 0B";//出货搅动

        /**
         * 弹簧机打开指令
         */
        public static String getOpenCommand(QueryRoadEntity road) {
            final String address = getReplaceAddress(road.getRealCode(), road.getCabNo());
            String foot;
            // MachineIsMountGrated selects the foot "01 03"; otherwise the foot is "01 00".
            if (Constant.MachineIsMountGrated)
                foot = SHIPMENTFOOT1;
            else
                foot = SHIPMENTFOOT2;
            final String crc = ChangeTool.getCrc(ChangeTool.noSpace(CmdMachineHead + macAddress + SHIPMENT + address + foot)).toUpperCase();
            return ChangeTool.noSpace(CmdMachineHead + macAddress + SHIPMENT + address + foot + crc + CmdFoot);


        }
    }

    private static String getReplaceAddress(String realCode, String cabNo) {
        // realCode is a comma-separated list, and each part becomes one byte of the slot address.
        String[] a = realCode.split(",");
        StringBuilder sb = new StringBuilder();
        // In production the cabinet name maps 主柜 to 01, A to 02, B to 03 and C to 04. Any other
        // name keeps the macAddress left by the previous call, which starts empty. Outside
        // production it is always 00.
        if (Constant.IsProduction) {
            switch (cabNo) {
                case "主柜":
                    macAddress = "01";
                    break;
                case "A":
                    macAddress = "02";
                    break;
                case "B":
                    macAddress = "03";
                    break;
                case "C":
                    macAddress = "04";
                    break;
            }
        } else macAddress = "00";
        for (int i = 0; i < a.length; i++) {
            String str;
            // A part that is not two characters long just gets a leading "0", so "5" gives "05". A
            // two-character part is read as decimal and written as one hex byte, so "12" gives
            // "0C", "16" gives "10" and "00" gives "00".
            if (a[i].length() != 2) {
                str = "0" + a[i];
            } else {
                str = String.format("%02X", Integer.parseInt(a[i]));
            }
            a[i] = str;
        }
        // Parts are joined without separators, so "12,5" gives "0C05".
        for (String string : a) {
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * Hex digits are appended least significant first and then reversed: 255 gives "FF" and 26
     * gives "1A". 0 gives an empty string, because the loop never runs.
     */
    public static String intToHex(int num) {
        StringBuffer sb = new StringBuffer();
        char r[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        while (num != 0) {
            sb.append(r[num % 16]);
            num = num / 16;
        }
        return sb.reverse().toString();
    }

    public static String getCheckGrat(String cabNo) {
        // cabNo is placed after a literal "0", so "1" gives "FF08010700" before the CRC and "FE".
        // This CRC is not upper-cased, unlike the ones in the open commands.
        String t1 = "FF080" + cabNo + "0700";
        String crc = ChangeTool.getCrc(t1);
        return t1 + crc + CmdFoot;
    }
    public static String getDeviceBoardInfo(String cabNo) {
        // Same frame layout as getCheckGrat, with "B800" in place of "0700".
        String t1 = "FF080" + cabNo + "B800";
        String crc = ChangeTool.getCrc(t1);
        return t1 + crc + CmdFoot;
    }

    /**
     * Shared across calls: getReplaceAddress writes it and both open commands read it.
     */
    private static String macAddress = "";


    /**
     * 根据机型选择对应的获取打开命令的方法
     *
     * @return 打开命令
     */
    public static String getCommand(QueryRoadEntity road) {
        // The SLY path receives the raw realCode and cabinet type, without the address conversion
        // done here.
        if (Constant.isSLYBoard)
            return SLYCommands.getOpenCommand(road.getRealCode(), road.getCabType());
        if (road.getCabType().equals("1")) {
            return LatticeLock.getOpenCommand(road);
        } else
            return SpringMachine.getOpenCommand(road);
    }

    /**
     * 根据机型选择对应的获取打开命令的方法
     *
     * @return 打开命令byte[]
     */
    public static byte[] getCommandBytes(QueryRoadEntity road) {
        // By this point the hex string has no spaces; ByteUtil turns each pair of digits into a
        // byte.
        return ByteUtil.hexStr2bytes(getCommand(road));
    }
}
