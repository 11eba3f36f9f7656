package com.google.android.exoplayer2;

/** Stand-in for the video player library's constants. */
public final class C {
    /** Same values as android.media.AudioAttributes.USAGE_MEDIA and CONTENT_TYPE_MOVIE. */
    public static final int USAGE_MEDIA = 1;
    public static final int CONTENT_TYPE_MOVIE = 3;
    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
