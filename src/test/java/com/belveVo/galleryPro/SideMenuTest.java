/*
 * The side drawer switches the main screen between the photo and video screens and opens settings,
 * share, privacy policy, mail and what's new. These tests also follow a video through the viewer's
 * move and the selection's album move. setUp places one picture in DCIM/Camera and one video in
 * Movies. tap opens the drawer without animation and clicks a child by index, idling so that
 * screens have been swapped before the checks. Moves are blocked by putting a folder with the
 * file's name at the destination. Results are read from files, the video fragment's list and the
 * duration text on the first cell.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fragment.AlbumFragment;
import com.example.fragment.AllVideoFragment;
import com.example.fragment.FotoFragment;
import com.example.fragment.PhotosFragment;
import com.example.utils.RatingDialogue;
import com.example.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Device.install();
        Device.picture("DCIM/Camera", "a.png", 0x336699, 1_000_000L, 1_000_000_000L);
        Device.video("Movies", "clip.mp4", 65_000, 2_000_000L);
        main = Device.start();
    }

    /** Opens the drawer and taps the menu item at that index: 1 photo, 2 video. */
    static void tap(MainActivity main, int index) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation and idling makes the drawer's children ready for a click.
        drawer.openDrawer(Gravity.START, false);
        Device.idle();
        ((LinearLayout) main.findViewById(R.id.left_drawer)).getChildAt(index).performClick();
        Device.idle();
    }

    Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next one
        // started, or null when there is none.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The duration shown on the first cell of the videos screen. */
    String duration() {
        RecyclerView grid = main.findViewById(R.id.grid);
        return ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDuration)).getText().toString();
    }

    @Test
    public void videoAndPhotoItemsSwitchTheScreenAndMovedVideosKeepTheirLength() throws Exception {
        tap(main, 2);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("video") instanceof AllVideoFragment);
        RecyclerView grid = main.findViewById(R.id.grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The video grid uses three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The duration is shown as hours, minutes and seconds with no zero padding.
        assertEquals("0:1:5", duration());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = next();
        // Clicking a video opens ImageSlidingActivity, built from the recorded intent by hand.
        assertEquals(ImageSlidingActivity.class.getName(), viewer.getComponent().getClassName());
        ActivityController<ImageSlidingActivity> controller = Robolectric.buildActivity(ImageSlidingActivity.class, viewer).setup();
        ImageSlidingActivity sliding = controller.get();
        assertEquals("clip.mp4", ((TextView) sliding.findViewById(R.id.tvPhotoName)).getText().toString());

        // A folder of its name in Camera: the viewer cannot move it there, and it stays.
        File inTheWay = Device.storage("DCIM/Camera/clip.mp4");
        inTheWay.mkdirs();
        sliding.findViewById(R.id.lout_move).performClick();
        AlertDialog albums = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ListView) albums.findViewById(R.id.listAlbum)).performItemClick(null, 0, 0);
        albums.findViewById(R.id.tvOkay).performClick();
        // The failed move shows a toast, leaves the video in Movies and keeps the viewer open.
        assertEquals("Failed to move file", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.storage("Movies/clip.mp4").exists());
        assertFalse(sliding.isFinishing());
        inTheWay.delete();

        // The viewer moves it into Camera, then the selection's "album" moves it on into Saved.
        sliding.findViewById(R.id.lout_move).performClick();
        albums = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ListView) albums.findViewById(R.id.listAlbum)).performItemClick(null, 0, 0);
        albums.findViewById(R.id.tvOkay).performClick();
        // Moving its only item closes the viewer, which the system then destroys.
        assertTrue(sliding.isFinishing());
        // The viewer only finished itself, so its remaining lifecycle is run here as the system
        // would.
        controller.pause().stop().destroy();
        // Reopening the videos reloads the list; the length shown survives the move.
        tap(main, 2);
        assertEquals("0:1:5", duration());
        // A picture in Saved makes Saved row 1 of the album dialog.
        Device.picture("Pictures/Saved", "s.png", 0x996633, 1_000_000L, 1_000_000_000L);
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_album);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listAlbum)).performItemClick(null, 1, 1);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.idle();
        // Option 0 of the second dialog moves the video on into Saved, still with the same length.
        assertTrue(Device.storage("Pictures/Saved/clip.mp4").exists());
        assertEquals("0:1:5", duration());

        tap(main, 1);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("photo") instanceof FotoFragment);
        // The photo grid shows its one picture again.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.grid)).getAdapter().getItemCount());
        // The photo screen's pages belong to it, so none is left over from its first showing.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A PhotosFragment or AlbumFragment in the activity's own fragment list would be a
            // page left over from the earlier photo screen.
            assertFalse(fragment instanceof PhotosFragment || fragment instanceof AlbumFragment);
        }
    }

    /** Selects the first video, then moves it into the album at that row of the dialog. */
    void moveFirstVideo(int row) {
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_album);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listAlbum)).performItemClick(null, row, row);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.idle();
    }

    @Test
    public void videoSelectionSharesVideosAndMovesIntoTheFolderPicked() throws Exception {
        // A folder made from the main screen; the album rows are then Camera and Best.
        HiddenAndFolderTest.addFolder(main, "Best");
        File best = Device.storage("PhotoGallery/Pictures/Best");
        // Sort 2 is saved before the videos are opened, so the video screen loads with it.
        Utils.saveSortToUserDefaults(main, "param_valid_sort", 2);
        tap(main, 2);
        AllVideoFragment videos = (AllVideoFragment) main.getSupportFragmentManager().findFragmentByTag("video");
        // Only the start of the created-date text is checked.
        assertTrue(videos.imagesPaths.get(0).getCreateddate().startsWith("1 January 1970"));

        // A folder of its name in Camera: the video cannot be moved there, and it stays.
        File inTheWay = Device.storage("DCIM/Camera/clip.mp4");
        inTheWay.mkdirs();
        // Row 0 is Camera, blocked by the folder, so the video stays in Movies.
        moveFirstVideo(0);
        assertTrue(Device.storage("Movies/clip.mp4").exists());
        inTheWay.delete();

        // Another app saves a file in Best while the list is open; Best is still the folder picked.
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_album);
        // The file appears after the dialog is built; row 1 is still Best and the move goes there.
        // createNewFile returns true only if the file did not exist.
        assertTrue(new File(best, "note.txt").createNewFile());
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listAlbum)).performItemClick(null, 1, 1);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.idle();
        assertTrue(new File(best, "clip.mp4").exists());

        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_share);
        // Sharing a video selection uses the video type.
        assertEquals("video/*", next().getType());
    }

    @Test
    public void leavingTheVideosWhileTheirTaskWaitsDoesNotCrash() {
        tap(main, 2);
        List<Runnable> waiting = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the delete's task waits while the screen
        // changes.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_delete);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Leave the videos before the waiting task runs.
        tap(main, 1);
        // Copied first, so any task queued while these run cannot change the list being walked.
        new ArrayList<>(waiting).forEach(Runnable::run);
        Device.idle();
        // The photo grid still shows its one picture after the task finishes.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.grid)).getAdapter().getItemCount());
    }

    @Test
    public void otherItemsOpenTheirScreensAndDialogs() {
        tap(main, 3);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        tap(main, 4);
        Intent share = next();
        // Share goes through a chooser that wraps a send intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tap(main, 5);
        assertEquals(PrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());
        tap(main, 7);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tvtext);
        // The what's new dialog shows its text.
        assertTrue(text.getText().toString().startsWith("What's new"));

        tap(main, 6);
        Intent mail = next();
        // Mail also goes through a chooser, around a send-to intent.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // With activity checks on and no mail app, the second tap only shows the toast.
        shadowOf(main.getApplication()).checkActivities(true);
        tap(main, 6);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateFiveStarOpensTheStorePageAndRecordsTheTime() {
        new RatingDialogue(main).displayDialogue();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and stores no rate time.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, Utils.getLongFromUserDefaults(main, "rate_time"));

        new RatingDialogue(main).displayDialogue();
        // The positive button opens the store page and stores a rate time greater than zero.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        Intent store = next();
        assertEquals("https://play.google.com/store/apps/details?id=com.belveVo.galleryPro", store.getDataString());
        assertTrue(Utils.getLongFromUserDefaults(main, "rate_time") > 0);
    }
}
