/*
 * Shows each chapter name of the given list as one row. On tap it starts ChapterDetailActivity
 * carrying the class, the subject and that chapter name. The list is held by reference, so a
 * caller that changes it has to call a notify method for the rows to follow. class_name and
 * subject stay fixed for the adapter's life.
 */
package com.melrato.learning.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.ChapterDetailActivity;
import com.melrato.learning.R;

import java.util.ArrayList;

/**
 * Lists chapter names of one subject and opens the chapter's detail screen on tap.
 */
public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.ChapterHolder> {

    public Context context;
    /**
     * Chapter names in display order; the row count is its size.
     */
    public ArrayList<String> models;
    public String class_name, subject;

    public ChaptersAdapter(Context context, ArrayList<String> models, String class_name, String subject) {
        this.context = context;
        this.models = models;
        this.class_name = class_name;
        this.subject = subject;
    }

    @NonNull
    @Override
    public ChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
        return new ChapterHolder(view);
    }

    /**
     * The click listener reads models at the bound position, so it only matches the row while rows
     * are rebound whenever the list changes; the lint check for that is suppressed.
     */
    @Override
    public void onBindViewHolder(@NonNull ChapterHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.chapter.setText(models.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the extras "class", "subject" and "chapter".
                Intent intent = new Intent(context, ChapterDetailActivity.class);
                intent.putExtra("class", class_name);
                intent.putExtra("subject", subject);
                // Same lookup as the row text, so the chapter sent is the one shown at bind time.
                intent.putExtra("chapter", models.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class ChapterHolder extends RecyclerView.ViewHolder {

        public TextView chapter;

        public ChapterHolder(@NonNull View itemView) {
            super(itemView);
            chapter = itemView.findViewById(R.id.chapter_name);
        }
    }
}
