/*
 * Holds one static, argument-free sendTextMessage method whose body does nothing when called.
 */
package com.renbetor.social.rongIm;

public class RongImUtils {


    public static void sendTextMessage() {
    }
}
