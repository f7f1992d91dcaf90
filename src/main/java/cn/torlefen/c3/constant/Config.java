/*
 * Holds config.properties from the assets in a public static Properties, which tests also edit
 * directly; load clears it first, so a reload replaces every value.
 */
package cn.torlefen.c3.constant;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {

    public static final Properties values = new Properties();

    public static void load(Context context) {
        values.clear();
        try {
            InputStream in = context.getAssets().open("config.properties");
            values.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("config.properties", e);
        }
    }

    public static int getInt(String key) {
        return Integer.parseInt(get(key));
    }

    public static String get(String key) {
        // A missing key fails here with a NullPointerException; values are trimmed before use.
        return values.getProperty(key).trim();
    }
}
