/*
 * Binds each ImagesModel from the Firebase options to an ImageHolder inflated from item_image,
 * loading the model's URL into the row's image view with Picasso. The row holds nothing else and
 * takes no clicks; item count and positions come from the Firebase adapter.
 */
package com.melrato.learning.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Models.ImagesModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.squareup.picasso.Picasso;

/**
 * Shows a chapter's images from a Firebase query, one per row.
 */
public class ImagesAdapter extends FirebaseRecyclerAdapter<ImagesModel, ImagesAdapter.ImageHolder> {

    public ImagesAdapter(@NonNull FirebaseRecyclerOptions<ImagesModel> options) {
        super(options);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position, @NonNull ImagesModel model) {
        // Picasso loads asynchronously; binding the same recycled view again replaces its earlier
        // request.
        Picasso.get().load(model.getImage()).into(holder.image);
    }

    public void setclass(String class_name, Activity activity) {
    }

    /**
     * Looks up the image view once per inflated row, so binding only sets the picture.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_item);
        }
    }
}
