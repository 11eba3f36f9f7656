/*
 * Shows a fixed contact page from the contact_us layout, with cancel_page closing the screen when
 * called as a click handler.
 */
package com.melrato.learning.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melrato.learning.R;

public class Contact_us  extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
    }

    /**
     * The View parameter lets a layout's android:onClick call this method.
     */
    public void cancel_page(View view)
    {
        finish();
    }


}
