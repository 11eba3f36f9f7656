/*
 * Shows a chapter's videos in a list and plays the picked one in an embedded ExoPlayer.
 * onCreateView binds the views and copies class, subject and chapter from ChapterDetailActivity.
 * It uses them to build every database path under main/class/.../video: a live empty-state
 * listener, the list adapter and a one-time read of the first video's title and desc. A pick
 * arrives as a local broadcast on "message_subject_intent" carrying title, desc, link and
 * video_id. The receiver shows the text, prepares the player and attaches a listener that writes
 * the signed-in user's uid under that video's user_video node when playback stops at the end;
 * onDestroyView undoes the receiver, the empty-state listener and the player.
 */
package com.melrato.learning.Fragments.BottomBarFragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.ChapterDetailActivity;
import com.melrato.learning.Activities.VideoPlayerActivity;
import com.melrato.learning.Adapters.VideoAdapter;
import com.melrato.learning.Models.VideoModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerOptions;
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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Must be hosted by ChapterDetailActivity, since onCreateView casts its activity to that type and
 * would throw ClassCastException otherwise.
 */
public class VideosFragment extends Fragment {

    public RecyclerView rv_video;
    public TextView title, desc, no_video;
    /**
     * Path segments copied from the activity; each Firebase reference here is built from them, so
     * they must be set before any setup method runs.
     */
    public String classx, subject, chapter;

    public VideoAdapter videoAdapter;
    /**
     * Reassigned by VideosRecyclerView and then by initialValuesOfTitleAndDesc, both times to the
     * same video node.
     */
    public DatabaseReference reference;

    //these for exoplayer
    public SimpleExoPlayerView mPlayerView;
    /**
     * One player per view: created in VideoPlayerPrepration, driven by the receiver, stopped in
     * onPause and onStop, released in onDestroyView.
     */
    public SimpleExoPlayer mPlayer;
    public MediaSource videoSource;

    /**
     * Built once in VideoPlayerPrepration and reused for each media source the receiver creates.
     */
    public DataSource.Factory dataSourceFactory;
    public ExtractorsFactory extractorsFactory;
    public ImageView fullscreen;

    /**
     * Extras of the latest broadcast; the fullscreen click reads video_link at click time, so it
     * gets the newest link.
     */
    public String video_link,video_title,video_desc,video_id;

