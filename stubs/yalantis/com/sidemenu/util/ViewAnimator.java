/* Stand-in for the side menu library (yalantis.com.sidemenu), which no registry serves here. */
package yalantis.com.sidemenu.util;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Builds one view per menu item (its icon and name) and hands each to the listener's container.
 * A tap asks the listener to switch to that item, keeps the screen it returns, and closes the menu
 * through enableHomeButton.
 */
public class ViewAnimator<T extends Resourceble> {

    private Activity activity;
    private List<T> list;
    private ScreenShotable screenShotable;
    private ViewAnimatorListener animatorListener;

    public ViewAnimator(Activity activity, List<T> items, ScreenShotable screenShotable,
                        DrawerLayout drawerLayout, ViewAnimatorListener animatorListener) {
        this.activity = activity;
        this.list = items;
        this.screenShotable = screenShotable;
        this.animatorListener = animatorListener;
    }

    public void showMenuContent() {
        animatorListener.disableHomeButton();
        for (int i = 0; i < list.size(); i++) {
            final T item = list.get(i);
            final int position = i;
            TextView view = new TextView(activity);
            view.setText(item.getName());
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setCompoundDrawablesWithIntrinsicBounds(item.getImageRes(), 0, 0, 0);
            view.setCompoundDrawablePadding(16);
            view.setPadding(24, 16, 24, 16);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenShotable = animatorListener.onSwitch(item, screenShotable, position);
                    animatorListener.enableHomeButton();
                }
            });
            animatorListener.addViewToContainer(view);
        }
    }

    public interface ViewAnimatorListener {
        ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position);

        void disableHomeButton();

        void enableHomeButton();

        void addViewToContainer(View view);
    }
}
