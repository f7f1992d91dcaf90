package cn.torlefen.c3.constant;

public class EventConstants {

    /** Report ids reach the SDK as PREFIX + id. */
    public static final String PREFIX = "c3_";
}
