/* Stand-in for the side menu library (yalantis.com.sidemenu), which no registry serves here. */
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
