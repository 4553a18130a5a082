/*
 * Static helpers that save and read int and long values in one private preferences file, plus a
 * helper that picks an unused file name. Each save method writes one key and commits at once. Each
 * get method returns its own default when the key is missing: 3 for getIntegerFromUserDefaults and
 * getSlideshowInterval, 2 for getSortFromUserDefaults, 1 for getIncludedVideo, and 0 for
 * getCameraFirst, getBrightness and getLongFromUserDefaults. Every call logs its key, and saves
 * also log the value.
 */
package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

/**
 * Every method uses the one file ApplockPreferences in MODE_PRIVATE. Keys are shared
 * across methods, so the same key saved by two setters overwrites itself. Reading with getInt a
 * key that was written with putLong throws ClassCastException.
 */
public class Utils {

    /**
     * All the int save methods share this body; only their paired getters differ, and only in the
     * default.
     */
    public static void saveIntegerToUserDefaults(Context context, String key, int value) {

        Log.d("Utils", "Saving:" + key + ":" + value);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes before returning; its boolean result is not checked.
        editor.commit();

    }

    public static int getIntegerFromUserDefaults(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        // Returns 3 when the key is missing.
        return prefs.getInt(key, 3);

    }

    public static void saveSortToUserDefaults(Context context, String key, int value) {

        Log.d("Utils", "Saving:" + key + ":" + value);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public static int getSortFromUserDefaults(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        // A missing key gives 2 here but 3 through getIntegerFromUserDefaults, so the same key
        // reads differently by getter until it is saved.
        return prefs.getInt(key, 2);

    }

    public static void saveLongToUserDefaults(Context context, String key, long value) {

        Log.d("Utils", "Saving:" + key + ":" + value);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLongFromUserDefaults(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        // Returns 0 when the key is missing, so a "rate_time" never saved reads as 0.
        return prefs.getLong(key, 0);

    }

    public static void saveIncludedVideo(Context context, String key, int value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIncludedVideo(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        // The only getter whose default is 1.
        return prefs.getInt(key, 1);

    }

    public static void saveCameraFirst(Context context, String key, int value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getCameraFirst(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        // Returns 0 when the key is missing.
        return prefs.getInt(key, 0);

    }

    public static void saveSlideshowInterval(Context context, String key, int value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getSlideshowInterval(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        // Returns 3 when the key is missing, like getIntegerFromUserDefaults.
        return prefs.getInt(key, 3);

    }

    public static void saveBrightness(Context context, String key, int value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getBrightness(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        String sharedPrefName = "ApplockPreferences";
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        // Returns 0 when the key is missing.
        return prefs.getInt(key, 0);

    }


    /**
     * The file of that name in the folder or, when the name is taken, the first free name with a
     * number in front ("1_a.png"), so that moving a file there replaces none.
     */
    public static File freeFile(String folder, String name) {
        File file = new File(folder, name);
        // Example: if "a.png" and "1_a.png" exist, the loop tries 1_a.png and then 2_a.png, and
        // returns 2_a.png. The number is put before the full name, extension included.
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, n + "_" + name);
        }
        // Returns a path only and creates nothing. If the folder does not exist, the first name is
        // returned unchanged.
        return file;
    }
}
