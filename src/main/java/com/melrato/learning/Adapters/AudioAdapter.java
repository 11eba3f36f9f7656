package com.melrato.learning.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.HomeActivity;
import com.melrato.learning.Models.AudioModel;
import com.melrato.learning.R;
import com.melrato.learning.RoomDatabase.AudioEntity;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

/**
 * Lists a chapter's audios from Firebase, marks those the signed-in user has completed and, on
 * tap, broadcasts the audio and stores it as a recent one.
 */
public class AudioAdapter extends FirebaseRecyclerAdapter<AudioModel, AudioAdapter.AudioHolder> {

    /**
     * Used only to get the LocalBroadcastManager that sends the row's tap.
     */
    public Context context;
    /**
     * Each row reads "main/class/<class_x>/<subject>/<chapter>/audio", so all three are path
     * segments and must be non-null.
     */
    public String class_x, subject, chapter;

    public AudioAdapter(@NonNull FirebaseRecyclerOptions<AudioModel> options, Context context, String class_x, String subject, String chapter) {
        super(options);
        this.context = context;
        this.class_x = class_x;
        this.subject = subject;
        this.chapter = chapter;
    }

    @NonNull
    @Override
    public AudioHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio, parent, false);
        return new AudioHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioHolder holder, int position, @NonNull AudioModel model) {
        holder.title.setText(model.getName());
        // These are captured as finals, so a later tap sends the values of this bind and not those
        // of a recycled row.
        final String link = model.getLink();
        final String title = model.getName();
        final String desc = model.getDesc();
        // audio_id must be non-null, since it is used as a database path key below.
        final String audio_id = model.getAudio_id();
        // Shows the completed sign once the user's uid is under the audio's "user_audio" node; read
        // once, since a change under the audio binds the row again.
        FirebaseDatabase.getInstance().getReference().child("main")
                .child("class")
                .child(class_x)
                .child(subject)
                .child(chapter)
                .child("audio")
                .child(audio_id)
                .child("user_audio")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // A recycled holder may still show the sign of the audio it showed before.
                        holder.complete_sign.setImageDrawable(null);
                        // requireNonNull throws here if no user is signed in when the read
                        // returns.
                        if (snapshot.hasChild(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())) {
                            holder.complete_sign.setImageResource(R.drawable.ic_vector__1_);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AudiosFragment's receiver for "messages_intent" plays the audio.
                Intent intent = new Intent("messages_intent");
                // The receiver has to read these exact keys. AudioRoomAdapter sends the same four
                // keys.
                intent.putExtra("title_t", title);
                intent.putExtra("desc", desc);
                intent.putExtra("link", link);
                intent.putExtra("audio_id", audio_id);
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // The entity is built on the main thread, so the background task stores the values
                // of this tap.
                AudioEntity audioEntity = new AudioEntity(link, title, desc, audio_id);
                // Saves it as a recent audio off the main thread; failures are dropped.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If HomeActivity.database is still null, the NullPointerException
                            // lands in the catch below and nothing is saved.
                            HomeActivity.database.audioDao().create(audioEntity);
                        } catch (Exception e) {}
                    }
                });
            }
        });
    }

    /**
     * Looks up the title and completed-sign views once per holder rather than on every bind.
     */
    public static class AudioHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView complete_sign;

        public AudioHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.audio_title);
            complete_sign = itemView.findViewById(R.id.complete_sign_audio);
        }
    }
}
