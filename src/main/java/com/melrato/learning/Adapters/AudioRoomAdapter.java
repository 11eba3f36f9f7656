/*
 * Keeps the recent audios in audioEntities, which reload fills from HomeActivity.database's
 * audioDao; getItemCount and onBindViewHolder both read that list, so reload has to run before the
 * RecyclerView first asks for items. Tapping a row broadcasts its fields locally under
 * "messages_intent_home". Tapping the delete icon removes the row from Room, reads the whole table
 * again and then calls HomeActivity.checkIfRecentRvIsEmpty.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.HomeActivity;
import com.melrato.learning.R;
import com.melrato.learning.RoomDatabase.AudioEntity;

import java.util.List;

/**
 * Lists recently played audios from Room, with play and delete actions per row.
 */
public class AudioRoomAdapter extends RecyclerView.Adapter<AudioRoomAdapter.AudioRoomHolder> {

    /**
     * Null until reload is first called; each reload swaps in a fresh list from the DAO, so
     * positions always refer to the list read last.
     */
    public List<AudioEntity> audioEntities;

    /**
     * Used for the local broadcasts and the delete toast.
     */
    public Context context;

    public AudioRoomAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AudioRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_item_audio, parent, false);
        return new AudioRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioRoomHolder holder, int position) {
        // Captured per bind, so both click listeners act on the entity this row showed when it was
        // bound.
        AudioEntity audioEntity = audioEntities.get(position);
        holder.title.setText(audioEntity.audio_title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity's receiver for "messages_intent_home" plays it in the home player.
                Intent intent = new Intent("messages_intent_home");
                // Same four extra keys that AudioAdapter puts on its broadcast.
                intent.putExtra("title_t", audioEntity.audio_title);
                intent.putExtra("desc", audioEntity.audio_desc);
                intent.putExtra("link", audioEntity.audio_link);
                intent.putExtra("audio_id", audioEntity.audio_id);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Deleted !", Toast.LENGTH_SHORT).show();
                // Deletes by the stored entity. The list is then read again rather than one item
                // being removed, so every row is rebound.
                HomeActivity.database.audioDao().delete(audioEntity);
                reload();
                // Runs only after the row is gone and the list has been reloaded.
                HomeActivity.checkIfRecentRvIsEmpty();
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioEntities.size();
    }

    /** Reads the stored audios again and refreshes the list. */
    public void reload() {
        // Replaces the list reference rather than editing it; notifyDataSetChanged then rebinds
        // all rows, since no per-item change is known.
        audioEntities = HomeActivity.database.audioDao().getAllAudios();
        notifyDataSetChanged();
    }

    /**
     * Finds the title and delete views once per inflated row, so binding only sets text and
     * listeners.
     */
    public static class AudioRoomHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView delete;

        public AudioRoomHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.audio_title_room);
            delete = itemView.findViewById(R.id.delete_recent_audio);
        }
    }
}
