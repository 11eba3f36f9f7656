/*
 * Fills each live-class row from a FirebaseUI-backed list. The text fields come straight from the
 * model. The join button and status label are set by comparing the device clock with the parsed
 * start and end times, and the thumbnail is loaded through Picasso. Clicking join opens the
 * class's link through a Chrome navigation URI in a new task. The enabled state is worked out only
 * when a row is bound, so it reflects the clock at that moment and does not change while the row
 * stays on screen.
 */
package com.melrato.learning.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.melrato.learning.Models.ClassesModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LiveClassesAdapter extends FirebaseRecyclerAdapter<ClassesModel, ViewHolder3> {
    
    public LiveClassesAdapter(@NonNull FirebaseRecyclerOptions<ClassesModel> options) {
        super(options);
    }
    
    @NonNull
    @Override
    public ViewHolder3 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_liveclasses, parent, false);
        return new ViewHolder3(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder3 holder, int position, @NonNull ClassesModel model) {
        holder.title.setText(model.getTitle());
        holder.desc.setText(model.getDesc());
        holder.starttime.setText(model.getStarttime());
        holder.endtime.setText(model.getEndtime());
        // Both times must be day/month/year with a 24-hour clock, such as a start of 10:00 and an
        // end of 11:00 on the same day. The pattern is read with the device's default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // The clock is read once per bind, and each branch below compares against this one value.
        Date currentTime = Calendar.getInstance().getTime();
            try {
                Date starttime = sdf.parse(model.getStarttime());
                Date endtime = sdf.parse(model.getEndtime());
                // A class is on from its start minute until just before its end minute.
                if (!currentTime.before(starttime) && currentTime.before(endtime)){
                    // Alpha and status are reset, as a recycled holder may have shown another class.
                    holder.joinButton.setEnabled(true);
                    holder.joinButton.setAlpha(1f);
                    holder.status.setText("");
                }else if (currentTime.before(starttime)){
                    holder.joinButton.setEnabled(false);
                    holder.joinButton.setAlpha(0.5f);
                    holder.status.setText("Upcoming");
                }else {
                    holder.joinButton.setEnabled(false);
                    holder.joinButton.setAlpha(0.5f);
                    holder.status.setText("Ended");
                }
            } catch (ParseException e) {
                // If either time fails to parse, only the stack trace is printed, and the button
                // and status keep whatever this holder last showed.
                e.printStackTrace();
            }
        // The listener is replaced on every bind and captures this model, so a recycled holder
        // opens the link of the class it now shows.
        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("googlechrome://navigate?url=" + model.getJoinlink());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    holder.itemView.getContext().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Chrome is probably not installed
                } catch (Exception e){
                    // ActivityNotFoundException is caught first and shows nothing, so only other
                    // exceptions from building or starting the intent reach this toast.
                    Toast.makeText(holder.itemView.getContext(), "Please Install Google Meet or Zoom App", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Picasso.get().load(model.getThumb()).into(holder.thumb);
    }
    
    public void setclass(String class_name) {
    }
}
