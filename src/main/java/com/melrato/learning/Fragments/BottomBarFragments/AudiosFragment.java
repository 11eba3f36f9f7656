/*
 * Shows a chapter's audio items from the Realtime Database node
 * main/class/{classx}/{subject}/{chapter}/audio, and plays the item chosen through a local
 * broadcast. onCreateView binds the views and copies class, subject and chapter from the host
 * activity. It then starts three reads of that node: a live listener that toggles the empty-state
 * label, a FirebaseUI adapter for the list, and a one-time read that fills the title and
 * description. The broadcast receiver loads the chosen item into the player and sets a completion
 * listener that records the current user as having heard it. Lifecycle callbacks start and stop
 * the adapter, stop playback on pause, and detach the receiver and the live listener when the view
 * is destroyed.
 */
package com.melrato.learning.Fragments.BottomBarFragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.melrato.learning.Activities.ChapterDetailActivity;
import com.melrato.learning.Adapters.AudioAdapter;
import com.melrato.learning.Models.AudioModel;
import com.melrato.learning.Models.VideoModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class AudiosFragment extends Fragment {

    public TextView title, desc, no_audio;
    public JcPlayerView jcPlayerView;
    public RecyclerView rv_audio;
    public AudioAdapter audioAdapter;
    public FirebaseUser firebaseUser;
    public DatabaseReference reference;
    /**
     * Path segments copied from ChapterDetailActivity. Every database path in this fragment is
     * built from them, so they must be set before any of the loading methods run.
     */
    public String classx, subject, chapter;
    /**
     * Extras of the last broadcast received; audio_id selects the child under which completion is
     * recorded.
     */
    public String audio_title, audio_desc, audio_link, audio_id;
    public ValueEventListener noAudioListener;

    public AudiosFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_audios, container, false);
        // Views are bound first because every later step writes to them, including the listeners
        // started below.
        initials(view);
        // The cast requires the host to be ChapterDetailActivity; any other host throws
        // ClassCastException here.
        ChapterDetailActivity chapterDetailActivity = (ChapterDetailActivity) getActivity();
        classx = chapterDetailActivity.classx;
        subject = chapterDetailActivity.subject;
        chapter = chapterDetailActivity.chapter;
        // These three calls build their paths from classx, subject and chapter, so they run only
        // after those fields are copied above.
        NoAudioAvailable();
        AudioRecyclerView();
        InitialValueOfTitleAndDesc();
        // The receiver is registered here and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("messages_intent"));
        return view;
    }

    /**
     * Listens continuously, so the empty-state label follows additions and removals under the
     * chapter's "audio" node, until onDestroyView.
     */
    public final void NoAudioAvailable() {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();

        noAudioListener = myRef.child("main").child("class").child(classx)
                .child(subject).child(chapter).child("audio").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // exists() is false for a node with no data, so removing the last item shows the
                // label again. INVISIBLE hides the list but keeps its layout space.
                if (snapshot.exists()) {
                    no_audio.setVisibility(View.GONE);
                    rv_audio.setVisibility(View.VISIBLE);
                } else {
                    no_audio.setVisibility(View.VISIBLE);
                    rv_audio.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Expects the string extras "title_t", "desc", "link" and "audio_id"; a missing extra arrives
     * as null.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            audio_title = intent.getStringExtra("title_t");
            audio_desc = intent.getStringExtra("desc");
            audio_link = intent.getStringExtra("link");
            audio_id = intent.getStringExtra("audio_id");


            title.setText(audio_title);
            desc.setText(audio_desc);
            // Builds a one-item playlist from the link, so the player is given only the chosen
            // item, which it starts at once.
            List<JcAudio> jcAudios = new ArrayList<>();
            jcAudios.add(JcAudio.createFromURL(audio_title, audio_link));
            jcPlayerView.initPlaylist(jcAudios, null);
            jcPlayerView.playAudio(jcAudios.get(0));
            // Called on every broadcast with the newly received id. The listener set there reads
            // classx, subject and chapter from the fields only when playback completes.
            checkIfTheUserHeardTheCompleteAudio(audio_id);
        }
    };

    /**
     * Reads the audio node once and writes each child's name and desc into the header, so after
     * the loop the last child in snapshot order stays shown. An empty node leaves the layout's own
     * text. Each child is read through VideoModel, so only the fields that model maps are used.
     */
    public final void InitialValueOfTitleAndDesc() {
        reference = FirebaseDatabase.getInstance().getReference().child("main")
                .child("class").child(classx)
                .child(subject).child(chapter).child("audio");

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    VideoModel videoModel = snapshot1.getValue(VideoModel.class);
                    title.setText(videoModel.getName());
                    desc.setText(videoModel.getDesc());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Caches the signed-in user, which is null when nobody is signed in. It is read later, only
     * when an audio completes.
     */
    public final void initials(View view) {

        rv_audio = view.findViewById(R.id.rv_audio);
        title = view.findViewById(R.id.title_audio);
        desc = view.findViewById(R.id.desc_audio);
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        no_audio = view.findViewById(R.id.no_audio_available);
        jcPlayerView = view.findViewById(R.id.jcplayer_audio);

    }

    public final void AudioRecyclerView() {
        // Reassigns reference to the same audio node that InitialValueOfTitleAndDesc set. The
        // adapter built here receives no rows until onStart calls startListening.
        rv_audio.setLayoutManager(new LinearLayoutManager(getContext()));
        reference = FirebaseDatabase.getInstance().getReference().child("main")
                .child("class").child(classx)
                .child(subject).child(chapter).child("audio");

        FirebaseRecyclerOptions<AudioModel> options
                = new FirebaseRecyclerOptions.Builder<AudioModel>()
                .setQuery(reference, AudioModel.class)
                .build();

        audioAdapter = new AudioAdapter(options, getContext(), classx, subject, chapter);

        rv_audio.setAdapter(audioAdapter);
    }


    /**
     * Finishing playback marks the current user under the item's "user_audio" node.
     */
    public final void checkIfTheUserHeardTheCompleteAudio(String audio_id) {
        // Only onCompletedAudio does any work; the other player callbacks are left empty.
        jcPlayerView.setJcPlayerManagerListener(new JcPlayerManagerListener() {
            @Override
            public void onPreparedAudio(@NonNull JcStatus jcStatus) {

            }

            @Override
            public void onCompletedAudio() {
                // Worked path: for audio_id a1 and uid u9, the string "true" is written at
                // main/class/{classx}/{subject}/{chapter}/audio/a1/user_audio/u9.
                DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("main")
                        .child("class").child(classx).child(subject).child(chapter)
                        .child("audio").child(audio_id).child("user_audio");
                // Only this user's uid is written, so other users' marks stay.
                ref.child(firebaseUser.getUid()).setValue("true");
            }

            @Override
            public void onPaused(@NonNull JcStatus jcStatus) {

            }

            @Override
            public void onContinueAudio(@NonNull JcStatus jcStatus) {

            }

            @Override
            public void onPlaying(@NonNull JcStatus jcStatus) {

            }

            @Override
            public void onTimeChanged(@NonNull JcStatus jcStatus) {

            }

            @Override
            public void onStopped(@NonNull JcStatus jcStatus) {

            }

            @Override
            public void onJcpError(@NonNull Throwable throwable) {

            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the list follows the database only while the
        // fragment is started.
        audioAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        audioAdapter.stopListening();
        // onPause also kills the player and runs before onStop, so playback ends as soon as the
        // fragment loses focus.
        jcPlayerView.kill();
    }

    @Override
    public void onPause() {
        super.onPause();
        jcPlayerView.kill();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so each view lifetime holds one registration
        // of the receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        // reference is the audio node that NoAudioAvailable listens to.
        reference.removeEventListener(noAudioListener);
    }

}
