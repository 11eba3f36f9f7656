/*
 * Shows the result screen after a passed quiz. It reads the "score" string and the "list" of
 * attempts from the intent, shows the score, and on a tap of the report button opens a full-width
 * dialog. That dialog lists each attempt through a ReportDialog adapter built once in onCreate and
 * reused on every opening.
 */
package com.melrato.learning.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Adapters.ReportDialog;
import com.melrato.learning.Models.AttemptedModel;
import com.melrato.learning.R;

import java.util.ArrayList;

public class SuccessQuizStatusActivity extends AppCompatActivity {


    public String score;
    public TextView scoretext;
    public ArrayList<AttemptedModel> attempted;
    public ReportDialog reportDialog;
    public AppCompatButton report;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz_success);
        // Runs before the click listener is set below, since that listener needs report.
        initializeviews();

        score=getIntent().getStringExtra("score");
        // Unchecked cast: the extra must have been put as an ArrayList of AttemptedModel, as
        // TakeQuizActivity does.
        attempted= (ArrayList<AttemptedModel>) getIntent().getSerializableExtra("list");


        reportDialog =new ReportDialog(SuccessQuizStatusActivity.this,attempted);
        scoretext=findViewById(R.id.score);
        // The score arrives as "score/size", so "3/5" shows "You answered: 3/5 Questions"; an
        // empty string leaves the layout text as it is.
        if(score.length()>0){
            scoretext.setText("You answered: "+score+" Questions");
        }

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog = new Dialog(SuccessQuizStatusActivity.this, R.style.FullHeightDialog);
                dialog.setContentView(R.layout.report_dialog);
                dialog.setCancelable(true);
                if (dialog.getWindow() != null) {
                    // Full screen width, height fitted to the list.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                RecyclerView reportrv = dialog.findViewById(R.id.reportrv);
                reportrv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                reportrv.setAdapter(reportDialog);
                dialog.show();
            }

        });

    }

    public void initializeviews(){
        report=findViewById(R.id.report);

    }

    /**
     * Closes this screen, going back to whatever lies below it in the back stack.
     */
    public void leaveChap(View view) {

        finish();
    }

    public void viewrepot(View view) {


    }
}
