/*
 * Process-wide static values read and written directly by other classes; nothing here stores them
 * or guards concurrent access.
 */
package com.alveria.mangga.datamodel;

public class AppConstant {
    // The Google ad id, read at start.
    public static String sGaid;
    // Whether the server allows a voice code, from the last code sent.
    public static boolean mVoiceCanUse;
    // Codes sent since the app started.
    public static int mSendCodeTimes;
}
