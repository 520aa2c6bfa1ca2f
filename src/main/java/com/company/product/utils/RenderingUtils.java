/*
 * Formats booleans, byte sizes, percentages and durations as short table texts. Each formatter
 * turns null into an empty text, except renderBool, which gives "no". Locale.ROOT keeps the
 * decimal mark a dot on every machine.
 */
package com.company.product.utils;

import java.util.Locale;

/**
 * Turns values into the short texts shown in the tables.
 */
public class RenderingUtils {

    public enum BOOL_TYPE {
        /** yes or no */
        YES
    }

    private static final String[] BYTE_UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    public static String renderBool(Boolean value, BOOL_TYPE type) {
        // Only Boolean.TRUE gives "yes"; both false and null give "no".
        return Boolean.TRUE.equals(value) ? "yes" : "no";
    }

    /**
     * @return the value as text, or an empty text for null
     */
    public static String prettyEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * @return the size in the largest unit that keeps it at 1 or more, for example 1.5 GB
     */
    public static String prettyBytes(Long bytes) {
        if (bytes == null) {
            return "";
        }
        double size = bytes;
        int unit = 0;
        // Divides by 1024 while the size is at least 1024 and a larger unit remains, so PB is the
        // last unit. For example, 1610612736 becomes 1572864 KB, then 1536 MB, then 1.5 GB.
        // Math.abs lets negative sizes scale too.
        while (Math.abs(size) >= 1024 && unit < BYTE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes print as the exact whole number, such as 512 B; larger units print with one
        // rounded decimal.
        return unit == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.1f %s", size, BYTE_UNITS[unit]);
    }

    /**
     * @param percent progress from 0 to 100
     * @return the progress in whole percent, for example 42%
     */
    public static String percentToStr(Number percent) {
        // %.0f rounds half up, so 42.5 gives 43% and 99.6 gives 100%.
        return percent == null ? "" : String.format(Locale.ROOT, "%.0f%%", percent.doubleValue());
    }

    /**
     * @param percent progress from 0 to 100
     * @return the progress with two decimals, for example 42.50%
     */
    public static String percentToStr2(Number percent) {
        return percent == null ? "" : String.format(Locale.ROOT, "%.2f%%", percent.doubleValue());
    }

    /**
     * @param start epoch milliseconds
     * @return the time gone since start, for example 1h 5m
     */
    public static String renderDuration(Long start) {
        // A start in the future gives a negative difference, which prettyMilliseconds clamps to
        // "0m 0s".
        return start == null ? "" : prettyMilliseconds(System.currentTimeMillis() - start);
    }

    /**
     * @param millis a time from now, in milliseconds
     * @return for example "in 30d 4h", or "5m 2s ago" for a time gone by
     */
    public static String prettyMillisecondsRelated(long millis) {
        // Zero counts as the future: an input of 0 gives "in 0m 0s".
        return millis >= 0 ? "in " + prettyMilliseconds(millis) : prettyMilliseconds(-millis) + " ago";
    }

    private static String prettyMilliseconds(long millis) {
        // Negative input clamps to zero, and smaller units are cut off, not rounded. For example,
        // 90061000 ms is 90061 s, which is 1 day, 1 h, 1 min and 1 s, and prints as "1d 1h".
        long seconds = Math.max(0, millis) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        if (days > 0) {
            return days + "d " + hours + "h";
        }
        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        return minutes + "m " + seconds % 60 + "s";
    }
}
