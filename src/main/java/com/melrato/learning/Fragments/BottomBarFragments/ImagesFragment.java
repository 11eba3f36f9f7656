/*
 * Lists a chapter's images from main/class/{classx}/{subject}/{chapter}/images in a vertical
 * RecyclerView, and shows a label in place of the list when that node is empty. onCreateView binds
 * the views, copies the three path segments from ChapterDetailActivity, attaches a live
 * empty-state listener and builds the adapter through getData. getData runs again on every resume
 * and swaps in a fresh FirebaseUI adapter. onStop stops the current adapter, and onDestroyView
 * detaches the empty-state listener.
 */
package com.melrato.learning.Fragments.BottomBarFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.ChapterDetailActivity;
import com.melrato.learning.Adapters.ImagesAdapter;
import com.melrato.learning.Models.ImagesModel;
import com.melrato.learning.R;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ImagesFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImagesAdapter imagesAdapter;
    public DatabaseReference reference;
    /**
     * Path segments copied from the host activity; both database paths here are built from them.
     */
    public String classx, subject, chapter;
    public View view;
    public TextView no_image;
    public ValueEventListener noImageListener;

    public ImagesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_images, container, false);
        recyclerView = view.findViewById(R.id.imagesrv);
        no_image = view.findViewById(R.id.no_image_available);
        // The cast requires the host to be ChapterDetailActivity; any other host throws
        // ClassCastException.
        ChapterDetailActivity chapterDetailActivity = (ChapterDetailActivity) getActivity();
        this.classx = chapterDetailActivity.classx;
        this.subject = chapterDetailActivity.subject;
        this.chapter = chapterDetailActivity.chapter;
        // Both calls build their paths from the three fields, so they must come after the
        // assignments above.
        NoImageAvailable();

        getData();
        return view;
    }

    /**
     * A continuous listener, so the empty-state label keeps up with live changes until
     * onDestroyView.
     */
    public final void NoImageAvailable() {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();

        noImageListener = myRef.child("main").child("class").child(classx)
                .child(subject).child(chapter).child("images").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A node with data hides the label. With no data, the list turns INVISIBLE and
                // keeps its layout space while the label shows.
                if (snapshot.exists()) {
                    no_image.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    no_image.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Runs from both onCreateView and onResume, so each resume builds a new adapter and starts it
     * listening, replacing the previous one, which stops.
     */
    public void getData() {
        // Any exception here is caught and dropped, so the step that throws and the steps after it
        // are skipped for this call without reaching the caller.
        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            reference = FirebaseDatabase.getInstance().getReference().child("main")
                    .child("class").child(classx)
                    .child(subject).child(chapter).child("images");

            FirebaseRecyclerOptions<ImagesModel> options
                    = new FirebaseRecyclerOptions.Builder<ImagesModel>()
                    .setQuery(reference, ImagesModel.class)
                    .build();

            // The old adapter stops before it is replaced, so at most one adapter per fragment is
            // listening.
            if (imagesAdapter != null) imagesAdapter.stopListening();
            imagesAdapter = new ImagesAdapter(options);
            imagesAdapter.setclass(classx, requireActivity());
            recyclerView.setAdapter(imagesAdapter);
            // Listening starts here rather than in onStart, since this method follows every
            // resume.
            imagesAdapter.startListening();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onResume() {

        super.onResume();
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the adapter set most recently is listening; getData stopped the ones it replaced.
        imagesAdapter.stopListening();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reference is the images node that NoImageAvailable listens to.
        reference.removeEventListener(noImageListener);
    }

}
