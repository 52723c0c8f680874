/*
 * Formats console status lines: a bracketed timestamp, the simple class name, an optional rack
 * serial number and node MAC, then the text. Each showMsgInfo overload prints the line, and the
 * matching buildMesgInfo returns the same text instead. The class has no instances; all calls
 * share one date formatter.
 */
package Gbt.core.loggers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowMsg {
    /**
     * SimpleDateFormat keeps mutable state, which is why getCurrentTime is synchronized.
     */
    private static final SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

    private ShowMsg() {
    }

    public static void showMsgInfo(String className, String rackSN, String showMsgInfo) {
        // The class name is cut to the text after its last dot: "a.b.Foo" -> "Foo", and a name
        // with no dot is used whole. The line ends with "\n", not the platform separator.
        System.out.printf("[%s][%s][%s] %s\n", getCurrentTime(), className.split("\\.")[className.split("\\.").length - 1], rackSN, showMsgInfo);
    }

    public static String buildMesgInfo(String className, String rackSN, String showMsgInfo) {
        return "[" + getCurrentTime() + "][" + className.split("\\.")[className.split("\\.").length - 1] + "][" + rackSN +  "] " + showMsgInfo;
    }

    public static void showMsgInfo(String className, String rackSN, String nodeMac, String showMsgInfo) {
        System.out.printf("[%s][%s][%s][%s] %s\n", getCurrentTime(), className.split("\\.")[className.split("\\.").length - 1], rackSN, nodeMac, showMsgInfo);
    }

    public static String buildMesgInfo(String className, String rackSN, String nodeMac, String showMsgInfo) {
        return "[" + getCurrentTime() + "][" + className.split("\\.")[className.split("\\.").length - 1] + "][" + rackSN + "][" + nodeMac + "] " + showMsgInfo;
    }

    public static void showMsgInfo(String className, String showMsgInfo) {
        System.out.printf("[%s][%s] %s\n", getCurrentTime(), className.split("\\.")[className.split("\\.").length - 1], showMsgInfo);
    }

    public static String buildMesgInfo(String className, String showMsgInfo) {
        return "[" + getCurrentTime() + "][" + className.split("\\.")[className.split("\\.").length - 1] + "] " + showMsgInfo;
    }

    /**
     * Millisecond precision, e.g. "2000/01/02 03:04:05.006"-shaped text.
     */
    public static synchronized String getCurrentTime() {
        return sdFormat.format(new Date());
    }

}
