/*
 * Robolectric tests that drive TakeQuizActivity through its countdown, its answers, its navigation
 * and its finish, then check the result screen it starts and the database paths it writes. Each
 * test reloads content.json, opens the Class 10 / Science / Light quiz with start(), and answers
 * by clicking the radio option with the given text and then next. Three answers with two right
 * give a pass. Two right out of four gives a fail.
 */
package com.melrato.learning;

import static com.melrato.learning.HomeLauncher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrato.learning.Activities.FailedQuizStatus;
import com.melrato.learning.Activities.SuccessQuizStatusActivity;
import com.melrato.learning.Activities.TakeQuizActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * A passed quiz writes "true" here; exactlyHalfRightFails checks that the node is absent after
     * a fail.
     */
    static final String RESULT = "quizresults/class/Class 10/Science/Light/quiz/student-1/succeed";
    /**
     * Set by start(), which every test calls before touching the quiz.
     */
    TakeQuizActivity quiz;

    @Before
    public void load() throws Exception {
        // Resets the database and reloads content.json, so a write made in one test, such as the
        // q4 question, is gone in the next.
        Host.loadContent();
    }

    /** Opens the quiz with the extras that the quiz page sends, and waits out the countdown. */
    void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeQuizActivity.class)
                .putExtra("class", "Class 10").putExtra("subject", "Science").putExtra("chapter", "Light");
        quiz = Robolectric.buildActivity(TakeQuizActivity.class, intent).setup().get();
        Host.idle();
        // Right after setup the overlay shows a single digit from 1 to 5, which shows the
        // countdown is running. Advancing the looper clock by 5 seconds lets it end.
        assertEquals(View.VISIBLE, quiz.relativeLayout.getVisibility());
        assertTrue(text(quiz.countdown).matches("[1-5]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Chooses the option with the given text and taps next. */
    void answer(String option) {
        // find gives null when no TextView shows exactly this text, so a mistyped option throws
        // here rather than failing an assertion.
        Host.find(quiz.radioGroup, option).performClick();
        quiz.next.performClick();
        Host.idle();
    }

    @Test
    public void quizCountsDownAsksEachQuestionAndPasses() {
        start();
        assertEquals(View.GONE, quiz.relativeLayout.getVisibility());
        assertEquals("1 of 3", text(quiz.quiz_length));
        assertEquals("Which law relates angles of incidence and reflection?", text(quiz.question));
        answer("They are equal");
        assertEquals("2 of 3", text(quiz.quiz_length));
        answer("Converging");
        assertEquals("3 of 3", text(quiz.quiz_length));
        answer("3,000");
        assertEquals(View.VISIBLE, quiz.finish.getVisibility());
        assertEquals(View.GONE, quiz.next.getVisibility());

        quiz.finish.performClick();
        Host.idle();
        // Host.next asserts that the last started intent targets this class, then builds the
        // activity from that intent, so the score text comes from the quiz's extras.
        SuccessQuizStatusActivity success = Host.next(SuccessQuizStatusActivity.class);
        assertEquals("You answered: 2/3 Questions", text(success.scoretext));
        assertEquals("true", Host.read(RESULT).getValue());
        assertEquals("true", Host.read("analytics/student-1/class/Class 10/Science/Light/quiz").getValue());
    }

    @Test
    public void nextNeedsAChoiceAndPreviousStopsAtTheFirst() {
        start();
        // Tapping next with no option chosen shows a snackbar and keeps the question at 1 of 3.
        quiz.next.performClick();
        Host.idle();
        TextView snackbar = quiz.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please select an option to continue", text(snackbar));
        assertEquals("1 of 3", text(quiz.quiz_length));

        // Previous is found by its label inside allquestions; on the first question it leaves the
        // position at 1 of 3.
        Host.tap(quiz.allquestions, "Previous");
        assertEquals("1 of 3", text(quiz.quiz_length));
        answer("They are equal");
        Host.tap(quiz.allquestions, "Previous");
        assertEquals("1 of 3", text(quiz.quiz_length));
        assertEquals("They are equal", text(quiz.op1));

        // The first question is answered again after going back, yet attempted still holds three
        // entries, not four.
        answer("They are equal");
        answer("Converging");
        answer("3,000");
        assertEquals(3, quiz.attempted.size());
        quiz.finish.performClick();
        Host.idle();
        assertEquals("You answered: 2/3 Questions", text(Host.next(SuccessQuizStatusActivity.class).scoretext));
    }

    @Test
    public void questionsThatComeAfterTheCountdownAreShown() {
        // The questions are removed before start and written back after the countdown, so the
        // assertions show that the quiz picks up questions that arrive later.
        Object questions = Host.read(ChapterTest.LIGHT + "quiz").getValue();
        Host.write(ChapterTest.LIGHT + "quiz", null);
        start();
        Host.write(ChapterTest.LIGHT + "quiz", questions);
        assertEquals("1 of 3", text(quiz.quiz_length));
        answer("They are equal");
        assertEquals("A convex lens is also called?", text(quiz.question));
    }

    @Test
    public void exactlyHalfRightFails() {
        // Adds a fourth question whose answer is Vacuum. The first three answers score 2, as in
        // the first test, and Glass is wrong, so the score is 2/4, exactly half, and the failed
        // screen opens.
        Map<String, Object> fourth = new HashMap<>();
        fourth.put("question", "Light travels fastest in?");
        fourth.put("op1", "Glass");
        fourth.put("op2", "Water");
        fourth.put("op3", "Vacuum");
        fourth.put("op4", "Diamond");
        fourth.put("answer", "Vacuum");
        Host.write(ChapterTest.LIGHT + "quiz/q4", fourth);
        start();
        answer("They are equal");
        answer("Converging");
        answer("3,000");
        answer("Glass");
        quiz.finish.performClick();
        Host.idle();
        FailedQuizStatus failed = Host.next(FailedQuizStatus.class);
        assertEquals("You answered: 2/4 Questions", text(failed.scoretext));
        assertFalse(Host.read(RESULT).exists());
    }

    @Test
    public void passReportListsRightAndWrongAndFailScreenCloses() {
        start();
        answer("They are equal");
        answer("Diverging");
        answer("300,000");
        quiz.finish.performClick();
        Host.idle();
        SuccessQuizStatusActivity success = Host.next(SuccessQuizStatusActivity.class);
        success.report.performClick();
        Host.idle();
        // getLatestDialog gives the dialog shown most recently, which is the report opened by the
        // click above.
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        RecyclerView rows = report.findViewById(R.id.reportrv);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Host.row binds rows through the adapter directly, so row 0 (They are equal) reads
        // correct and row 1 (Diverging) reads incorrect without any layout pass.
        assertTrue(text(Host.row(rows, 0), R.id.report_answered).startsWith("Your answer was correct:"));
        assertTrue(text(Host.row(rows, 1), R.id.report_answered).startsWith("Your answer was incorrect:"));
        Host.tap(success.getWindow().getDecorView(), "Leave chapter");
        assertTrue(success.isFinishing());

        // The failed screen is opened directly with a score extra. Its text shows that the extra
        // "1/3" is shown as "You answered: 1/3 Questions".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailedQuizStatus.class).putExtra("score", "1/3");
        FailedQuizStatus failed = Robolectric.buildActivity(FailedQuizStatus.class, intent).setup().get();
        assertEquals("You answered: 1/3 Questions", text(failed.scoretext));
        failed.reviewchap.performClick();
        assertTrue(failed.isFinishing());
    }
}
