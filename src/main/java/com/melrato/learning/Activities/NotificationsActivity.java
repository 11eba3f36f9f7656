/*
 * Shows news and events for one class, whose name arrives in the "class" extra, as two horizontal
 * Firebase-backed lists under news/class/<class> and events/class/<class>. Two further value
 * listeners on the same paths only switch each list between itself and its placeholder text. The
 * list adapters listen between onStart and onStop. The placeholder listeners are added in onCreate
 * and removed in onDestroy through the references that the list setup methods build.
 */
package com.melrato.learning.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Adapters.EventsAdapter;
import com.melrato.learning.Adapters.NewsAdapter;
import com.melrato.learning.Models.EventsModel;
import com.melrato.learning.Models.NewsModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class NotificationsActivity extends AppCompatActivity {

    public RecyclerView rv_news, rv_events;
    public TextView no_event, no_news;
    public NewsAdapter newsAdapter;
    public EventsAdapter eventsadapter;
    public DatabaseReference newsRef;
    public DatabaseReference eventsRef;
    public String class_name;
    public ImageButton back_btn;
    public ValueEventListener noNewsListener, noEventsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        rv_news = findViewById(R.id.news_recycler_notification);
        rv_events = findViewById(R.id.events_recycler_notification);
        no_news = findViewById(R.id.no_news_notification);
        no_event = findViewById(R.id.no_events_notification);

        // Every path below is built from class_name; HomeActivity sends it from the user record,
        // so it is null if that record had not yet arrived.
        class_name = getIntent().getStringExtra("class");

        back_btn = findViewById(R.id.back_btn_notification);

        // These listeners only toggle the placeholders, independently of the adapters. They use
        // addValueEventListener and stay attached until onDestroy.
        NoNews();
        NoEvents();
        // These build the adapters but do not start them; onStart, which follows onCreate, calls
        // startListening, so both adapters must exist by then.
        NewsRecyclerView();
        EventsRecyclerView();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void NoEvents() {
        noEventsListener = FirebaseDatabase.getInstance().getReference()
                .child("events").child("class").child(class_name)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // exists is false when the node holds no value or children, so a class
                        // with no events shows the placeholder and makes the list INVISIBLE.
                        if (dataSnapshot.exists()) {
                            no_event.setVisibility(View.GONE);
                            rv_events.setVisibility(View.VISIBLE);
                        } else {
                            no_event.setVisibility(View.VISIBLE);
                            rv_events.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    public final void NoNews() {
        noNewsListener = FirebaseDatabase.getInstance().getReference()
                .child("news").child("class").child(class_name)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Same rule as NoEvents, applied to the news node and list.
                        if (dataSnapshot.exists()) {
                            no_news.setVisibility(View.GONE);
                            rv_news.setVisibility(View.VISIBLE);
                        } else {
                            no_news.setVisibility(View.VISIBLE);
                            rv_news.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    public final void EventsRecyclerView() {
        rv_events.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,
                false));

        // This is the same path NoEvents listens to, kept in eventsRef so onDestroy can remove
        // that listener from it.
        eventsRef = FirebaseDatabase.getInstance().getReference().child("events").child("class")
                .child(class_name);

        FirebaseRecyclerOptions<EventsModel> options = new FirebaseRecyclerOptions.Builder<EventsModel>()
                .setQuery(eventsRef, EventsModel.class).build();
        eventsadapter = new EventsAdapter(options);
        eventsadapter.setclass(class_name);
        rv_events.setAdapter(eventsadapter);
    }

    public final void NewsRecyclerView() {
        // News uses the same horizontal layout and the news/class/<class> path that NoNews
        // watches.
        rv_news.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        newsRef = FirebaseDatabase.getInstance().getReference().child("news").child("class").child(class_name);
        FirebaseRecyclerOptions<NewsModel> options = new FirebaseRecyclerOptions.Builder<NewsModel>()
                .setQuery(newsRef, NewsModel.class).build();
        newsAdapter = new NewsAdapter(options);
        newsAdapter.setclass(class_name);
        rv_news.setAdapter(newsAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop, so list items update only while the screen is visible.
        newsAdapter.startListening();
        eventsadapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        newsAdapter.stopListening();
        eventsadapter.stopListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // newsRef and eventsRef are the locations that NoNews and NoEvents listen to.
        newsRef.removeEventListener(noNewsListener);
        eventsRef.removeEventListener(noEventsListener);
    }
}
