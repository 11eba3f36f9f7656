package com.google.android.exoplayer2.upstream;

/** Stand-in for the video player's bandwidth meter; it measures nothing. */
public class DefaultBandwidthMeter {
}
