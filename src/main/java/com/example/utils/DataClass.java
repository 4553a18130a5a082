/*
 * Builds album listings from the media store and the filesystem. getExternalMounts parses the
 * kernel mount table for removable volumes. getAlbumFirstView groups image rows by bucket into
 * AlbumData entries, then adds empty folders found under roots saved in preferences. The two count
 * methods run one bucket query against the image table or the video table. Nothing is cached:
 * every call queries again.
 */
package com.example.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.object.AlbumData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reads albums and counts from the media store, and the removable storage mounts from the system.
 */
public class DataClass {

    /**
     * Mount points of removable storage (vfat, exfat or sdcardfs volumes under /storage or /mnt),
     * read from /proc/mounts. The emulated internal storage is not one of them.
     */
    public static LinkedHashSet<String> getExternalMounts() {
        LinkedHashSet<String> mounts = new LinkedHashSet<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            // Each line reads "device mountpoint fstype options ...", so parts[1] is the mount
            // point and parts[2] the type; "/dev/block/x /storage/1A2B-3C4D vfat rw 0 0" adds
            // /storage/1A2B-3C4D.
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                // parts.length > 2 guards against short lines. matches needs the whole string to
                // fit, so a bare "/storage/" fails ".+".
                if (parts.length > 2 && parts[2].matches("vfat|exfat|sdcardfs")
                        && parts[1].matches("/(storage|mnt)/.+") && !parts[1].contains("emulated")) {
                    mounts.add(parts[1]);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mounts;
    }

    /**
     * One album per media-store image bucket, with the path of one of its images, then each empty
     * folder under the saved PhotoGallery/Pictures roots, with the folder itself as path.
     */
    public ArrayList<AlbumData> getAlbumFirstView(Context context) {
        ArrayList<AlbumData> albumDatas = new ArrayList<>();
        // Rows come newest-taken first, so the first row of each bucket supplies the album's path,
        // which is its newest picture.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AlbumData album = new AlbumData();
                album.setAlbumid(cursor.getString(0));
                // The probe carries only the bucket id. If indexOf finds an album, its count goes
                // up; otherwise the album is added. Three rows of bucket A and one of bucket B
                // give counts 3 and 1. Each row scans the list, so n rows over b buckets cost
                // about n*b comparisons.
                int pos = albumDatas.indexOf(album);
                if (pos != -1) {
                    albumDatas.get(pos).setAlbumphotocount(albumDatas.get(pos).getAlbumphotocount() + 1);
                } else {
                    album.setAlbumname(cursor.getString(1));
                    album.setAlbumpath(cursor.getString(2));
                    album.setAlbumtype("0");
                    album.setType(1);
                    album.setAlbumphotocount(1);
                    albumDatas.add(album);
                }
            }
            cursor.close();
        }
        // An empty string means no roots are saved; otherwise the value is parsed as a JSON list
        // of folder paths.
        if (!PrefUtils.getList(context).equals("")) {
            List<String> roots = new Gson().fromJson(PrefUtils.getList(context), new TypeToken<List<String>>() {
            }.getType());
            for (String root : roots) {
                File[] folders = new File(root).listFiles();
                // listFiles gives null for a missing root or one that is not a directory, so that
                // root is passed over.
                if (folders == null) {
                    continue;
                }
                for (File folder : folders) {
                    File[] files = folder.listFiles();
                    // Only folders with no entries at all qualify; a folder with files gets its
                    // album from the media store rows above, if it holds images.
                    if (folder.isDirectory() && files != null && files.length == 0) {
                        AlbumData album = new AlbumData();
                        // An empty folder has no bucket id, so one is made from the hash of the
                        // lower-cased path; paths that differ only in case share an id.
                        album.setAlbumid(String.valueOf(folder.getPath().toLowerCase().hashCode()));
                        album.setAlbumname(folder.getName());
                        album.setAlbumpath(folder.getPath());
                        album.setAlbumtype("0");
                        album.setType(1);
                        albumDatas.add(album);
                    }
                }
            }
        }
        return albumDatas;
    }

    public int photoCountByAlbum(String bucketId, Context context) {
        return count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId, context);
    }

    public int photoCountByVideo(String bucketId, Context context) {
        return count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketId, context);
    }

    /**
     * The bucket id is bound as a selection argument; the column is named bucket_id in both
     * tables, so the image constant also works for video. A null cursor counts as 0.
     */
    private int count(android.net.Uri uri, String bucketId, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId}, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
