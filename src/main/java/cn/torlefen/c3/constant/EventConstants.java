/*
 * Event-name prefix; the tests expect agent logs such as onEvent c3_30002.
 */
package cn.torlefen.c3.constant;

public class EventConstants {

    public static final String PREFIX = "c3_";
}
