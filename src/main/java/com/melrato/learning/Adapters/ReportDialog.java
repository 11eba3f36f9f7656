/*
 * Lists a finished quiz's attempts as result rows. Each AttemptedModel supplies the question, its
 * four options and whether the user got it right. The row then states the quiz's answer, in white
 * when right and red when wrong. The caller supplies the context and list, which are held as
 * given; the count follows the list's size each time it is asked, so a caller that changes the
 * list must notify the adapter.
 */
package com.melrato.learning.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Models.AttemptedModel;
import com.melrato.learning.R;

import java.util.ArrayList;

public class ReportDialog extends RecyclerView.Adapter<ReportDialogHolder> {
    
    public Context context;
    public ArrayList<AttemptedModel> models;
    
    public ReportDialog(Context context, ArrayList<AttemptedModel> models) {
        this.context = context;
        this.models = models;
    }
    
    @NonNull
    @Override
    public ReportDialogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_report_item,parent,false);
        return new ReportDialogHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ReportDialogHolder holder, int position) {
        holder.question.setText(models.get(position).getQuizModel().getQuestion());
        holder.op1.setText(models.get(position).getQuizModel().getOp1());
        holder.op2.setText(models.get(position).getQuizModel().getOp2());
        holder.op3.setText(models.get(position).getQuizModel().getOp3());
        holder.op4.setText(models.get(position).getQuizModel().getOp4());
        if (models.get(position).getIscorrect()) {
            // Both branches show the quiz's stored answer rather than the option the user chose,
            // placed on its own line by the platform line separator.
            holder.answered.setText("Your answer was correct:"+System.getProperty("line.separator")+ models.get(position).getQuizModel().getAnswer());
            holder.answered.setTextColor(Color.WHITE);
        }else {
            holder.answered.setText("Your answer was incorrect: "+System.getProperty("line.separator")+ models.get(position).getQuizModel().getAnswer());
            holder.answered.setTextColor(Color.RED);
        }
    }
    
    @Override
    public int getItemCount() {
        return models.size();
    }
}
