/*
 * Shows the signed-in user's profile and lets them switch class. The name and class come from the
 * user's Firebase record, the subjects attempted come from the analytics node for the class passed
 * in the intent, and the premium status comes from shared preferences. A spinner lists the classes
 * found under main/class. setClasss clears the local Room audio and video tables on a background
 * thread, writes the chosen class to the user record and returns to HomeActivity. Each of the
 * three Firebase listeners is kept in a field, so onDestroy can remove it from the same path it
 * was added to.
 */
package com.melrato.learning.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melrato.learning.R;
import com.melrato.learning.RoomDatabase.AudioDatabase;
import com.melrato.learning.RoomDatabase.VideoDatabase;
import com.melrato.learning.utils.MasterSharefPrefs;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity {

    public TextView currentclass,chapterscompleted,name,premiumuser,premiumdate;
    public Spinner spinnerClass;
    /**
     * Static, so every instance of this class shares the database built by the latest onCreate;
     * setClasss clears its table.
     */
    public static AudioDatabase database;
    public static VideoDatabase videoDatabase;
    /**
     * classs is the class from the intent and picks the analytics subtree; subs builds the subject
     * list, and a single space marks it as still empty.
     */
    public String classs,subs=" ";
    /**
     * Held so that onDestroy can detach each listener from the exact reference it was registered
     * on.
     */
    public ValueEventListener userListener, analyticsListener, classListener;






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // allowMainThreadQueries permits UI-thread queries, and fallbackToDestructiveMigration
        // drops and recreates the tables when the schema version changes without a migration.
        RoomDatabase.Builder<VideoDatabase> builder = Room.databaseBuilder(getApplicationContext(),
                VideoDatabase.class,"videos");
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();
        videoDatabase=builder.build();

        RoomDatabase.Builder<AudioDatabase> builderaudio = Room.databaseBuilder(getApplicationContext(),
                AudioDatabase.class,"audios");
        builderaudio.allowMainThreadQueries();
        builderaudio.fallbackToDestructiveMigration();
        database=builderaudio.build();

        // Must be read before initializeviews, because both the analytics listener path and
        // onDestroy build their path from it.
        classs=getIntent().getStringExtra("class");
        // Prefs are initialised before initializeviews, since checkpremiumDate reads them there.
        MasterSharefPrefs.init(this);
        initializeviews();

    }


    public final void initializeviews() {
        name=findViewById(R.id.name);
        currentclass=findViewById(R.id.classs);
        chapterscompleted=findViewById(R.id.subjects);
        premiumuser=findViewById(R.id.status);
        premiumdate=findViewById(R.id.subscription);
        spinnerClass=findViewById(R.id.class_spinner_auth_details);






        // Views are looked up first, because each of these three calls writes into them.
        checkpremiumDate();
        setuserdetails();
        getClassInSpinner();
    }


    public final void setuserdetails() {
        // Precondition: a user is signed in, since the uid is taken straight from getCurrentUser.
        // The listener fires once with the current data and again on each change.
        userListener = FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Both name and userClass must be non-null strings; otherwise the views keep their
                // earlier text.
                if(snapshot.exists() && snapshot.child("name").getValue(String.class)!=null && snapshot.child("userClass").getValue(String.class)!=null){
                    name.setText(String.valueOf(snapshot.child("name").getValue()));
                    currentclass.setText("Current Class: "+snapshot.child("userClass").getValue());



                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // Each child key under analytics/<uid>/class/<classs> is a subject name;
        // TakeQuizActivity.finishQuiz writes these nodes.
        analyticsListener = FirebaseDatabase.getInstance().getReference().child("analytics").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("class").child(classs).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each change lists the keys anew.
                subs=" ";
                if(snapshot.exists()){
                    for(DataSnapshot dataSnapshot:snapshot.getChildren()){




                        // Keys are joined with " , ": children Maths then Science give "Maths ,
                        // Science". The text is set after each key, so the last pass shows the
                        // full list.
                        if(subs.equalsIgnoreCase(" ")){
                            subs=dataSnapshot.getKey();
                        }
                        else {
                            subs=subs+" , "+dataSnapshot.getKey();

                        }
                       chapterscompleted.setText("Subjects Attempted: "+subs);


                    }
                }
                else {
                    chapterscompleted.setText("Subjects Attempted: None");
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



    }


    public final void checkpremiumDate(){
        String ppuser;

        // A missing key reads as "false", so the non-premium branch is taken.
        ppuser=MasterSharefPrefs.read("prouser","false");
        if(ppuser.equalsIgnoreCase("true")){
            premiumuser.setText("Status: PREMIUM USER");
            premiumdate.setText("Subscription till: "+MasterSharefPrefs.read("prodate" , " "));
        }
        else {
            premiumuser.setText("Status: NON - PREMIUM USER");
            premiumdate.setText("Trial till: "+MasterSharefPrefs.read("prodate" , " "));
        }
    }






    /**
     * Shared by the adapter and the selection listener, so a spinner position indexes straight
     * into it.
     */
    public final List<String> classList = new ArrayList<>();
    /**
     * Set only by the spinner selection; setClasss writes whatever value it holds at that moment.
     */
    public String class_name;

    public final void getClassInSpinner() {
        classListener = FirebaseDatabase.getInstance().getReference().child("main").child("class").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Cleared first, so a data change lists each name once.
                classList.clear();
                for (DataSnapshot dataSnapshot:snapshot.getChildren()){
                    classList.add(dataSnapshot.getKey());
                }
                // A new adapter is built over the same list on every data change.
                ArrayAdapter<String> spin_adapter = new ArrayAdapter<>(ProfileActivity.this,
                        android.R.layout.simple_spinner_item, classList);
                spin_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerClass.setAdapter(spin_adapter);
                spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        class_name = classList.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });




            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    public void setClasss(View view) {



        // The clearing runs on AsyncTask's background executor and is not awaited; the Firebase
        // write and navigation go ahead at once.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                database.audioDao().nukeTable();
                videoDatabase.videoDoa().nukeTable();
            }
        });


        // The userListener above reads this same userClass field.
        FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("userClass").setValue(class_name);



        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are closed and that
        // instance gets the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();

    }



    public void finishActivity(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The paths are rebuilt from the same uid and classs that were used when the listeners
        // were added.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).removeEventListener(userListener);
        FirebaseDatabase.getInstance().getReference().child("analytics").child(uid).child("class").child(classs).removeEventListener(analyticsListener);
        FirebaseDatabase.getInstance().getReference().child("main").child("class").removeEventListener(classListener);
    }
}
