/*
 * Shows the home screen for the signed-in user: a greeting by hour, the user's name, horizontal
 * lists of live classes and subjects read from Firebase for the user's class, and recent audio and
 * video lists backed by two Room databases. onCreate looks up the views in initials and builds
 * both databases, then asks Firebase for the user record. That record's callback fills in the name
 * and class, and only then builds the class and subject lists. A separate read copies premium
 * fields into shared preferences and derives flags from the stored date. A local broadcast plays a
 * single audio item in the embedded player, which is killed on pause and on stop.
 */
package com.melrato.learning.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.melrato.learning.Adapters.AudioRoomAdapter;
import com.melrato.learning.Adapters.LiveClassesAdapter;
import com.melrato.learning.Adapters.SubjectsAdapter;
import com.melrato.learning.Adapters.VideoRoomAdapter;
import com.melrato.learning.Models.ClassesModel;
import com.melrato.learning.Models.UserDataModel;
import com.melrato.learning.R;
import com.melrato.learning.RoomDatabase.AudioDatabase;
import com.melrato.learning.RoomDatabase.VideoDatabase;
import com.melrato.learning.utils.MasterSharefPrefs;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sanojpunchihewa.updatemanager.UpdateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeActivity extends AppCompatActivity implements  NavigationView.OnNavigationItemSelectedListener  {

    public ImageButton notification, menu;
    public TextView userName, greet_user;
    public DatabaseReference reference_subjects, reference, classesRef;
    public FirebaseUser currentUser;
    public SubjectsAdapter subjectsAdapter;
    public ValueEventListener subjectsListener;
    public RecyclerView rv_classes, rv_subjects;
    /**
     * These are static, like the two placeholder text views and both databases, so the static
     * checkIfRecent methods can reach them; they point at the views of whichever HomeActivity ran
     * initials last.
     */
    public static RecyclerView rv_videos, rv_audios;
    /**
     * One list object serves the whole activity: SubjectsAdapter receives this same reference, and
     * the subject listener clears and refills it in place.
     */
    public ArrayList<String> sublist;
    public LiveClassesAdapter classesAdapter;
    /**
     * Both stay null until the user record arrives in setUserName; the notification button and the
     * profile menu item pass className_firebase as the "class" extra, so before then they pass
     * null.
     */
    public String className_firebase, userName_firebase;
    public static TextView no_recent_audio, no_recent_video;
    public static AudioDatabase database;
    public AudioRoomAdapter audioRoomAdapter;
    public static VideoDatabase videoDatabase;
    public VideoRoomAdapter videoRoomAdapter;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public DrawerLayout myDrawer;
    public UpdateManager mUpdateManager;

    public String audio_title, audio_desc, audio_link;
    public JcPlayerView jcPlayerView;
    public String audio_id;

    /**
     * Expects the extras title_t, link, desc and audio_id, but only the title and link reach the
     * player, as a new one-item playlist passed to initPlaylist and played at once; desc and
     * audio_id are only kept in the fields.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            audio_title = intent.getStringExtra("title_t");
            audio_desc = intent.getStringExtra("desc");
            audio_link = intent.getStringExtra("link");
            audio_id = intent.getStringExtra("audio_id");

            // onPause and onStop hide the player, so each broadcast has to show it again.
            jcPlayerView.setVisibility(View.VISIBLE);

            ArrayList<JcAudio> jcAudioList = new ArrayList<>();
            jcAudioList.add(JcAudio.createFromURL(audio_title, audio_link));
            jcPlayerView.initPlaylist(jcAudioList, null);
            jcPlayerView.playAudio(jcAudioList.get(0));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        // Preferences are initialised first because the checkPRemium callback and checkpremiumDate
        // read and write them.
        MasterSharefPrefs.init(this);
        checkPRemium();
        // initials must run before the rest: setUserName reads reference and currentUser, and the
        // RecyclerView setup methods use the views it looks up.
        initials();
        setUserName();
        // These two build the static Room databases that the empty checks at the end of onCreate
        // query, so those checks must stay after these calls.
        getAudiosInRV();
        getVideosInRV();
        setOnClickEvents();

        myDrawer = findViewById(R.id.drawer);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, myDrawer, R.string.open, R.string.close);
        myDrawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Opens the drawer when it is closed and closes it when it is open, the same rule as
        // drawerToggle.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDrawer.isOpen()) {
                    myDrawer.close();
                } else {
                    myDrawer.open();
                }
            }
        });


        NavigationView sidenav = findViewById(R.id.nav_viewss);
        sidenav.setNavigationItemSelectedListener(this);

        // Any failure of the in-app update check is caught and ignored, so the rest of onCreate
        // still runs.
        try {
            mUpdateManager = UpdateManager.Builder(this);
            // immediate update flow
            mUpdateManager.mode(1);
            mUpdateManager.start();
        } catch (Exception e) {
        }

        // The receiver is registered with the application context's LocalBroadcastManager. Senders
        // must use that same manager and the action "messages_intent_home". onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("messages_intent_home"));

        checkIfRecentRvIsEmpty();
        checkIfRecentVideoRvIsEmpty();
    }

    /**
     * Runs from onCreate and onResume as a count query on the main thread. A count of 0 shows the
     * placeholder and makes the list INVISIBLE, so the list keeps its layout space. Any other
     * count hides the placeholder with GONE.
     */
    public static void checkIfRecentVideoRvIsEmpty() {
        if (videoDatabase.videoDoa().getRowCount() == 0) {
            no_recent_video.setVisibility(View.VISIBLE);
            rv_videos.setVisibility(View.INVISIBLE);
        } else {
            no_recent_video.setVisibility(View.GONE);
            rv_videos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the video check, applied to the audio database and list.
     */
    public static void checkIfRecentRvIsEmpty() {
        if (database.audioDao().getRowCount() == 0) {
            no_recent_audio.setVisibility(View.VISIBLE);
            rv_audios.setVisibility(View.INVISIBLE);
        } else {
            no_recent_audio.setVisibility(View.GONE);
            rv_audios.setVisibility(View.VISIBLE);
        }
    }

    public final void getVideosInRV() {
        rv_videos.setLayoutManager(new LinearLayoutManager(this));
        rv_videos.setHasFixedSize(true);
        // The adapter is created before the database is built; onResume calls reload on it after
        // the empty checks.
        videoRoomAdapter = new VideoRoomAdapter(getApplicationContext());
        rv_videos.setAdapter(videoRoomAdapter);

        RoomDatabase.Builder<VideoDatabase> builder = Room.databaseBuilder(getApplicationContext(), VideoDatabase.class, "videos");
        // Room rejects queries on the main thread unless this is set, and the row counts in the
        // empty checks run there.
        builder.allowMainThreadQueries();
        // When the schema version changes without a migration, Room drops and recreates the
        // tables, so saved recent items are lost and opening the database does not fail.
        builder.fallbackToDestructiveMigration();
        videoDatabase = builder.build();
    }

    public final void getAudiosInRV() {
        rv_audios.setLayoutManager(new LinearLayoutManager(this));
        rv_audios.setHasFixedSize(true);
        audioRoomAdapter = new AudioRoomAdapter(getApplicationContext());
        rv_audios.setAdapter(audioRoomAdapter);

        // Same setup as getVideosInRV, with the database name "audios" and the static database
        // field.
        RoomDatabase.Builder<AudioDatabase> builder = Room.databaseBuilder(getApplicationContext(), AudioDatabase.class, "audios");
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();
        database = builder.build();
    }

    public void drawerToggle(View view) {
        if (myDrawer.isOpen()) {
            myDrawer.close();
        } else {
            myDrawer.open();
        }
    }

    public final void LiveClassRecyclerView() {
        rv_classes.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Live classes are the children of classes/class/<class>, and each child is read as a
        // ClassesModel.
        classesRef = FirebaseDatabase.getInstance().getReference().child("classes").child("class").child(className_firebase);

        FirebaseRecyclerOptions<ClassesModel> options = new FirebaseRecyclerOptions.Builder<ClassesModel>()
                .setQuery(classesRef, ClassesModel.class).build();
        // The adapter of an earlier load stops before it is replaced.
        if (classesAdapter != null) classesAdapter.stopListening();
        classesAdapter = new LiveClassesAdapter(options);
        classesAdapter.setclass(className_firebase);
        rv_classes.setAdapter(classesAdapter);
        // Listening stays on until onStop; onResume comes back here through setUserName.
        classesAdapter.startListening();
    }

    public final void SubjectRecyclerview() {
        rv_subjects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Subject names are the child keys under main/class/<class>. The listener of an earlier load
        // is removed first.
        if (reference_subjects != null) reference_subjects.removeEventListener(subjectsListener);
        reference_subjects = FirebaseDatabase.getInstance().getReference().child("main").child("class").child(className_firebase);
        subjectsAdapter = new SubjectsAdapter(this, sublist, className_firebase);
        rv_subjects.setAdapter(subjectsAdapter);
        rv_subjects.setHasFixedSize(true);

        // addValueEventListener returns the listener it was given, which is kept so that onStop
        // and the next reload can remove it.
        subjectsListener = reference_subjects.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Clearing happens only when the node exists, so an absent node leaves the
                    // previous names in place. The adapter is notified once per child key: for
                    // three subjects it is told three times, and the last time the list is
                    // complete.
                    sublist.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        sublist.add(snapshot.getKey());
                        subjectsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    public final void setOnClickEvents() {
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), NotificationsActivity.class);
                intent.putExtra("class", className_firebase);
                startActivity(intent);
            }
        });
    }

    public final void setUserName() {
        // This runs in both onCreate and onResume. Every run rebuilds the live-class and subject
        // adapters, and replaces the subject listener.
        reference.child("users").child(currentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                UserDataModel user = dataSnapshot.getValue(UserDataModel.class);
                // A user without a record yet has no name or class to show.
                if (user == null) return;
                userName_firebase = user.getName();
                // This class name fixes the Firebase paths of both lists and the extra sent to the
                // notification and profile screens.
                className_firebase = user.getUserClass();

                userName.setText(userName_firebase);
                // The order matters for onStop: once classesAdapter is set, the next call in this
                // same callback sets reference_subjects.
                LiveClassRecyclerView();
                SubjectRecyclerview();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    public final void initials() {
        greet_user = findViewById(R.id.greet);
        // sublist is created here, before any Firebase callback can fill it.
        sublist = new ArrayList<>();
        notification = findViewById(R.id.notification_btn_home);
        menu = findViewById(R.id.menu_btn_home);
        userName = findViewById(R.id.user_name_home);
        reference = FirebaseDatabase.getInstance().getReference();
        // setUserName calls getUid on this without a null check, so this screen expects a
        // signed-in user.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        rv_classes = findViewById(R.id.rv_liveclasses);
        rv_subjects = findViewById(R.id.subjectsrv);
        rv_audios = findViewById(R.id.rv_audio_home);
        rv_videos = findViewById(R.id.rv_video_home);

        no_recent_audio = findViewById(R.id.no_recent_audio);
        no_recent_video = findViewById(R.id.no_recent_video);

        jcPlayerView = findViewById(R.id.jcplayer_audio_home);

        // The greeting is set from the device clock once per onCreate and is not refreshed on
        // resume.
        getTimeFromAndroid();
    }

    public final void getTimeFromAndroid() {
        // HOUR_OF_DAY runs from 0 to 23, and the branches are tested in order, so hour 12 matches
        // the first one: 1 to 12 give morning, 13 to 16 afternoon, 17 to 22 evening, and 23 and 0
        // night.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 1 && currentHour <= 12) {
            greet_user.setText("Good Morning");
        } else if (currentHour >= 12 && currentHour <= 16) {
            greet_user.setText("Good Afternoon");
        } else if (currentHour >= 16 && currentHour <= 22) {
            greet_user.setText("Good Evening");
        } else if ((currentHour >= 22 && currentHour <= 24) || currentHour == 0) {
            greet_user.setText("Good Night");
        }
    }

    public final void checkPRemium() {
        // Reads the user record again, separately from setUserName, and copies prouser and prodate
        // into preferences before deriving flags from them; a missing record leaves preferences as
        // they were.
        FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {

                            // getValue(String.class) reads both fields as strings, so the flag is
                            // compared as text later.
                            String isPremium = dataSnapshot.child("prouser").getValue(String.class);
                            String subDate = dataSnapshot.child("prodate").getValue(String.class);

                            //set into shared prefs
                            MasterSharefPrefs.write("prouser", isPremium);
                            MasterSharefPrefs.write("prodate", subDate);

                            //check subscription date
                            checkpremiumDate();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    public final void checkpremiumDate() {
        // A prouser of "false" in any case means not premium: premium is written false, and trial
        // tells whether the current time is still before prodate. A value other than true or false
        // writes nothing.
        if (MasterSharefPrefs.read("prouser", "false").equalsIgnoreCase("false")) {
            MasterSharefPrefs.write("premium", false);

            // prodate must follow the day-first pattern dd/MM/yyyy HH:mm. The fallback of a single
            // space cannot be parsed, so the catch leaves trial unchanged when no date is stored.
            SimpleDateFormat g01 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Date currenttime01 = Calendar.getInstance().getTime();

            try {
                Date conce01 = g01.parse(MasterSharefPrefs.read("prodate", " "));
                // before is strict, so a current time exactly equal to prodate counts as past.
                if (currenttime01.before(conce01)) {
                    //time in trial
                    MasterSharefPrefs.write("trial", true);
                } else {
                    MasterSharefPrefs.write("trial", false);

                }
            } catch (Exception r) {
            }
        } else if (MasterSharefPrefs.read("prouser", "false").equalsIgnoreCase("true")) {
            // For premium users the same comparison is made, but the result is written to subdate
            // instead of trial.
            MasterSharefPrefs.write("premium", true);

            SimpleDateFormat g01 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Date currenttime01 = Calendar.getInstance().getTime();

            try {
                Date conce01 = g01.parse(MasterSharefPrefs.read("prodate", " "));
                if (currenttime01.before(conce01)) {
                    //time valid
                    MasterSharefPrefs.write("subdate", true);
                } else {
                    MasterSharefPrefs.write("subdate", false);
                }
            } catch (Exception r) {

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the sidenav menu resource into the options menu as well.
        getMenuInflater().inflate(R.menu.sidenav, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user record so that both Firebase lists are built again after onStop
        // stopped them.
        setUserName();
        checkIfRecentRvIsEmpty();
        checkIfRecentVideoRvIsEmpty();
        // reload runs after the empty checks, so on return both the placeholders and the list
        // items are refreshed.
        audioRoomAdapter.reload();
        videoRoomAdapter.reload();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in LiveClassRecyclerView and the subject listener; neither is
        // there before the user record has arrived. onResume starts both again.
        if (classesAdapter != null) {
            classesAdapter.stopListening();
            reference_subjects.removeEventListener(subjectsListener);
        }
        // The player is hidden and killed in both onPause and onStop, even if no audio was played.
        jcPlayerView.setVisibility(View.GONE);
        jcPlayerView.kill();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, on the same application-context manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        jcPlayerView.setVisibility(View.GONE);
        jcPlayerView.kill();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sidenav_profile) {
            // Each target screen starts 265 ms later on the main thread, while the drawer close
            // below runs at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
                    intent.putExtra("class", className_firebase);
                    startActivity(intent);


                }
            }, 265);

        } else if (id == R.id.sidenav_contact) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(HomeActivity.this, Contact_us.class);
                    startActivity(intent);

                }
            }, 265);

        } else if (id == R.id.sidenav_tc) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(HomeActivity.this, Terms.class);
                    startActivity(intent);

                }
            }, 265);

        }


        // Closes the drawer for every item, including ids not handled above, and returns true to
        // mark the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
}
