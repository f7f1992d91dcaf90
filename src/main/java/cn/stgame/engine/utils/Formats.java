package cn.stgame.engine.utils;

import java.util.Locale;

public class Formats {

    /** Fixed decimals: 83.33 with 0 digits gives 83. */
    public static String format(float value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    /** The text in lines of n characters. */
    public static String format(String text, int n) {
        StringBuilder lines = new StringBuilder(text);
        for (int end = n; end < lines.length(); end += n + 1) {
            lines.insert(end, '\n');
        }
        return lines.toString();
    }
}
