/*
 * Shows the quiz-failure screen with the score passed in the intent extra "score", plus a button
 * that closes the screen. onCreate reads the score, finds the views, fills the text, then wires
 * the button.
 */
package com.melrato.learning.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.melrato.learning.R;

public class FailedQuizStatus  extends AppCompatActivity
{
    public String  score;
    public TextView scoretext;
    public AppCompatButton reviewchap;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.quiz_fail);

            score =  getIntent().getStringExtra("score");

            scoretext = findViewById(R.id.score);
            reviewchap = findViewById(R.id.review_chapter);

            // An empty score leaves the text from the layout unchanged. A score of "3" shows "You
            // answered: 3 Questions".
            if(score.length()>0)
            {
                scoretext.setText("You answered: "+score+" Questions");
            }

            onclicklistners();
        }

        /**
         * Must run after the views are found in onCreate; the button only finishes this activity,
         * which returns to the screen below it in the back stack.
         */
        public void onclicklistners()
        {
            reviewchap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }


}
