/*
 * Reads a named file from the app's assets into one string, using MainActivity.appContext.
 */
package com.bririnia.android.fruit.shell.util;

import android.content.res.AssetManager;

import com.bririnia.android.fruit.shell.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsJsonFileUtils {
    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = MainActivity.appContext.getAssets();
            // try-with-resources closes the reader and the asset stream even when reading fails.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line endings, so lines are joined with no separator.
                    stringBuilder.append(line);
                }
                return  stringBuilder.toString();
            }
        } catch (Exception e) {
            // Any failure, including a missing file or a null appContext, lands here and the
            // method returns "".
            e.printStackTrace();
        }
        return "";
    }
}
