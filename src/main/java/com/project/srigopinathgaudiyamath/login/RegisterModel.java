package com.project.srigopinathgaudiyamath.login;

/**
 * Response of adduser. It carries the same error flag and message as userlogin's.
 */
public class RegisterModel extends LoginModel {
}
