/*
 * Lists the file path of every image in the device's external image store in a grid. onCreate
 * binds the grid to an adapter and starts a background task. The task queries the image store
 * oldest-first and collects each row's path into imagesPaths. Back on the main thread, the task
 * hides the progress bar and hands the list to the adapter. Separately, about one launch in five
 * loads an interstitial ad and shows it as soon as it arrives.
 */
package com.belveVo.galleryPro;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.example.adapter.GridListAdapter;
import com.example.object.PhotosData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class GridLoutActivity extends AppCompatActivity {
    GridListAdapter gridListAdapter;
    /**
     * Replaced with a fresh list each time the task runs; written only in doInBackground and read
     * in onPostExecute, which runs after it.
     */
    ArrayList<PhotosData> imagesPaths;
    GridView gridAlbum;
    ProgressBar pb_loading;
    FirebaseAnalytics firebaseAnalytics;

    String TAG ="GridLoutActivity";
    private InterstitialAd interstitialAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumphotolist);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.e(TAG,"enter in onCreate");
        gridAlbum = (GridView)findViewById(R.id.gridAlbum);
        pb_loading = (ProgressBar)findViewById(R.id.pb_loading);

        gridListAdapter = new GridListAdapter(getApplicationContext());
        gridAlbum.setAdapter(gridListAdapter);

        Log.e("gridlayout","true");
        // Returns at once; the grid stays empty and the progress bar shows until onPostExecute
        // delivers the list.
        new GetImagesAdded().execute();

        Random rand = new Random();
        // nextInt(5) gives 0 to 4 with equal odds, so only l == 1 loads the ad: roughly one launch
        // in five, e.g. l = 1 loads it, l = 0 or 3 does not.
        int l = rand.nextInt(5);
        Log.e("newactvitiy", "newactivityl" + l);
        if (l == 1) {
            firsttimeloadad();
        }

    }




    public class GetImagesAdded extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            imagesPaths = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
            @SuppressWarnings("deprecation")
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection, null, null, "datetaken ASC");

            // The query can return null; then the list stays empty and the adapter gets no items.
            if(cursor!=null)
            {
                // Rows are visited by index from 0 to count-1, so the list keeps the cursor's date
                // order.
                for(int i=0;i<cursor.getCount();i++)
                {
                    cursor.moveToPosition(i);
                    // Only the file path is kept for each row; the other projected columns are not
                    // read here.
                    String photosPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    // A failure while building one entry is printed and skipped, so the remaining
                    // rows still load.
                    try {
                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(photosPath);
                        imagesPaths.add(photosData);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {
            super.onProgressUpdate(values);
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so the progress bar and adapter can be
            // touched here.
            pb_loading.setVisibility(View.GONE);
            gridListAdapter.addAll(imagesPaths);

        }
    }

    /**
     * Builds a new interstitial on each call, starts loading it, and shows it from onAdLoaded; a
     * failed load only reaches the base listener, so nothing appears.
     */
    public void firsttimeloadad()
    {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Checks again that the ad is ready before show is called.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

}
