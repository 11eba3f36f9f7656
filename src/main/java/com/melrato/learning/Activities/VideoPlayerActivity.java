/*
 * Plays the media at the intent's "link" with ExoPlayer, with standard controls. If "duration" is
 * nonzero, playback starts at that position. The player and media source are built once in
 * onCreate. onPause saves the position into duration and stops the player. onResume prepares the
 * same source again and seeks to that position. onDestroy releases the player.
 */
package com.melrato.learning.Activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrato.learning.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoPlayerActivity extends AppCompatActivity {
    public SimpleExoPlayerView mPlayerView;
    public SimpleExoPlayer mPlayer;
    public String path;

    public MediaSource videoSource;
    /**
     * Holds a playback position in milliseconds: first the start point from the caller, then the
     * point saved in onPause.
     */
    public long duration;












    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);



        path=getIntent().getStringExtra("link");
        // The default of 0 means playback starts from the beginning.
        duration=getIntent().getLongExtra("duration",0);

        // The adaptive factory chooses among track variants from a bandwidth estimate.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());

        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        mPlayerView = findViewById(R.id.player_view_full);
        mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        mPlayerView.setUseController(true);
        mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        mPlayerView.requestFocus();
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(C.USAGE_MEDIA);
        builder.setContentType(C.CONTENT_TYPE_MOVIE);
        AudioAttributes audioAttributes = builder.build();
        // Passing true lets the player manage audio focus itself.
        mPlayer.setAudioAttributes(audioAttributes, true);
        mPlayerView.setPlayer(mPlayer);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // Requests carry a user agent built by Util.getUserAgent from the given name.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "TTU"), bandwidthMeter);
        ExtractorsFactory videoExtractorsFactory = new DefaultExtractorsFactory();

        // The two nulls mean that no event handler and no listener are registered on the source.
        videoSource = new ExtractorMediaSource(Uri.parse(path), dataSourceFactory, videoExtractorsFactory, null, null);
        mPlayer.prepare(videoSource);
        // Playback starts as soon as enough is buffered.
        mPlayer.setPlayWhenReady(true);

        // resume from the position passed by the caller
        if(duration!=0){

            mPlayer.seekTo(duration);
        }





    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is halted when the screen is no longer visible.
        mPlayer.setPlayWhenReady(false);
        mPlayer.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again.
        mPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause the media is loaded again and goes on from where it stopped.
        if (mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            mPlayer.prepare(videoSource);
            mPlayer.seekTo(duration);
        }
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        mPlayer.setPlayWhenReady(false);
        // Saved in milliseconds for the seekTo in onResume.
        duration = mPlayer.getCurrentPosition();

        // stop() discards the loaded media; onResume loads it again.
        mPlayer.stop();





    }
}
