package com.google.android.exoplayer2;

/** Stand-in for the video player interface: the repeat mode and the listener the app uses. */
public interface Player {
    int REPEAT_MODE_OFF = 0;

    /** Told when playback starts or stops. */
    interface EventListener {
        default void onIsPlayingChanged(boolean isPlaying) {
        }
    }
}
