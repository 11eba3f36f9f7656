package com.google.android.exoplayer2.audio;

/** Stand-in for the video player's audio attributes: a usage and a content type. */
public final class AudioAttributes {
    public final int usage, contentType;

    private AudioAttributes(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }

    public static final class Builder {
        /**
         * An unset usage stays 0 here, whereas ExoPlayer's builder defaults it to media usage.
         */
        public int usage, contentType;

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(usage, contentType);
        }
    }
}
