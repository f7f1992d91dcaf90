/*
 * Per-player statistics kept in the saved profile. Each item holds a today and a total value, and
 * gameOver resets the today values when day changes.
 */
package cn.torlefen.c3.vo;

import java.io.Serializable;

public class OUserStat implements Serializable {

    public static class Item implements Serializable {
        public int today;
        public int total;

        public void add(int value) {
            today += value;
            total += value;
        }

        public void max(int value) {
            // Example: with today 0 and total 150, max(120) gives today 120 and total 150.
            today = Math.max(today, value);
            total = Math.max(total, value);
        }
    }

    public Item played = new Item();
    public Item bestScore = new Item();
    public Item score = new Item();
    public Item perfect = new Item();
    /** The day, yyyyMMdd, that the today values count. */
    public String day;
}
