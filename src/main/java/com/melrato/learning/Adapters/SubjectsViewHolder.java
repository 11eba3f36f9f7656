/*
 * Holds the name text and icon image of an item_subject row, found once when the holder is
 * created, so that SubjectsAdapter can set them on each bind without searching the layout again.
 */
package com.melrato.learning.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.R;

public class SubjectsViewHolder extends RecyclerView.ViewHolder {

    public TextView subject;
    public ImageView icon;

    public SubjectsViewHolder(@NonNull View itemView) {
        super(itemView);
        subject = itemView.findViewById(R.id.sub_name);
        icon = itemView.findViewById(R.id.icon);
    }
}
