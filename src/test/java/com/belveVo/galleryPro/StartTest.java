/*
 * Starts the app over five pictures in two folders and expects five grid cells and one album per
 * folder, labelled with the folder's last name and its picture count, Trip before Cats.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Device.install();
    }

    @Test
    public void startShowsEveryPictureAndOneAlbumPerFolder() throws Exception {
        for (int i = 0; i < 3; i++) {
            Device.picture("DCIM/Trip", "trip" + i + ".png", 0x336699, 1_600_000_000_000L + i, 1_600_000_000_000L);
        }
        for (int i = 0; i < 2; i++) {
            Device.picture("Pictures/Cats", "cat" + i + ".png", 0x993366, 1_500_000_000_000L + i, 1_500_000_000_000L);
        }

        // MainScreen is built from the started activity, and its photoCells and albums fields are
        // what get compared.
        MainScreen screen = new MainScreen(Device.start());

        assertEquals(5, screen.photoCells);
        assertEquals(Arrays.asList("Trip (3)", "Cats (2)"), screen.albums);
    }
}
