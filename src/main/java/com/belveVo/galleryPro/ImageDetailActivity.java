/*
 * Shows details of one image whose facts arrive as intent extras: name, created and added dates,
 * size, orientation value, path and, for album type "0", the pixel resolution. onCreate fills the
 * views through init, then prepares the shared rewarded-video ad and starts loading it. An opening
 * counter kept in this activity's private preferences decides when to try showing the video.
 * Closing a video starts loading the next one. Leaving by the back row or the back key returns
 * RESULT_OK.
 */
package com.belveVo.galleryPro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.DecimalFormat;

public class ImageDetailActivity extends Activity implements RewardedVideoAdListener {

    LinearLayout loutBack;
    TextView tvCreated,tvAdded,tvNoLocation,tvTitle,tvSize,tvOrientation,tvResolution,tvPath;
    String TAG ="ImageDetailActivity";
    String createddate,addeddate;
    int rotate;
    String imagepath;
    String resolution;
    String albumtype;
    FirebaseAnalytics firebaseAnalytics;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * The ad unit id passed to every rewarded-video load request.
     */
    private static final String rewardedVideo_unit_id = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagedetail);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.e(TAG,"enter in onCreate");
        init();

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // getPreferences is private to this activity, so the counter is not shared with other
        // screens.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        // Number of earlier openings; 0 when the key has never been written.
        int clickCount = prefs.getInt("Counting_videoo", 0);
        Log.e("counttt videoo___", "" + clickCount);
        // Stored count 0 and 1 skip, 2 shows, 3 skips, 4 shows, so the video is tried on the
        // third, fifth, seventh opening and so on. It appears only if the ad already reports
        // loaded; a load started just above may not have finished, and then nothing is shown.
        if (clickCount > 0 && clickCount % 2 == 0) {
            showRewardedVideo();
        }
        clickCount++;

        // The count rises on every opening, whether or not a video was shown.
        prefs.edit().putInt("Counting_videoo", clickCount).apply();
    }

    @SuppressLint("WrongConstant")
    public void init()
    {
        // imagepath and albumtype must be present: new File and albumtype.equals below throw on
        // null. A missing rotate extra defaults to 0.
        imagepath = getIntent().getStringExtra("imagepath");
        rotate = getIntent().getIntExtra("rotate",0);
        createddate = getIntent().getStringExtra("createdate");
        addeddate = getIntent().getStringExtra("addeddate");
        albumtype = getIntent().getStringExtra("albumtype");
        resolution =getIntent().getStringExtra("resolution");

        loutBack = (LinearLayout) findViewById(R.id.loutBack);
        tvCreated = (TextView) findViewById(R.id.tvCreated);
        tvAdded = (TextView) findViewById(R.id.tvAdded);
        tvNoLocation = (TextView) findViewById(R.id.tvNoLocation);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSize =(TextView)findViewById(R.id.tvSize);
        tvOrientation = (TextView)findViewById(R.id.tvOrientation);
        tvResolution = (TextView)findViewById(R.id.tvResolution);
        tvPath = (TextView)findViewById(R.id.tvPath);

        File file = new File(imagepath);

        tvTitle.setText("Title: "+file.getName());
        tvCreated.setText("Created:  "+createddate);
        tvAdded.setText("Added: "+addeddate);
        // Whole kilobytes are passed after integer division, e.g. 3,500,000 bytes gives 3417. A
        // missing file has length 0 and shows 0.00 KB.
        tvSize.setText("File Size: "+size(file.length() / 1024));
        tvOrientation.setText("Orientation: "+rotate);

        // Only albumtype "0" decodes the whole bitmap into memory to measure it. Any other type,
        // and a file that does not decode, hides the resolution row.
        Bitmap b = albumtype.equals("0") ? BitmapFactory.decodeFile(new File(imagepath).getAbsolutePath()) : null;
        if(b != null) {
            int w = b.getWidth();
            int h = b.getHeight();
            tvResolution.setText("Resolution: " + w + " x " + h);
        }
        else
        {
            tvResolution.setVisibility(View.GONE);
        }

        tvPath.setText("Path: "+imagepath);
        tvNoLocation.setText("No Location");
        buttonClick();

    }

    /**
     * Takes a size in kilobytes. Above 1024 KB it reports megabytes to two decimals, otherwise the
     * kilobyte value. For example, 3417 gives 3.34 MB and 500 gives 500.00 KB. Exactly 1024 gives
     * m = 1.0, which is not above 1, so it shows 1024.00 KB.
     */
    public String size(long size1) {
        Double m = size1 / 1024.0;
        DecimalFormat dec = new DecimalFormat("0.00");
        if (m > 1) {
            return dec.format(m).concat(" MB");
        } else {
            return dec.format(size1).concat(" KB");
        }

    }

    public void buttonClick()
    {
        loutBack.setOnClickListener(new BackClickListener());
    }

    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // The back button below returns the same result.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The same result the back row's click listener sets.
        setResult(RESULT_OK);
        finish();
    }

    private void showRewardedVideo() {

        // If the ad has not loaded yet, this request is dropped rather than queued.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }


    /**
     * These listener callbacks are required by the interface and do nothing, so a completed reward
     * grants nothing.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts loading the next video right away, so a later qualifying opening can find one
        // ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad instance is shared, so it lets go of this activity here.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    private void loadRewardedVideoAd() {
        // A video that is already loaded is kept instead of being requested again.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(rewardedVideo_unit_id, new AdRequest.Builder().build());
        }

    }

}
