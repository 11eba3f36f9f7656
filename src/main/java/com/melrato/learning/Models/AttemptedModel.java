/*
 * Serializable pair of a QuizModelSerializable and a nullable Boolean flag, with a no-arg
 * constructor and getter/setter pairs for reflection-based builders.
 */
package com.melrato.learning.Models;

import java.io.Serializable;

public class AttemptedModel implements Serializable {

    /**
     * Java serialization of this object also serializes quizModel, so its class must be
     * serializable too.
     */
    public QuizModelSerializable quizModel;

    /**
     * A boxed Boolean, so it can be null when never set.
     */
    public Boolean iscorrect;

    public AttemptedModel() {}

    public AttemptedModel(QuizModelSerializable quizModel, Boolean iscorrect) {
        this.quizModel = quizModel;
        this.iscorrect = iscorrect;
    }

    public QuizModelSerializable getQuizModel() {
        return quizModel;
    }

    public void setQuizModel(QuizModelSerializable quizModel) {
        this.quizModel = quizModel;
    }

    public Boolean getIscorrect() {
        return iscorrect;
    }

    public void setIscorrect(Boolean iscorrect) {
        this.iscorrect = iscorrect;
    }
}
