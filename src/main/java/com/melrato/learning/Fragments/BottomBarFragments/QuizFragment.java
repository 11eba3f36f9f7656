/*
 * Offers a chapter's quiz. The start button reflects whether
 * main/class/{classx}/{subject}/{chapter}/quiz exists, and a message tells a signed-in user who
 * has already passed. Both states come from live listeners that isQuizAvailable and getStatus
 * attach. Each method first detaches its own previous listener, so each reference holds at most
 * one, and onDestroyView removes the last ones. Pressing the button opens TakeQuizActivity with
 * the class, subject and chapter, then finishes the host activity.
 */
package com.melrato.learning.Fragments.BottomBarFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.melrato.learning.Activities.ChapterDetailActivity;
import com.melrato.learning.Activities.TakeQuizActivity;
import com.melrato.learning.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class QuizFragment extends Fragment {

    public View view;
    public TextView settype;
    public AppCompatButton startquiz;
    public String classx, subject, chapter, status;
    /**
     * Each reference is kept with its listener so the next call, or onDestroyView, detaches the
     * right one. statusRef stays null while no user is signed in.
     */
    public DatabaseReference quizRef, statusRef;
    public ValueEventListener quizListener, statusListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.start_quiz, container, false);

        // The cast requires the host to be ChapterDetailActivity; any other host throws
        // ClassCastException.
        ChapterDetailActivity chapterDetailActivity = (ChapterDetailActivity) getActivity();
        this.classx = chapterDetailActivity.classx;
        this.subject = chapterDetailActivity.subject;
        this.chapter = chapterDetailActivity.chapter;

        startquiz = view.findViewById(R.id.start);
        settype = view.findViewById(R.id.settype);

        startquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireActivity(), TakeQuizActivity.class);
                intent.putExtra("class", classx);
                intent.putExtra("subject", subject);
                intent.putExtra("chapter", chapter);
                requireActivity().startActivity(intent);
                // The host activity is finished after the launch, so it is removed from the back
                // stack and Back from the quiz does not return to it.
                requireActivity().finish();
            }
        });

        // Both calls are made again in onResume; every call replaces its continuous listener, and
        // onDestroyView removes the last ones.
        getStatus();
        isQuizAvailable();
        return view;

    }

    public void isQuizAvailable() {

        // On the first call quizRef is null, so there is no earlier listener to remove.
        if (quizRef != null) quizRef.removeEventListener(quizListener);
        quizRef = FirebaseDatabase.getInstance().getReference().child("main").child("class")
                .child(classx).child(subject).child(chapter).child("quiz");
        quizListener = quizRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // An existing quiz node enables the button. A missing node disables it and
                        // changes its text, so the quiz cannot be opened.
                        if (snapshot.exists()) {
                            startquiz.setText("Start Quiz");
                            startquiz.setEnabled(true);
                        } else {
                            startquiz.setText("Quiz not available");
                            startquiz.setEnabled(false);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });


    }

    @Override
    public void onResume() {
        super.onResume();
        getStatus();
        isQuizAvailable();
    }

    public void getStatus() {
        // Does nothing when no user is signed in, so the message keeps its layout text.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            if (statusRef != null) statusRef.removeEventListener(statusListener);
            // Worked path: for uid u9 the value is read from
            // quizresults/class/{classx}/{subject}/{chapter}/quiz/u9/succeed.
            statusRef = FirebaseDatabase.getInstance().getReference().child("quizresults")
                    .child("class")
                    .child(classx)
                    .child(subject)
                    .child(chapter)
                    .child("quiz")
                    .child(firebaseUser.getUid())
                    .child("succeed");

            statusListener = statusRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        // The value is read as a String. A missing node skips this block, and an
                        // empty string is not passed on to setStatus.
                        status = snapshot.getValue(String.class);
                        if (status.length() > 0) {
                            setStatus(status);
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // quizRef is set by now because onCreateView calls isQuizAvailable. statusRef can still be
        // null without a signed-in user, hence its check.
        quizRef.removeEventListener(quizListener);
        if (statusRef != null) statusRef.removeEventListener(statusListener);
    }

    /**
     * Only "true", in any letter case, changes the message. Any other value leaves the text as it
     * was, including an earlier "already passed" message.
     */
    public final void setStatus(String s) {
        if (s.equalsIgnoreCase("true")) {
            settype.setText("You've already passed this quiz. Do you want to take it again?");
        }
    }
}
