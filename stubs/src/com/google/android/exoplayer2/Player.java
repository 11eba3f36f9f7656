package com.google.android.exoplayer2;

/** Stand-in for the video player interface: the repeat mode, states and the listener the app uses. */
public interface Player {
    int REPEAT_MODE_OFF = 0;
    /** No media loaded: before prepare, after stop or a failed load. */
    int STATE_IDLE = 1;
    int STATE_READY = 3;

    /** Told when playback starts or stops. */
    interface EventListener {
        default void onIsPlayingChanged(boolean isPlaying) {
        }
    }
}
