/*
 * Shows a chapter's books from main/class/{classx}/{subject}/{chapter}/books in a two-column grid,
 * with a label that replaces the grid when that node is empty. onCreateView copies the path
 * segments from ChapterDetailActivity, attaches the live empty-state listener, and builds a
 * FirebaseUI adapter over the same node. onStart and onStop start and stop the adapter, and
 * onDestroyView detaches the empty-state listener.
 */
package com.melrato.learning.Fragments.BottomBarFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.ChapterDetailActivity;
import com.melrato.learning.Adapters.BooksAdapter;
import com.melrato.learning.Models.BooksModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class NotesFragment extends Fragment {

    public BooksAdapter booksAdapter;
    public DatabaseReference booksRef;
    public RecyclerView recyclerView;
    /**
     * Path segments copied from the host activity; both the adapter query and the empty-state
     * listener are built from them.
     */
    public String classx, subject, chapter;
    public TextView no_books;
    public ValueEventListener noBooksListener;

    public NotesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);

        // The cast requires the host to be ChapterDetailActivity; any other host throws
        // ClassCastException.
        ChapterDetailActivity chapterDetailActivity = (ChapterDetailActivity) getActivity();
        this.classx = chapterDetailActivity.classx;
        this.subject = chapterDetailActivity.subject;
        this.chapter = chapterDetailActivity.chapter;

        no_books = view.findViewById(R.id.no_books_available);
        // Needs no_books and the path fields set above. recyclerView, bound two steps below, is
        // read only inside the listener's callback.
        NoBooksAvailable();

        recyclerView = view.findViewById(R.id.rv_books);

        // A span count of 2 lays the books out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        booksRef = FirebaseDatabase.getInstance().getReference("main").child("class")
                .child(classx).child(subject).child(chapter).child("books");

        FirebaseRecyclerOptions<BooksModel> options =
                new FirebaseRecyclerOptions.Builder<BooksModel>()
                        .setQuery(booksRef, BooksModel.class)
                        .build();

        // The adapter receives no rows until onStart calls startListening.
        booksAdapter = new BooksAdapter(options);
        // The adapter gets the same class, subject and chapter that form booksRef.
        booksAdapter.setdetails(classx, subject, chapter);
        recyclerView.setAdapter(booksAdapter);


        return view;
    }

    public final void NoBooksAvailable() {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();

        // Listens until onDestroyView.
        noBooksListener = myRef.child("main").child("class").child(classx)
                .child(subject).child(chapter).child("books").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A node with data hides the label. With no data, the grid turns INVISIBLE and
                // keeps its layout space while the label shows.
                if (snapshot.exists()) {
                    no_books.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    no_books.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so booksAdapter has been created by the time it is started
        // here.
        booksAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the grid follows the database only while the fragment is
        // started.
        booksAdapter.stopListening();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // booksRef is the books node that NoBooksAvailable listens to.
        booksRef.removeEventListener(noBooksListener);
    }

}
