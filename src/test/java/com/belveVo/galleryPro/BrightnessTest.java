/*
 * Checks that turning on the brightness setting makes thumbnails draw lighter, in both the photo
 * grid and the album list. One gray picture is installed. red samples the centre pixel of the
 * first cell's image once Glide has loaded it, before and after the setting is toggled through
 * SettingActivity. Each later value must be more than 10 above the earlier one. Native graphics
 * mode makes drawing onto a Bitmap produce real pixel values.
 */
package com.belveVo.galleryPro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrightnessTest {

    @Before
    public void setUp() throws Exception {
        Device.install();
        Device.picture("DCIM/Camera", "gray.png", 0x646464, 1_000_000L, 1_000_000_000L);
    }

    /** Red channel at the middle of the image in the first cell of that list, once Glide has drawn it. */
    static int red(MainActivity main, int list, int image) throws InterruptedException {
        // Glide decodes off the main thread, so this polls up to 200 times. Each pass advances the
        // main looper by 20 ms and sleeps 10 ms of real time, then gives up with an
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The album list goes through albumList so it is laid out and has view holders.
            RecyclerView grid = list == R.id.listAlbum ? AlbumsTest.albumList(main) : main.findViewById(list);
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
            Drawable drawable = cell == null ? null : ((ImageView) cell.itemView.findViewById(image)).getDrawable();
            if (drawable instanceof TransitionDrawable) {
                // During a crossfade Glide shows a TransitionDrawable whose layer 1 is the newly
                // loaded image.
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            // A drawable with no intrinsic width, such as a colour placeholder reporting -1, means
            // loading is not done yet.
            if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(new Canvas(bitmap));
                // The picture is gray, so one channel is enough; the centre pixel stays clear of
                // any edge effects from scaling.
                return Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no thumbnail drawn");
    }

    @Test
    public void brightnessSettingDrawsThumbnailsBrighter() throws Exception {
        MainActivity main = Device.start();
        int plain = red(main, R.id.grid, R.id.ivPhoto);
        int plainAlbum = red(main, R.id.listAlbum, R.id.ivAlbum);

        // Settings open here through the side menu's switch callback, not through the options menu
        // as in AlbumsTest.
        main.onSwitch(new yalantis.com.sidemenu.model.SlideMenuItem("setting", R.drawable.nav_setting), null, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.lout_brightness).performClick();
        settings.onBackPressed();
        // The result is delivered by hand, as in AlbumsTest.toggleSetting, and this makes main
        // reload with the new setting.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);

        int bright = red(main, R.id.grid, R.id.ivPhoto);
        // The value must rise by more than 10 of 255; the message carries both values in case of
        // failure.
        assertTrue(plain + " then " + bright, bright > plain + 10);
        int brightAlbum = red(main, R.id.listAlbum, R.id.ivAlbum);
        assertTrue(plainAlbum + " then " + brightAlbum, brightAlbum > plainAlbum + 10);
    }
}
