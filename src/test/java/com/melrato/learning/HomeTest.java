/*
 * Robolectric tests of the home screen: the greeting by hour, the cached premium flags, live class
 * cards, the subject and recent media lists, and the side drawer. They also check how listeners
 * and receivers behave across pause, stop and close. Content is loaded before each test, and the
 * default time zone is restored after, because atHour changes it for the whole JVM. Most tests
 * start the screen through Host, act through views, broadcasts, Room or the database, and read the
 * result back from views or MasterSharefPrefs.
 */
package com.melrato.learning;

import static com.melrato.learning.HomeLauncher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melrato.learning.Activities.ChaptersActivity;
import com.melrato.learning.Activities.Contact_us;
import com.melrato.learning.Activities.HomeActivity;
import com.melrato.learning.Activities.ProfileActivity;
import com.melrato.learning.Activities.Terms;
import com.melrato.learning.Adapters.LiveClassesAdapter;
import com.melrato.learning.RoomDatabase.AudioEntity;
import com.melrato.learning.RoomDatabase.VideoEntity;
import com.melrato.learning.utils.MasterSharefPrefs;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Captured when the test instance is built, before any test changes it, so restoreZone can put
     * it back.
     */
    final TimeZone zone = TimeZone.getDefault();
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void load() throws Exception {
        Host.loadContent();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    void start() {
        controller = Host.startHome();
        home = controller.get();
    }

    /** Makes the device clock read the given hour by moving the default time zone. */
    static void atHour(int hour) {
        // Picks a whole-hour offset from UTC that makes local time read the wanted hour, folded
        // into -12 to +11 hours. For example, hour 9 at 20:00 UTC gives floorMod(9 - 20 + 12, 24)
        // = 1, and 1 - 12 = -11, so local time is 20 - 11 = 09:00. Minutes are left unchanged.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((Math.floorMod(hour - utcHour + 12, 24) - 12) * 3_600_000, "test"));
    }

    @Test
    public void homeGreetsTheUserAndListsTheirClass() {
        atHour(9);
        start();
        assertEquals("Good Morning", text(home.greet_user));
        assertEquals("Asha Verma", text(home.userName));
        assertEquals(Arrays.asList("Maths", "Science"), home.sublist);
        assertEquals(3, home.rv_classes.getAdapter().getItemCount());
        // The update check must have logged under the UpdateManager tag that no update is
        // available.
        assertTrue(ShadowLog.getLogsForTag("UpdateManager").stream().anyMatch(l -> l.msg.equals("No update available")));
    }

    @Test
    public void greetingBoundaryHoursGoToTheEarlierRange() {
        start();
        // Hours 12, 16 and 22 still show the earlier greeting, while 13, 17 and 23 show the next
        // one. Hour 0 is night and hour 1 is morning.
        String[] expected = {"Good Night", "Good Morning", "Good Morning", "Good Afternoon", "Good Afternoon",
                "Good Evening", "Good Evening", "Good Night"};
        int[] hours = {0, 1, 12, 13, 16, 17, 22, 23};
        for (int i = 0; i < hours.length; i++) {
            atHour(hours[i]);
            // Calls the greeting update directly after each zone change instead of restarting the
            // screen.
            home.getTimeFromAndroid();
            assertEquals("hour " + hours[i], expected[i], text(home.greet_user));
        }
    }

    @Test
    public void startCachesPremiumStatusAsFlags() {
        // A prodate 48 hours ahead for a non-premium user must cache the raw values and the flags
        // premium false and trial true.
        String trialEnd = Host.hoursFromNow(48);
        Host.write("users/student-1/prodate", trialEnd);
        start();
        SharedPreferences prefs = MasterSharefPrefs.prefs;
        assertEquals("false", prefs.getString("prouser", null));
        assertEquals(trialEnd, prefs.getString("prodate", null));
        assertFalse(prefs.getBoolean("premium", true));
        assertTrue(prefs.getBoolean("trial", false));
    }

    @Test
    public void premiumDateDecidesTrialOrSubscription() {
        start();
        // Each case holds prouser, the hours from now for prodate, the flag to check and its
        // expected value. A future date gives trial for a non-premium user and subdate for a
        // premium one, and a past date clears that flag.
        Object[][] cases = {{"false", -1, "trial", false}, {"false", 1, "trial", true},
                {"TRUE", 1, "subdate", true}, {"true", -1, "subdate", false}};
        for (Object[] c : cases) {
            MasterSharefPrefs.write("prouser", (String) c[0]);
            MasterSharefPrefs.write("prodate", Host.hoursFromNow((int) c[1]));
            home.checkpremiumDate();
            // The default is the opposite of the expected value, so a flag that was never written
            // fails the check.
            assertEquals(Arrays.toString(c), c[3], MasterSharefPrefs.prefs.getBoolean((String) c[2], !(boolean) c[3]));
            // premium follows prouser in either "true" or "TRUE", so the comparison ignores case.
            assertEquals(c[0].equals("TRUE") || c[0].equals("true"), MasterSharefPrefs.prefs.getBoolean("premium", false));
        }
    }

    @Test
    public void unparsableDateOrUnknownStatusLeavesTheFlags() {
        start();
        // commit writes at once, so both flags are set before the check runs.
        MasterSharefPrefs.prefs.edit().putBoolean("trial", true).putBoolean("premium", true).commit();
        MasterSharefPrefs.write("prouser", "false");
        // An unparsable date leaves trial as it was, while premium still follows prouser false.
        MasterSharefPrefs.write("prodate", "next week");
        home.checkpremiumDate();
        assertTrue(MasterSharefPrefs.prefs.getBoolean("trial", false));
        assertFalse(MasterSharefPrefs.prefs.getBoolean("premium", true));

        // An unknown prouser value leaves premium untouched.
        MasterSharefPrefs.write("prouser", "maybe");
        MasterSharefPrefs.prefs.edit().putBoolean("premium", true).commit();
        home.checkpremiumDate();
        assertTrue(MasterSharefPrefs.prefs.getBoolean("premium", false));
    }

    @Test
    public void liveClassesShowTheirStatusAndJoinOpensTheLink() {
        start();
        // Rows in content order: one class that has ended, one that is live now and one that is
        // upcoming.
        View ended = Host.row(home.rv_classes, 0), live = Host.row(home.rv_classes, 1), upcoming = Host.row(home.rv_classes, 2);
        assertFalse(ended.findViewById(R.id.join_btn_class).isEnabled());
        assertEquals("Ended", text(ended, R.id.status_liveclass));
        assertFalse(upcoming.findViewById(R.id.join_btn_class).isEnabled());
        assertEquals("Upcoming", text(upcoming, R.id.status_liveclass));
        assertTrue(live.findViewById(R.id.join_btn_class).isEnabled());

        live.findViewById(R.id.join_btn_class).performClick();
        Intent join = Host.started();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        // Join opens an ACTION_VIEW intent whose data is a browser URL scheme wrapping the class
        // link.
        assertEquals("googlechrome://navigate?url=https://localhost/meet/algebra", join.getDataString());

        // Binding one holder first to the ended class and then to the live one checks that the
        // dimmed alpha and the status text are reset when a row is reused.
        RecyclerView.ViewHolder holder = home.rv_classes.getAdapter().createViewHolder(home.rv_classes, 0);
        Host.bind(home.rv_classes, holder, 0);
        View reused = Host.bind(home.rv_classes, holder, 1);
        assertEquals(1f, reused.findViewById(R.id.join_btn_class).getAlpha(), 0);
        assertEquals("", text(reused, R.id.status_liveclass));
    }

    @Test
    public void liveClassWithAnUnparsableTimeKeepsItsButton() {
        // A start time that cannot be parsed leaves the card with no status and an enabled join
        // button.
        Host.write("classes/class/Class 10/lc1/starttime", "ten o'clock");
        start();
        View card = Host.row(home.rv_classes, 0);
        assertTrue(card.findViewById(R.id.join_btn_class).isEnabled());
        assertEquals("", text(card, R.id.status_liveclass));
    }

    @Test
    public void tappingASubjectOpensItsChapters() {
        start();
        View science = Host.row(home.rv_subjects, 1);
        assertEquals("Science", text(science, R.id.sub_name));
        science.performClick();
        ChaptersActivity chapters = Host.next(ChaptersActivity.class);
        // The chapters screen receives the user's class and lists Science's chapters in order.
        assertEquals("Class 10", chapters.classname);
        assertEquals(Arrays.asList("Light", "Motion"), chapters.chaplist);
    }

    @Test
    public void aReusedSubjectRowShowsOnlyItsOwnIcon() {
        // Science gets a local drawable as its icon and Maths gets none, so an icon left over from
        // Science on a holder rebound to Maths would show.
        Host.write("icons/class/Class 10/Science/image", "android.resource://com.melrato.learning/drawable/ic_vector__1_");
        Host.write("icons/class/Class 10/Maths", null);
        start();
        RecyclerView.ViewHolder holder = home.rv_subjects.getAdapter().createViewHolder(home.rv_subjects, 0);
        ImageView icon = Host.bind(home.rv_subjects, holder, 1).findViewById(R.id.icon);
        Host.await(() -> icon.getDrawable() != null);
        Host.bind(home.rv_subjects, holder, 0);
        // Rebinding to Maths must clear the Science icon.
        assertNull(icon.getDrawable());

        Host.bind(home.rv_subjects, holder, 1);
        Host.await(() -> icon.getDrawable() != null);
        // A later Maths icon write must not replace the icon on the holder that now shows Science.
        Host.write("icons/class/Class 10/Maths/image", "https://localhost/img/maths.png");
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void eachLoadReplacesTheListsOfTheLastAndLeavingStopsThem() {
        // Picasso's content provider is registered here because this test builds the activity
        // itself instead of through Host.startHome.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // create and start only; resume comes separately, so the adapter made on start can be
        // compared with the one made on resume.
        controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        home = controller.get();
        Host.idle();
        LiveClassesAdapter first = home.classesAdapter;
        controller.resume();
        Host.idle();
        // The adapter from start must have stopped listening once resume made a new one, which the
        // test checks is listening.
        assertFalse(first.getSnapshots().isListening(first));
        assertTrue(home.classesAdapter.getSnapshots().isListening(home.classesAdapter));

        // While stopped, a new English subject must not reach sublist; after restart and resume it
        // appears at the front.
        controller.pause().stop();
        Host.write("main/class/Class 10/English/Poems/video/v1/name", "Poems");
        assertEquals(Arrays.asList("Maths", "Science"), home.sublist);
        controller.restart().resume();
        Host.idle();
        assertEquals(Arrays.asList("English", "Maths", "Science"), home.sublist);
    }

    @Test
    public void homeStopsBeforeTheUserRecordAndBearsItsLoss() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        controller = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
        // Resumed before any idle, the screen has no classes adapter yet, and pausing and stopping
        // in that state must not fail.
        assertNull(controller.get().classesAdapter);
        controller.pause().stop();

        start();
        // Deleting the user record and then pausing and resuming must keep the name already shown.
        Host.write("users/student-1", null);
        controller.pause().resume();
        Host.idle();
        assertEquals("Asha Verma", text(home.userName));
    }

    @Test
    public void closedHomePlaysNoBroadcastAudio() {
        start();
        // After close, a broadcast on messages_intent_home must not load any audio into the
        // player.
        Host.close(controller);
        Host.broadcast(new Intent("messages_intent_home").putExtra("title_t", "Mirrors recap")
                .putExtra("link", "https://localhost/media/mirrors.mp3"));
        assertNull(home.jcPlayerView.getCurrentAudio());
    }

    @Test
    public void recentVideosOpenInThePlayerAndDelete() {
        start();
        // Two rows go straight into Room, and pause and resume reloads the recent list from it.
        HomeActivity.videoDatabase.videoDoa().create(new VideoEntity("https://localhost/media/roots.mp4", "Roots", "d", "v1"));
        HomeActivity.videoDatabase.videoDoa().create(new VideoEntity("https://localhost/media/ratios.mp4", "Ratios", "d", "v2"));
        controller.pause().resume();
        Host.idle();
        assertEquals(View.GONE, HomeActivity.no_recent_video.getVisibility());
        assertEquals(2, HomeActivity.rv_videos.getAdapter().getItemCount());

        View first = Host.row(HomeActivity.rv_videos, 0);
        first.performClick();
        // Tapping a recent video starts the player screen with that row's link.
        assertEquals("https://localhost/media/roots.mp4", Host.started().getStringExtra("link"));

        // Deleting both rows, the second at position 0 after the list shifts, must leave the empty
        // label VISIBLE and the list INVISIBLE.
        first.findViewById(R.id.delete_recent_video).performClick();
        Host.row(HomeActivity.rv_videos, 0).findViewById(R.id.delete_recent_video).performClick();
        assertEquals(0, HomeActivity.rv_videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, HomeActivity.no_recent_video.getVisibility());
        assertEquals(View.INVISIBLE, HomeActivity.rv_videos.getVisibility());
    }

    @Test
    public void recentAudiosPlayOnHomeAndDelete() {
        start();
        HomeActivity.database.audioDao().create(new AudioEntity("https://localhost/media/mirrors.mp3", "Mirrors recap", "d", "a1"));
        HomeActivity.database.audioDao().create(new AudioEntity("https://localhost/media/lenses.mp3", "Lenses recap", "d", "a2"));
        controller.pause().resume();
        Host.idle();
        assertEquals(View.GONE, HomeActivity.no_recent_audio.getVisibility());

        View first = Host.row(HomeActivity.rv_audios, 0);
        assertEquals("Mirrors recap", text(first, R.id.audio_title_room));
        // Unlike videos, tapping a recent audio plays it in the home screen's own player and shows
        // that player.
        first.performClick();
        Host.idle();
        assertEquals("Mirrors recap", home.jcPlayerView.getCurrentAudio().getTitle());
        assertEquals(View.VISIBLE, home.jcPlayerView.getVisibility());

        first.findViewById(R.id.delete_recent_audio).performClick();
        Host.row(HomeActivity.rv_audios, 0).findViewById(R.id.delete_recent_audio).performClick();
        assertEquals(View.VISIBLE, HomeActivity.no_recent_audio.getVisibility());
        assertEquals(View.INVISIBLE, HomeActivity.rv_audios.getVisibility());
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawerAndItsItemsOpenScreens() {
        start();
        // The menu button toggles the drawer: the first tap opens it and the second closes it.
        home.menu.performClick();
        settle(home);
        assertTrue(home.myDrawer.isOpen());
        home.menu.performClick();
        settle(home);
        assertFalse(home.myDrawer.isOpen());

        NavigationView nav = home.findViewById(R.id.nav_viewss);
        // performIdentifierAction runs each menu item as a tap would; each must start its screen,
        // and the profile item also passes the class.
        nav.getMenu().performIdentifierAction(R.id.sidenav_profile, 0);
        settle(home);
        Intent profile = Host.started();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Class 10", profile.getStringExtra("class"));
        nav.getMenu().performIdentifierAction(R.id.sidenav_contact, 0);
        settle(home);
        assertEquals(Contact_us.class.getName(), Host.started().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.sidenav_tc, 0);
        settle(home);
        assertEquals(Terms.class.getName(), Host.started().getComponent().getClassName());
    }

    /** Idles in steps, running the drawer's slide as drawing would, until the menu's delayed start is done. */
    static void settle(HomeActivity home) {
        // The 20 rounds are a fixed bound. Each round runs due tasks, then steps the drawer's
        // slide through computeScroll, since no frames are drawn here.
        for (int i = 0; i < 20; i++) {
            Host.idle();
            home.myDrawer.computeScroll();
        }
    }
}
