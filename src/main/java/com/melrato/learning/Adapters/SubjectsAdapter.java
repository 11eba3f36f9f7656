/*
 * Shows one row per subject name for a given class. Each bind sets the name, reads the subject's
 * icon URL once from the Realtime Database under icons/class/<class>/<subject>/image, and loads it
 * with Picasso. Tapping a row opens ChaptersActivity with the class and subject as string extras.
 * The class name fixed at construction is shared by every row, both for the icon lookup and for
 * the click.
 */
package com.melrato.learning.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.ChaptersActivity;
import com.melrato.learning.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsViewHolder> {

    public Context context;
    public ArrayList<String> models;
    public String class_name;

    public SubjectsAdapter(Context context, ArrayList<String> models, String class_name) {
        this.context = context;
        this.models = models;
        this.class_name = class_name;
    }

    @NonNull
    @Override
    public SubjectsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject,parent,false);
        return new SubjectsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.subject.setText(models.get(position));
        // The icon is read once per bind, so no listener outlives it.
        FirebaseDatabase.getInstance().getReference()
                .child("icons")
                .child("class")
                .child(class_name)
                .child(models.get(position))
                .child("image")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            // The stored value is read as a string and passed to Picasso as the
                            // image location.
                            Picasso.get().load(snapshot.getValue(String.class)).into(holder.icon);
                        } else {
                            // A subject with no stored icon shows none, not the image a recycled
                            // holder had.
                            Picasso.get().cancelRequest(holder.icon);
                            holder.icon.setImageDrawable(null);
                        }
                    }

            // A cancelled read changes nothing, so the icon keeps whatever the holder showed
            // before.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                
            }
    });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject comes from models at the position captured when this row was bound,
                // which is why the lint warning on position is suppressed.
                Intent intent = new Intent(context, ChaptersActivity.class);
                intent.putExtra("class",class_name);
                intent.putExtra("subject",models.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
