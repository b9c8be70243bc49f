package com.kc.calendar.clud.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts for the pages. */
public final class WTDateUtils {
    private WTDateUtils() {
    }

    /** The date and time of a moment, e.g. 2024-02-10 08:30. */
    public static String getStandardDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
