package cn.stgame.engine.utils;

import java.util.Locale;

public class Formats {

    /** The value with a fixed number of decimals: 83.33 with 0 digits gives 83. */
    public static String format(float value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    /** The text in lines of n characters. */
    public static String format(String text, int n) {
        StringBuilder lines = new StringBuilder();
        for (int start = 0; start < text.length(); start += n) {
            if (start > 0) {
                lines.append('\n');
            }
            lines.append(text, start, Math.min(text.length(), start + n));
        }
        return lines.toString();
    }
}
