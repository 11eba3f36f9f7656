package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Stand-in for the video player's factory. */
public final class ExoPlayerFactory {
    /** The track selector is not used: the stand-in plays whatever MediaPlayer decodes. */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}
