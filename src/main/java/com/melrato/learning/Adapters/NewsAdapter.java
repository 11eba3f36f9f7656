/*
 * Binds news items from a FirebaseUI-backed query to item_news rows. It sets the headline and
 * description text directly and hands the image URL to Picasso to load into the row's image view.
 * The FirebaseRecyclerOptions passed in decide which data is listed and how each snapshot becomes
 * a NewsModel.
 */
package com.melrato.learning.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melrato.learning.Models.NewsModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.squareup.picasso.Picasso;

public class NewsAdapter extends FirebaseRecyclerAdapter<NewsModel, ViewHolder4> {
    
    public NewsAdapter(@NonNull FirebaseRecyclerOptions<NewsModel> options) {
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
    public void onBindViewHolder(@NonNull ViewHolder4 holder, int position, @NonNull NewsModel model) {
        holder.newshead.setText(model.getNewshead());
        holder.newsdesc.setText(model.getNewsdesc());
        // Picasso loads in the background, and a later load into the same image view replaces this
        // request when the holder is recycled.
        Picasso.get().load(model.getNewsimage()).into(holder.newsimage);
    }
    
    public void setclass(String class_name) {
    }
}
