/*
 * Drives selection mode on the main photo grid. A long press starts it, the toolbar title shows
 * how many are selected, and the menu shares, deletes, hides or puts the selection into an album.
 * setUp saves name sort before starting MainActivity, so the cells are a, b, c. The helpers click
 * cells by adapter position, fire menu items and idle; toAlbum walks the two dialogs of
 * add-to-album. Results are checked on storage, in the grid and in the PrefUtils lists.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import com.example.utils.PrefUtils;
import com.example.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    MainActivity main;
    /**
     * Set in setUp from Device.threePictures; a and b share a folder and c is in another, as the
     * dialog rows show.
     */
    File a, b, c;

    @Before
    public void setUp() throws Exception {
        Device.install();
        File[] pictures = Device.threePictures();
        a = pictures[0];
        b = pictures[1];
        c = pictures[2];
        // Name order makes the grid a, b, c.
        Utils.saveSortToUserDefaults(RuntimeEnvironment.getApplication(), "param_valid_sort", 0);
        main = Device.start();
    }

    RecyclerView.ViewHolder cell(int position) {
        RecyclerView grid = main.findViewById(R.id.grid);
        // findViewHolderForAdapterPosition returns null when no view is bound at that position.
        return grid.findViewHolderForAdapterPosition(position);
    }

    String title() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    void menu(int item) {
        shadowOf(main).clickMenuItem(item);
        // Idling after every menu click lets queued work finish before the next check.
        Device.idle();
    }

    /** Picks an album row of the add-to-album dialog, then Move (0) or Copy (1). */
    void toAlbum(int row, int option) {
        menu(R.id.menu_album);
        ListView albums = ShadowDialog.getLatestDialog().findViewById(R.id.listAlbum);
        // The album row opens a second dialog, whose list row picks Move or Copy.
        albums.performItemClick(null, row, row);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        Device.idle();
    }

    @Test
    public void longPressSelectsAndSelectAllTogglesEverythingAndNothing() {
        cell(0).itemView.performLongClick();
        Device.idle();
        assertEquals("1", title());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Selection mode shows the selection actions and hides sort.
        assertTrue(toolbar.getMenu().findItem(R.id.menu_share).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.menu_sort).isVisible());

        // With only one selected, select all selects all three.
        menu(R.id.menu_selectall);
        assertEquals("3", title());
        menu(R.id.menu_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The shared files come in grid order.
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b), Uri.fromFile(c)),
                share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // A second select all clears the selection and the title returns to the app name.
        menu(R.id.menu_selectall);
        assertEquals("Gallery", title());
        for (int item : new int[]{R.id.menu_share, R.id.menu_delete, R.id.menu_hide, R.id.menu_album}) {
            // Reset so each action is checked against its own toast; none of them touches a file.
            ShadowToast.reset();
            menu(item);
            assertEquals("Please select at least one photo first!..", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(a.exists() && b.exists() && c.exists());
        assertEquals(3, StartAndPhotosTest.grid(main).size());
    }

    @Test
    public void deleteAsksThenRemovesTheFilesAndCells() {
        cell(0).itemView.performLongClick();
        // In selection mode a plain click adds c to the selection.
        cell(2).itemView.performClick();
        menu(R.id.menu_delete);
        // Delete first asks; nothing is removed until the positive button.
        assertTrue(a.exists());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();

        assertFalse(a.exists());
        assertFalse(c.exists());
        assertEquals(Arrays.asList("b.png"), StartAndPhotosTest.grid(main));
        // The cached image list loses the deleted paths too.
        assertEquals(Arrays.asList("b.png"), StartAndPhotosTest.cached(PrefUtils.getImageList(main)));
    }

    @Test
    public void hideMovesTheSelectionToTheHiddenFolder() throws Exception {
        // Nothing can go into the hidden folder while a file has its name, and nothing is lost.
        File blocked = HiddenAndFolderTest.block(new File(MainActivity.hideImage));
        cell(1).itemView.performLongClick();
        menu(R.id.menu_hide);
        // The failed hide leaves b in place and all three cells in the grid.
        assertTrue(b.exists());
        assertEquals(3, StartAndPhotosTest.grid(main).size());
        blocked.delete();

        cell(1).itemView.performLongClick();
        menu(R.id.menu_hide);

        assertFalse(b.exists());
        assertTrue(new File(MainActivity.hideImage, "b.png").exists());
        // The hidden record keeps b's original path so unhiding can return it there.
        assertTrue(PrefUtils.getHiddenPhoto(main).contains(b.getPath()));
        assertEquals(Arrays.asList("a.png", "c.png"), StartAndPhotosTest.grid(main));
    }

    @Test
    public void albumMovesOrCopiesIntoAnAlbumOrANewOne() {
        // Rows of the dialog: Camera (a, b), then Saved (c).
        cell(2).itemView.performLongClick();
        // Row 0, option 1 copies c into the first album's folder and leaves the original.
        toAlbum(0, 1);
        assertTrue(c.exists());
        assertTrue(new File(a.getParent(), "c.png").exists());

        // A folder with a's name in Saved: a cannot be moved there and stays where it is.
        File inTheWay = new File(c.getParent(), "a.png");
        // A folder named a.png in c's folder blocks the move.
        inTheWay.mkdir();
        cell(0).itemView.performLongClick();
        // The move into that album fails and a stays where it is.
        toAlbum(1, 0);
        assertTrue(a.exists());
        inTheWay.delete();

        cell(0).itemView.performLongClick();
        // With the folder gone, the same move takes a out of its folder.
        toAlbum(1, 0);
        assertFalse(a.exists());
        assertTrue(new File(c.getParent(), "a.png").exists());

        cell(0).itemView.performLongClick();
        menu(R.id.menu_album);
        AlertDialog albums = (AlertDialog) ShadowDialog.getLatestDialog();
        // The add-album link opens a second dialog on top of the album list.
        albums.findViewById(R.id.tvAddAlbum).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etAlbumName)).setText("Best");
        add.findViewById(R.id.tvSave).performClick();
        File best = Device.storage("PhotoGallery/Pictures/Best");
        assertTrue(best.isDirectory());
        ListView list = albums.findViewById(R.id.listAlbum);
        // The new album is appended as the last row of the list that is still open.
        int row = list.getCount() - 1;
        assertEquals("Best", ((com.example.object.AlbumData) list.getAdapter().getItem(row)).getAlbumname());
        list.performItemClick(null, row, row);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.idle();
        assertEquals(1, best.list().length);
        // The moved file's new path under Best is in the cached image list.
        assertTrue(PrefUtils.getImageList(main).contains(best.getPath()));
    }
}
