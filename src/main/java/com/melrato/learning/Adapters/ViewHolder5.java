/*
 * Holds the book name text and thumbnail image of a row, found by their ids in the given item view
 * once when the holder is created.
 */
package com.melrato.learning.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.R;

public class ViewHolder5 extends RecyclerView.ViewHolder {

    public TextView book_name ;
    public ImageView book_thumb_nail;

    public ViewHolder5(@NonNull View itemView) {
        super(itemView);

        book_name = itemView.findViewById(R.id.name_ebook);
        book_thumb_nail = itemView.findViewById(R.id.thumb_book);

    }
}
