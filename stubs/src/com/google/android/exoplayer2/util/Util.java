package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for the video player's utilities. */
public final class Util {
    /** The HTTP user agent: the application name and the Android release. */
    public static String getUserAgent(Context context, String applicationName) {
        // Both version numbers are left out.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
