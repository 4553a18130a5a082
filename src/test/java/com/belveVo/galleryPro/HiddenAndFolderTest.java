/*
 * Hiding and unhiding are driven through the main screen's menus, and album folders are added
 * through its dialog. The tests then check files on the device storage, the grids, and the lists
 * kept in PrefUtils. setUp places two pictures and a video through Device, then starts
 * MainActivity. The helpers click the same menu items and dialog buttons a user would. block puts
 * a plain file where a folder should be so that a hide or unhide into it fails. The tests use it
 * to check that a failed move loses no file and keeps its record.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.example.fragment.AllVideoFragment;
import com.example.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HiddenAndFolderTest {

    /**
     * Reassigned when a test calls Device.start again, so the helpers always act on the activity
     * held here.
     */
    MainActivity main;
    /**
     * The original paths that hidden files must come back to; b.png is not kept because it only
     * serves as the file that stays visible.
     */
    File picture, video;

    @Before
    public void setUp() throws Exception {
        Device.install();
        picture = Device.picture("DCIM/Camera", "a.png", 0x112233, 3_000_000L, 3_000_000_000L);
        Device.picture("DCIM/Camera", "b.png", 0x445566, 2_000_000L, 2_000_000_000L);
        video = Device.video("Movies/Trips", "clip.mp4", 5000, 1_000_000L);
        main = Device.start();
    }

    /** A plain file where a folder should be: nothing can be listed in it or moved into it. */
    static File block(File folder) throws IOException {
        // Deleting first lets an empty folder be replaced by a file, and mkdirs on the parent
        // gives createNewFile somewhere to write.
        folder.delete();
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        return folder;
    }

    /** Selects the first cell of the grid shown and hides it. */
    void hideFirst() {
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Hide acts on the selection that the long click just started.
        shadowOf(main).clickMenuItem(R.id.menu_hide);
        // Lets the work the menu action queued run before the caller looks at files or grids.
        Device.idle();
    }

    /** Opens the hidden screen from the main menu, selects everything and unhides it. */
    PhotoUnhideActivity unhideAll() {
        shadowOf(main).clickMenuItem(R.id.menu_hidden);
        // Robolectric only records the intent passed to startActivity, so the hidden screen is
        // built from that intent by hand.
        PhotoUnhideActivity unhide = Robolectric.buildActivity(PhotoUnhideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Device.idle();
        // Select all and then unhide, so every entry shown on the hidden screen is sent back.
        shadowOf(unhide).clickMenuItem(R.id.menu_selectall);
        shadowOf(unhide).clickMenuItem(R.id.menu_unhide);
        Device.idle();
        return unhide;
    }

    /** Adds an album folder from the main screen's menu, as a user would. */
    static void addFolder(MainActivity main, String name) {
        // The dialog is taken as the latest one shown, so this only works while the add-folder
        // item opens it; Save is pressed whatever the name.
        shadowOf(main).clickMenuItem(R.id.action_add_folder);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAlbumName)).setText(name);
        dialog.findViewById(R.id.tvSave).performClick();
    }

    @Test
    public void addFolderCreatesTheAlbumFolderUnlessTheNameIsEmpty() {
        // An empty name makes nothing, not even the PhotoGallery parent folder.
        addFolder(main, "");
        assertFalse(Device.storage("PhotoGallery").exists());
        addFolder(main, "Trip 2026");
        // A real name creates the whole path down to the album folder, spaces included.
        assertTrue(Device.storage("PhotoGallery/Pictures/Trip 2026").isDirectory());
    }

    @Test
    public void hiddenFilesGoBackToTheirOwnFoldersAndGrids() throws IOException {
        // With no hidden folder, a toast is shown instead of the hidden screen.
        shadowOf(main).clickMenuItem(R.id.menu_hidden);
        assertEquals("You don't have hidden photos.", ShadowToast.getTextOfLatestToast());
        // A file where the hidden folder should be gives the same toast as no folder at all.
        File blocked = block(new File(MainActivity.hideImage));
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(R.id.menu_hidden);
        assertEquals("You don't have hidden photos.", ShadowToast.getTextOfLatestToast());

        // Nothing can go into the hidden folder, so the video stays where it is.
        SideMenuTest.tap(main, 2);
        // On the video screen the first cell is the only video; hiding fails because the hidden
        // folder is blocked.
        hideFirst();
        assertTrue(video.exists());
        // The failed hide also leaves the video in the video fragment's list.
        assertEquals(1, ((AllVideoFragment) main.getSupportFragmentManager().findFragmentByTag("video")).imagesPaths.size());

        // With the folder free again, the video is hidden first, then the first photo cell, a.png.
        blocked.delete();
        hideFirst();
        SideMenuTest.tap(main, 1);
        hideFirst();
        assertFalse(picture.exists());
        assertFalse(video.exists());
        // Only b.png is left in the photo grid.
        assertEquals(Arrays.asList("b.png"), StartAndPhotosTest.grid(main));

        // The video's folder has become a file: the video stays hidden, with its record.
        blocked = block(video.getParentFile());
        // The picture's folder is still free, so it comes back while the video cannot.
        unhideAll();
        assertTrue(picture.exists());
        assertTrue(new File(MainActivity.hideImage, "clip.mp4").exists());
        // The original path stays in the hidden record, so a later unhide can still place the
        // video.
        assertTrue(PrefUtils.getHiddenPhoto(main).contains(video.getPath()));
        blocked.delete();

        // A second unhide, with the folder free, brings the video back and empties the hidden
        // screen.
        GridView hidden = unhideAll().findViewById(R.id.gridUnhidePhoto);
        assertTrue(picture.exists());
        assertTrue(video.exists());
        assertEquals(0, hidden.getAdapter().getCount());
        // Both pictures and the video are back in the cached lists, and the hidden record is an
        // empty list.
        assertEquals(Arrays.asList("b.png", "a.png"), StartAndPhotosTest.cached(PrefUtils.getImageList(main)));
        assertEquals(Arrays.asList("clip.mp4"), StartAndPhotosTest.cached(PrefUtils.getVideoList(main)));
        assertEquals("[]", PrefUtils.getHiddenPhoto(main));
    }

    @Test
    public void sameNamesAndFilesWithNoRecordAllComeBackToTheirPlaces() throws IOException {
        // Files in the hidden folder that have no record, as after the app's data was cleared,
        // go to the storage root.
        File hiddenFolder = new File(MainActivity.hideImage);
        hiddenFolder.mkdirs();
        // old.png is copied in directly, so no hidden record names it.
        Files.copy(picture.toPath(), new File(hiddenFolder, "old.png").toPath());
        unhideAll();
        assertTrue(Device.storage("old.png").exists());

        // A second a.png in another folder, so two hidden files share one name.
        File other = Device.picture("Pictures/Saved", "a.png", 0x778899, 1_000_000L, 1_000_000_000L);
        byte[] mine = Files.readAllBytes(picture.toPath());
        byte[] theirs = Files.readAllBytes(other.toPath());
        // Restarting the activity lists the new picture in the grid.
        main = Device.start();
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_selectall);
        shadowOf(main).clickMenuItem(R.id.menu_hide);
        Device.idle();
        // Four entries after hiding everything shown, so the two a.png files do not overwrite each
        // other in the hidden folder.
        assertEquals(4, hiddenFolder.list().length);
        // loose.png has a's bytes but no record, like old.png.
        Files.write(new File(hiddenFolder, "loose.png").toPath(), mine);
        assertFalse(picture.exists());

        unhideAll();
        // Each a.png comes back to its own folder with its own bytes, so each record is matched to
        // the right file.
        assertArrayEquals(mine, Files.readAllBytes(picture.toPath()));
        assertArrayEquals(theirs, Files.readAllBytes(other.toPath()));
        assertTrue(Device.storage("old.png").exists());
        assertTrue(Device.storage("loose.png").exists());
        // Recorded and unrecorded files alike leave the hidden folder.
        assertEquals(0, hiddenFolder.list().length);
        assertEquals("[]", PrefUtils.getHiddenPhoto(main));
    }
}
