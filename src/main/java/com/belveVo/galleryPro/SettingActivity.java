/*
 * Settings screen that reads stored preferences through Utils, shows them, and saves each change
 * right away. init wires the toolbar and views. getCheckedValue copies the stored values into
 * three boolean flags and their check images. buttonClick then attaches listeners that flip a
 * flag, save 0 or 1 and swap the image, keeping flag, stored value and image in step. Two dialogs
 * edit numbers: the slideshow interval, typed freely, and the thumbnail column count, picked from
 * 2 to 4. onCreate also loads a banner, which follows the activity's pause, resume and destroy,
 * and an interstitial that is shown the moment it loads.
 */
package com.belveVo.galleryPro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends AppCompatActivity {

    Toolbar toolbar;
    RelativeLayout lout_includeVideo, lout_Camera, lout_checkUpdate,lout_brightness;
    LinearLayout lout_slideshow_interval, lout_thumbnaillist;
    ImageView ivIncludeVideos, ivCameraPosition, ivBrightness;
    TextView tvColumns, tvinterval;
    /**
     * These three flags mirror stored preferences. getCheckedValue overwrites their initial values
     * before any toggle can run.
     */
    boolean isBrightness = false;
    boolean isCameraFirst = false;
    boolean isVideoIncluded = true;
    String TAG ="SettingActivity";

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Log.e(TAG,"enter in onCreate");
        // init has to come first, since it binds the views and fills them from storage.
        init();
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Load ads
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        // The interstitial is shown as soon as it loads; a load that fails shows nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // After setSupportActionBar with this toolbar, getSupportActionBar returns the toolbar's
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Settings");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button returns the same result.
                setResult(RESULT_OK);
                finish();
            }
        });

        lout_includeVideo = (RelativeLayout) findViewById(R.id.lout_includeVideo);
        lout_Camera = (RelativeLayout) findViewById(R.id.lout_Camera);
        lout_checkUpdate = (RelativeLayout)findViewById(R.id.lout_checkUpdate);
        lout_brightness = (RelativeLayout) findViewById(R.id.lout_brightness);
        lout_slideshow_interval = (LinearLayout) findViewById(R.id.lout_slideshow_interval);
        lout_thumbnaillist = (LinearLayout) findViewById(R.id.lout_thumbnaillist);

        ivIncludeVideos = (ImageView) findViewById(R.id.ivIncludeVideos);
        ivCameraPosition = (ImageView) findViewById(R.id.ivCameraPosition);
        ivBrightness=(ImageView)findViewById(R.id.ivBrightness);

        tvinterval = (TextView) findViewById(R.id.tvinterval);
        tvColumns = (TextView) findViewById(R.id.tvColumns);

        // Stored state is read before the listeners are attached, so the first toggle flips the
        // real saved value.
        getCheckedValue();
        buttonClick();

    }

    public void getCheckedValue() {
        tvinterval.setText(Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval") + " seconds");
        tvColumns.setText(Utils.getIntegerFromUserDefaults(getApplicationContext(), "param_valid_column") + " in portrait");

        // Video inclusion counts as on only for a stored value of exactly 1. Camera-first and
        // brightness below count any nonzero value as on.
        if(Utils.getIncludedVideo(getApplicationContext(), "param_valid_video_included")==1) {
            isVideoIncluded = true;
            ivIncludeVideos.setBackgroundResource(R.drawable.iv_checked);
        }
        else
        {
            isVideoIncluded = false;
            ivIncludeVideos.setBackgroundResource(R.drawable.iv_unchecked);
        }

        if (Utils.getCameraFirst(getApplicationContext(), "param_valid_camera_first") == 0) {
            isCameraFirst = false;
            ivCameraPosition.setBackgroundResource(R.drawable.iv_unchecked);
        } else {
            isCameraFirst = true;
            ivCameraPosition.setBackgroundResource(R.drawable.iv_checked);
        }

        if (Utils.getBrightness(getApplicationContext(), "param_valid_brightness") == 0) {
            isBrightness = false;
            ivBrightness.setBackgroundResource(R.drawable.iv_unchecked);
        } else {
            isBrightness = true;
            ivBrightness.setBackgroundResource(R.drawable.iv_checked);
        }

    }

    public void buttonClick() {

        lout_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle saves only 0 or 1, which getCheckedValue maps back to the same state
                // on the next visit.
                if (isBrightness) {
                    isBrightness = false;
                    Utils.saveBrightness(getApplicationContext(), "param_valid_brightness", 0);
                    ivBrightness.setBackgroundResource(R.drawable.iv_unchecked);
                } else {
                    isBrightness = true;
                    Utils.saveBrightness(getApplicationContext(), "param_valid_brightness", 1);
                    ivBrightness.setBackgroundResource(R.drawable.iv_checked);
                }

            }
        });

        lout_checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The update row opens this app's store page through rateApplication.
               rateApplication();
            }
            });

        lout_thumbnaillist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThumbnailListDialogue();
            }
        });
        lout_includeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVideoIncluded) {
                    isVideoIncluded = false;
                    Utils.saveIncludedVideo(getApplicationContext(), "param_valid_video_included", 0);
                    ivIncludeVideos.setBackgroundResource(R.drawable.iv_unchecked);
                } else {
                    isVideoIncluded = true;
                    Utils.saveIncludedVideo(getApplicationContext(), "param_valid_video_included", 1);
                    ivIncludeVideos.setBackgroundResource(R.drawable.iv_checked);

                }
            }
        });
        lout_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCameraFirst) {
                    isCameraFirst = false;
                    Utils.saveCameraFirst(getApplicationContext(), "param_valid_camera_first", 0);
                    ivCameraPosition.setBackgroundResource(R.drawable.iv_unchecked);
                } else {
                    isCameraFirst = true;
                    Utils.saveCameraFirst(getApplicationContext(), "param_valid_camera_first", 1);
                    ivCameraPosition.setBackgroundResource(R.drawable.iv_checked);
                }
            }
        });

        lout_slideshow_interval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setSlideshowInterval();

            }
        });
    }

    /**
     * Opens a dialog whose number field is prefilled with the stored interval, with the cursor
     * placed at the end.
     */
    public void setSlideshowInterval() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Slideshow interval");

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);

        input.setText("" + Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval"));
        input.setSelection(input.getText().length());
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // An empty field saves nothing. There is no range check, so any parsed int, 0
                // included, is stored.
                if (input.getText().length() != 0) {

                    int interval;
                    try {
                        interval = Integer.parseInt(input.getText().toString());
                    } catch (NumberFormatException e) {
                        // A number too long for an int saves nothing either.
                        return;
                    }
                    Utils.saveSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval", interval);
                    // The label is reread from storage instead of the typed text, so it shows what
                    // Utils now holds.
                    tvinterval.setText(Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval")+" seconds");
                    dialog.cancel();
                }


            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        alert.show();

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    public void showThumbnailListDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CharSequence[] array = new CharSequence[]{"2 in portrait", "3 in portrait", "4 in portrait"};
        // The preselected row is the stored column count minus 2, so 2 maps to 0, 3 to 1 and 4 to
        // 2. Saving which + 2 reverses this, e.g. picking row 1 stores 3. The preselection only
        // matches a row when the stored value is between 2 and 4.
        builder.setTitle("Thumbnail columns").setSingleChoiceItems(array, Utils.getIntegerFromUserDefaults(getApplicationContext(), "param_valid_column") - 2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utils.saveIntegerToUserDefaults(getApplicationContext(), "param_valid_column", which + 2);
                tvColumns.setText(array[which].toString());
                dialog.dismiss();
            }
        }).setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();

        alert.show();
    }

    public void rateApplication() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme with this app's own package name targets its store listing.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            // With no app able to handle the market: link, startActivityForResult throws
            // ActivityNotFoundException, which is caught below and shown as a toast.
            SettingActivity.this.startActivityForResult(intent, 55);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "There is no app store installed.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed only after it resumes.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // The banner is released before the activity itself is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    /* Show Interstitial Ads */
    public void showInterstitial() {
        // Called from onAdLoaded, so the check normally passes; any other caller gets nothing
        // until the load completes.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
