/*
 * Prints a text snapshot of the home screen: the greeting and user name, each subject, and each
 * live class with its times and either "join open" or its status. It then prints the recent audio
 * and video lists, or their empty labels when those are visible. It also holds the text helpers
 * that the other tests import statically.
 */
package com.melrato.learning;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric hosts the app, the database stand-in holds stubs/content.json,
 * HomeActivity launches, and what the home screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void start() throws Exception {
        Host.loadContent();
        HomeActivity home = Host.startHome().get();

        StringBuilder out = new StringBuilder("\n=== Home ===\n");
        out.append(text(home.greet_user)).append(", ").append(text(home.userName)).append('\n');
        out.append("Subjects:");
        for (int i = 0; i < home.rv_subjects.getAdapter().getItemCount(); i++) {
            out.append(' ').append(text(Host.row(home.rv_subjects, i), R.id.sub_name));
        }
        out.append("\nLive classes:\n");
        for (int i = 0; i < home.rv_classes.getAdapter().getItemCount(); i++) {
            View card = Host.row(home.rv_classes, i);
            // An enabled join button means the class is open now; otherwise the card's status text
            // is printed.
            boolean open = card.findViewById(R.id.join_btn_class).isEnabled();
            out.append("  ").append(text(card, R.id.title_class)).append(" (")
                    .append(text(card, R.id.start_liveclass)).append(" - ").append(text(card, R.id.end_liveclass))
                    .append("): ").append(open ? "join open" : text(card, R.id.status_liveclass)).append('\n');
        }
        // The recent lists and their empty labels are static fields of HomeActivity, not instance
        // fields.
        out.append(recent("Recent audios", HomeActivity.rv_audios, HomeActivity.no_recent_audio, R.id.audio_title_room));
        out.append(recent("Recent videos", HomeActivity.rv_videos, HomeActivity.no_recent_video, R.id.video_title_room));
        System.out.println(out);
    }

    /**
     * Returns the heading, then the empty label's text if that label is visible, or else each
     * row's title read through titleId. The result always ends in a newline.
     */
    static String recent(String heading, RecyclerView list, TextView empty, int titleId) {
        StringBuilder out = new StringBuilder(heading).append(':');
        if (empty.getVisibility() == View.VISIBLE) {
            return out.append(' ').append(text(empty)).append('\n').toString();
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(' ').append(text(Host.row(list, i), titleId));
        }
        return out.append('\n').toString();
    }

    /**
     * Casts whatever view the id finds, so id must name a TextView inside parent.
     */
    static String text(View parent, int id) {
        return text((TextView) parent.findViewById(id));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }
}
