/*
 * Carries the decoded error flag and message; RegisterModel inherits both getters unchanged.
 */
package com.project.srigopinathgaudiyamath.login;

/**
 * Response of userlogin.
 */
public class LoginModel {

    private boolean error;
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
