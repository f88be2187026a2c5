/*
 * Holds three public static String values: a storage path and two names.
 */
package com.project.srigopinathgaudiyamath.utils;

public class Constant {
    public static String fileStorage = "/SriGopinathGaudiyaMath";
    public static String isLogin = "isLogin";
    public static String HOMEPROGRAM = "homeprogram";
}
