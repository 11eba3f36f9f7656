/*
 * Holds the title text and completion-mark image of an item_video row, found once at creation.
 * VideoAdapter sets the title on bind, and after its database read it clears the mark or sets it.
 */
package com.melrato.learning.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.R;

public class VideoHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView complete_sign;

    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.video_title);
        complete_sign = itemView.findViewById(R.id.complete_sign);
    }
}
