/*
 * Shows the saved photo list in a RecyclerView grid and runs actions on the checked photos: share,
 * delete, hide, and move or copy into an album folder. GetImagesAdded reads the list as JSON
 * through PrefUtils, parses it with Gson, sorts it by the sort setting and formats its dates, then
 * hands it to ImageAdapter. The adapter's SparseBooleanArray of checked positions is what
 * addAlbum, deletePhoto, SharePhoto and hidePhoto read. The file tasks change files on disk, keep
 * the MediaStore rows and the saved JSON lists in step, and then call reload to rebuild the grid.
 * The static enableSelectionMode flag, together with AllVideoFragment's own flag, decides which
 * menu items onPrepareOptionsMenu shows. init must run before reload, because reload reuses the
 * grid that init looks up.
 */
package com.example.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.adapter.MoveAlbumListAdapter;
import com.example.object.AlbumData;
import com.example.object.HidePhoto;
import com.example.object.PhotosData;
import com.example.utils.BrightnessFilterTransformation;
import com.example.utils.DataClass;
import com.example.utils.MarginDecoration;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;
import com.belveVo.galleryPro.ImageSlidingActivity;
import com.belveVo.galleryPro.MainActivity;
import com.belveVo.galleryPro.PhotoUnhideActivity;
import com.belveVo.galleryPro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The hosting activity has to be MainActivity: the click handlers, selectAll and every task's
 * onPostExecute cast getActivity() to it to update the selected count and the action bar.
 */
