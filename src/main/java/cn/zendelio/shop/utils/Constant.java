/*
 * Holds app-wide settings as static fields: server addresses, the app code, machine identity and
 * mode flags, log paths and serial device paths. The final fields are fixed when the class loads.
 * The others, including HOST, PAGETYPE, MachineCode, MachineIsMountGrated, CustomerID, isSLYBoard,
 * CABTYPE and the device paths, can be reassigned at run time. Commands reads
 * MachineIsMountGrated, IsProduction and isSLYBoard on every call.
 */
package cn.zendelio.shop.utils;

import com.blankj.utilcode.util.PathUtils;

public class Constant  {


    /**
     * API网关地址
     */
    public static final String APIHOST = "http://api.example/api/";
    /**
     * Starts equal to APIHOST but is not final, so it can be pointed elsewhere at run time.
     */
    public static String HOST = APIHOST;
    /**
     * 官网地址
     */
    public static final String WEBSITEHOST = "http://www.example/";

    /**
     * 版本检测地址
     */
    public static final String UPDATEHOST = "https://update.example/Srv/Base.svc/";

    public static final String AppCode = "MRO_SHOP_HGP";
    /**
     * 功能模式（默认为-1）
     */
    public static int PAGETYPE = -1;

    /**
     * 主机编号
     */
    public static String MachineCode;

    /**
     * A boxed Boolean that Commands unboxes in an if, so setting it to null would throw there.
     */
    public static Boolean MachineIsMountGrated = false;

    public static int CustomerID = 0;

    /**
     * 日志文件路径----日志记录
     */
    public static final String LogFilePath = PathUtils.getExternalAppDataPath() + "/cache/log/";
    /**
     * 日志文件路径----临时文件
     */
    public static final String TempLogFilePath = PathUtils.getExternalAppDataPath() + "/cache/temp/";

    /**
     * 日志文件路径----错误日志
     */
    public static final String CrashFilePath = PathUtils.getExternalStoragePath() + "/MROCrash/";
    /**
     * Because this is true, getReplaceAddress maps cabinet names to board addresses instead of
     * using 00.
     */
    public static final Boolean IsProduction = true;
    public static Boolean isSLYBoard = true;//usb串口版=true,变频电机=false
    public static String CABTYPE = null;
    public static String readPath = "/dev/ttyS1";
    public static String machinePath = "/dev/ttyS3";
    public static String CardType = "IC";
}
