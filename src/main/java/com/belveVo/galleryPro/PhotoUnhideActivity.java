/*
 * Lists the files in a hidden folder on external storage, shows them in a selectable grid, and
 * moves the chosen ones back to where they were before hiding. onCreate calls init, which starts
 * GetHidenPhotos; that task builds hidePhotos on a background thread and binds a new ImageAdapter
 * to the grid. The menu either toggles select-all, by rebuilding the adapter with a new selection
 * array, or passes the checked items to Unlockphotos. For each file, Unlockphotos looks up its
 * stored hiding record, renames or copies the file into the original folder, adds a MediaStore
 * row, appends it to the stored image or video list, and saves the shortened record list. When it
 * finishes it calls init again, which rescans the folder and resets the selection.
 */
package com.belveVo.galleryPro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.object.HidePhoto;
import com.example.object.PhotosData;
import com.example.utils.BrightnessFilterTransformation;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class PhotoUnhideActivity extends AppCompatActivity {
    /**
     * Shared by copyFilePreference and copyVideoPreference, which use it with type to read and
     * write the stored lists.
     */
    Gson gson = new Gson();
    /**
     * Replaced with a new list on each scan; the adapter keeps a reference to this list, so it is
     * not copied.
     */
    ArrayList<PhotosData> hidePhotos;
    ProgressBar pb_loading;
    private ImageAdapter imageAdapter;
    /**
     * While false, tapping a cell does nothing. A long press turns it on, and unchecking the last
     * checked cell or turning off select-all turns it off.
     */
    public boolean enableSelectionMode = false;
    GridView gridUnhidePhoto;
    /**
     * Kept so that onDestroy can cancel a scan that is still running.
     */
    public GetHidenPhotos getHidenPhotos;
    /**
     * Created again on each Unlockphotos run, and updated with the running count from
     * onProgressUpdate.
     */
    ProgressDialog loading = null;
    /**
     * Generic list type for Gson, since List<PhotosData>.class cannot express the element type.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();
    /**
     * Thumbnail cache keyed by video path. It is synchronized because GetthumbnailTask writes to
     * it from a background thread while getView reads it on the main thread.
     */
    Map<String, Bitmap> bitmapArray = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    /**
     * Selection by grid position. The same object is handed to the adapter, so a click in the grid
     * changes this array directly.
     */
    SparseBooleanArray booleanArray1;
    /**
     * Records which way the next select-all press goes: it selects every cell when false and
     * clears them all when true.
     */
    boolean isAllSelected = false;
    Toolbar toolbar;
    /**
     * Folder scanned by GetHidenPhotos. The path is built once, when the class loads.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";


    /**
     * Judges the type by file name alone, through the platform's extension table. For example,
     * "a.jpg" gives "image/jpeg", which is true, and "clip.mp4" gives a video type, which is
     * false. An unknown or missing extension gives null, which is also false, so GetHidenPhotos
     * treats such files as videos.
     */
    public static boolean isImageFile(String path) {

        String mimeType = URLConnection.guessContentTypeFromName(path);

        // indexOf equal to 0 means the MIME type starts with "image", which covers every image
        // subtype.
        return mimeType != null && mimeType.indexOf("image") == 0;
    }


    /**
     * Draws the bitmap through a 4x5 colour matrix that scales red, green and blue by contrast and
     * adds brightness, leaving alpha as it is. For example, contrast 1.5 and brightness 10 turn a
     * channel value of 100 into 160, and results above 255 are clamped. The result is a new bitmap
     * of the same size and config, and the input bitmap is left unchanged.
     */
    public static Bitmap enhanceImage(Bitmap mBitmap, float contrast, float brightness) {
        float[] colorTransform = {
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0};
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(colorTransform);
        Bitmap mEnhancedBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                mBitmap.getHeight(), mBitmap.getConfig());
        Canvas canvas = new Canvas(mEnhancedBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        return mEnhancedBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unhidephoto);
        init();
        Random rand = new Random();
        int l = rand.nextInt(5);
        Log.e("newactvitiy", "newactivityl" + l);

    }

    public void init() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its clicks go to the navigation listener set below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Unhide Photos/Videos");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the arrow and onBackPressed return RESULT_OK, so the caller gets the same
                // result whichever way the user leaves.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });


        gridUnhidePhoto = (GridView) findViewById(R.id.gridUnhidePhoto);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        // An AsyncTask instance can run only once, so each call to init creates a new task. This
        // is how Unlockphotos reloads the grid after moving files.
        getHidenPhotos = new GetHidenPhotos();
        getHidenPhotos.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unhidephotos, menu);
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean toReturn = true;
        switch (item.getItemId()) {
            case R.id.menu_selectall:
                // A second press clears every mark and leaves selection mode.
                if (isAllSelected) {
                    isAllSelected = false;
                    enableSelectionMode = false;
                    booleanArray1 = new SparseBooleanArray();
                    refreshAdapter();
                } else {
                    isAllSelected = true;
                    enableSelectionMode = true;
                    // getSparseArray returns a new array with every position set to true. The
                    // adapter is rebuilt right after, so the grid picks up this array.
                    booleanArray1 = imageAdapter.getSparseArray();
                    refreshAdapter();
                }
                break;
            case R.id.menu_unhide:
                // The returned items hold only the album type and the path, in grid order.
                ArrayList<PhotosData> mTempArry2 = imageAdapter.getCheckedItems();
                // With nothing checked, no task starts and a toast asks the user to select first.
                if (mTempArry2.size() > 0) {
                    Unlockphotos unlockphotos = new Unlockphotos(mTempArry2);
                    unlockphotos.execute();
                }
                else
                    Toast.makeText(getApplicationContext(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                break;
            default:
                // The home item and any other unknown item go to the default handling.
                toReturn = super.onOptionsItemSelected(item);
        }
        return toReturn;
    }

    /**
     * Rebuilding is needed because the adapter holds its own reference to the selection array, so
     * assigning a new booleanArray1 alone would not reach the grid.
     */
    public void refreshAdapter() {
        imageAdapter = new ImageAdapter(getApplicationContext(), R.layout.list_item_photo, hidePhotos, booleanArray1);
        gridUnhidePhoto.setAdapter(imageAdapter);


    }

    /**
     * Reads a frame from the video at micro size, then scales and crops it to 80x80.
     * OPTIONS_RECYCLE_INPUT frees the intermediate frame. When no frame can be read,
     * extractThumbnail returns null, the compress call then throws, the exception is caught, and
     * the method returns null.
     */
    public Bitmap generateThumbnail(String filePath) {
        Bitmap btmp = null;
        try {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            btmp = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(filePath,
                    MediaStore.Images.Thumbnails.MICRO_KIND), 80, 80, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            btmp.compress(Bitmap.CompressFormat.JPEG, 20, bos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return btmp;
    }

    /**
     * Creates the folder along with any missing parents. A failure is only printed, so a later
     * rename or copy into the folder fails on its own.
     */
    public void createdir(String dirpath) {

        File f = new File(dirpath);
        if (f.exists() && f.isDirectory()) {
            Log.e("is directory", "true");
        } else {
            try {
                if (f.mkdirs()) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the file byte for byte. The IOException goes to the caller, which then skips that
     * file.
     */
    private boolean copyFile(File sourceFile, File destFile)
            throws IOException {

        // Returns at once when both paths match. Opening the output stream on the source would
        // truncate it before it could be read.
        if (sourceFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {
            return true;
        }
        // Try-with-resources closes both streams even when a read or write fails. FileOutputStream
        // replaces any existing content at the destination.
        try (InputStream is = new FileInputStream(sourceFile);
             OutputStream os = new FileOutputStream(destFile)) {
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop. Each chunk is at most 1024
            // bytes.
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
        }

        return true;
    }


    /**
     * Child views of one grid cell, stored as the cell's tag so that a reused cell needs no new
     * lookups.
     */
    public class ViewHolder {
        ImageView ivPhoto;
        ImageButton mCheckBox;
        ImageView picture;

        ImageView ivVideoPlay;
    }

    /**
     * Binds hidePhotos to grid cells and keeps the check marks in booleanArray. Both are the
     * activity's own objects, so selection changes here are seen by the menu handlers.
     */
    public class ImageAdapter extends BaseAdapter {

        ArrayList<PhotosData> mList;
        Context mContext;
        LayoutInflater mInflater;
        SparseBooleanArray booleanArray;

        @SuppressLint("WrongConstant")
        public ImageAdapter(Context applicationContext, int item_photo, ArrayList<PhotosData> hidePhotos, SparseBooleanArray booleanArray) {

            mContext = applicationContext;
            this.booleanArray = booleanArray;
            mList = hidePhotos;
            mInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Builds a separate array marking every position from 0 to size minus 1 as checked. The
         * adapter's own array is not touched.
         */
        public SparseBooleanArray getSparseArray() {


            SparseBooleanArray mTempBoolean = new SparseBooleanArray();
            for (int i = 0; i < mList.size(); i++) {
                mTempBoolean.put(i, true);
            }

            return mTempBoolean;
        }

        /**
         * Walks positions in list order. Selection is stored by position, so this depends on mList
         * not having changed since the user made the selection.
         */
        public ArrayList<PhotosData> getCheckedItems() {
            Log.e("enter in ........", "getCheckedItems");
            ArrayList<PhotosData> mTempArry = new ArrayList<PhotosData>();
            Log.e("size of array....", mList.size() + "");

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    PhotosData photosData = new PhotosData();
                    photosData.setAlbumtype(mList.get(i).getAlbumtype());
                    photosData.setImagepath(mList.get(i).getImagepath());
                    mTempArry.add(photosData);
                }
            }

            return mTempArry;
        }

        /**
         * Counting starts at 1, so three checked cells give 4.
         */
        public Integer getCheckedcounts() {

            Integer in = 1;
            for (int i = 0; i < mList.size(); i++) {

                if (booleanArray.get(i)) {
                    in++;
                }

            }
            return in;

        }

        /**
         * SparseBooleanArray.get returns false for a missing key, so positions never clicked count
         * as unchecked.
         */
        public Integer getCheckedCountForTextView() {

            Integer in = 0;
            for (int i = 0; i < mList.size(); i++) {

                if (booleanArray.get(i)) {
                    in++;
                }

            }
            return in;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Inflates a cell only when the grid has none to reuse. Otherwise it takes the holder
            // stored on the reused view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_photo, null);
                holder = new ViewHolder();
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
                holder.mCheckBox = (ImageButton) convertView.findViewById(R.id.rememberMeCheckBox);
                holder.picture = (ImageView) convertView.findViewById(R.id.picture);
                holder.ivVideoPlay = (ImageView) convertView.findViewById(R.id.ivVideoPlay);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // The checked and unchecked looks are both set on every bind, because a reused
                // cell still shows whatever state its previous position had.
                if (booleanArray.get(position)) {
                    holder.mCheckBox.setBackgroundResource(R.drawable.iv_photo_checked);
                    holder.picture.setBackgroundColor(Color.parseColor("#55000000"));

                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                    holder.picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

                String path = mList.get(position).getImagepath();
                // The cell's path, so that a thumbnail finishing after the cell was reused is not
                // shown in it.
                holder.ivPhoto.setTag(R.id.ivPhoto, path);

                // A null or empty path skips image loading for this cell.
                if (path != null && !path.equals("")) {
                    // Album type "0" means an image, as set by GetHidenPhotos. Any other value
                    // takes the video branch.
                    if (mList.get(position).getAlbumtype().equals("0")) {
                        holder.ivVideoPlay.setVisibility(View.GONE);
                        // The setting is read on every bind. A nonzero value makes Glide load the
                        // image through BrightnessFilterTransformation with 0.1f.
                        int deviceBrightness = Utils.getBrightness(getApplicationContext(), "param_valid_brightness");

                        if (deviceBrightness == 0) {
                            Glide.with(mContext).load("file://" + path).into(holder.ivPhoto);
                        } else {
                            Glide.with(mContext)
                                    .load("file://" + path)
                                    .bitmapTransform(new BrightnessFilterTransformation(mContext, 0.1f))
                                    .into(holder.ivPhoto);
                        }

                    } else {

                        // A null value is stored as a placeholder before the task starts, so
                        // that rebinding this cell while its thumbnail task runs does not start a
                        // second task and the finished thumbnail is not overwritten. The
                        // WeakHashMap may drop an entry once its path string is no longer
                        // referenced elsewhere; the thumbnail is then generated again.
                        if (bitmapArray.containsKey(path)) {
                            holder.ivPhoto.setImageBitmap(bitmapArray.get(path));
                        } else {
                            bitmapArray.put(path, null);
                            new GetthumbnailTask(holder.ivPhoto).execute(path);
                        }
                        // Shows the play overlay only on video cells, and the image branch hides
                        // it, since a reused cell may carry either state.
                        holder.ivVideoPlay.setVisibility(View.VISIBLE);
                    }

                }

                // A new listener is made on each bind so that it captures the position this cell
                // now shows.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (enableSelectionMode) {
                            // Toggles the position and updates this cell's views directly, without
                            // rebuilding the grid.
                            boolean value = booleanArray.get(position);

                            ImageButton btn = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                            ImageView picture = (ImageView) v.findViewById(R.id.picture);

                            if (value) {
                                btn.setBackgroundResource(0);
                                picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                            if (!value) {
                                btn.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture.setBackgroundColor(Color.parseColor("#55000000"));
                            }

                            booleanArray.put(position, !value);

                            // Unchecking the last checked cell leaves selection mode, so the next
                            // tap does not start a new selection.
                            if (getCheckedCountForTextView() == 0) {
                                enableSelectionMode = false;
                            }
                        }
                    }
                });

                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Turns selection mode on, then performClick runs the click listener,
                        // which toggles this cell. Returning true consumes the event, so no second
                        // click follows.
                        enableSelectionMode = true;

                        v.performClick();

                        return true;

                    }
                });
            } catch (Exception e) {
                // Any error while binding is printed, and the cell is returned in whatever state
                // it reached.
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Runs generateThumbnail off the main thread and caches the result under the path. A null
     * result leaves the view unchanged.
     */
    private class GetthumbnailTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The cell's ImageView. The grid may rebind it to another path before the task ends.
         */
        private ImageView imageViewReference;
        String key;

        public GetthumbnailTask(ImageView imageView) {
            imageViewReference = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Saved here so that onPostExecute can compare it with the view's current tag.
            key = params[0];
            Bitmap btm = generateThumbnail(params[0]);
            // Replaces the null placeholder that getView put in. A null result stays as a null
            // entry, so later binds find the key, show no image, and start no new task.
            bitmapArray.put(key, btm);
            return btm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task drops its result and leaves the view as it is.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null && key.equals(imageViewReference.getTag(R.id.ivPhoto))) {
                imageViewReference.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Scans the hidden folder and binds the result to the grid. Its own progress bar shows while
     * it runs.
     */
    public class GetHidenPhotos extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb_loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The new list is assigned on the background thread. The adapter gets it only in
            // onPostExecute, on the main thread.
            hidePhotos = new ArrayList<>();
            File file = new File(hideImage);
            // listFiles returns null when the folder is missing or unreadable, which leaves the
            // list empty. The order it returns is not sorted.
            File[] files = file.listFiles();

            if (files != null) {
                // Every entry is added, including subfolders, and each is typed by its name.
                for (File f : files) {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(f.getPath());
                    Log.d("333", f.getPath());
                    if (isImageFile(f.getPath())) {
                        photosData.setAlbumtype("0");
                    } else {

                        Log.e("album type", "1");
                        photosData.setAlbumtype("1");

                    }

                    hidePhotos.add(photosData);
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pb_loading.setVisibility(View.GONE);
            // Each load starts with nothing checked, so the grid shows no selection after an
            // unhide.
            booleanArray1 = new SparseBooleanArray();
            imageAdapter = new ImageAdapter(getApplicationContext(), R.layout.list_item_photo, hidePhotos, booleanArray1);
            gridUnhidePhoto.setAdapter(imageAdapter);
        }
    }

    /**
     * Moves the selected files out of the hidden folder in the background and updates MediaStore
     * and the stored lists for each one. A dialog shows the progress.
     */
    public class Unlockphotos extends AsyncTask<Void, String, Void> {


        Gson gson = new Gson();
        /**
         * Type for the stored list of hiding records. Each record holds the name, the original
         * path, rotation, date and duration read below.
         */
        Type type1 = new TypeToken<List<HidePhoto>>() {
        }.getType();
        ArrayList<PhotosData> mTempArry;
        ArrayList<HidePhoto> mHidePhotos;

        public Unlockphotos(ArrayList<PhotosData> mTempArry) {


            this.mTempArry = mTempArry;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A failure to create or show the dialog is swallowed, so the move still runs.
                loading = new ProgressDialog(PhotoUnhideActivity.this);
                loading.setMessage("Unhide Photos... ");
                loading.show();
            } catch (Exception e) {
            }
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // Used only to build the progress text, for example "2/5".
            int totalFilesToMove = mTempArry.size();
            int filesmoved = 0;
            int pos = 0;
            String orgPath = null;
            for (int i = 0; i < mTempArry.size(); i++) {
                pos = -1;
                orgPath = null;
                File fileInVault = new File(mTempArry.get(i).getImagepath());

                // The record list is read again from preferences for each file, so this file sees
                // the save made for the previous one.
                mHidePhotos = new ArrayList<>();
                if (!PrefUtils.getHiddenPhoto(getApplicationContext()).equals("")) {

                    // The record is found through HidePhoto's equals, using a probe that has only
                    // the file name set.
                    mHidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getApplicationContext()), type1);
                    HidePhoto hidePhoto = new HidePhoto();
                    hidePhoto.setImagenamae(fileInVault.getName());
                    if (mHidePhotos.contains(hidePhoto) && mHidePhotos.indexOf(hidePhoto) != -1) {
                        pos = mHidePhotos.indexOf(hidePhoto);
                        orgPath = mHidePhotos.get(pos).getImagepath();
                    }
                }
                // A file with no record gets an empty one for the steps below, which remove it
                // again.
                if (pos == -1) {
                    HidePhoto hidePhoto = new HidePhoto();
                    hidePhoto.setImagenamae(fileInVault.getName());
                    hidePhoto.setDurationmilisecond("0");
                    mHidePhotos.add(hidePhoto);
                    pos = mHidePhotos.size() - 1;
                }
                String parentDir;
                // With no recorded path, the file goes to the root of external storage.
                if (TextUtils.isEmpty(orgPath)) {
                    parentDir = Environment.getExternalStorageDirectory().getPath();
                } else {
                    // The recorded folder is recreated by createdir if it was removed since the
                    // file was hidden.
                    parentDir = new File(orgPath).getParent();
                }

                createdir(parentDir);
                // The file takes back its recorded name, which the hidden folder may have changed.
                // A name already taken in the folder gets a number in front.
                String name = TextUtils.isEmpty(orgPath) ? fileInVault.getName() : new File(orgPath).getName();
                File newfile = Utils.freeFile(parentDir, name);

                // renameTo only moves within one filesystem. When it fails, the else branches copy
                // the bytes and delete the vault file instead; a failed copy leaves the vault file
                // and its record as they are. Both branches insert the MediaStore row and update
                // the stored list the same way.
                boolean d = fileInVault.renameTo(newfile);
                // The album type chosen by the scan decides between the Images and Video tables in
                // MediaStore.
                if (mTempArry.get(i).getAlbumtype().equals("0")) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, newfile.getPath());
                    values.put(MediaStore.Images.Media.DATE_TAKEN, newfile.lastModified());
                    values.put(MediaStore.Images.Media.DATE_MODIFIED, mHidePhotos.get(pos).getAddeddate());

                    if (d) {
                        // Adds a MediaStore row at the new path and notifies observers of that
                        // file URI.
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        getContentResolver().notifyChange(Uri.parse("file://"
                                + newfile.getPath()), null);
                        // Adds the restored image to the stored image list, keeping the rotation
                        // from its record. This must run before remove(pos) drops that record.
                        copyFilePreference(newfile.getPath(), mHidePhotos.get(pos).getRotate());
                        filesmoved++;
                        publishProgress(filesmoved + "/" + totalFilesToMove);
                        // Removes the record by index after all reads from it. Saving the list at
                        // the end of the loop then makes the removal stick.
                        mHidePhotos.remove(pos);
                    } else {
                        try {

                            copyFile(fileInVault, newfile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        getContentResolver().notifyChange(Uri.parse("file://"
                                + newfile.getPath()), null);
                        copyFilePreference(newfile.getPath(), mHidePhotos.get(pos).getRotate());
                        filesmoved++;
                        publishProgress(filesmoved + "/" + totalFilesToMove);
                        mHidePhotos.remove(pos);
                        // The vault copy is deleted only after the copy succeeded and the row was
                        // inserted.
                        fileInVault.delete();
                    }
                } else {


                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, newfile.getPath());
                    values.put(MediaStore.Video.Media.DATE_TAKEN, newfile.lastModified());
                    values.put(MediaStore.Video.Media.DATE_MODIFIED, mHidePhotos.get(pos).getAddeddate());
                    // The duration is stored as a string. The empty record made for an unmatched
                    // file holds "0", which parses to 0 ms.
                    values.put(MediaStore.Video.Media.DURATION, Long.parseLong(mHidePhotos.get(pos).getDurationmilisecond()));

                    if (d) {
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        getContentResolver().notifyChange(Uri.parse("file://"
                                + newfile.getPath()), null);
                        // Adds the restored video to the stored video list, using the row just
                        // inserted.
                        copyVideoPreference(newfile.getPath(), fileInVault.getPath());
                        filesmoved++;
                        publishProgress(filesmoved + "/" + totalFilesToMove);
                        mHidePhotos.remove(pos);
                    } else {
                        try {

                            copyFile(fileInVault, newfile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        getContentResolver().notifyChange(Uri.parse("file://"
                                + newfile.getPath()), null);
                        copyVideoPreference(newfile.getPath(), fileInVault.getPath());
                        filesmoved++;
                        publishProgress(filesmoved + "/" + totalFilesToMove);
                        mHidePhotos.remove(pos);
                        fileInVault.delete();
                    }
                }
                // The list is saved after every file, so files moved before a failure or stop have
                // their records removed.
                PrefUtils.setHiddenPhoto(getApplicationContext(), gson.toJson(mHidePhotos));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, where the dialog can be updated.
            loading.setMessage(values[0] + " Unhide Photos... ");
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
            }
            // On KitKat and later it sends a scan request for the storage root, and on earlier
            // versions a media-mounted broadcast for the same URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                sendBroadcast(intent);
            }
            // Starts a new scan, which rebuilds the grid without the moved files and resets the
            // selection.
            init();
            Toast.makeText(PhotoUnhideActivity.this, "Photos Unhidden", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Looks up the MediaStore row for newpath, builds a video entry from it, and appends the entry
     * to the stored video list. The entry is skipped if the list already holds one equal to a
     * probe carrying only that path.
     */
    public void copyVideoPreference(String newpath, String oldpath) {
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION,


        };
        Uri imageTableUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String selection = MediaStore.Video.Media.DATA + "=?";
        Cursor imageCursor = null;
        ArrayList<PhotosData> photosDatas = null;
        // The query matches the exact DATA path. A null cursor means nothing is added.
        imageCursor = getContentResolver().query(imageTableUri, projection, selection, new String[]{newpath}, null);

        if (imageCursor != null) {
            int columnIndexName = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int columnIndexDuration = imageCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int columnIndexResolution = imageCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

            // Each matching row reads the stored list again, so with the usual single row exactly
            // one entry is appended.
            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                String date1 = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String dateadded = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                String title = imageCursor.getString(columnIndexNameId);
                String photosPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try {

                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(columnIndexName));
                    photosData.setAlbumid(imageCursor.getString(columnIndexBucketId));
                    photosData.setAlbumtype("1");
                    photosData.setRotate(0);
                    photosData.setResolution(imageCursor.getString(columnIndexResolution));
                    photosData.setDurationmilisecond(imageCursor.getLong(columnIndexDuration));

                    // An empty stored string means no list has been saved yet, so a new one is
                    // started with this entry.
                    if (PrefUtils.getVideoList(getApplicationContext()).equals("")) {
                        photosDatas = new ArrayList<>();
                        try {
                            PhotosData photosData1 = new PhotosData();
                            photosData1.setImagepath(newpath);
                            if (!photosDatas.contains(photosData1))
                                photosDatas.add(photosData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Parses the stored list, so that the new entry is added to the saved ones
                        // and does not replace them.
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(newpath);
                        if (!photosDatas.contains(photosData1))
                            photosDatas.add(photosData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No row for the new path leaves the stored list as it is.
            if (photosDatas != null) {
                Log.e("videolist size", photosDatas.size() + "");
                PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
            }

            // Closed only on the non-null path, which is the only path that opened it.
            imageCursor.close();
        }

    }

    /**
     * Does the same as copyVideoPreference for images, using the Images table. It sets album type
     * "0", an empty resolution and the rotation taken from the hiding record.
     */
    public void copyFilePreference(String newpath, int rotate) {
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.ORIENTATION

        };
        Uri imageTableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String selection = MediaStore.Images.Media.DATA + "=?";
        Cursor imageCursor = null;
        ArrayList<PhotosData> photosDatas = null;
        imageCursor = getContentResolver().query(imageTableUri, projection, selection, new String[]{newpath}, null);

        if (imageCursor != null) {
            int columnIndexName = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);

            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                String date1 = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateadded = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String title = imageCursor.getString(columnIndexNameId);
                String photosPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {

                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(columnIndexName));
                    photosData.setAlbumid(imageCursor.getString(columnIndexBucketId));
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");
                    photosData.setRotate(rotate);
                    // An empty stored string starts a new list. Otherwise the saved list is parsed
                    // and extended.
                    if (PrefUtils.getImageList(getApplicationContext()).equals("")) {
                        photosDatas = new ArrayList<>();
                        try {
                            PhotosData photosData1 = new PhotosData();
                            photosData1.setImagepath(newpath);
                            if (!photosDatas.contains(photosData1))
                                photosDatas.add(photosData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(newpath);
                        if (!photosDatas.contains(photosData1))
                            photosDatas.add(photosData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no row for newpath, photosDatas stays null and the stored image list is left as
            // it is.
            if (photosDatas != null) {
                PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
            }
            imageCursor.close();
        }

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so a scan that ends after the activity is
        // gone does not bind an adapter to its views.
        if (getHidenPhotos != null && getHidenPhotos.getStatus() != AsyncTask.Status.FINISHED)
            getHidenPhotos.cancel(true);
        super.onDestroy();
    }
}
