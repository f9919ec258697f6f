// Stand-in for the Album library's AlbumUtils: formats a duration in ms as mm:ss or h:mm:ss.
package com.jingang.album.util;

import java.util.Locale;

public class AlbumUtils {

    public static String convertDuration(long duration) {
        long s = duration / 1000;
        return s >= 3600 ? String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }
}
