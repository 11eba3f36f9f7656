/*
 * Holds one question, its four options and the answer as strings, set once in the constructor and
 * read through getters. Implementing Serializable lets Java serialization write all six fields.
 */
package com.melrato.learning.Models;

import java.io.Serializable;

/**
 * Serializable copy of a QuizModel, so an attempted question can travel in Intent extras.
 */
public class QuizModelSerializable implements Serializable {

    public String question;

    public String op1;

    public String op2;

    public String op3;

    public String op4;

    public String answer;

    /**
     * Takes the arguments in the order question, op1 to op4, answer; since all are strings,
     * swapping two of them compiles and goes unnoticed.
     */
    public QuizModelSerializable(String question, String op1, String op2, String op3, String op4, String answer) {
        this.question = question;
        this.op1 = op1;
        this.op2 = op2;
        this.op3 = op3;
        this.op4 = op4;
        this.answer = answer;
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
