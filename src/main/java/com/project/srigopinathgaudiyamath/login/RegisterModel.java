package com.project.srigopinathgaudiyamath.login;

/**
 * Response of adduser.
 */
public class RegisterModel {

    private boolean error;
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