public class PhotosFragment extends Fragment {
    /**
     * Display copies built on each load, with dates already turned into readable strings; the raw
     * values stay in the saved JSON. The adapter keeps this same list object, and
     * ImageSlidingActivity receives it too, so grid positions and slider positions point at the
     * same items.
     */
    public ArrayList<PhotosData> imagesPaths;
    RecyclerView grid;
    private ImageAdapter imageAdapter;
    View view;
    ProgressBar pb_loading;
    Gson gson = new Gson();
    GridLayoutManager mLayoutManager;
    boolean isAllSelected = false;
    /**
     * Static, so it outlives any single fragment instance. init, reload and the last uncheck in
     * the adapter set it to false; a long press or selectAll sets it to true.
     */
    public static boolean enableSelectionMode = false;
    public GetImagesAdded getImagesAdded;
    ListView listAlbum;
    public ArrayList<AlbumData> albumDatas;
    MoveAlbumListAdapter moveAlbumListAdapter;
    /**
     * The checked-position map that the adapter holds. The adapter toggles entries in this same
     * object, so the two agree until selectAll replaces it and pushes the new one through
     * refreshAdapter.
     */
    SparseBooleanArray booleanArray1;
    /**
     * True only for the first load started by init, so that only that load shows and hides the
     * progress bar; reload sets it to false before it starts its task.
     */
    boolean isLoading = false;
    /**
     * A single dialog field shared by the move, hide and delete tasks. Each task's onPreExecute
     * puts a new dialog here, and its onProgressUpdate and onPostExecute work on whatever dialog
     * the field holds at that moment.
     */
    ProgressDialog loading = null;
    /**
     * Destination folder for MoveImageTask. ShowAlertOption and the save button of
     * addAlbumDialogue set it from the chosen album folder before a move or copy starts.
     */
    String imageMovePath;
    /**
     * The running move, copy, hide or delete, cancelled when the fragment is destroyed.
     */
    AsyncTask<?, ?, ?> fileTask;
    /**
     * Indexed with Calendar.MONTH, which runs from 0 to 11, so index 0 is "January" and index 11
     * is "December".
     */
    String[] month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Folder that hidden photos are moved into. It ends in a slash so that hideImage plus a file
     * name forms a full path; createImageDir makes the folder before any photo is hidden.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * Gson needs this token to rebuild a List<PhotosData> from JSON, because generic type
     * arguments are erased at run time; every read of the saved image list passes it.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photos, container, false);
        // When the permission is missing, isStoragePermissionGranted starts a request and returns
        // false, so init does not run from here and the grid is not set up by this call.
        if (isStoragePermissionGranted()) {
            init();
        }
        setHasOptionsMenu(true);
        // Makes the activity call onPrepareOptionsMenu again, so the menu matches the current
        // selection state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }
        return view;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Selection mode in either the photo or the video fragment switches the menu to the action
        // items (hide, delete, album, select all, share) and hides sort, hidden, settings and add
        // folder; otherwise the reverse set is shown.
        if (enableSelectionMode || AllVideoFragment.enableSelectionMode) {
            menu.findItem(R.id.menu_hide).setVisible(true);
            menu.findItem(R.id.menu_delete).setVisible(true);
            menu.findItem(R.id.menu_album).setVisible(true);
            menu.findItem(R.id.menu_selectall).setVisible(true);
            menu.findItem(R.id.menu_share).setVisible(true);
            menu.findItem(R.id.menu_sort).setVisible(false);
            menu.findItem(R.id.menu_hidden).setVisible(false);
            menu.findItem(R.id.menu_setting).setVisible(false);
            menu.findItem(R.id.action_add_folder).setVisible(false);

        } else {
            menu.findItem(R.id.menu_hide).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
            menu.findItem(R.id.menu_album).setVisible(false);
            menu.findItem(R.id.menu_selectall).setVisible(false);
            menu.findItem(R.id.menu_share).setVisible(false);
            menu.findItem(R.id.menu_sort).setVisible(true);
            menu.findItem(R.id.menu_hidden).setVisible(true);
            menu.findItem(R.id.menu_setting).setVisible(true);
            menu.findItem(R.id.action_add_folder).setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * The first load shows the progress bar and adds the margin decoration once; the grid has the
     * columns chosen in the settings.
     */
    public void init() {
        // Set before execute so that GetImagesAdded.onPreExecute, which runs on this thread during
        // execute, already sees it and shows the progress bar.
        isLoading = true;
        enableSelectionMode = false;
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        grid = (RecyclerView) view.findViewById(R.id.grid);
        // The column count comes from the saved setting; reload builds a new manager, so a changed
        // setting takes effect on the next reload.
        mLayoutManager = new GridLayoutManager(getActivity(), Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column"));
        // Added only here. reload keeps the same RecyclerView and skips this step, so the margins
        // are not added again on each reload.
        grid.addItemDecoration(new MarginDecoration(getActivity()));
        grid.setLayoutManager(mLayoutManager);
        getImagesAdded = new GetImagesAdded();
        getImagesAdded.execute();
    }

    public void reload() {
        // Runs a load without the progress bar and clears selection mode and the select-all
        // toggle. It uses the grid set up by init, so it must not run before init.
        isLoading = false;
        enableSelectionMode = false;
        isAllSelected = false;
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        // A new manager picks up any change to the column setting made since the last load.
        mLayoutManager = new GridLayoutManager(getActivity(), Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column"));
        grid.setLayoutManager(mLayoutManager);
        getImagesAdded = new GetImagesAdded();
        getImagesAdded.execute();

    }


    /**
     * Loads and sorts the saved photo list off the main thread and shows it in the grid.
     * doInBackground fills imagesPaths and onPostExecute builds a new adapter on it, which also
     * drops the previous selection.
     */
    public class GetImagesAdded extends AsyncTask<Void, Void, Void> {

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Only the first load from init shows the bar; reload leaves it hidden. Any
                // failure here is swallowed, so the load still runs.
                if (isLoading)
                    pb_loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        // Sort 0/1: by name, 2/3: by date added, otherwise by date taken
        @SuppressLint("WrongConstant")
        @Override
        protected Void doInBackground(Void... params) {

            // A new list on each run. The old adapter keeps its old list until onPostExecute
            // installs the new adapter.
            imagesPaths = new ArrayList<>();
            if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 0 || Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 1) {
                // An empty saved string leaves imagesPaths empty, and the grid shows no items.
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (photosDatas.size() > 0) {

                        // Value 0 sorts by name A to Z and value 1 sorts Z to A, ignoring case, so
                        // "apple" comes before "Banana" in both directions.
                        if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 0) {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getImageName().compareToIgnoreCase(o2.getImageName());
                                }
                            });
                        } else {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o2.getImageName().compareToIgnoreCase(o1.getImageName());
                                }
                            });
                        }

                        // Copies each entry in sorted order into a new PhotosData whose dates are
                        // readable text. Sorting ran first, on the raw stored values, so the order
                        // does not depend on the formatted strings, which begin with the day
                        // number.
                        for (int i = 0; i < photosDatas.size(); i++) {
                            int Year;
                            int Month;
                            int Day, mHour, mMinute;
                            Calendar calendar = Calendar.getInstance();
                            // In this branch the created date is read as milliseconds, and an
                            // empty value shows the current time.
                            if (photosDatas.get(i).getCreateddate().equals("")) {
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getCreateddate()));
                            }
                            Year = calendar.get(Calendar.YEAR);
                            // Calendar.MONTH runs from 0, so it gets +1 here and -1 when indexing
                            // month: MONTH 0 gives Month 1, then month[0], "January".
                            Month = calendar.get(Calendar.MONTH) + 1;
                            Day = calendar.get(Calendar.DAY_OF_MONTH);
                            mHour = calendar.get(Calendar.HOUR_OF_DAY);
                            mMinute = calendar.get(Calendar.MINUTE);
                            // Format is day, month name, year, then hour, minute and second with
                            // no zero padding; hour 9, minute 7 and second 3 end the string with
                            // "9 :7 :3".
                            String created_date = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + calendar.get(Calendar.SECOND);

                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosDatas.get(i).getImagepath());
                            photosData.setImageName(photosDatas.get(i).getImageName());
                            photosData.setCreateddate(created_date);
                            // getAddedDate reads the added date as seconds and multiplies it by
                            // 1000; a value it cannot parse gives the current time.
                            photosData.setAddeddate(getAddedDate(photosDatas.get(i).getAddeddate()));
                            photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                            photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                            photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                            photosData.setResolution(photosDatas.get(i).getResolution());
                            photosData.setRotate(photosDatas.get(i).getRotate());
                            imagesPaths.add(photosData);

                        }
                    }

                }
            } else if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 2 || Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 3) {
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (photosDatas.size() > 0) {
                        // Value 2 puts the largest added date first and value 3 puts it last. Both
                        // compare the raw stored strings before any formatting.
                        if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 2) {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o2.getAddeddate().compareTo(o1.getAddeddate());
                                }
                            });
                        } else {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getAddeddate().compareTo(o2.getAddeddate());
                                }
                            });
                        }

                        for (int i = 0; i < photosDatas.size(); i++) {
                            // Logs each raw created date at error level on every load.
                            Log.e("created date", "" + photosDatas.get(i).getCreateddate());
                            int Year;
                            int Month;
                            int Day;
                            int mHour;
                            int mMinute;
                            Calendar calendar = Calendar.getInstance();
                            if (photosDatas.get(i).getAddeddate().equals("")) {
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                // Added dates are kept in seconds, so they are multiplied by 1000
                                // to get the milliseconds that Calendar expects.
                                calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getAddeddate()) * 1000);
                            }
                            Year = calendar.get(Calendar.YEAR);
                            Month = calendar.get(Calendar.MONTH) + 1;
                            Day = calendar.get(Calendar.DAY_OF_MONTH);
                            mHour = calendar.get(Calendar.HOUR_OF_DAY);
                            mMinute = calendar.get(Calendar.MINUTE);
                            String created_date = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + calendar.get(Calendar.SECOND);
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosDatas.get(i).getImagepath());
                            photosData.setImageName(photosDatas.get(i).getImageName());
                            // The created date goes through getAddedDateSort, which reads it in
                            // milliseconds and uses the current time for an empty or non-numeric
                            // value.
                            photosData.setCreateddate(getAddedDateSort(photosDatas.get(i).getCreateddate()));
                            // In this branch the added date holds the text formatted just above,
                            // and the created date holds the text from getAddedDateSort.
                            photosData.setAddeddate(created_date);
                            photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                            photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                            photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                            photosData.setResolution(photosDatas.get(i).getResolution());
                            photosData.setRotate(photosDatas.get(i).getRotate());
                            imagesPaths.add(photosData);

                        }
                    }
                }
            } else {
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (photosDatas.size() > 0) {

                        // Any other sort value except 4 orders by the raw created-date strings in
                        // ascending order; value 4 keeps the saved order unchanged.
                        if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") != 4) {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getCreateddate().compareTo(o2.getCreateddate());

                                }
                            });
                        }
                        for (int i = 0; i < photosDatas.size(); i++) {
                            int Year;
                            int Month;
                            int Day, mHour, mMinute;
                            Calendar calendar = Calendar.getInstance();
                            if (photosDatas.get(i).getCreateddate().equals("")) {
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                // Read as milliseconds, as in the name-sort branch.
                                calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getCreateddate()));
                            }
                            Year = calendar.get(Calendar.YEAR);
                            Month = calendar.get(Calendar.MONTH) + 1;
                            Day = calendar.get(Calendar.DAY_OF_MONTH);
                            mHour = calendar.get(Calendar.HOUR_OF_DAY);
                            mMinute = calendar.get(Calendar.MINUTE);
                            int second = calendar.get(Calendar.SECOND);
                            String created_date = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosDatas.get(i).getImagepath());
                            photosData.setImageName(photosDatas.get(i).getImageName());
                            photosData.setCreateddate(created_date);
                            photosData.setAddeddate(getAddedDate(photosDatas.get(i).getAddeddate()));
                            photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                            photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                            photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                            photosData.setResolution(photosDatas.get(i).getResolution());
                            photosData.setRotate(photosDatas.get(i).getRotate());
                            imagesPaths.add(photosData);

                        }

                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only the first load from init() shows the progress bar; reload() runs
            // silently.
            if (isLoading)
                pb_loading.setVisibility(View.GONE);
            // Each finished load starts with an empty selection. The same object goes into the new
            // adapter, so toggles made in the grid show up in booleanArray1.
            booleanArray1 = new SparseBooleanArray();
            imageAdapter = new ImageAdapter(getActivity(), imagesPaths, booleanArray1);
            grid.setAdapter(imageAdapter);

        }
    }


    /**
     * Binds PhotosData entries to grid cells and keeps the checked state in booleanArray, keyed by
     * adapter position. Positions index mList, which is the fragment's imagesPaths list, so a
     * checked position maps straight to a path.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        ArrayList<PhotosData> mList;
        SparseBooleanArray booleanArray;
        Context mContext;

        public ImageAdapter(Activity context, ArrayList<PhotosData> data, SparseBooleanArray mBoolean) {
            mList = data;
            booleanArray = mBoolean;
            mContext = context;
        }

        /**
         * Swaps in a new checked map and redraws every cell, so the checkmarks and overlays match
         * it; selectAll uses this through refreshAdapter.
         */
        public void setSparseArray(SparseBooleanArray mBoolean) {
            booleanArray = mBoolean;
            notifyDataSetChanged();
        }

        /**
         * Returns a new map with every position checked and leaves the adapter's own map
         * unchanged. With five items, keys 0 to 4 are all true and size() is 5, which selectAll
         * shows as the count.
         */
        public SparseBooleanArray getSparseArray() {
            SparseBooleanArray mTempBoolean = new SparseBooleanArray();
            for (int i = 0; i < mList.size(); i++) {
                mTempBoolean.put(i, true);
            }
            return mTempBoolean;
        }

        /**
         * SparseBooleanArray.get returns false for a missing key, so positions that were never
         * toggled count as unchecked. Paths come back in grid order.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    mTempArry.add(mList.get(i).getImagepath());
                }
            }
            return mTempArry;
        }

        /**
         * Counts true entries rather than using size(), because unchecking stores false instead of
         * removing the key. For example, check two photos and uncheck one: size() is 2 but this
         * returns 1.
         */
        public Integer getCheckedCountForTextView() {
            Integer mCount = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    mCount = mCount + 1;
                }
            }
            return mCount;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo, parent, false);
            return new ViewHolder(v);
        }

        @SuppressLint("ResourceType")
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // Holders are recycled, so both states are set on every bind; otherwise a recycled
                // cell could keep the checkmark of the item it showed before.
                if (booleanArray.get(position)) {
                    holder.mCheckBox.setBackgroundResource(R.drawable.iv_photo_checked);
                    // parseColor reads "#AARRGGBB", so this lays a part-transparent black tint
                    // behind the checked photo.
                    holder.picture.setBackgroundColor(Color.parseColor("#55000000"));
                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                    holder.picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }
                String path = mList.get(position).getImagepath();
                // A null or empty path skips the image load, but the click listeners below are
                // still attached.
                if (path != null && !path.equals("")) {

                    // There are four cases for rotation and the brightness setting. The last
                    // branch loads the same way as the rotated one and, with the setting on, also
                    // applies the brightness filter.
                    if (mList.get(position).getRotate() == 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 0) {
                        Glide.with(mContext).load("file://" + path).into(holder.ivPhoto);
                    } else if (mList.get(position).getRotate() != 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 0) {
                        // For a rotated photo, the bitmap Glide decoded is passed over.
                        // rotateImage decodes the file again at 512 pixels wide, turns it by the
                        // saved degrees, and that bitmap is shown.
                        Glide.with(mContext).load("file://" + path).asBitmap().into(new BitmapImageViewTarget(holder.ivPhoto) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(rotateImage(mList.get(position).getImagepath(), mList.get(position).getRotate(), holder.ivPhoto));

                            }
                        });
                    } else if (mList.get(position).getRotate() == 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 1) {
                        // The brightness filter runs inside Glide's own pipeline, with a strength
                        // of 0.1f.
                        Glide.with(mContext).load("file://" + path).bitmapTransform(new BrightnessFilterTransformation(mContext, 0.1f)).into(holder.ivPhoto);
                    } else {
                        Glide.with(mContext).load("file://" + path).asBitmap().into(new BitmapImageViewTarget(holder.ivPhoto) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                Bitmap rotated = rotateImage(mList.get(position).getImagepath(), mList.get(position).getRotate(), holder.ivPhoto);
                                super.setResource(Utils.getBrightness(getActivity(), "param_valid_brightness") == 1
                                        ? PhotoUnhideActivity.enhanceImage(rotated, 1f, 0.1f * 255) : rotated);

                            }
                        });
                    }

                }

                // A new listener is set on every bind, so it always captures the position from the
                // latest bind of this holder.
                holder.lay_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In selection mode a tap toggles the photo; otherwise it opens the photo
                        // in the slider.
                        if (enableSelectionMode) {
                            boolean value = booleanArray.get(position);
                            // v is the tapped lay_rel, so these lookups find the checkbox and
                            // overlay inside that one cell, which is updated directly without
                            // rebinding the list.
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
                            int count = getCheckedCountForTextView();
                            ((MainActivity) getActivity()).setSelectedPhoto("" + count);
                            // Unchecking the last photo leaves selection mode, so the menu returns
                            // to its normal items and the activity resets its action bar state.
                            if (count == 0) {
                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                ((MainActivity) getActivity()).refreshAfterDelete();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ImageSlidingActivity.class);
                            Log.e("position", "" + position);
                            intent.putExtra("position", position);
                            // The list is handed over through a static setter, and position
                            // indexes that same list. The request code 49 result goes to the
                            // activity, because the activity starts the slider.
                            ImageSlidingActivity.setArray(imagesPaths);
                            getActivity().startActivityForResult(intent, 49);
                        }

                    }
                });

                holder.lay_rel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press always enters selection mode and then toggles like a tap.
                        // On an already checked photo it unchecks it, and if that was the only
                        // one, selection mode ends at once.
                        enableSelectionMode = true;
                        if (enableSelectionMode) {
                            ((MainActivity) getActivity()).changeActionbar();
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
                            int count = getCheckedCountForTextView();
                            Log.e("----checked", "" + count);
                            ((MainActivity) getActivity()).setSelectedPhoto("" + count);
                            if (count == 0) {
                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                ((MainActivity) getActivity()).refreshAfterDelete();
                            }

                        }
                        // Returning true consumes the long press, so the click listener does not
                        // also fire for it.
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPhoto;
            ImageButton mCheckBox;
            RelativeLayout lay_rel;
            ImageView picture;

            public ViewHolder(View v) {

                super(v);
                ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);
                mCheckBox = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                picture = (ImageView) v.findViewById(R.id.picture);
                lay_rel = (RelativeLayout) v.findViewById(R.id.lay_rel);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void addAlbum() {
        // Album, delete, share and hide all start from the paths of the checked positions; none of
        // them runs with an empty selection and the user gets a toast instead.
        ArrayList<String> mtempaddalbum = imageAdapter.getCheckedItems();
        if (mtempaddalbum.size() > 0) {
            // Opens the album picker; the chosen album and the move or copy choice then start
            // MoveImageTask.
            getAlbumList(mtempaddalbum);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("WrongConstant")
    public void deletePhoto() {
        ArrayList<String> mTempArry1 = imageAdapter.getCheckedItems();
        if (mTempArry1.size() > 0) {
            // The delete happens only after the user confirms in the dialog.
            deletePhotoFromMenu(mTempArry1);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public void SharePhoto() {
        ArrayList<String> mTempArry = imageAdapter.getCheckedItems();
        if (mTempArry.size() > 0) {
            shareMultiplePhotos(mTempArry);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("WrongConstant")
    public void hidePhoto() {
        ArrayList<String> mTempArry2 = imageAdapter.getCheckedItems();
        // The hidden folder is created before the selection is checked, so it exists by the time
        // HidePhotoTask renames files into it.
        createImageDir();
        if (mTempArry2.size() > 0) {
            // Kept in fileTask so that onDestroy can cancel it.
            fileTask = new HidePhotoTask(mTempArry2).execute();
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Toggles between selecting every photo and selecting none. isAllSelected records which way
     * the last call went.
     */
    public void selectAll() {
        if (isAllSelected) {
            isAllSelected = false;
            enableSelectionMode = false;
            booleanArray1 = new SparseBooleanArray();
            refreshAdapter();
            ((MainActivity) getActivity()).setSelectedPhoto("" + booleanArray1.size());
        } else {
            isAllSelected = true;
            enableSelectionMode = true;
            // Every position is checked, and the count shown is the number of items in the grid.
            booleanArray1 = imageAdapter.getSparseArray();
            ((MainActivity) getActivity()).setSelectedPhoto("" + booleanArray1.size());
            refreshAdapter();
        }
    }

    public void createImageDir() {
        File dir = new File(hideImage);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");

        } else {
            try {
                // mkdirs also creates the missing parent folder, so both the app folder and its
                // photo folder exist afterwards.
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void refreshAdapter() {
        imageAdapter.setSparseArray(booleanArray1);
    }

    public void shareMultiplePhotos(ArrayList<String> filesToSend) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        // Sends one intent with a list of file URIs as the stream, and the chooser of receiving
        // apps comes from the system.
        intent.setType("image/jpeg");
        ArrayList<Uri> files = new ArrayList<Uri>();

        for (String path : filesToSend) {
            Uri uri = Uri.fromFile(new File(path));
            files.add(uri);
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(intent);
    }

    public void deletePhotoFromMenu(final ArrayList<String> listPath) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage("Do you want to Delete it?");
        builder1.setCancelable(true);

        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Stored in fileTask so that onDestroy can cancel a delete still running.
                fileTask = new DeleteAsync(listPath).execute();
                dialog.dismiss();
            }
        });

        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // No closes the dialog without touching any file.
                dialog.cancel();

            }
        });

        AlertDialog alertDialog1 = builder1.create();
        alertDialog1.show();

    }


    public Bitmap rotateImage(String bitmap, int degree, ImageView imageView) {

        // Works on a file path, not a bitmap, and returns a new bitmap 512 pixels wide, turned by
        // the given degrees. The imageView argument is not read.
        Bitmap myBitmap = BitmapFactory.decodeFile(bitmap);
        int maxWidth = 512;
        int width = maxWidth;
        // The height keeps the aspect ratio with integer math, multiplying before dividing: a
        // 2000×1500 photo becomes 512×(1500×512/2000) = 512×384.
        int height = myBitmap.getHeight() * width / myBitmap.getWidth();
        myBitmap = Bitmap.createScaledBitmap(myBitmap, width, height, true);

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix turns the scaled bitmap; at 90 degrees the 512×384 bitmap comes out 384×512.
        Bitmap rotated = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);

        return rotated;

    }

    @SuppressLint("WrongConstant")
    public String getAddedDateSort(String date) {

        Calendar calendar = Calendar.getInstance();
        int Year;
        int Month;
        int Day, mHour, mMinute;
        try {
            if (date.equals("")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                // Created dates are kept in milliseconds.
                calendar.setTimeInMillis(Long.parseLong(date));
            }
        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH) + 1;
        Day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        return Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + calendar.get(Calendar.SECOND);
    }

    @SuppressLint("WrongConstant")
    public String getAddedDate(String date) {

        Calendar calendar = Calendar.getInstance();
        int Year;
        int Month;
        int Day, mHour, mMinute;
        try {
            calendar.setTimeInMillis(Long.parseLong(date) * 1000);
        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH) + 1;
        Day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        return Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + calendar.get(Calendar.SECOND);
    }

    @SuppressLint("WrongConstant")
    public boolean isStoragePermissionGranted() {
        // Before Android M, storage permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("sdcard", "Permission is granted");
            return true;
        } else {

            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                // The request does not block: this returns false at once, and the user's answer
                // goes to the activity under request code 1.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
    }

    /**
     * Copies src into dst through a 1 KB buffer and returns false without writing when both paths
     * are the same file.
     */
    private boolean copyFile(File src, File dst) throws IOException {

        // This check must come first: opening a FileOutputStream on the source would empty the
        // file before anything is read from it.
        if (src.getAbsolutePath().equals(dst.getAbsolutePath()))
            return false;


        try (InputStream is = new FileInputStream(src);
             OutputStream os = new FileOutputStream(dst)) {
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, so the loop stops there; the
            // try-with-resources block closes both streams even when a read or write throws.
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
        }

        return true;
    }

    /**
     * Moves or copies the given photos into imageMovePath with a progress dialog, then reloads the
     * grid and shows a toast naming the album.
     */
    public class MoveImageTask extends AsyncTask<Object, Void, String> {

        ArrayList<String> mtemp;
        String newpath;
        boolean ismove;
        String albumname;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Move photos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Object... urls) {
            // Arguments arrive in the order that ShowAlertOption builds them: the path list, the
            // album path, the move flag and the album name.
            mtemp = (ArrayList<String>) urls[0];
            newpath = (String) urls[1];
            ismove = (boolean) urls[2];
            albumname = (String) urls[3];
            for (int i = 0; i < mtemp.size(); i++) {
                File file = new File(mtemp.get(i));
                // Each destination is imageMovePath plus the source file's name, so /a/b.jpg
                // copied into /x becomes /x/b.jpg.
                newpath = imageMovePath.toString() + "/" + file.getName();
                File filenew = new File(newpath);
                if (ismove) {
                    movefile(file, filenew, "", 0);
                } else {
                    boolean c = false;
                    try {
                        c = copyFile(file, filenew);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A successful copy gets its own MediaStore row, with DATE_TAKEN set from the
                    // new file's modified time. copyFilePreference then adds a matching entry to
                    // the saved list and keeps the source's rotation.
                    if (c) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, filenew.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, filenew.lastModified());
                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        getActivity().getContentResolver().notifyChange(Uri.parse("file://" + filenew.getPath()), null);
                        copyFilePreference(filenew.getPath(), file.getPath());
                    }

                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // After the files change, the media scan is asked to run, the menu and the activity
            // are reset, and the list is reloaded from the saved JSON.
            refreshGallery();
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            reload();
            if (ismove) {
                Toast.makeText(getActivity(), "Photos moved to " + albumname, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Photos Copied to " + albumname, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Moves one file and points its MediaStore row and its saved-list entry at the new path. Equal
     * source and target paths do nothing.
     */
    public void movefile(File oldpath, File newpath, String albumname, int photoposition) {
        if (!oldpath.equals(newpath)) {
            // renameTo is the fast path, and it fails when source and target are on different
            // volumes.
            if (oldpath.renameTo(newpath)) {
                getActivity().getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{oldpath.getPath()});
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, newpath.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, newpath.lastModified());
                getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getActivity().getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);
            } else {
                // If the rename fails, the file is copied and its MediaStore row replaced; the
                // original is deleted only after the copy finished without an exception.
                try {
                    copyFile(oldpath, newpath);
                } catch (IOException e) {
                    // The photo stays where it was when it could not be copied.
                    e.printStackTrace();
                    return;
                }

                getActivity().getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{oldpath.getPath()});
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, newpath.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, newpath.lastModified());
                getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getActivity().getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);
                oldpath.delete();
            }
            // Runs after the new MediaStore row is inserted, because it looks that row up by the
            // new path.
            updateMoveFilePreference(newpath.getPath(), oldpath.getPath());
        }
    }

    public void refreshGallery() {
        // Asks the media scanner to look at external storage: from KITKAT on with a scan-file
        // broadcast, on older versions with a media-mounted broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(mediaScanIntent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }


    //AlertDialog for move/copy and Add Album
    public void getAlbumList(final ArrayList<String> tempArray) {
        // Shows the album picker, sized to 80% of the screen width and 70% of its height. It fills
        // the albumDatas and moveAlbumListAdapter fields, which ShowAlertOption and
        // addAlbumDialogue then use.
        albumDatas = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptsView = layoutInflater.inflate(R.layout.lout_photomove_dialogue, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        final TextView tvAddAlbum = (TextView) promptsView.findViewById(R.id.tvAddAlbum);
        TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
        TextView tvOkay = (TextView) promptsView.findViewById(R.id.tvOkay);
        listAlbum = (ListView) promptsView.findViewById(R.id.listAlbum);
        moveAlbumListAdapter = new MoveAlbumListAdapter(getActivity());
        listAlbum.setAdapter(moveAlbumListAdapter);
        // The layout's cancel label is cleared and its okay label is reused as the Cancel button.
        tvCancel.setText("");
        tvOkay.setText("Cancel");
        tvOkay.setTextColor(getResources().getColor(R.color.tabsScrollColor));

        DataClass dataClass = new DataClass();
        albumDatas = dataClass.getAlbumFirstView(getActivity());
        moveAlbumListAdapter.addAll(albumDatas, "");


        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ShowAlertOption indexes albumDatas with the tapped list position, so the list
                // adapter must have been filled from this same albumDatas.
                ShowAlertOption(tempArray, position);
                alertDialog.dismiss();
            }
        });

        tvAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-album dialog refreshes moveAlbumListAdapter, so it has to be opened from
                // this dialog after that field is set.
                addAlbumDialogue();
            }
        });

        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Sized after show(). For example, a 1080×1920 display gives an 864×1344 dialog.
        alertDialog.getWindow().setLayout((int) (displaymetrics.widthPixels * 0.8), (int) (displaymetrics.heightPixels * 0.7));
    }


    // AlertDialog for add album
    @SuppressLint("ResourceType")
    public void addAlbumDialogue() {
        // Lets the user name a new album and pick a storage volume, creates the album folder
        // there, points imageMovePath at it and refreshes the album list.
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptsView = layoutInflater.inflate(R.layout.lout_add_album, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        final EditText etAlbumName = (EditText) promptsView.findViewById(R.id.etAlbumName);
        TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) promptsView.findViewById(R.id.tvSave);
        final Spinner storage = (Spinner) promptsView.findViewById(R.id.storage);
        Gson gson = new Gson();

        ArrayList<String> pathData;

        // Both branches start from an empty list, so the saved path list is rebuilt from scratch
        // each time this dialog opens.
        if (PrefUtils.getList(getActivity()).equals("")) {
            pathData = new ArrayList<>();
        } else {
            pathData = new ArrayList<>();
        }

        final List<String> list = new ArrayList<String>();
        list.add("Internal Storage");

        // The first path always matches the spinner's first entry, "Internal Storage".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
        } else {
            Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

            boolean isTablet = getResources().getBoolean(R.bool.isTab);
            if (isTablet) {
                pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            } else if (isSDPresent) {
                // On older non-tablet devices with mounted storage, the folder is built from the
                // EMULATED_STORAGE_TARGET environment variable.
                pathData.add(System.getenv("EMULATED_STORAGE_TARGET") + "/PhotoGallery/Pictures");
            } else {
                pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            }
        }

        for (String path : DataClass.getExternalMounts()) {
            Log.e("sdcard path", "" + path);
            // Only the last path segment is kept, so a mount at /mnt/disk1 shows as "disk1" in the
            // spinner and maps to /storage/disk1/PhotoGallery/Pictures.
            String lastString = path.substring(path.lastIndexOf('/') + 1);
            list.add(lastString);
            pathData.add("/storage/" + lastString + "/PhotoGallery/Pictures");
        }

        // The saved paths are in the same order as the spinner entries, one for internal storage
        // and then one for each mount.
        PrefUtils.setList(getActivity(), gson.toJson(pathData));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        storage.setAdapter(dataAdapter);
        storage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etAlbumName.getText().length() > 0) {
                    String parentDir;
                    // Spinner index 0 stands for internal storage, and any other entry is read as
                    // a volume name under /storage/.
                    if (storage.getSelectedItemPosition() == 0) {
                        parentDir = Environment.getExternalStorageDirectory().getPath();
                    } else {
                        parentDir = "/storage/" + storage.getSelectedItem().toString();
                        Log.e("parentdirectory", "" + parentDir);
                    }
                    createAlbumdir(parentDir, etAlbumName.getText().toString());
                    File file1 = new File(parentDir + "/PhotoGallery/Pictures/" + etAlbumName.getText().toString());
                    // If the album folder could not be made, the target becomes its parent
                    // Pictures folder; if the new folder exists and is empty, the target is the
                    // folder itself.
                    if (!file1.isDirectory()) {
                        imageMovePath = file1.getParent().toString();
                    } else if (file1.listFiles().length == 0) {
                        imageMovePath = file1.getPath().toString();
                    }
                    DataClass dataClass1 = new DataClass();
                    albumDatas = dataClass1.getAlbumFirstView(getActivity());
                    // Reloads the album list so the new folder appears, and passes the chosen path
                    // to the adapter.
                    moveAlbumListAdapter.addAll(albumDatas, imageMovePath);

                }
                // Also runs when the name is empty, so saving with no name just closes the dialog.
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }


    public void createAlbumdir(String parentDir, String albumname) {
        // Albums live under <parentDir>/PhotoGallery/Pictures/<name>. An existing folder is left
        // alone, and mkdirs creates any missing parents.
        File dir = new File(parentDir + "/PhotoGallery/Pictures/" + albumname);
        if (dir.exists() && dir.isDirectory()) {
            Log.e("is directory", "true");
        } else {
            try {
                if (dir.mkdirs()) {
                    System.out.println("Album created");
                } else {
                    System.out.println("Album is not created");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void ShowAlertOption(final ArrayList<String> tempArray, final int position) {
        // The target folder comes from the album at the tapped position: an album path that is not
        // a directory gives its parent folder, and an empty directory gives itself.
        File file1 = new File(albumDatas.get(position).getAlbumpath());
        if (!file1.isDirectory()) {
            imageMovePath = file1.getParent().toString();
        } else if (file1.listFiles().length == 0) {
            imageMovePath = file1.getPath().toString();
        }
        List<String> mOptions = new ArrayList<>();
        mOptions.add("Move");
        mOptions.add("Copy");
        mOptions.add("Cancel");

        final CharSequence[] Options = mOptions.toArray(new String[mOptions.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setItems(Options, new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    // The order here must match the casts in MoveImageTask.doInBackground; true
                    // selects a move, false a copy.
                    Object[] objects = {tempArray, albumDatas.get(position).getAlbumpath(), true, albumDatas.get(position).getAlbumname()};
                    if (tempArray.size() > 0) {
                        fileTask = new MoveImageTask().execute(objects);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 1) {
                    Object[] objects = {tempArray, albumDatas.get(position).getAlbumpath(), false, albumDatas.get(position).getAlbumname()};
                    if (tempArray.size() > 0) {
                        fileTask = new MoveImageTask().execute(objects);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 2) {
                    dialog.cancel();
                }
            }
        });

        AlertDialog alertDialog1 = dialogBuilder.create();
        alertDialog1.show();

    }

    /**
     * Rebuilds the saved-list entry of a moved photo from the MediaStore row at its new path. The
     * new entry takes the old entry's place and keeps its rotation, so the list order stays the
     * same.
     */
    public void updateMoveFilePreference(String newpath, String oldpath) {
        Cursor imageCursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.TITLE,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.ORIENTATION,
                }, MediaStore.Images.ImageColumns.DATA + "=?",
                new String[]{newpath},
                null);
        ArrayList<PhotosData> photosDatas = null;
        if (imageCursor != null) {
            int columnIndexName = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE);
            // The query matches DATA exactly, so normally there is at most one row, the one
            // movefile has just inserted.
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
                    if (!PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(oldpath);
                        // The lookup passes a PhotosData that holds only the old path to contains
                        // and indexOf.
                        if (photosDatas.contains(photosData1)) {
                            if (photosDatas.indexOf(photosData1) != -1) {
                                int pos=photosDatas.indexOf(photosData1);
                                photosData.setRotate(photosDatas.get(pos).getRotate());
                                photosDatas.remove(pos);
                                // Replacing at the same index keeps the photo in the same place in
                                // the saved list.
                                photosDatas.add(pos,photosData);

                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // No row for the new path, or no saved list, leaves the saved list as it is.
            if (photosDatas != null) {
                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
            }
            imageCursor.close();
        }
    }

    /**
     * Like updateMoveFilePreference, but the old entry stays and the copy is added at the end with
     * the same rotation, so both files are listed.
     */
    public void copyFilePreference(String newpath, String oldpath) {
        Cursor imageCursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.TITLE,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.ORIENTATION,
                }, MediaStore.Images.ImageColumns.DATA + "=?",
                new String[]{newpath},
                null);
        ArrayList<PhotosData> photosDatas = null;
        if (imageCursor != null) {
            int columnIndexName = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE);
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
                    if (!PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(oldpath);
                        if (photosDatas.contains(photosData1)) {
                            if (photosDatas.indexOf(photosData1) != -1) {
                                photosData.setRotate(photosDatas.get(photosDatas.indexOf(photosData1)).getRotate());
                                photosDatas.add(photosData);
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The list is saved only if the saved string was not empty and could be parsed.
            imageCursor.close();
            if (photosDatas != null) {
                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
            }

        }
    }

    /**
     * Moves each photo into the hidden folder and moves its entry from the image list to the
     * hidden list. Two photos with the same file name from different folders get different
     * hidden names.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        ArrayList<String> mTempArry;


        public HidePhotoTask(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Hide photos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The total is the selection size; the progress text shows how many of these have been
            // moved so far.
            int totalFilesToMove = mTempArry.size();
            int filesmoved = 0;

            ArrayList<PhotosData> photosDatas;
            // Both saved lists are read once before the loop and then written back after each
            // photo.
            if (PrefUtils.getImageList(getActivity()).equals("")) {
                photosDatas = new ArrayList<>();
            } else {
                photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            }

            Type type1 = new TypeToken<List<HidePhoto>>() {
            }.getType();
            ArrayList<HidePhoto> hidePhotos;
            if (PrefUtils.getHiddenPhoto(getActivity()).equals("")) {
                hidePhotos = new ArrayList<>();
            } else {
                hidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getActivity()), type1);
            }

            for (int i = 0; i < mTempArry.size(); i++) {
                Log.e("old path", "" + mTempArry.get(i));
                File fileinDirectory = new File(mTempArry.get(i));
                // A name already in the hidden folder gets a number in front, so no hidden file is
                // replaced.
                File newfile = Utils.freeFile(hideImage, fileinDirectory.getName());
                Log.e("new path", hideImage + fileinDirectory.getName());

                // The rename moves the file into the hidden folder when both are on the same
                // volume.
                if (fileinDirectory.renameTo(newfile)) {
                    try {
                        // The MediaStore row is removed, so the hidden photo no longer shows up in
                        // media queries.
                        getActivity().getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{fileinDirectory.getPath()});
                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(mTempArry.get(i));

                        if (photosDatas.contains(photosData)) {
                            if (photosDatas.indexOf(photosData) != -1) {
                                int pos = photosDatas.indexOf(photosData);
                                HidePhoto hidePhoto = new HidePhoto();
                                // Records the photo's original path and the name of the hidden
                                // file, which is at hideImage + name.
                                hidePhoto.setImagepath(fileinDirectory.getPath());
                                hidePhoto.setImagenamae(newfile.getName());
                                hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                                hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                                hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                                hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                                hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                                hidePhoto.setDurationmilisecond(String.valueOf(photosDatas.get(pos).getDurationmilisecond()));
                                hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                hidePhoto.setResolution(photosDatas.get(pos).getResolution());
                                hidePhotos.add(hidePhoto);
                                // Saving inside the loop means photos hidden before a failure or a
                                // cancel are already recorded in both lists.
                                PrefUtils.setHiddenPhoto(getActivity(), gson.toJson(hidePhotos));
                                photosDatas.remove(pos);
                            }
                            PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    filesmoved++;
                    publishProgress("" + filesmoved + "/" + totalFilesToMove);

                } else {

                    try {
                        // Across volumes the photo is copied instead, and its row and entry are
                        // moved the same way as after a rename.
                        copyFile(fileinDirectory, newfile);
                    } catch (IOException e) {
                        // The photo and its entry stay when no hidden copy was made.
                        e.printStackTrace();
                        continue;
                    }
                    getActivity().getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{fileinDirectory.getPath()});
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mTempArry.get(i));

                    if (photosDatas.contains(photosData)) {
                        if (photosDatas.indexOf(photosData) != -1) {
                            int pos = photosDatas.indexOf(photosData);
                            HidePhoto hidePhoto = new HidePhoto();
                            hidePhoto.setImagepath(fileinDirectory.getPath());
                            hidePhoto.setImagenamae(newfile.getName());
                            hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                            hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                            hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                            hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                            hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                            hidePhoto.setDurationmilisecond(String.valueOf(photosDatas.get(pos).getDurationmilisecond()));
                            hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                            hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                            hidePhoto.setResolution(photosDatas.get(pos).getResolution());
                            hidePhotos.add(hidePhoto);
                            PrefUtils.setHiddenPhoto(getActivity(), gson.toJson(hidePhotos));
                            photosDatas.remove(pos);
                        }
                        PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
                    }
                    // The original is deleted only after the copy completes and the lists are
                    // updated.
                    fileinDirectory.delete();
                }
            }

            // Runs once after the loop, so the media scanner sees all the removed files together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                getActivity().sendBroadcast(mediaScanIntent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Values look like "2/5", so the dialog reads "2/5  Hide Photos... ".
            loading.setMessage(values[0] + "  Hide Photos... ");
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // Once the dialog is closed, the menu and activity are reset and the grid is reloaded
            // from the updated saved list.
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            reload();

        }
    }

    /**
     * Deletes the confirmed photos with a progress dialog, removes them from MediaStore and the
     * saved list, then reloads the grid.
     */
    public class DeleteAsync extends AsyncTask<Void, String, Void> {
        ArrayList<String> mTempArry;
        ArrayList<PhotosData> photosDatas;

        public DeleteAsync(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Delete photos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            int totalFilesToMove = mTempArry.size();
            if (!PrefUtils.getImageList(getActivity()).equals("")) {
                photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            }
            for (int i = 0; i < mTempArry.size(); i++) {
                File fileinDirectory = new File(mTempArry.get(i));
                try {
                    // The MediaStore row goes before the file, and both use the same path string.
                    getActivity().getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{fileinDirectory.getPath()});
                    fileinDirectory.delete();
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mTempArry.get(i));
                    if (photosDatas.contains(photosData)) {
                        if (photosDatas.indexOf(photosData) != -1) {
                            photosDatas.remove(photosDatas.indexOf(photosData));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Progress counts each photo tried, whether or not its delete succeeded, so the
                // last update always reads "n/n".
                publishProgress((i + 1) + "/" + totalFilesToMove);
            }
            // The saved list is written once, after every photo has been handled.
            PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                getActivity().sendBroadcast(mediaScanIntent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            loading.setMessage(values[0] + "  Delete Photos... ");
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            reload();
            // The toast is shown after every run, whether or not each delete succeeded.
            Toast.makeText(getActivity(), "Photos deleted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask calls onCancelled rather than onPostExecute, so cancelling here
        // keeps those callbacks from using the activity after the fragment is destroyed.
        if (getImagesAdded != null && getImagesAdded.getStatus() != AsyncTask.Status.FINISHED) {
            getImagesAdded.cancel(true);
        }
        // fileTask holds only the most recently started file task.
        if (fileTask != null) {
            fileTask.cancel(true);
        }

        super.onDestroy();
    }

}
