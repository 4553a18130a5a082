/*
 * Robolectric tests of the album list on the main screen. setUp fills fresh storage and the media
 * store with two pictures in Pictures/Trip, one in DCIM/Camera and one video in Movies. Each test
 * starts the app with Device.start and drives it with clicks, long presses and dialog choices. The
 * results are checked against files on disk, saved preferences and the "Name (count)" rows that
 * MainScreen reads back. albumList also serves BrightnessTest.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.example.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * Kept so tests can check whether these files still exist after hiding or deleting.
     */
    File trip1, trip2, cat;

    @Before
    public void setUp() throws Exception {
        Device.install();
        // Each file gets a taken time and a modified time in milliseconds; the colours only make
        // the files distinct.
        trip1 = Device.picture("Pictures/Trip", "trip1.png", 0x336699, 3_000_000L, 3_000_000_000L);
        trip2 = Device.picture("Pictures/Trip", "trip2.png", 0x336699, 2_500_000L, 2_500_000_000L);
        cat = Device.picture("DCIM/Camera", "cat.png", 0x993366, 1_000_000L, 1_000_000_000L);
        Device.video("Movies", "clip.mp4", 5000, 2_000_000L);
    }

    static RecyclerView albumList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.listAlbum);
        // A RecyclerView creates no view holders until it is measured and laid out; the 480x800
        // box gives the rows room, so findViewHolderForAdapterPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Opens the settings from the main screen, taps a row there and comes back, as a user would. */
    static void toggleSetting(MainActivity main, int row) {
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        // Robolectric records the started intent but does not run the activity, so SettingActivity
        // is built by hand from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(row).performClick();
        settings.onBackPressed();
        // The result is fed back to main by hand, as the system would on a device; this triggers
        // main's reload.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        // Runs the posted main-looper work, so the reload finishes before the caller asserts.
        Device.idle();
    }

    @Test
    public void albumsFollowTheSettingsAndOpenTheirPhotos() {
        MainActivity main = Device.start();
        // Initial order with video included: the Movies album sits between the two picture albums.
        assertEquals(Arrays.asList("Trip (2)", "Movies (1)", "Camera (1)"), new MainScreen(main).albums);

        toggleSetting(main, R.id.lout_includeVideo);
        // Turning off the row lout_includeVideo drops the Movies album; the next toggle moves
        // Camera ahead of Trip.
        assertEquals(Arrays.asList("Trip (2)", "Camera (1)"), new MainScreen(main).albums);
        toggleSetting(main, R.id.lout_Camera);
        assertEquals(Arrays.asList("Camera (1)", "Trip (2)"), new MainScreen(main).albums);

        // After that reorder, row 1 is Trip, so the opened album has its two pictures.
        albumList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumPhotoListActivity.class.getName(), intent.getComponent().getClassName());
        AlbumPhotoListActivity album = Robolectric.buildActivity(AlbumPhotoListActivity.class, intent).setup().get();
        assertEquals(2, ((GridView) album.findViewById(R.id.gridAlbum)).getAdapter().getCount());
    }

    @Test
    public void longPressHidesOrDeletesTheAlbum() {
        MainActivity main = Device.start();
        albumList(main).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.idle();

        assertFalse(trip1.exists());
        assertTrue(new File(MainActivity.hideImage, "trip1.png").exists());
        assertTrue(new File(MainActivity.hideImage, "trip2.png").exists());
        // Hiding moves both files into the hidden folder and records them in preferences; the
        // photo grid then shows only cat.png.
        assertTrue(PrefUtils.getHiddenPhoto(main).contains("trip2.png"));
        assertEquals(Arrays.asList("cat.png"), StartAndPhotosTest.grid(main));
        assertEquals(Arrays.asList("Movies (1)", "Camera (1)"), new MainScreen(main).albums);

        // A fresh start checks that the hidden state persists, not just the in-memory lists.
        main = Device.start();
        assertEquals(Arrays.asList("Movies (1)", "Camera (1)"), new MainScreen(main).albums);
        albumList(main).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();

        assertFalse(cat.exists());
        assertEquals(1, albumList(main).getAdapter().getItemCount());
        assertEquals("[]", PrefUtils.getImageList(main));
    }

    /** Long-presses the album row and picks Hide. */
    static void hide(MainActivity main, int row) {
        albumList(main).findViewHolderForAdapterPosition(row).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.idle();
    }

    @Test
    public void hidingKeepsSameNamedFilesApartAndLosesNothingWhenItCannot() throws Exception {
        // A video joins Trip, and a second trip1.png sits in another folder, so two hidden files
        // would clash by name.
        File video = Device.video("Pictures/Trip", "trip.mp4", 3000, 2_900_000L);
        File other = Device.picture("Pictures/Other", "trip1.png", 0x996633, 2_800_000L, 2_800_000_000L);
        // A file where the hidden folder should be: Trip cannot be hidden, and keeps its files.
        File blocked = HiddenAndFolderTest.block(new File(MainActivity.hideImage));
        // Hiding must fail as a whole here: all three Trip files stay where they were.
        hide(Device.start(), 0);
        assertTrue(trip1.exists() && trip2.exists() && video.exists());
        // Removing the block lets the later hides create the folder.
        blocked.delete();

        MainActivity main = Device.start();
        hide(main, 0);
        // The second call hides whatever album is then at row 0, which the assertions expect to be
        // Other.
        hide(main, 0);
        assertFalse(other.exists());
        assertTrue(new File(MainActivity.hideImage, "trip1.png").exists());
        // The second trip1.png is stored with a "1_" prefix instead of overwriting the first.
        // Preferences keep its original path.
        assertTrue(new File(MainActivity.hideImage, "1_trip1.png").exists());
        assertTrue(PrefUtils.getHiddenPhoto(main).contains(other.getPath()));
    }
}
