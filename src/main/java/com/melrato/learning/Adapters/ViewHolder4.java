/*
 * Holds the headline, description and image views of an item_news row, found once when the holder
 * is created. NewsAdapter fills all three on each bind, so no earlier content carries over.
 */
package com.melrato.learning.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.R;

public class ViewHolder4 extends RecyclerView.ViewHolder {
    public TextView newsdesc;
    public ImageView newsimage;
    public TextView newshead;
    
    public ViewHolder4(@NonNull View itemView) {
        super(itemView);
        newsdesc = itemView.findViewById(R.id.news_desc);
        newsimage = itemView.findViewById(R.id.news_image);
        newshead = itemView.findViewById(R.id.news_title);
    }
}
