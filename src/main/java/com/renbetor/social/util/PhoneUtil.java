package com.renbetor.social.util;

import android.text.TextUtils;

/**
 * Phone number checks.
 */
public class PhoneUtil {

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * An 11-character contact number.
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^\\d{11}$");
    }
}
