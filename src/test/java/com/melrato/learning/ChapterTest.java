/*
 * Robolectric tests that walk from the home screen into a chapter's detail screen and check its
 * five pages: videos, audios, notes, images and quiz. Before each test the content is loaded
 * through Host. Each test then opens Science and a chapter row, and reads the pages out of the
 * pager's TabAdapter by index. Playback is simulated by registering URLs with ShadowMediaPlayer
 * and advancing the main looper's clock, and PDF downloads go through an in-memory https handler.
 * Several tests write to the database after a screen or row has moved on, to check that the old
 * listeners no longer change the views.
 */
package com.melrato.learning;

import static com.melrato.learning.HomeLauncher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import com.melrato.learning.Activities.ChapterDetailActivity;
import com.melrato.learning.Activities.ChaptersActivity;
import com.melrato.learning.Activities.HomeActivity;
import com.melrato.learning.Activities.PDFViewerActivity;
import com.melrato.learning.Activities.TakeQuizActivity;
import com.melrato.learning.Activities.VideoPlayerActivity;
import com.melrato.learning.Adapters.ImagesAdapter;
import com.melrato.learning.Fragments.BottomBarFragments.AudiosFragment;
import com.melrato.learning.Fragments.BottomBarFragments.ImagesFragment;
import com.melrato.learning.Fragments.BottomBarFragments.NotesFragment;
import com.melrato.learning.Fragments.BottomBarFragments.QuizFragment;
import com.melrato.learning.Fragments.BottomBarFragments.VideosFragment;
import com.melrato.learning.utils.TabAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    /**
     * Database path of the Light chapter under Class 10 Science; tests append video/, audio/ or
     * quiz paths to it, so it must keep its trailing slash.
     */
    static final String LIGHT = "main/class/Class 10/Science/Light/";

    @Before
    public void load() throws Exception {
        // Runs before every test; each test then adds or removes single paths on top of this
        // content.
        Host.loadContent();
    }

    /** Goes from the start to a chapter of Science: home, the subject, then the chapter's row. */
    static ChapterDetailActivity open(int chapterRow) {
        // Returns the started activity itself; use launch instead when a test must pause, stop or
        // close the screen.
        return launch(chapterRow).get();
    }

    /**
     * Subject row 1 is Science, as chaptersOpenTheChapterScreenWithItsPath checks. In the loaded
     * content chapter row 0 is Light and row 1 is Motion.
     */
    static ActivityController<ChapterDetailActivity> launch(int chapterRow) {
        HomeActivity home = Host.startHome().get();
        Host.row(home.rv_subjects, 1).performClick();
        ChaptersActivity chapters = Host.next(ChaptersActivity.class);
        Host.row(chapters.rv_chapters, chapterRow).performClick();
        // The detail screen comes back as a controller, unlike the chapters screen, so callers can
        // drive its lifecycle.
        return Host.launch(ChapterDetailActivity.class);
    }

    /**
     * The cast to T is unchecked, so the caller's declared type must match the page at that index:
     * 0 videos, 1 audios, 2 notes, 3 images, 4 quiz. A mismatch fails only where the result is
     * used.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(ChapterDetailActivity detail, int index) {
        return (T) ((TabAdapter) detail.viewPager.getAdapter()).getItem(index);
    }

    static void playable(String url) {
        // Registers the URL as media of 1000 ms that prepares with no delay, so a player given
        // this URL can start at once. Unregistered URLs get no such info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void play(long millis) {
        // Advances the main looper's clock and runs every task that falls due in that time, which
        // is how playback progress is moved forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void chaptersOpenTheChapterScreenWithItsPath() {
        HomeActivity home = Host.startHome().get();
        Host.row(home.rv_subjects, 1).performClick();
        ActivityController<ChaptersActivity> screen = Host.launch(ChaptersActivity.class);
        ChaptersActivity chapters = screen.get();
        assertEquals("Science", text(chapters.subjectText));
        assertEquals("Motion", text(Host.row(chapters.rv_chapters, 1), R.id.chapter_name));
        // Row 0 is Light, so the detail screen must receive Light as its chapter.
        Host.row(chapters.rv_chapters, 0).performClick();
        ChapterDetailActivity detail = Host.next(ChapterDetailActivity.class);
        // The three extras joined with slashes must equal the chapter path that LIGHT uses.
        assertEquals("Class 10/Science/Light", detail.classx + "/" + detail.subject + "/" + detail.chapter);

        // The chapters screen is closed before a new chapter, Sound, is written. Its list must
        // still read Light and Motion, which shows the closed screen no longer follows the
        // database.
        Host.close(screen);
        Host.write("main/class/Class 10/Science/Sound/video/v1/name", "Echo");
        assertEquals(Arrays.asList("Light", "Motion"), chapters.chaplist);
    }

    @Test
    public void bottomBarAloneSwitchesTheFivePages() {
        ChapterDetailActivity detail = open(0);
        // The bar and the pager must agree on five pages, because tab indexes are used directly as
        // page indexes.
        assertEquals(5, detail.animatedBottomBar.getTabCount());
        assertEquals(5, detail.viewPager.getAdapter().getCount());
        // Passing false selects without animation, and the pager must follow to page 3.
        detail.animatedBottomBar.selectTabAt(3, false);
        assertEquals(3, detail.viewPager.getCurrentItem());
        // The same down event is offered to both touch entry points, and each must decline it.
        // This matches NonSwipeableViewPager, so the bar is the only way to change pages.
        MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(detail.viewPager.onInterceptTouchEvent(swipe) || detail.viewPager.onTouchEvent(swipe));
    }

    @Test
    public void videosShowDoneOnesPlaySaveAndMarkTheWatchedOne() {
        // Only v2 is marked watched by student-1 before the screen opens, so exactly one row
        // should show the done sign.
        Host.write(LIGHT + "video/v2/user_video/student-1", "true");
        playable("https://localhost/media/reflection.mp4");
        VideosFragment videos = page(open(0), 0);
        View reflection = Host.row(videos.rv_video, 0), refraction = Host.row(videos.rv_video, 1);
        Host.idle();
        // Row 0 is Reflection (v1) with no sign, and row 1 is Refraction (v2) with one.
        assertNull(((ImageView) reflection.findViewById(R.id.complete_sign)).getDrawable());
        assertNotNull(((ImageView) refraction.findViewById(R.id.complete_sign)).getDrawable());
        // Binding a watched row also writes the mark under the student's analytics path.
        assertEquals("true", Host.read("analytics/student-1/class/Class 10/Science/Light/video/v2").getValue());

        reflection.performClick();
        Host.idle();
        assertEquals("Reflection", text(videos.title));
        assertEquals("Laws of reflection", text(videos.desc));
        // Picking a video saves it to the recent-videos Room table in the background, so the test
        // waits for one row instead of checking at once.
        Host.await(() -> HomeActivity.videoDatabase.videoDoa().getRowCount() == 1);
        // After 400 ms of play, fullscreen must hand the same link and a position of at least 400
        // ms to the next screen.
        play(400);
        videos.fullscreen.performClick();
        Intent full = Host.started();
        assertEquals("https://localhost/media/reflection.mp4", full.getStringExtra("link"));
        assertTrue(full.getLongExtra("duration", 0) >= 400);

        // At 400 ms into the 1000 ms clip, v1 has no watched marks yet.
        assertFalse(Host.read(LIGHT + "video/v1/user_video").exists());
        // Another student's mark goes in first, so the test can check that the app's own write
        // keeps it.
        Host.write(LIGHT + "video/v1/user_video/student-2", "true");
        // Another 700 ms brings playback to 1100 ms, past the 1000 ms end. That marks v1 watched
        // for student-1 and leaves student-2's mark.
        play(700);
        assertEquals("true", Host.read(LIGHT + "video/v1/user_video/student-1").getValue());
        assertEquals("true", Host.read(LIGHT + "video/v1/user_video/student-2").getValue());
    }

    @Test
    public void aVideoPickedAfterTheScreenCameBackPlays() {
        playable("https://localhost/media/reflection.mp4");
        ActivityController<ChapterDetailActivity> chapter = launch(0);
        VideosFragment videos = page(chapter.get(), 0);
        // The full stop and restart happens before the pick, to show the receiver and player still
        // work on a screen that came back.
        chapter.pause().stop().restart().resume();
        // A broadcast on message_subject_intent with a video id and link asks the videos page to
        // play that link.
        Host.broadcast(new Intent("message_subject_intent").putExtra("video_id", "v1")
                .putExtra("link", "https://localhost/media/reflection.mp4"));
        assertTrue(videos.mPlayer.getPlayWhenReady());
    }

    @Test
    public void onlyTheLastPickedVideoIsMarkedWatched() {
        playable("https://localhost/media/reflection.mp4");
        playable("https://localhost/media/refraction.mp4");
        VideosFragment videos = page(open(0), 0);
        // Two picks in a row: only the second, Refraction (v2), plays on to 1100 ms, past its 1000
        // ms end.
        Host.row(videos.rv_video, 0).performClick();
        Host.row(videos.rv_video, 1).performClick();
        Host.idle();
        play(1100);
        assertEquals("true", Host.read(LIGHT + "video/v2/user_video/student-1").getValue());
        // v1 was replaced before it ended, so no user_video node was ever created for it.
        assertFalse(Host.read(LIGHT + "video/v1/user_video").exists());
    }

    @Test
    public void aReusedVideoRowShowsOnlyItsOwnSign() {
        Host.write(LIGHT + "video/v2/user_video/student-1", "true");
        VideosFragment videos = page(open(0), 0);
        // One holder is bound to different positions in turn, to mimic RecyclerView reusing a row.
        RecyclerView.ViewHolder holder = videos.rv_video.getAdapter().createViewHolder(videos.rv_video, 0);
        ImageView sign = Host.bind(videos.rv_video, holder, 1).findViewById(R.id.complete_sign);
        assertNotNull(sign.getDrawable());
        Host.bind(videos.rv_video, holder, 0);
        // Rebinding the holder to unmarked v1 must clear the sign that v2 left on it.
        assertNull(sign.getDrawable());
        Host.write(LIGHT + "video/v2/user_video/student-2", "true");
        // A later mark on v2 must not reach the holder that now shows v1.
        assertNull(sign.getDrawable());

        // the list loses its first video between the bind and the answer
        Host.write("analytics", null);
        // Removing v1 from the database is what shrinks the list, so position 1 no longer exists
        // when the answer arrives.
        FirebaseDatabase.getInstance().getReference(LIGHT + "video/v1").setValue(null);
        Host.bind(videos.rv_video, holder, 1);
        assertEquals("true", Host.read("analytics/student-1/class/Class 10/Science/Light/video/v2").getValue());
    }

    @Test
    public void fullScreenPlayerPlaysTheLinkFromThePosition() {
        playable("https://localhost/media/refraction.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("link", "https://localhost/media/refraction.mp4").putExtra("duration", 400L);
        // setup runs create, start and resume, so the player is built from the intent's link and
        // duration extras.
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = screen.get();
        assertTrue(player.mPlayer.getPlayWhenReady());
        assertEquals(player.mPlayer, player.mPlayerView.getPlayer());
        // The duration extra is the start position, so playback begins at 400 ms or later.
        assertTrue(player.mPlayer.getCurrentPosition() >= 400);

        // A pause and resume must keep playing and must not rewind the position.
        screen.pause().resume();
        Host.idle();
        assertTrue(player.mPlayer.getPlayWhenReady());
        assertTrue(player.mPlayer.getCurrentPosition() >= 400);
        // A full stop and restart must also leave the player set to play.
        screen.pause().stop().restart().resume();
        assertTrue(player.mPlayer.getPlayWhenReady());
    }

    @Test
    public void audiosPlaySaveAndMarkTheFinishedOne() {
        playable("https://localhost/media/mirrors.mp3");
        ChapterDetailActivity detail = open(0);
        // The audio page loads its list only once it is selected and the looper idles.
        detail.animatedBottomBar.selectTabAt(1, false);
        Host.idle();
        AudiosFragment audios = page(detail, 1);
        assertEquals(2, audios.rv_audio.getAdapter().getItemCount());
        // Both rows must be laid out as child views, not only counted by the adapter.
        assertEquals(2, audios.rv_audio.getChildCount());
        Host.row(audios.rv_audio, 0).performClick();
        Host.idle();
        assertEquals("Mirrors recap", text(audios.title));
        assertEquals("Plane and curved mirrors", text(audios.desc));
        assertEquals("Mirrors recap", audios.jcPlayerView.getCurrentAudio().getTitle());
        // As with videos, the pick is saved to the recent-audio Room table off the main thread, so
        // the test waits for it.
        Host.await(() -> HomeActivity.database.audioDao().getRowCount() == 1);
        // student-2's mark is written before the end, to check that the finish keeps other
        // students' marks.
        Host.write(LIGHT + "audio/a1/user_audio/student-2", "true");
        // 1100 ms passes the 1000 ms length registered for the file, so the audio counts as
        // finished.
        play(1100);
        assertEquals("true", Host.read(LIGHT + "audio/a1/user_audio/student-1").getValue());
        assertEquals("true", Host.read(LIGHT + "audio/a1/user_audio/student-2").getValue());
    }

    @Test
    public void notesOpenTheViewerWhichDownloadsThePdf() throws Exception {
        NotesFragment notes = page(open(0), 2);
        // Notes show in a grid of two columns.
        assertEquals(2, ((GridLayoutManager) notes.recyclerView.getLayoutManager()).getSpanCount());
        View first = Host.row(notes.recyclerView, 0);
        assertEquals("Light notes", text(first, R.id.name_ebook));
        first.performClick();

        // The handler is installed after the tap but before the viewer is fetched. The test then
        // waits until the served bytes are read to the end.
        Pdf pdf = Pdf.serve();
        PDFViewerActivity viewer = Host.next(PDFViewerActivity.class);
        Host.await(() -> pdf.read);
        assertEquals("https://localhost/books/light-notes.pdf", pdf.url);
        assertNotNull(viewer.pdfView);
    }

    @Test
    public void imagesListTheChaptersImages() {
        ImagesFragment images = page(open(0), 3);
        // Light has two images, so the empty label must stay GONE.
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, images.no_image.getVisibility());
    }

    @Test
    public void quizPageOffersTheQuizAndTellsItWasPassed() {
        // A stored pass for student-1 must show the passed notice while the start button stays
        // enabled, so the quiz can be taken again.
        Host.write("quizresults/class/Class 10/Science/Light/quiz/student-1/succeed", "true");
        ChapterDetailActivity detail = open(0);
        QuizFragment quiz = page(detail, 4);
        assertEquals("Start Quiz", text(quiz.startquiz));
        assertTrue(quiz.startquiz.isEnabled());
        assertTrue(text(quiz.settype).contains("already passed"));
        quiz.startquiz.performClick();
        TakeQuizActivity take = Host.next(TakeQuizActivity.class);
        assertEquals("Class 10/Science/Light", take.classx + "/" + take.subject + "/" + take.chapter);
        // Starting the quiz also finishes the chapter screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aClosedChapterScreenHearsNoMoreAndKeepsOneImageListListening() {
        ActivityController<ChapterDetailActivity> chapter = launch(0);
        ChapterDetailActivity detail = chapter.get();
        VideosFragment videos = page(detail, 0);
        AudiosFragment audios = page(detail, 1);
        ImagesFragment images = page(detail, 3);
        QuizFragment quiz = page(detail, 4);
        // Keeps the images page's first adapter. Once the page is shown, that adapter must have
        // stopped listening, so only the newer list listens.
        ImagesAdapter first = images.imagesAdapter;
        detail.animatedBottomBar.selectTabAt(3, false);
        Host.idle();
        assertFalse(first.getSnapshots().isListening(first));
        detail.animatedBottomBar.selectTabAt(4, false);
        Host.idle();

        // After the close, the quiz is removed and a pass is written; the closed quiz page must
        // still show its old text.
        Host.close(chapter);
        Host.write(LIGHT + "quiz", null);
        Host.write("quizresults/class/Class 10/Science/Light/quiz/student-1/succeed", "true");
        assertEquals("Start Quiz", text(quiz.startquiz));
        assertFalse(text(quiz.settype).contains("already passed"));
        // Broadcasts to the closed pages must be ignored: the video title stays Reflection and no
        // audio is loaded.
        Host.broadcast(new Intent("message_subject_intent").putExtra("title", "Late video")
                .putExtra("link", "https://localhost/media/late.mp4"));
        assertEquals("Reflection", text(videos.title));
        Host.broadcast(new Intent("messages_intent").putExtra("title_t", "Late audio")
                .putExtra("link", "https://localhost/media/late.mp3"));
        assertNull(audios.jcPlayerView.getCurrentAudio());
    }

    @Test
    public void emptyChapterShowsEachEmptyLabel() {
        // Row 1 is Motion, which has videos but no audios, notes, images or quiz.
        ChapterDetailActivity motion = open(1);
        AudiosFragment audios = page(motion, 1);
        NotesFragment notes = page(motion, 2);
        ImagesFragment images = page(motion, 3);
        QuizFragment quiz = page(motion, 4);
        assertEquals(View.VISIBLE, audios.no_audio.getVisibility());
        assertEquals(View.INVISIBLE, audios.rv_audio.getVisibility());
        assertEquals(View.VISIBLE, notes.no_books.getVisibility());
        assertEquals(View.VISIBLE, images.no_image.getVisibility());
        assertFalse(quiz.startquiz.isEnabled());
        assertEquals("Quiz not available", text(quiz.startquiz));

        VideosFragment videos = page(motion, 0);
        assertEquals(View.GONE, videos.no_video.getVisibility());
        // Deleting Motion's videos while the screen is open must switch the video page to its
        // empty label.
        Host.write("main/class/Class 10/Science/Motion/video", null);
        assertEquals(View.VISIBLE, videos.no_video.getVisibility());
        assertEquals(View.INVISIBLE, videos.rv_video.getVisibility());
    }

    /** Serves https downloads from memory in place of the network, and notes what was fetched. */
    static class Pdf extends URLStreamHandler {
        /**
         * The factory below can be installed only once per JVM, so it always forwards to the Pdf
         * that serve created last.
         */
        static Pdf current;
        /**
         * Written on the download's thread and polled by the test's await, hence volatile.
         */
        volatile String url;
        volatile boolean read;

        static Pdf serve() {
            current = new Pdf();
            try {
                // Only https gets the in-memory handler; returning null for any other protocol
                // leaves its default handler in place.
                URL.setURLStreamHandlerFactory(p -> p.equals("https") ? new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) {
                        return current.openConnection(u);
                    }
                } : null);
            } catch (Error alreadySet) {
                // the factory can be set once per JVM; it already hands on to current
            }
            return current;
        }

        @Override
        protected HttpsURLConnection openConnection(URL u) {
            // Records the requested URL so the test can check which file the viewer asked for.
            url = u.toString();
            return new HttpsURLConnection(u) {
                @Override
                public int getResponseCode() {
                    // Always reports success, so the client goes on to read the body.
                    return 200;
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream("%PDF-1.4\n%%EOF\n".getBytes()) {
                        @Override
                        public synchronized int read(byte[] b, int off, int len) {
                            int n = super.read(b, off, len);
                            // read becomes true once a read returns -1 at end of stream, which
                            // means the client took the whole body.
                            read |= n < 0;
                            return n;
                        }
                    };
                }

                @Override
                public String getCipherSuite() {
                    return null;
                }

                @Override
                public Certificate[] getLocalCertificates() {
                    return null;
                }

                @Override
                public Certificate[] getServerCertificates() {
                    return null;
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }

                @Override
                public void connect() {
                }
            };
        }
    }
}
