/*
 * Shows the terms and conditions layout; cancel_this_page closes it, going back to the screen
 * below.
 */
package com.melrato.learning.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melrato.learning.R;

public class Terms extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_and_conditions_layout);

    }

    public void cancel_this_page(View view) {
        finish();
    }
}
