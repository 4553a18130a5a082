/*
 * Full-screen image fragment that the side menu can snapshot. newInstance stores a drawable id in
 * the arguments, and onCreateView shows that drawable center-cropped and keeps the view.
 * takeScreenShot renders the kept view into a bitmap, which getBitmap then returns.
 */
package com.example.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Shows one drawable full size; the side menu takes a screenshot of it for its reveal.
 */
public class ContentFragment extends Fragment implements ScreenShotable {

    private static final String RES = "res";
    private View containerView;
    private Bitmap bitmap;

    /**
     * Storing the id in the arguments lets it survive the system recreating the fragment.
     */
    public static ContentFragment newInstance(int res) {
        ContentFragment contentFragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RES, res);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(getArguments().getInt(RES));
        // Kept so that takeScreenShot can draw it later.
        containerView = imageView;
        return imageView;
    }

    @Override
    public void takeScreenShot() {
        // Skipped before layout, since createBitmap throws on a zero width or height; a null view
        // means onCreateView has not run. In that case getBitmap returns the earlier bitmap, or
        // null.
        if (containerView != null && containerView.getWidth() > 0 && containerView.getHeight() > 0) {
            // ARGB_8888 takes four bytes per pixel, so a 1080x1920 view needs about 8 MB.
            bitmap = Bitmap.createBitmap(containerView.getWidth(), containerView.getHeight(), Bitmap.Config.ARGB_8888);
            containerView.draw(new Canvas(bitmap));
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
