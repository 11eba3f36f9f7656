package com.google.android.exoplayer2.extractor;

/** Stand-in for the video player's default media parser factory. */
public class DefaultExtractorsFactory implements ExtractorsFactory {
}
