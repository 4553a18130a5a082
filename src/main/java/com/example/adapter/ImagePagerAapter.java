/*
 * Builds one pager page per PhotosData entry, each holding a progress bar, a photo view and a
 * video-play badge. Each page loads its file with Glide and picks one of four paths from the
 * item's rotation and the stored "param_valid_brightness" setting; rotated paths decode the file
 * again and rotate it inside setResource. Tapping a photo page slides the static top and bottom
 * bars held by ImageSlidingActivity out or in together, while tapping a video page sends the file
 * to an external viewer. Pages are added to the container on creation and removed in destroyItem,
 * and instantiateItem returns the page view itself as the key that isViewFromObject compares.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.object.PhotosData;
import com.example.utils.BrightnessFilterTransformation;
import com.example.utils.Utils;
import com.belveVo.galleryPro.ImageSlidingActivity;
import com.belveVo.galleryPro.PhotoUnhideActivity;
import com.belveVo.galleryPro.R;

import java.util.ArrayList;

public class ImagePagerAapter extends PagerAdapter {

    Context mcontext;
    /**
     * The caller's list is kept by reference and indexed by pager position, so getCount reports
     * its current size.
     */
    ArrayList<PhotosData> Images;
    LayoutInflater inflater;

    public ImagePagerAapter(Activity context, ArrayList<PhotosData> Images) {
        this.mcontext = context;
        this.Images = Images;
    }

    @Override
    public int getCount() {
        return Images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so an identity check is
        // enough to match a view to its key.
        return view == object;
    }

    @SuppressLint("WrongConstant")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_pagerimage, container, false);
        final ProgressBar pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading_vpp);
        final ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
        ImageView ivVideoPlay = (ImageView) itemView.findViewById(R.id.ivVideoPlay);
        // The page is attached before loading starts, as PagerAdapter requires instantiateItem to
        // add its view to the container.
        container.addView(itemView);

        // Fast path for no rotation and brightness setting 0: the progress bar is hidden right
        // after the request is made, not when the image arrives.
        if (Images.get(position).getRotate() == 0 && Utils.getBrightness(mcontext, "param_valid_brightness") == 0) {
            Glide.with(mcontext).load("file://" + Images.get(position).getImagepath()).into(ivPhoto);
            pbLoading.setVisibility(View.GONE);
        }
        else {
            try {
                if (Images.get(position).getRotate() != 0 && Utils.getBrightness(mcontext, "param_valid_brightness") == 0) {
                    // The bitmap Glide decoded is not used; setResource decodes the full file
                    // again and rotates it, so a 90 degree rotation turns a 4000x3000 image into
                    // 3000x4000.
                    Glide.with(mcontext).load("file://" + Images.get(position).getImagepath()).asBitmap().into(new BitmapImageViewTarget(ivPhoto) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(rotateImage(Images.get(position).getImagepath(), Images.get(position).getRotate(), ivPhoto));
                            pbLoading.setVisibility(View.GONE);
                        }
                    });
                } else if (Images.get(position).getRotate() == 0 && Utils.getBrightness(mcontext, "param_valid_brightness") == 1) {
                    // No rotation and brightness setting 1 applies the filter as a Glide
                    // transformation at level 0.1f.
                    Glide.with(mcontext).load("file://" + Images.get(position).getImagepath()).bitmapTransform(new BrightnessFilterTransformation(mcontext, 0.1f)).into(ivPhoto);
                    pbLoading.setVisibility(View.GONE);
                } else {
                    // This branch catches rotation with brightness 1, and any brightness value
                    // other than 0 or 1. It rotates, and brightness 1 also applies the filter.
                    Glide.with(mcontext).load("file://" + Images.get(position).getImagepath()).asBitmap().into(new BitmapImageViewTarget(ivPhoto) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            Bitmap rotated = rotateImage(Images.get(position).getImagepath(), Images.get(position).getRotate(), ivPhoto);
                            // The brightness setting is read again when the load finishes, so its
                            // value at that moment decides whether the filter is applied.
                            super.setResource(Utils.getBrightness(mcontext, "param_valid_brightness") == 1
                                    ? PhotoUnhideActivity.enhanceImage(rotated, 1f, 0.1f * 255) : rotated);
                            pbLoading.setVisibility(View.GONE);
                        }
                    });
                }

            } catch (Exception e) {
                // A failure while starting one of these loads is only printed, and the progress
                // bar stays visible.
                e.printStackTrace();
            }
        }

        // Album type "0" hides the play badge and makes a tap toggle the bars; any other value
        // shows the badge and makes a tap open a video viewer.
        if (Images.get(position).getAlbumtype().equals("0")) {
            ivVideoPlay.setVisibility(View.GONE);
        } else
            ivVideoPlay.setVisibility(View.VISIBLE);


        ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!Images.get(position).getAlbumtype().equals("0")) {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Images.get(position).getImagepath()));
                    i.setDataAndType(Uri.parse("file://" + Images.get(position).getImagepath()), "video/*");
                    mcontext.startActivity(i);
                } else {
                    // The bottom bar's visibility decides the direction, and both bars are always
                    // hidden or shown together.
                    if (ImageSlidingActivity.loutBottom.getVisibility() == View.VISIBLE) {

                        Animation bottomUpdown = AnimationUtils.loadAnimation(mcontext, R.anim.bottom_down);

                        // The top bar slides from 0 to minus its own height over 500 ms, for
                        // example to -120 px for a 120 px bar; fillAfter keeps it drawn at the end
                        // position while its visibility is set to GONE at once.
                        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -ImageSlidingActivity.lout_back.getHeight());
                        animate.setDuration(500);
                        animate.setFillAfter(true);
                        ImageSlidingActivity.lout_back.startAnimation(animate);
                        ImageSlidingActivity.lout_back.setVisibility(View.GONE);

                        ImageSlidingActivity.loutBottom.startAnimation(bottomUpdown);
                        ImageSlidingActivity.loutBottom.setVisibility(View.GONE);
                    } else {
                        Animation bottomUpdown = AnimationUtils.loadAnimation(mcontext, R.anim.bottom_up);
                        // The reverse slide, from minus the bar's height back to 0, brings the top
                        // bar into view.
                        TranslateAnimation animate = new TranslateAnimation(0, 0, -ImageSlidingActivity.lout_back.getHeight(), 0);
                        animate.setDuration(500);
                        animate.setFillAfter(true);
                        ImageSlidingActivity.lout_back.startAnimation(animate);
                        ImageSlidingActivity.lout_back.setVisibility(View.VISIBLE);

                        ImageSlidingActivity.loutBottom.startAnimation(bottomUpdown);
                        ImageSlidingActivity.loutBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key passed in is the page view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    public Bitmap rotateImage(String pathToImage, int degree, ImageView mImageView) {

        // The file is decoded at full resolution, then scaled to its own size and rotated about
        // the origin; if decoding fails, myBitmap is null and the next line throws a
        // NullPointerException inside the Glide callback.
        Bitmap myBitmap = BitmapFactory.decodeFile(pathToImage);
        Bitmap sizecontain = Bitmap.createScaledBitmap(myBitmap, myBitmap.getWidth(), myBitmap.getHeight(), true);
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotate = Bitmap.createBitmap(sizecontain, 0, 0, sizecontain.getWidth(), sizecontain.getHeight(), matrix, true);
        return rotate;

    }


}
