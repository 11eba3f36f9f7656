/*
 * Lists recently opened videos kept in the Room database reached through
 * HomeActivity.videoDatabase, with one title per row. Tapping a row opens VideoPlayerActivity with
 * the video's link and a duration of "0". The delete icon removes that entry, reloads the whole
 * list from Room and then calls HomeActivity's empty-list check. The list starts unset, so reload
 * must run before the RecyclerView first asks for a count.
 */
package com.melrato.learning.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.HomeActivity;
import com.melrato.learning.Activities.VideoPlayerActivity;
import com.melrato.learning.R;
import com.melrato.learning.RoomDatabase.VideoEntity;

import java.util.List;

public class VideoRoomAdapter extends RecyclerView.Adapter<VideoRoomAdapter.ViewHolder12> {

    /**
     * Set only by reload; it stays null until reload is first called.
     */
    public List<VideoEntity> videoEntities;

    public Context context;

    public VideoRoomAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder12 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_item_video,parent,false);
        return new ViewHolder12(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder12 holder, int position) {
        //get the videoentity from the room
        VideoEntity videoEntity = videoEntities.get(position);
        holder.title.setText(videoEntity.video_title);//set the title in the holder view
                                                      // from the videoentity
        //onclickListener when the particular item is clicked
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("link",videoEntity.video_link); //putextra for videoplayeractivity
                // Both extras are strings, and rows from this list always pass "0" as the
                // duration.
                intent.putExtra("duration","0");
                context.startActivity(intent);
            }
        });
        //onclick listener when the particular item is deleted
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Deleted !", Toast.LENGTH_SHORT).show();
                // The delete runs on the click's thread and finishes before reload queries the
                // table, so the reloaded list no longer holds this entry when the empty check
                // runs.
                HomeActivity.videoDatabase.videoDoa().delete(videoEntity);
                reload();
                //check whether the room is empty
                HomeActivity.checkIfRecentVideoRvIsEmpty();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoEntities.size();
    }
    
    //function to reload the number of items in the recyclerview
    public void reload(){
        // Replaces the whole list with a fresh query and signals a full change, so every visible
        // row is bound again rather than just the removed one.
        videoEntities = HomeActivity.videoDatabase.videoDoa().getAllVideos();
        notifyDataSetChanged();
    }
    
    /**
     * Holds the title text and delete icon of a room_item_video row, both found once when the
     * holder is created.
     */
    public static class ViewHolder12 extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView delete;

        public ViewHolder12(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.video_title_room);
            delete = itemView.findViewById(R.id.delete_recent_video);

        }
    }
}
