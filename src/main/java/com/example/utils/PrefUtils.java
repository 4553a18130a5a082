/*
 * Reads and writes five string entries in the app's default shared preferences, not the named file
 * used by Utils. There is one getter and setter pair per key constant. Each getter returns an
 * empty string when its key was never written, and each setter commits at once.
 */
package com.example.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * The five keys must stay distinct, because two pairs sharing a key would overwrite each
     * other's value.
     */
    public static final String PREF_PATHLIST = "pref_pathlist";

    public static final String PREF_HIDEPHOTO = "pref_hidephoto";

    public static final String PREF_ROTATION = "pref_rotation";

    public static final String PREF_IMAGELIST = "pref_imagelist";

    public static final String PREF_VIDEOLIST = "pref_videolist";

    public static String getList(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PATHLIST, "");
    }

    public static void setList(Context context, String bytes) {
        // commit writes before returning; its boolean result is not checked. The same holds for
        // every setter below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PATHLIST, bytes).commit();
    }

    public static String getHiddenPhoto(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_HIDEPHOTO, "");
    }

    public static void setHiddenPhoto(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_HIDEPHOTO, bytes).commit();
    }

    public static String getRotation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ROTATION, "");
    }

    public static void setRotation(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_ROTATION, bytes).commit();
    }

    public static String getImageList(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_IMAGELIST, "");
    }

    public static void setImageList(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_IMAGELIST, bytes).commit();
    }

    public static String getVideoList(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_VIDEOLIST, "");
    }

    public static void setVideoList(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_VIDEOLIST, bytes).commit();
    }

}
