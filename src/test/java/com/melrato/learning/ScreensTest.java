/*
 * Robolectric tests for the notifications screen, the profile screen and the static info screens.
 * Each test starts from content.json as loaded by Host, where the user is student-1. Notifications
 * is reached from the home screen's bell and lists news and events for the user's class. Profile
 * reads the user's node and the analytics node, and saving another class clears the Room audio and
 * video tables and returns to home. After a screen is closed, the tests write new data and check
 * that the screen shows no change.
 */
package com.melrato.learning;

import static com.melrato.learning.HomeLauncher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrato.learning.Activities.Contact_us;
import com.melrato.learning.Activities.HomeActivity;
import com.melrato.learning.Activities.NotificationsActivity;
import com.melrato.learning.Activities.ProfileActivity;
import com.melrato.learning.Activities.RegistrationActivity;
import com.melrato.learning.Activities.TempActivity;
import com.melrato.learning.Activities.Terms;
import com.melrato.learning.RoomDatabase.AudioEntity;
import com.melrato.learning.RoomDatabase.VideoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void load() throws Exception {
        Host.loadContent();
    }

    /**
     * Clicks the bell on a fresh home screen; Host.launch asserts that the started intent targets
     * NotificationsActivity and then sets it up.
     */
    ActivityController<NotificationsActivity> openNotifications() {
        HomeActivity home = Host.startHome().get();
        home.notification.performClick();
        return Host.launch(NotificationsActivity.class);
    }

    @Test
    public void bellShowsTheClassNewsAndEvents() {
        ActivityController<NotificationsActivity> screen = openNotifications();
        NotificationsActivity notifications = screen.get();
        // Runs the screen through stop, restart and resume before the checks, so the lists must
        // still be filled after the lifecycle has run again.
        screen.pause().stop().restart().resume();
        Host.idle();
        assertEquals(View.GONE, notifications.no_news.getVisibility());
        assertEquals(View.GONE, notifications.no_event.getVisibility());
        assertEquals(2, notifications.rv_news.getAdapter().getItemCount());
        assertEquals("Exam dates out", text(Host.row(notifications.rv_news, 0), R.id.news_title));
        assertEquals(2, notifications.rv_events.getAdapter().getItemCount());
        assertEquals("Maths olympiad", text(Host.row(notifications.rv_events, 1), R.id.news_title));
        notifications.back_btn.performClick();
        assertTrue(notifications.isFinishing());
    }

    @Test
    public void classWithoutNewsOrEventsShowsBothEmptyLabels() {
        // Class 9 has no news or events in the content, so both empty labels show and both lists
        // turn INVISIBLE rather than GONE.
        Host.write("users/student-1/userClass", "Class 9");
        ActivityController<NotificationsActivity> screen = openNotifications();
        NotificationsActivity notifications = screen.get();
        assertEquals(View.VISIBLE, notifications.no_news.getVisibility());
        assertEquals(View.INVISIBLE, notifications.rv_news.getVisibility());
        assertEquals(View.VISIBLE, notifications.no_event.getVisibility());
        assertEquals(View.INVISIBLE, notifications.rv_events.getVisibility());

        // Once the screen is destroyed, new Class 9 news and events leave the empty labels
        // visible.
        Host.close(screen);
        Host.write("news/class/Class 9/n1/newshead", "Fees due");
        Host.write("events/class/Class 9/e1/eventhead", "Sports day");
        assertEquals(View.VISIBLE, notifications.no_news.getVisibility());
        assertEquals(View.VISIBLE, notifications.no_event.getVisibility());
    }

    @Test
    public void profileShowsTheUserAndSavingAnotherClassClearsRecents() {
        // Two subjects are written with Science first, yet the expected text lists Maths before
        // Science.
        Host.write("analytics/student-1/class/Class 10/Science/Light/quiz", "true");
        Host.write("analytics/student-1/class/Class 10/Maths/Roots/quiz", "true");
        HomeActivity home = Host.startHome().get();
        // The rows go into HomeActivity's static Room databases, so the save below can be checked
        // to empty both tables.
        HomeActivity.database.audioDao().create(new AudioEntity("https://localhost/media/mirrors.mp3", "Mirrors recap", "d", "a1"));
        HomeActivity.videoDatabase.videoDoa().create(new VideoEntity("https://localhost/media/roots.mp4", "Roots", "d", "v1"));

        Intent intent = new Intent(home, ProfileActivity.class).putExtra("class", home.className_firebase);
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        ProfileActivity profile = screen.get();
        Host.idle();
        assertEquals("Asha Verma", text(profile.name));
        assertEquals("Current Class: Class 10", text(profile.currentclass));
        assertEquals("Subjects Attempted: Maths , Science", text(profile.chapterscompleted));
        assertEquals("Status: NON - PREMIUM USER", text(profile.premiumuser));
        assertEquals("Trial till: 31/12/2027 23:59", text(profile.premiumdate));

        // Index 1 is Class 9, as the userClass assertion after the save shows.
        profile.spinnerClass.setSelection(1);
        Host.idle();
        Host.tap(profile.getWindow().getDecorView(), "Save");
        // Host.await polls up to 500 times, parking 10 ms and idling each time, because the tables
        // are cleared off the main thread.
        Host.await(() -> HomeActivity.database.audioDao().getRowCount() == 0
                && HomeActivity.videoDatabase.videoDoa().getRowCount() == 0);
        assertEquals("Class 9", Host.read("users/student-1/userClass").getValue());
        // Saving starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the profile screen.
        Intent back = Host.started();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(profile.isFinishing());

        // After the screen is closed, changes to the name, the analytics and the classes leave the
        // name, the subjects and the two spinner entries as they were.
        Host.close(screen);
        Host.write("users/student-1/name", "Asha V.");
        Host.write("analytics/student-1/class/Class 10/English/Poems/quiz", "true");
        Host.write("main/class/Class 8/English/Poems/video/v1/name", "Poems");
        assertEquals("Asha Verma", text(profile.name));
        assertEquals("Subjects Attempted: Maths , Science", text(profile.chapterscompleted));
        assertEquals(2, profile.spinnerClass.getAdapter().getCount());
    }

    @Test
    public void infoScreensShowAndCloseWithTheirButtons() {
        // Both screens have a button labelled Close that finishes them.
        for (Class<? extends Activity> type : new Class[] {Contact_us.class, Terms.class}) {
            Activity page = Robolectric.buildActivity(type).setup().get();
            Host.tap(page.getWindow().getDecorView(), "Close");
            assertTrue(type.getSimpleName(), page.isFinishing());
        }
        // Registration and TempActivity are only checked for showing their text.
        Activity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        assertNotNull(Host.find(registration.getWindow().getDecorView(), "Sign up to start learning."));
        Activity temp = Robolectric.buildActivity(TempActivity.class).setup().get();
        assertNotNull(Host.find(temp.getWindow().getDecorView(), "Please wait."));
    }
}
