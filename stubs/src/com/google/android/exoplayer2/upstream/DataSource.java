package com.google.android.exoplayer2.upstream;

/** Stand-in for the video player's data source; MediaPlayer loads the data itself. */
public interface DataSource {
    interface Factory {
    }
}
