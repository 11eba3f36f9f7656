/*
 * Displays the activity_temp layout and adds no behaviour.
 */
package com.melrato.learning.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrato.learning.R;

public class TempActivity extends AppCompatActivity {




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);


    }
}
