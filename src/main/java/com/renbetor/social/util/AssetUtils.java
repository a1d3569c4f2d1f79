/*
 * Reads a text asset as UTF-8 and returns its whole content as one string.
 */
package com.renbetor.social.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {

    public static String readAssetFile(Context context, String fileName){
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line = "";
            // readLine strips line endings and nothing is added back, so an asset holding "a", a
            // newline, then "b" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On a failed open or read, the error is printed and the text gathered so far is
            // returned; that text is empty when the asset cannot be opened.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
