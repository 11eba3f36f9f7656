/*
 * Binds each EventsModel from the Firebase options to a ViewHolder4 row inflated from item_news.
 * The head and description are set as text, and Picasso loads the image URL. Rows take no clicks;
 * items, count and positions come from the Firebase adapter.
 */
package com.melrato.learning.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melrato.learning.Models.EventsModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.squareup.picasso.Picasso;

/**
 * Shows events from a Firebase query on news-style cards: heading, description and image.
 */
public class EventsAdapter extends FirebaseRecyclerAdapter<EventsModel, ViewHolder4> {

    public EventsAdapter(@NonNull FirebaseRecyclerOptions<EventsModel> options) {
        super(options);
    }

    @NonNull
    @Override
    public ViewHolder4 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);
        return new ViewHolder4(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder4 holder, int position, @NonNull EventsModel model) {
        holder.newshead.setText(model.getEventhead());
        holder.newsdesc.setText(model.getEventdesc());
        // Picasso loads asynchronously; a recycled row shows the new image once it arrives, and a
        // later load into the same view replaces the pending one.
        Picasso.get().load(model.getEventimage()).into(holder.newsimage);
    }

    public void setclass(String class_name) {
    }
}
