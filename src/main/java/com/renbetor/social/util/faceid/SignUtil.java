/*
 * Builds the signature as the HMAC-SHA1 of a raw parameter string keyed with the secret, followed
 * by that raw string, all Base64-encoded on one line; a fresh random number goes into each raw
 * string.
 */
package com.renbetor.social.util.faceid;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * FaceID v3 request signature: Base64(HmacSHA1(secretKey, raw) followed by raw), where
 * raw = "a=apiKey&b=expireTime&c=currentTime&d=random".
 */
public class SignUtil {

    public static String generateSign(String apiKey, String secretKey, long currentTime, long expireTime) {
        int rdm = Math.abs(new Random().nextInt());
        // The expire time comes before the current time, as b and c.
        String raw = String.format("a=%s&b=%d&c=%d&d=%d", apiKey, expireTime, currentTime, rdm);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
            byte[] signBytes = mac.doFinal(raw.getBytes("UTF-8"));
            byte[] rawBytes = raw.getBytes("UTF-8");
            byte[] all = new byte[signBytes.length + rawBytes.length];
            System.arraycopy(signBytes, 0, all, 0, signBytes.length);
            System.arraycopy(rawBytes, 0, all, signBytes.length, rawBytes.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
