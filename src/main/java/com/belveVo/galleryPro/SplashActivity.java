/*
 * Splash screen that, once storage access is available, scans MediaStore for images and videos and
 * merges them into two JSON lists kept through PrefUtils, then opens MainActivity and finishes.
 * onCreate sets up a fullscreen window, analytics and ads, then calls init. init either scans at
 * once or asks for permission, and onRequestPermissionsResult resumes the scan after a grant. Both
 * lists hold PhotosData entries, marked by album type "0" for images and "1" for videos. The scan
 * runs on the thread that calls it, which is the main thread when it starts from onCreate.
 */
package com.belveVo.galleryPro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.example.object.PhotosData;
import com.example.utils.PrefUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * One Gson instance decodes the stored lists and encodes them again after each scan.
     */
    Gson gson = new Gson();
    String TAG = "SettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android throws once the
        // content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_splash);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, getString(R.string.adMob_app_id));
        Log.e(TAG, "enter in onCreate");

        // The scan happens here only when permission is already held; otherwise it waits for the
        // permission callback.
        init();
    }

    /**
     * isStoragePermissionGranted also sends the permission request when access is missing, so
     * calling init has that side effect.
     */
    public void init() {
        if (isStoragePermissionGranted()) {
            getImageData();
        }
    }

    /**
     * Only request code 1, which isStoragePermissionGranted uses, starts the scan; when access is
     * denied nothing further happens here.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are empty when the request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (requestCode == 1)
                getImageData();
        }
    }

    /**
     * Each media type follows the same steps: load the stored list, append rows from the current
     * query, and write the whole list back. The switch to MainActivity comes only after both lists
     * are written.
     */
    public void getImageData() {
        Type imageType = new ImageListType().getType();
        ArrayList<PhotosData> photosDatas;
        // An empty stored string means no list is saved yet; otherwise the JSON array is decoded
        // into PhotosData objects through the TypeToken.
        if (PrefUtils.getImageList(this).equals("")) {
            photosDatas = new ArrayList<>();
        } else {
            photosDatas = gson.fromJson(PrefUtils.getImageList(this), imageType);
        }

        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.ORIENTATION};

        // A null selection returns every image row, and DATE_TAKEN DESC puts the newest first.
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor != null) {

            // These indexes are looked up once before the loop, while the date and path columns
            // are resolved on every row with getColumnIndexOrThrow.
            int columnIndex_Data_albumName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            int columnIndex_Data_AlbumId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            int columnIndex_nameId = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateadded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String name = cursor.getString(columnIndex_nameId);
                String photosPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(name);
                    // When DATE_TAKEN is null, the current time in epoch milliseconds is stored as
                    // a string, so every entry has a date to sort or group by.
                    if (date == null) {
                        photosData.setCreateddate(String.valueOf(System.currentTimeMillis()));
                    } else {
                        photosData.setCreateddate(date);
                    }
                    if (dateadded == null)
                        photosData.setAddeddate(String.valueOf(System.currentTimeMillis()));
                    else {
                        photosData.setAddeddate(dateadded);
                    }
                    photosData.setAlbumname(cursor.getString(columnIndex_Data_albumName));
                    photosData.setAlbumid(cursor.getString(columnIndex_Data_AlbumId));
                    // Album type "0" marks an image entry; the video loop uses "1" in the same
                    // field.
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");
                    photosData.setRotate(0);

                    // contains relies on PhotosData.equals, so a rescan adds only rows that do not
                    // match an entry already in the stored list.
                    if (!photosDatas.contains(photosData))
                        photosDatas.add(photosData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }//for end
            // The full merged list replaces the stored string, and the cursor is closed after
            // that.
            PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
            cursor.close();
        }

        // Videos go through the same load, merge and save steps, kept in a separate stored list.
        Type videoType = new VideoListType().getType();
        ArrayList<PhotosData> videoDatas;
        if (PrefUtils.getVideoList(this).equals("")) {
            videoDatas = new ArrayList<>();
        } else {
            videoDatas = gson.fromJson(PrefUtils.getVideoList(this), videoType);
        }
        String[] projectionVideo = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION};

        // content:// style URI for the "primary" external storage volume
        Cursor cursorVideo = this.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursorVideo != null) {

            int columnIndex_Data_albumName = cursorVideo.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

            int columnIndex_Data_AlbumId = cursorVideo.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            int columnIndex_nameId = cursorVideo.getColumnIndex(MediaStore.Video.Media.TITLE);

            // RESOLUTION and DURATION are read only for videos; image entries get an empty
            // resolution instead.
            int columnIndex_resolution = cursorVideo.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

            int columnIndex_duration = cursorVideo.getColumnIndex(MediaStore.Video.Media.DURATION);

            for (int i = 0; i < cursorVideo.getCount(); i++) {
                cursorVideo.moveToPosition(i);
                String date = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateadded = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String name = cursorVideo.getString(columnIndex_nameId);
                String photosPath = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(name);
                    if (date == null)
                        photosData.setCreateddate(String.valueOf(System.currentTimeMillis()));
                    else
                        photosData.setCreateddate(date);
                    if (dateadded == null)
                        photosData.setAddeddate(String.valueOf(System.currentTimeMillis()));
                    else
                        photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(cursorVideo.getString(columnIndex_Data_albumName));
                    photosData.setAlbumid(cursorVideo.getString(columnIndex_Data_AlbumId));
                    photosData.setAlbumtype("1");
                    photosData.setResolution(cursorVideo.getString(columnIndex_resolution));
                    // MediaStore reports video duration in milliseconds, and that value is stored
                    // unchanged.
                    photosData.setDurationmilisecond(cursorVideo.getLong(columnIndex_duration));
                    photosData.setRotate(0);

                    if (!videoDatas.contains(photosData))
                        videoDatas.add(photosData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }//for end
            PrefUtils.setVideoList(getApplicationContext(), gson.toJson(videoDatas));
            cursorVideo.close();
        }
        // MainActivity is launched even when either query returned a null cursor, and finish
        // removes the splash from the back stack.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @SuppressLint("WrongConstant")
    public boolean isStoragePermissionGranted() {
        // Before API 23, storage permissions are granted at install, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("sdcard", "Permission is granted");
            return true;
        } else {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                // Returning false makes init skip the scan; onRequestPermissionsResult picks it up
                // under request code 1.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
    }

    /**
     * These TypeToken subclasses keep the generic List<PhotosData> type, which erasure would
     * otherwise lose, so Gson builds PhotosData elements.
     */
    class ImageListType extends TypeToken<List<PhotosData>> {
    }

    class VideoListType extends TypeToken<List<PhotosData>> {
    }
}
