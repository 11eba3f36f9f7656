package com.melrato.learning.Models;

/**
 * One quiz question with four options and the answer text, mapped from a snapshot.
 */
public class QuizModel {

    /**
     * Each field name is the key Firebase reads from a question node. A mismatched key leaves that
     * field null.
     */
    public String question;

    public String op1;

    public String op2;

    public String op3;

    public String op4;

    public String answer;

    public QuizModel() {
    }

    public String getQuestion() {
        return question;
    }

    public String getOp1() {
        return op1;
    }

    public String getOp2() {
        return op2;
    }

    public String getOp3() {
        return op3;
    }

    public String getOp4() {
        return op4;
    }

    public String getAnswer() {
        return answer;
    }
}
