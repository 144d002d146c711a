/*
 * Holds the web page addresses that the account screen opens, as mutable static fields.
 */
package com.bririnia.android.fruit.shell.constant;

public class Constant {

    public static String privacyUrl = "http://pages.example/privacy.html";
    public static String serviceUrl = "http://pages.example/service.html";
    public static String feedbackUrl = "http://feedback.example/msg/index";
}
