package com.google.android.exoplayer2.trackselection;

/** Stand-in for the video player's default track selector; it selects nothing. */
public class DefaultTrackSelector implements TrackSelector {
    /**
     * The factory is ignored.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
