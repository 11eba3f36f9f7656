/*
 * Lists the chapter names for one class and subject, which the launching intent supplies. Chapter
 * names are the child keys of a Realtime Database node, read through a live listener and shown in
 * a vertical RecyclerView. onCreate reads the extras, finds the views, then attaches the adapter
 * and listener. onDestroy detaches the listener so updates stop once the screen is gone.
 */
package com.melrato.learning.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Adapters.ChaptersAdapter;
import com.melrato.learning.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ChaptersActivity  extends AppCompatActivity
{
    public RecyclerView rv_chapters;
    public DatabaseReference chaptersref;
    public ArrayList<String> chaplist;
    public ChaptersAdapter chaptersAdapter;
    public TextView subjectText;
    public String classname;
    public String subjectname;
    public ValueEventListener chaptersListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);

        // The extras are read before initialize, because initialize shows subjectname and
        // ChaptersRecyclerview builds the database path from both values.
        classname = getIntent().getStringExtra("class");
        subjectname = getIntent().getStringExtra("subject");
        initialize();
        ChaptersRecyclerview();

    }

    public void initialize()
    {
        rv_chapters = findViewById(R.id.chaptersrv);
        chaplist = new ArrayList<>();
        subjectText = findViewById(R.id.subjectname);
        subjectText.setText(subjectname);

    }

    /**
     * Needs initialize to have run first, since it uses rv_chapters and hands chaplist to the
     * adapter.
     */
    public final void ChaptersRecyclerview()
    {
        rv_chapters.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Chapters are read from main/class/<classname>/<subjectname>; each child key of that node
        // is one chapter name.
        chaptersref = FirebaseDatabase.getInstance().getReference().child("main").child("class").child(classname).child(subjectname);
        // The adapter receives the same chaplist that the listener fills, so changing the list and
        // notifying is enough to refresh the rows.
        chaptersAdapter = new ChaptersAdapter(this,chaplist,classname,subjectname);
        rv_chapters.setAdapter(chaptersAdapter);

        // A persistent listener, so the list is rebuilt on every change while the activity lives;
        // onDestroy removes it.
        chaptersListener = chaptersref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // If the node is missing the list is emptied.
                if(dataSnapshot.exists())
                {
                    // Clearing before refilling stops chapters from doubling up, since each change
                    // delivers the whole node again.
                    chaplist.clear();
                    for(DataSnapshot ds : dataSnapshot.getChildren())
                    {
                        chaplist.add(ds.getKey());
                        // The adapter is notified once per child, so a node with three chapters
                        // gives three refreshes, and the final list holds the three keys in
                        // snapshot order.
                        chaptersAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    chaplist.clear();
                    chaptersAdapter.notifyDataSetChanged();
                }
            }

            // On a database error the list keeps whatever it last showed.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // chaptersref and chaptersListener are both set during onCreate, so they are in place by
        // the time the screen is destroyed.
        chaptersref.removeEventListener(chaptersListener);
    }

    /**
     * The View parameter is the form an android:onClick handler in a layout takes; the method just
     * closes this screen.
     */
    public void finishActivity(View view)
    {
        finish();
    }


}
