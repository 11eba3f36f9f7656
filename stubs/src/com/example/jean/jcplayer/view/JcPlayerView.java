package com.example.jean.jcplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.List;

/**
 * Stand-in for the audio player view: it shows no controls and plays the chosen audio's URL
 * through android.media.MediaPlayer, reporting its end or failure to the listener.
 */
public class JcPlayerView extends View {
    public List<JcAudio> playlist;
    public JcPlayerManagerListener listener;
    public JcAudio currentAudio;
    public MediaPlayer mediaPlayer;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** It shows no controls, so it takes the offered width and no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public void setJcPlayerManagerListener(JcPlayerManagerListener listener) {
        this.listener = listener;
    }

    /** Stops what plays and plays the given audio from its start. */
    public void playAudio(JcAudio audio) {
        kill();
        currentAudio = audio;
        mediaPlayer = new MediaPlayer();
        // the listener is read at the end, as it is often set after this call
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletedAudio();
        });
        try {
            mediaPlayer.setDataSource(audio.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            kill();
            if (listener != null) listener.onJcpError(e);
        }
    }

    /** The audio playing or last chosen; null before any. */
    public JcAudio getCurrentAudio() {
        return currentAudio;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Stops and releases playback. */
    public void kill() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