    public FirebaseUser firebaseUser;
    /**
     * Completion listener for the current video, kept so the next pick can detach it.
     */
    public Player.EventListener watchedListener;
    /**
     * Handle returned by addValueEventListener, kept so onDestroyView can remove the listener.
     */
    public ValueEventListener noVideoListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);


        // Runs first because the later setup methods use the views it finds.
        initials(view);
        ChapterDetailActivity chapterDetailActivity = (ChapterDetailActivity) getActivity();
        classx = chapterDetailActivity.classx;
        subject = chapterDetailActivity.subject;
        chapter = chapterDetailActivity.chapter;
        // These four need classx, subject and chapter from above; VideoPlayerPrepration must also
        // finish before the receiver below is registered, since onReceive uses mPlayer and both
        // factories.
        NoVideoAvailable();
        VideosRecyclerView();
        VideoPlayerPrepration();
        initialValuesOfTitleAndDesc();

        // Registered on every onCreateView and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("message_subject_intent"));

        return view;
    }

    /**
     * Replaces the listener of the video picked before, so only the current video is marked.
     */
    public final void checkIfTheUserWatchedTheCompleteVideo(String videoId) {
        // Detaching the previous listener first keeps at most one completion listener on the
        // player; without it, an earlier video's id would also be marked when a later one ends.
        mPlayer.removeListener(watchedListener);
        watchedListener = new Player.EventListener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

                // playback stopped within the last 100 ms of the video: mark it as watched by this user
                if( !isPlaying &&  mPlayer.getCurrentPosition() >  mPlayer.getDuration()-100) {
                    // Example: with a duration of 60000 ms, stopping at 59950 gives 59950 > 59900
                    // and marks the video, while pausing at 30000 does not.
                    DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("main").child("class").child(classx)
                            .child(subject)
                            .child(chapter)
                            .child("video")
                            .child(videoId)
                            .child("user_video");

                    // Only this user's uid is written, so other users' marks stay.
                    // firebaseUser comes from initials and is null when no one is signed in.
                    ref.child(firebaseUser.getUid()).setValue("true");
                }
            }
        };
        mPlayer.addListener(watchedListener);
    }

    /**
     * Keeps no_video and rv_video in step with whether the chapter's video node holds any data.
     */
    public final void NoVideoAvailable() {
        DatabaseReference mReference = FirebaseDatabase.getInstance().getReference()
                .child("main").child("class").child(classx)
                .child(subject).child(chapter).child("video");
        // A continuous listener, so the empty-state label follows adds and removes while the view
        // lives; onDestroyView removes it.
        noVideoListener = mReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // exists() is false when the node is missing or empty, as for a chapter with no
                // videos.
                if (snapshot.exists()){
                    no_video.setVisibility(View.GONE);
                    rv_video.setVisibility(View.VISIBLE);
                }else {
                    no_video.setVisibility(View.VISIBLE);
                    rv_video.setVisibility(View.INVISIBLE);
                }
            }

            // Nothing happens on a failed read, so both views keep their current visibility.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /*
    * this method will provide values of first video according to chapter title and desc
    *
    * */
    public final void initialValuesOfTitleAndDesc() {

        reference = FirebaseDatabase.getInstance().getReference()
                .child("main").child("class").child(classx)
                .child(subject).child(chapter).child("video");
        // A single read: the texts are set once here and afterwards only the receiver changes
        // them, so later edits to the first video do not show.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {


                // The first child's name and desc are shown; with no children the views keep their
                // layout text.
                for (DataSnapshot data :snapshot.getChildren()){
                    VideoModel videoModel = data.getValue(VideoModel.class);

                    title.setText(videoModel.getName());
                    desc.setText(videoModel.getDesc());
                    // The break keeps only the first child, the one with the lowest key, since
                    // Firebase orders unqueried children by key.
                    break;
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    /*
    * ExoPlayer work
    * */

    public final void VideoPlayerPrepration() {
        // The adaptive track selection picks stream quality from this meter's bandwidth estimates.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory
                = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector
                = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The player is built once per view here; onDestroyView releases it.
        mPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);

        mPlayerView.setUseController(true);
        mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        mPlayerView.requestFocus();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .build();

        // Passing true makes the player manage audio focus, pausing when another app takes it.
        mPlayer.setAudioAttributes(audioAttributes, true);
        mPlayerView.setPlayer(mPlayer);

        // Measures bandwidth during playback.
        DefaultBandwidthMeter playbackBandwidthMeter = new DefaultBandwidthMeter();
// Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "Exotic Learning"), playbackBandwidthMeter);
// Produces Extractor instances for parsing the media data.
        extractorsFactory = new DefaultExtractorsFactory();

    }

    public final void VideosRecyclerView() {
        rv_video.setLayoutManager(new LinearLayoutManager(getContext()));

        // Same video node as NoVideoAvailable; FirebaseRecyclerOptions maps each child to a
        // VideoModel, and the adapter fills the list only while listening, from onStart to onStop.
        reference = FirebaseDatabase.getInstance()
                .getReference()
                .child("main")
                .child("class")
                .child(classx)
                .child(subject)
                .child(chapter)
                .child("video");

        FirebaseRecyclerOptions<VideoModel> options = new FirebaseRecyclerOptions.Builder<VideoModel>()
                .setQuery(reference, VideoModel.class).build();

        // The path segments are passed on to the adapter as well.
        videoAdapter = new VideoAdapter(options, getContext(),classx,subject,chapter);
        rv_video.setAdapter(videoAdapter);
    }

    public final void initials(View view) {
        rv_video = view.findViewById(R.id.rv_videos);
        title = view.findViewById(R.id.title_video_x);
        desc = view.findViewById(R.id.desc_video);
        no_video = view.findViewById(R.id.no_video_available);

        mPlayerView = view.findViewById(R.id.player_view);
        fullscreen = view.findViewById(R.id.full_screen_btn);
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the adapter follows the database only while the
        // fragment is started.
        videoAdapter.startListening();
    }


    @Override
    public void onStop() {
        super.onStop();
        videoAdapter.stopListening();
        // stop keeps the player alive, so a video picked after a restart plays.
        mPlayer.setPlayWhenReady(false);
        mPlayer.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        // reference is the video node that NoVideoAvailable listens to.
        reference.removeEventListener(noVideoListener);
        // Releasing frees the decoders; the next view builds a new player.
        mPlayer.release();
    }
    @Override
    public void onPause() {
        super.onPause();

        // Both pause and stop run; after stop the player sits idle until the next broadcast
        // prepares a source, so returning to the fragment does not resume the last video.
        mPlayer.setPlayWhenReady(false);
        mPlayer.stop();
    }

    /**
     * Handles a video pick; registered in onCreateView and unregistered in onDestroyView, so it
     * only touches live views.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            video_title = intent.getStringExtra("title");
            video_desc = intent.getStringExtra("desc");
            video_link = intent.getStringExtra("link");
            video_id = intent.getStringExtra("video_id");

            title.setText(video_title);
            desc.setText(video_desc);
            // Loads the link as a single progressive file through the shared factories; the two
            // nulls leave out an event handler and listener.
            videoSource = new ExtractorMediaSource(Uri.parse(video_link),
                    dataSourceFactory, extractorsFactory, null, null);
            // Preparing a new source replaces whatever was playing, and setPlayWhenReady(true)
            // starts it once enough is buffered.
            mPlayer.prepare(videoSource);
            mPlayer.setPlayWhenReady(true);

            // The click listener is set anew on each pick; before the first broadcast the
            // fullscreen button has none.
            fullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                    intent.putExtra("link",video_link);
                    // Passes the current position in milliseconds, a long, under the key
                    // "duration".
                    intent.putExtra("duration",mPlayer.getCurrentPosition());
                    startActivity(intent);
                }
            });

            checkIfTheUserWatchedTheCompleteVideo(video_id);

        }
    };

}
