package com.belveVo.galleryPro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start (see README): fills the media store from -Dgallery.folder (a few generated pictures
 * without it), starts the launcher and prints the main screen. Run by name, not by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {

    @Test
    public void start() throws Exception {
        Device.install();
        String folder = System.getProperty("gallery.folder");
        if (folder == null || folder.isEmpty()) {
            long now = System.currentTimeMillis();
            for (int i = 1; i <= 3; i++) {
                Device.picture("DCIM/Camera", "IMG_" + i + ".png", 0x3366CC * i, now - i * 60000L, now - i * 60000L);
            }
            for (int i = 1; i <= 2; i++) {
                Device.picture("Pictures/Screenshots", "Screenshot_" + i + ".png", 0xCC6633 * i, now - i * 3600000L, now - i * 3600000L);
            }
        } else {
            File from = new File(folder).getAbsoluteFile();
            int count = Device.copyAndScan(from, from.getName());
            System.out.println("Scanned " + count + " pictures and videos from " + from);
        }
        System.out.println("\n" + new MainScreen(Device.start()) + "\n");
    }
}
