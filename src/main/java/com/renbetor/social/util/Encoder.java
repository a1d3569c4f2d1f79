package com.renbetor.social.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Turns the JSON of the business params into the wire value of the "param" form field:
 * Base64 (NO_WRAP) of the UTF-8 bytes.
 */
public class Encoder {

    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
