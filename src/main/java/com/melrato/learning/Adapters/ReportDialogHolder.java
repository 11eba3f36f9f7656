/*
 * Looks up the six text views of one report row once, when the row is inflated, so a bind step
 * only has to set their text.
 */
package com.melrato.learning.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.R;

/**
 * Holds one report row: the question, its four options and the answer verdict.
 */
public class ReportDialogHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is found by its report_ id in the row layout; findViewById leaves a field null if
     * its id is missing there.
     */
    public TextView question, op1, op2, op3, op4, answered;

    public ReportDialogHolder(@NonNull View itemView) {
        super(itemView);
        question = itemView.findViewById(R.id.report_question);
        op1 = itemView.findViewById(R.id.report_op1);
        op2 = itemView.findViewById(R.id.report_op2);
        op3 = itemView.findViewById(R.id.report_op3);
        op4 = itemView.findViewById(R.id.report_op4);
        answered = itemView.findViewById(R.id.report_answered);
    }
}
