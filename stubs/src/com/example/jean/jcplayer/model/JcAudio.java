package com.example.jean.jcplayer.model;

/** Stand-in for the audio player view's playlist item: a title and a URL. */
public class JcAudio {
    public final String title, path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
