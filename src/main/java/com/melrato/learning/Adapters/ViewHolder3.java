/*
 * Holds the views of an item_liveclasses row: the join button, the title, description, start and
 * end times, the status label and the thumbnail. Each is found once in the constructor, and
 * LiveClassesAdapter fills them on each bind. The holder keeps no state beyond these references,
 * so anything a bind does not reset carries over from the class it showed before.
 */
package com.melrato.learning.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.R;

public class ViewHolder3 extends RecyclerView.ViewHolder {
    
    public AppCompatButton joinButton;
    public TextView title, desc, status, starttime, endtime;
    public ImageView thumb;
    
    public ViewHolder3(@NonNull View itemView) {
        super(itemView);
        joinButton = itemView.findViewById(R.id.join_btn_class);
        title = itemView.findViewById(R.id.title_class);
        desc = itemView.findViewById(R.id.desc_class);
        starttime = itemView.findViewById(R.id.start_liveclass);
        endtime = itemView.findViewById(R.id.end_liveclass);
        status = itemView.findViewById(R.id.status_liveclass);
        thumb = itemView.findViewById(R.id.image_thumb_class);
    }
}
