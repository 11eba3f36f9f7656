package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player: plays the prepared URI through android.media.MediaPlayer and
 * tells its listeners when playback starts and stops. A source that fails to load is not played.
 */
public class SimpleExoPlayer implements Player {
    public final Context context;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public final List<Player.EventListener> listeners = new ArrayList<>();
    public boolean playWhenReady, prepared, playing, released;

    public SimpleExoPlayer(Context context) {
        this.context = context;
        // at the end of the media the position equals the duration
        mediaPlayer.setOnCompletionListener(mp -> setPlaying(false));
    }

    public void setRepeatMode(int repeatMode) {
        if (!released) mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
    }

    /** Audio focus is not handled. */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        if (released) return;
        mediaPlayer.setAudioAttributes(new android.media.AudioAttributes.Builder()
                .setUsage(audioAttributes.usage)
                .setContentType(audioAttributes.contentType)
                .build());
    }

    /** Loads the source at once; playback starts if play-when-ready is set. */
    public void prepare(MediaSource mediaSource) {
        if (released) return;
        stop();
        try {
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).uri);
            // ExoPlayer prepares on its own thread and passes through buffering; here the load
            // finishes before prepare returns.
            mediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            mediaPlayer.reset();
        }
        setPlaying(playWhenReady && prepared);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (released) return;
        this.playWhenReady = playWhenReady;
        setPlaying(playWhenReady && prepared);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (prepared && !released) mediaPlayer.seekTo((int) positionMs);
    }

    /** Stops playback and unloads the source; it can be prepared again. */
    public void stop() {
        if (released) return;
        // listeners are told while the position is still readable
        setPlaying(false);
        prepared = false;
        mediaPlayer.reset();
    }

    public void release() {
        if (released) return;
        released = true;
        prepared = false;
        mediaPlayer.release();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public int getPlaybackState() {
        // ExoPlayer's buffering and ended states never occur here; after the media ends this still
        // says ready.
        return prepared ? STATE_READY : STATE_IDLE;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    /** Starts or pauses the MediaPlayer and tells the listeners when that changes. */
    private void setPlaying(boolean play) {
        if (play == playing) return;
        playing = play;
        if (play) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onIsPlayingChanged(play);
        }
    }
}
