package com.project.srigopinathgaudiyamath.question;

/**
 * Response of addquestion: the server's message for the user.
 */
public class AddQuestionModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
