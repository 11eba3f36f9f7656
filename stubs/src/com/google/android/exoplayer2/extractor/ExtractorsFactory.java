package com.google.android.exoplayer2.extractor;

/** Stand-in for the video player's media parser factory; MediaPlayer does the parsing. */
public interface ExtractorsFactory {
}
