/*
 * Binds each BooksModel from the Firebase options to a ViewHolder5 row inflated from item_book.
 * The name is set as text, and Picasso loads the thumbnail from its URL. A tap starts
 * PDFViewerActivity with the book's link in the "pdfUrl" extra. The Firebase adapter supplies the
 * models, count and positions; this class only inflates and binds.
 */
package com.melrato.learning.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melrato.learning.Activities.PDFViewerActivity;
import com.melrato.learning.Models.BooksModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.squareup.picasso.Picasso;

/**
 * Shows a chapter's books as cards with name and thumbnail, and opens the book's PDF on tap.
 */
public class BooksAdapter extends FirebaseRecyclerAdapter<BooksModel, ViewHolder5> {

    public BooksAdapter(@NonNull FirebaseRecyclerOptions<BooksModel> options) {
        super(options);
    }

    @NonNull
    @Override
    public ViewHolder5 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book, parent, false);
        return new ViewHolder5(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder5 holder, int position, @NonNull BooksModel model) {
        holder.book_name.setText(model.getName());
        // Picasso loads asynchronously; a new load into the same recycled view replaces the
        // earlier request for it.
        Picasso.get().load(model.getThumb()).into(holder.book_thumb_nail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the tapped view's context, since this adapter keeps none of its own.
                Intent intent = new Intent(view.getContext(), PDFViewerActivity.class);
                intent.putExtra("pdfUrl", model.getLink());
                view.getContext().startActivity(intent);
            }
        });
    }

    public void setdetails(String class_name, String subject, String chapter) {
    }
}
