/*
 * Runs a multiple-choice quiz for the class, subject and chapter given in the intent. The
 * questions load from Firebase into quizModelArrayList while a five-second countdown shows. When
 * it ends, showQuestions fixes size and shows the first question. nextQuestion and prevQuestion
 * move question_no, and checkAnswer keeps attempted and score in step, one entry per question
 * index. finishQuiz compares the score with half of size, writes pass flags when passed, and opens
 * the success or failure screen with the "score/size" text and the attempts.
 */
package com.melrato.learning.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.melrato.learning.Models.AttemptedModel;
import com.melrato.learning.Models.QuizModel;
import com.melrato.learning.Models.QuizModelSerializable;
import com.melrato.learning.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class TakeQuizActivity extends AppCompatActivity {

    /**
     * These three extras form the Firebase quiz path, which is used again in finishQuiz and
     * onDestroy.
     */
    public String classx,subject,chapter;
    public ArrayList<QuizModel> quizModelArrayList;
    /**
     * Entry i is the latest answer to question i; it is passed on to the result screen.
     */
    public ArrayList<AttemptedModel> attempted;

    public RelativeLayout relativeLayout;
    public TextView subtext,chaptext;
    public LinearLayout allquestions,header;
    public TextView countdown,question,quiz_length,finishstatus;
    public RadioGroup radioGroup;
    public AppCompatButton next,finish;

    public RadioButton op1,op2,op3,op4,idbutton;
    /**
     * Counts the entries in attempted that are correct.
     */
    public int score=0;
    /**
     * Stays 0 until showQuestions runs, and that zero is what lets the listener still accept data.
     */
    public int size;
    /**
     * Zero-based index of the question on screen.
     */
    public int question_no=0;
    public ValueEventListener quizListener;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz_layout);

        classx=getIntent().getStringExtra("class");
        subject=getIntent().getStringExtra("subject");
        chapter=getIntent().getStringExtra("chapter");

        relativeLayout=findViewById(R.id.countdownlayout);
        header=findViewById(R.id.header);
        countdown=findViewById(R.id.countdown);
        next=findViewById(R.id.next);
        finish=findViewById(R.id.finish);
        question=findViewById(R.id.question);
        radioGroup=findViewById(R.id.radio);
        quiz_length=findViewById(R.id.quiz_len);
        allquestions=findViewById(R.id.allquestions);
        finishstatus=findViewById(R.id.finish_status);

        op1=findViewById(R.id.op1);
        op2=findViewById(R.id.op2);
        op3=findViewById(R.id.op3);
        op4=findViewById(R.id.op4);
        subtext=findViewById(R.id.subject);
        chaptext=findViewById(R.id.chapter);

        subtext.setText(subject);
        chaptext.setText(chapter);
        attempted=new ArrayList<>();

        // Visible means the countdown is still running; the listener checks for GONE to know it
        // has ended.
        relativeLayout.setVisibility(View.VISIBLE);
        quizModelArrayList=new ArrayList<>();
        loadQuizData(classx,subject,chapter);
        // The countdown gives the Firebase load time to finish; showQuestions reads the list when
        // the countdown ends, or when the questions come later.
        startCountDown();






        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishQuiz();
            }
        });




    }

    public final void loadQuizData(String classx, String subject, String chapter) {
        quizListener = FirebaseDatabase.getInstance().getReference().child("main").child("class").child(classx).child(subject).child(chapter).child("quiz").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Once the questions are shown (size is set), later changes are not taken, so the
                // list does not change under the current question.
                if(snapshot.exists() && size==0){

                    quizModelArrayList.clear();

                    for (DataSnapshot dataSnapshot:snapshot.getChildren()){
                        // Firebase maps each child onto QuizModel by its property names, which
                        // needs a public no-argument constructor.
                        QuizModel model = dataSnapshot.getValue(QuizModel.class);
                        quizModelArrayList.add(model);
                    }

                    // Questions that come after the countdown has ended are shown now.
                    if(relativeLayout.getVisibility()==View.GONE){
                        showQuestions();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * With integer division, size 5 gives 5/2 = 2, so a score of 3 passes and 2 fails; size 4
     * needs 3.
     */
    public void finishQuiz() {

        // passed when more than half of the questions were answered correctly
        if(score>size/2){

            FirebaseUser user=FirebaseAuth.getInstance().getCurrentUser();

            // Results are stored only for a signed-in user; the success screen opens either way.
            if(user!=null){

                // Two flags are written: a per-user pass flag under quizresults, and an analytics
                // entry whose subject key ProfileActivity lists as attempted.
                FirebaseDatabase.getInstance().getReference().child("quizresults").child("class").child(classx).child(subject).child(chapter).child("quiz").child(user.getUid()).child("succeed").setValue("true");
                FirebaseDatabase.getInstance().getReference().child("analytics").child(user.getUid()).child("class").child(classx).child(subject).child(chapter).child("quiz").setValue("true");


            }


            Intent intent=new Intent(this,SuccessQuizStatusActivity.class);
            // calculateTotal gives "score/size", for example "3/5".
            intent.putExtra("score",calculateTotal());
            intent.putExtra("list",attempted);
            startActivity(intent);
            // Finishing here means Back from the result screen does not return to this quiz.
            finish();
        }
        else {

            Intent intent=new Intent(this,FailedQuizStatus.class);
            intent.putExtra("score",calculateTotal());
            intent.putExtra("list",attempted);
            startActivity(intent);
            finish();

        }




    }

    @SuppressLint("SetTextI18n")
    public void startCountDown(){
        // Runs 5000 ms in total with a tick every 1000 ms; the shown value is whole seconds left,
        // truncated, so 3400 ms shows "3".
        new CountDownTimer(5000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                countdown.setText(String.valueOf(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {

                // This GONE state is the signal loadQuizData checks for questions that arrive
                // late.
                relativeLayout.setVisibility(View.GONE);
                showQuestions();

            }
        }.start();
    }

    public final void showQuestions(){

        // size is fixed here, so later changes to the questions are not counted in the total.
        size=quizModelArrayList.size();
        Log.i("sizearray",String.valueOf(size));
        setStatus();

        // With no questions loaded, the texts stay as they are and the status reads "1 of 0".
        if(size>0){
            QuizModel quizModel = quizModelArrayList.get(question_no);
            question.setText(quizModel.getQuestion());
            op1.setText(quizModel.getOp1());
            op2.setText(quizModel.getOp2());
            op3.setText(quizModel.getOp3());
            op4.setText(quizModel.getOp4());
        }


    }

    @SuppressLint("SetTextI18n")
    public final void setStatus(){

        // Java adds question_no+1 before it concatenates, so index 2 of 5 shows "3 of 5".
        quiz_length.setText(question_no+1+" of "+size);

    }

    /**
     * At index 0 it shows the first question again; otherwise it steps back one. The answer is
     * recorded only through nextQuestion.
     */
    public void prevQuestion(View view) {

        if(question_no==0){
            QuizModel quizModel = quizModelArrayList.get(question_no);
            question.setText(quizModel.getQuestion());
            op1.setText(quizModel.getOp1());
            op2.setText(quizModel.getOp2());
            op3.setText(quizModel.getOp3());
            op4.setText(quizModel.getOp4());
            setStatus();
        }
        else if(question_no>=0){

            question_no--;
            QuizModel quizModel = quizModelArrayList.get(question_no);
            question.setText(quizModel.getQuestion());
            op1.setText(quizModel.getOp1());
            op2.setText(quizModel.getOp2());
            op3.setText(quizModel.getOp3());
            op4.setText(quizModel.getOp4());
            setStatus();

        }

        else {
            Toast.makeText(this, "This is the first question.", Toast.LENGTH_SHORT).show();
        }


    }

    public void nextQuestion(View view) {

         int selectId = radioGroup.getCheckedRadioButtonId();
        idbutton=findViewById(selectId);

        // With no option chosen, a snackbar asks for one and nothing is recorded or moved.
        if (selectId == View.NO_ID) {
            Snackbar.make(findViewById(android.R.id.content), "Please select an option to continue" , Snackbar.LENGTH_SHORT).show();
        } else {
            // The answer is recorded at the current index before the index moves.
            checkAnswer(idbutton);
            Log.i("quesno", String.valueOf(question_no));
            Log.i("quesno1", String.valueOf(quizModelArrayList.size()));
            // Cleared so that the next question starts with no option checked.
            radioGroup.clearCheck();



           // On the last question (size 5, index 4 gives 4+1 == 5) the index stays put, and the
           // controls switch to finishing.
           if (question_no+1== quizModelArrayList.size()){

                QuizModel quizModel = quizModelArrayList.get(question_no);
                question.setText(quizModel.getQuestion());
                op1.setText(quizModel.getOp1());
                op2.setText(quizModel.getOp2());
                op3.setText(quizModel.getOp3());
                op4.setText(quizModel.getOp4());
                setStatus();

                // Hiding next, header and the question list leaves only the finish controls.
                next.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                finish.setVisibility(View.VISIBLE);
                finishstatus.setVisibility(View.VISIBLE);
                allquestions.setVisibility(View.GONE);


            }
            else if (question_no+1<quizModelArrayList.size()) {
                question_no++;
                QuizModel quizModel = quizModelArrayList.get(question_no);
                question.setText(quizModel.getQuestion());
                op1.setText(quizModel.getOp1());
                op2.setText(quizModel.getOp2());
                op3.setText(quizModel.getOp3());
                op4.setText(quizModel.getOp4());
                setStatus();
            }

        }
    }


    public final void checkAnswer(RadioButton idbutton){


            // The chosen button's text is compared with the stored answer, ignoring case.
            QuizModel quizModel = quizModelArrayList.get(question_no);
            // A question answered again replaces its earlier attempt, and that attempt's point.
            if(question_no<attempted.size() && attempted.remove(question_no).iscorrect){
                score--;
            }

            if(idbutton.getText().toString().equalsIgnoreCase(quizModel.getAnswer())){
                score++;

                // The question is copied into QuizModelSerializable, the form AttemptedModel
                // holds, because the list travels as an intent extra.
                QuizModelSerializable m=new QuizModelSerializable(quizModel.getQuestion(),quizModel.getOp1(),quizModel.getOp2(),quizModel.getOp3(),quizModel.getOp4(),quizModel.getAnswer());
                // Inserting at question_no after the removal above keeps the entry at the same
                // index as its question.
                attempted.add(question_no,new AttemptedModel(m,true));



            }

            else {
                QuizModelSerializable m=new QuizModelSerializable(quizModel.getQuestion(),quizModel.getOp1(),quizModel.getOp2(),quizModel.getOp3(),quizModel.getOp4(),quizModel.getAnswer());
                attempted.add(question_no,new AttemptedModel(m,false));

            }



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The path is rebuilt from the same extras used in loadQuizData, so the same listener is
        // removed.
        FirebaseDatabase.getInstance().getReference().child("main").child("class").child(classx).child(subject).child(chapter).child("quiz").removeEventListener(quizListener);
    }

    /**
     * Score 3 with size 5 gives "3/5".
     */
    public final String calculateTotal(){

        return score+"/"+size;

    }
}
