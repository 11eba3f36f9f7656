package com.example.jean.jcplayer.general;

/** Stand-in for the audio player view's playback status. */
public class JcStatus {
}
