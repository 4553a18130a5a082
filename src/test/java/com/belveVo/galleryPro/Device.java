package com.belveVo.galleryPro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The device under Robolectric: its storage, its media store (the stand-in, filled as a media
 * scanner would) and the launcher started as a user starts it.
 */
public class Device {

    /** One storage folder for every test, since the app keeps folder paths in static fields. */
    private static File root;

    /**
     * Empties the storage, registers the media store and runs the app's background tasks in
     * order, on the calling thread.
     */
    public static void install() throws IOException {
        if (root == null) {
            root = Files.createTempDirectory("storage").toFile();
        }
        delete(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A 40x30 picture of one colour in a folder of external storage, scanned with its date taken. */
    public static File picture(String folder, String name, int rgb, long taken, long modified) throws IOException {
        File file = storage(folder + "/" + name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
        file.setLastModified(modified);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** a.png and b.png in DCIM/Camera, c.png in Pictures/Saved, taken and modified newest first. */
    public static File[] threePictures() throws IOException {
        return new File[]{picture("DCIM/Camera", "a.png", 0x112233, 3_000_000L, 3_000_000_000L),
                picture("DCIM/Camera", "b.png", 0x445566, 2_000_000L, 2_000_000_000L),
                picture("Pictures/Saved", "c.png", 0x778899, 1_000_000L, 1_000_000_000L)};
    }

    /** A video file with the given duration, scanned. */
    public static File video(String folder, String name, long durationMs, long modified) throws IOException {
        File file = storage(folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        }
        file.setLastModified(modified);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.RESOLUTION, "640x480");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Adds a file to the media store as a device's scanner does: pictures by name, the rest as video. */
    public static void scan(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        boolean picture = name.matches(".*\\.(jpe?g|png|gif|bmp|webp)");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        if (!picture) {
            values.put(MediaStore.Video.Media.DURATION, mp4Duration(file));
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(picture
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Copies a folder's pictures and videos, with its subfolders, into external storage, and scans them. */
    public static int copyAndScan(File from, String into) throws IOException {
        int count = 0;
        File[] files = from.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                count += copyAndScan(file, into + "/" + file.getName());
            } else if (name.matches(".*\\.(jpe?g|png|gif|bmp|webp|mp4|m4v|3gp|mov|mkv|webm)")) {
                File copy = storage(into + "/" + file.getName());
                copy.getParentFile().mkdirs();
                Files.copy(file.toPath(), copy.toPath());
                copy.setLastModified(file.lastModified());
                scan(copy);
                count++;
            }
        }
        return count;
    }

    /** Duration in ms from an MP4 or QuickTime file's movie header, 0 when there is none. */
    static long mp4Duration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) Math.min(in.length(), 8 << 20)];
            in.readFully(data);
            for (int i = 0; i + 32 < data.length; i++) {
                if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                    java.nio.ByteBuffer box = java.nio.ByteBuffer.wrap(data, i + 4, data.length - i - 4);
                    boolean wide = box.get() == 1;
                    box.position(box.position() + 3 + (wide ? 16 : 8));
                    long scale = box.getInt() & 0xffffffffL;
                    long duration = wide ? box.getLong() : box.getInt() & 0xffffffffL;
                    return scale == 0 ? 0 : duration * 1000 / scale;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the launcher, allows storage when it asks, as a user would, and follows it to the screen it opens. */
    public static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null && !splash.isFinishing()) {
            grantStorage();
            int[] results = new int[request.requestedPermissions.length];
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
