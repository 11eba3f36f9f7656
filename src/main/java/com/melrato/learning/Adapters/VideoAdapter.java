package com.melrato.learning.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrato.learning.Activities.HomeActivity;
import com.melrato.learning.Models.VideoModel;
import com.melrato.learning.R;
import com.melrato.learning.RoomDatabase.VideoEntity;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

/**
 * Lists a chapter's videos from Firebase, marks those the signed-in user has completed and, on
 * tap, broadcasts the video and stores it as a recent one.
 */
public class VideoAdapter extends FirebaseRecyclerAdapter<VideoModel, VideoHolder> {

    public Context context;
    public String class_x, subject, chapter;

    public VideoAdapter(@NonNull FirebaseRecyclerOptions<VideoModel> options, Context context, String class_x, String subject, String chapter) {
        super(options);
        this.context = context;
        this.class_x = class_x;
        this.subject = subject;
        this.chapter = chapter;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, @SuppressLint("RecyclerView") int position, @NonNull VideoModel model) {
        holder.title.setText(model.getName());     //set the video title to the text view
        String videoLink = model.getLink();    //get the video link from the video class
        final String title = model.getName();  //get the video title from the video class
        final String desc = model.getDesc();   //get the video description from the video class
        // video_id must be non-null, since it is used as a database path key below.
        final String video_id = model.getVideo_id();   //get the video_id from the video class
        // The item's Firebase key, taken now, as the list may change before the answer comes.
        final String key = getRef(position).getKey();
        //check whether the user has completed the video once; read once, since a change under
        //the video binds the row again
        FirebaseDatabase.getInstance().getReference().child("main")
                .child("class")
                .child(class_x)
                .child(subject)
                .child(chapter)
                .child("video")
                .child(video_id)
                .child("user_video")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // A recycled holder may still show the sign of the video it showed before.
                        holder.complete_sign.setImageDrawable(null);
                        //if the user has completed watching the video once then set the imageview for the same 
                        if (snapshot.exists()) {
                            // requireNonNull throws when no user is signed in, so this list needs
                            // an authenticated user.
                            if (snapshot.hasChild(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())) {
                                holder.complete_sign.setImageResource(R.drawable.ic_vector__1_);
                                // Mirrors completion into the user's analytics under the item's
                                // Firebase key, which may differ from video_id.
                                FirebaseDatabase.getInstance().getReference().child("analytics")
                                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                        .child("class")
                                        .child(class_x)
                                        .child(subject)
                                        .child(chapter)
                                        .child("video")
                                        .child(key).setValue("true");
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
        //on click listener for the whole item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receivers registered for "message_subject_intent" through LocalBroadcastManager
                // get the video's id, title, description and link.
                holder.title.setText(title);
                // broadcast the selected video's details to the listeners
                Intent intent = new Intent("message_subject_intent");
                intent.putExtra("video_id", video_id); 
                intent.putExtra("title", title);
                intent.putExtra("desc", desc);
                intent.putExtra("link", videoLink);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                
                //Creating an videoentity which is later used by the room database
                VideoEntity videoEntity = new VideoEntity(videoLink, title, desc, video_id);
                
                //adding the videoentity to Room
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Room forbids main-thread writes, so the insert runs on a background
                            // executor; any failure, such as a duplicate entry, is silently
                            // dropped.
                            HomeActivity.videoDatabase.videoDoa().create(videoEntity);
                        }catch (Exception e){}
                    }
                });
            }
        });
    }

}
