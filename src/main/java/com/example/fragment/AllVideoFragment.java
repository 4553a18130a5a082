/*
 * Shows the saved video list as a grid of thumbnails, and runs move, copy, hide, delete and share
 * on the videos picked in it. GetVideoAdded reads the Gson list stored through
 * PrefUtils.getVideoList, orders it by the sort setting, formats its dates and durations, and
 * hands the rows to a new ImageAdapter. The adapter keeps the selection in a SparseBooleanArray
 * keyed by grid position, and the menu actions read it through getCheckedItems before starting a
 * background task held in fileTask. The move, copy, hide and delete tasks update MediaStore and
 * the saved list, then call reload so the grid is rebuilt from that list.
 */
package com.example.fragment;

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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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

import com.example.adapter.MoveAlbumListAdapter;
import com.example.object.AlbumData;
import com.example.object.HidePhoto;
import com.example.object.PhotosData;
import com.example.utils.DataClass;
import com.example.utils.MarginDecoration;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;
import com.belveVo.galleryPro.ImageSlidingActivity;
import com.belveVo.galleryPro.MainActivity;
import com.belveVo.galleryPro.R;
import com.belveVo.galleryPro.ToastAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class AllVideoFragment extends Fragment implements ScreenShotable {
    /**
     * The folder that HidePhotoTask puts hidden videos into; createImageDir makes it before a hide
     * starts. The trailing slash matters, because the log line in HidePhotoTask appends a file
     * name straight after this string.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * The grid rows built by GetVideoAdded, already sorted and with formatted dates and durations.
     * The same list is handed to ImageSlidingActivity, so the tapped position indexes the rows the
     * user sees. Each load replaces it with a new list.
     */
    public ArrayList<PhotosData> imagesPaths;
    /**
     * The album choices in the move/copy picker. ShowAlertOption uses the tapped row's position as
     * an index into this list, so it must be the same list last passed to
     * moveAlbumListAdapter.addAll.
     */
    public ArrayList<AlbumData> albumDatas;
    /**
     * A thumbnail cache keyed by video path. GetthumbnailTask writes it from a worker thread and
     * onBindViewHolder reads it on the UI thread, which is why the map is wrapped as synchronized.
     * A null value means a load for that path has already started.
     */
    Map<String, Bitmap> bitmapArray = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    /**
     * Static, so other code can read it and it is shared by every instance. While it is true, a
     * tap toggles a cell's check mark instead of opening the viewer. init and reload both reset it
     * to false.
     */
    public static boolean enableSelectionMode = false;
    public GetVideoAdded getVideoAdded;
    /**
     * The selection handed to the adapter. It is created empty on each load and replaced by
     * selectAll. The adapter holds the same object and writes taps into it, so both sides see one
     * state.
     */
    SparseBooleanArray booleanArray1;
    RecyclerView grid;
    View view;
    GridLayoutManager mLayoutManager;
    Gson gson = new Gson();
    /**
     * The state of the select-all toggle; reload clears it, so the next press after a reload
     * selects everything.
     */
    boolean isAllSelected = false;
    /**
     * True only when the load comes from init, so the progress bar shows on the first load. reload
     * sets it to false, so later reloads keep the bar hidden.
     */
    boolean isLoading = false;
    /**
     * The progress dialog shared by the move, hide and delete tasks. Each task's onPreExecute
     * replaces it, so only the most recent task's dialog is kept here.
     */
    ProgressDialog loading = null;
    /**
     * Indexed by Calendar.MONTH, which counts from 0. The formatters add 1 and then subtract it
     * again, so a January date reads index 0.
     */
    String[] month = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    /**
     * The Gson target type for the saved video list. The anonymous TypeToken subclass keeps the
     * element type PhotosData, which a plain class literal would lose.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();
    MoveAlbumListAdapter moveAlbumListAdapter;
    ListView listAlbum;
    /**
     * The destination folder for MoveImageTask, set by ShowAlertOption or by the new-album Save
     * button. The task builds every target path from this field and not from the album path passed
     * in its arguments, so the field must be set before the task starts.
     */
    String imageMovePath;
    /**
     * The running move, copy, hide or delete, cancelled when the fragment is destroyed.
     */
    AsyncTask<?, ?, ?> fileTask;
    private ImageAdapter imageAdapter;
    ProgressBar pb_loading;
    private InterstitialAd interstitialAds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photos, container, false);

        if (isStoragePermissionGranted()) {
            init();
        }

        // Makes this fragment take part in the options menu. invalidateOptionsMenu then makes
        // onPrepareOptionsMenu run again at once, so the menu matches the reset selection mode.
        setHasOptionsMenu(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }

        // show the interstitial ad on roughly one in five openings
        int l = new Random().nextInt(5);
        Log.e("newactvitiy", "newactivityl" + l);
        if (l == 1) {
            firsttimeloadad();
        }

        return view;
    }

    /**
     * First setup of the grid for this view. It needs the view set by onCreateView, finds the
     * progress bar and grid, attaches the spacing decoration and layout manager, and starts
     * GetVideoAdded. Setting isLoading makes that first load show the progress bar.
     */
    public void init() {
        isLoading = true;
        enableSelectionMode = false;
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        grid = (RecyclerView) view.findViewById(R.id.grid);
        // The grid has the columns chosen in the settings.
        mLayoutManager = new GridLayoutManager(getActivity(), Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column"));
        grid.addItemDecoration(new MarginDecoration(getActivity()));
        grid.setLayoutManager(mLayoutManager);
        getVideoAdded = new GetVideoAdded();
        getVideoAdded.execute();
    }

    /**
     * Rebuilds the grid after a file task. It leaves selection mode, clears the select-all toggle,
     * and builds a new layout manager so a changed column setting takes effect, then loads the
     * list again. It uses the grid found by init, so init must have run first on this view.
     */
    public void reload() {
        isLoading = false;
        enableSelectionMode = false;
        isAllSelected = false;
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mLayoutManager = new GridLayoutManager(getActivity(), Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column"));
        grid.setLayoutManager(mLayoutManager);
        getVideoAdded = new GetVideoAdded();
        getVideoAdded.execute();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Either this fragment's flag or the photo fragment's flag shows the selection actions and
        // hides sort, hidden, settings and add-folder, so one menu serves both screens.
        if (PhotosFragment.enableSelectionMode || enableSelectionMode) {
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



    @SuppressLint("WrongConstant")
    public void addAlbum() {
        // getCheckedItems returns new objects that carry only the path and the duration, which is
        // all the move and copy code reads.
        final ArrayList<PhotosData> mtempaddalbum = imageAdapter.getCheckedItems();
        if (mtempaddalbum.size() > 0) {
            getAlbumList(mtempaddalbum);
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public void deletePhoto() {
        ArrayList<PhotosData> mTempArry1 = imageAdapter.getCheckedItems();
        if (mTempArry1.size() > 0) {
            deletePhotoFromMenu(mTempArry1);
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public void SharePhoto() {
        ArrayList<PhotosData> mTempArry = imageAdapter.getCheckedItems();
        if (mTempArry.size() > 0) {
            shareMultiplePhotos(mTempArry);
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("WrongConstant")
    public void hidePhoto() {
        ArrayList<PhotosData> mTempArry2 = imageAdapter.getCheckedItems();
        // HidePhotoTask renames files into hideImage, so the folder is made on the UI thread
        // before the task can start. This happens even when the selection turns out to be empty.
        createImageDir();
        if (mTempArry2.size() > 0) {
            // Kept in fileTask so that onDestroy can cancel the hide if the fragment goes away.
            fileTask = new HidePhotoTask(mTempArry2).execute();
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }
    }

    public void selectAll() {
        // Works as a toggle. Turning it off swaps in a new empty array and leaves selection mode.
        // Turning it on fills a new array with true at every position, so for 7 videos the title
        // shows "7". The adapter receives the array itself, so later taps change it.
        if (isAllSelected) {
            isAllSelected = false;

            enableSelectionMode = false;
            // size() of the new empty array is 0, so the activity's counter shows "0".
            booleanArray1 = new SparseBooleanArray();
            refreshAdapter();
            ((MainActivity) getActivity()).setSelectedPhoto("" + booleanArray1.size());

        } else {
            isAllSelected = true;
            enableSelectionMode = true;
            booleanArray1 = imageAdapter.getSparseArray();
            ((MainActivity) getActivity()).setSelectedPhoto("" + booleanArray1.size());
            refreshAdapter();

        }
    }

    /*
     make directory
     */
    public void createImageDir() {
        // mkdirs also creates the .PhotoApp parent in the same call when it is missing.
        File dir = new File(hideImage);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                dir.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
        refresh adapter
    */
    public void refreshAdapter() {
        // setSparseArray replaces the adapter's array and calls notifyDataSetChanged, so every
        // visible cell redraws its check state from the new array.
        imageAdapter.setSparseArray(booleanArray1);
    }

    public void shareMultiplePhotos(ArrayList<PhotosData> filesToSend) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        intent.setType("video/*");
        ArrayList<Uri> files = new ArrayList<>();
        for (int i = 0; i < filesToSend.size(); i++) {
            files.add(Uri.fromFile(new File(filesToSend.get(i).getImagepath())));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(intent);
    }

    /*
        Delete photo from Menu
     */
    public void deletePhotoFromMenu(final ArrayList<PhotosData> listPath) {
        // The dialog is cancelable, so Back or a tap outside closes it without deleting. Only Yes
        // starts DeleteAsync, and the task is kept in fileTask so onDestroy can cancel it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage("Do you want to Delete it?");
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        fileTask = new DeleteAsync(listPath).execute();
                        dialog.dismiss();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /*
        get Added Date
     */
    @SuppressLint("WrongConstant")
    public String getAddedDateSort(String date) {
        Calendar calendar = Calendar.getInstance();

        try {
            // The value, a created date, is in milliseconds. A non-numeric or null string throws
            // NumberFormatException and the current time is used.
            calendar.setTimeInMillis(Long.parseLong(date));
        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        int Year = calendar.get(Calendar.YEAR);
        int Month = calendar.get(Calendar.MONTH) + 1;
        int Day = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // For example, 1500000000000 ms formats as "14 July 2017 2 :40 :0" in UTC. The hour,
        // minute and second are not zero-padded, and the device's default time zone applies.
        String timeToBeConverted = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
        return timeToBeConverted;
    }

    @SuppressLint("WrongConstant")
    public String getAddedDate(String date) {

        Calendar calendar = Calendar.getInstance();
        try {
            if (date.equals("")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                calendar.setTimeInMillis(Long.parseLong(date) * 1000L);
            }
        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        int Year = calendar.get(Calendar.YEAR);
        int Month = calendar.get(Calendar.MONTH) + 1;
        int Day = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String timeToBeConverted = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
        return timeToBeConverted;
    }

    @SuppressLint("WrongConstant")
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {
                Log.v("sdcard", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only logs a grant. It reads the first result alone and does not look at requestCode.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);

        }
    }

    /**
     * Copies the file byte for byte in 1 KB chunks and returns true once both streams have closed
     * without error. When both paths resolve to the same absolute path it copies nothing and
     * returns false, and callers then skip their MediaStore insert. An I/O failure comes out as
     * IOException after try-with-resources has closed both streams. An existing destination file
     * is overwritten.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        boolean b = false;
        if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            try (InputStream is = new FileInputStream(src);
                 OutputStream os = new FileOutputStream(dst)) {
                byte[] buff = new byte[1024];
                int len;
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
            }
            b = true;

        }
        return b;
    }

    /**
     * Opens the album picker for a move or copy. albumDatas is loaded from DataClass and handed to
     * the list. Tapping a row passes the row index to ShowAlertOption and closes the picker. The
     * add-album text opens a second dialog that refills this same list while the picker stays
     * open.
     */
    public void getAlbumList(final ArrayList<PhotosData> tempArray) {
        albumDatas = new ArrayList<>();
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
        View promptsView = layoutInflaterAndroid.inflate(R.layout.lout_photomove_dialogue, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        TextView tvAddAlbum = (TextView) promptsView.findViewById(R.id.tvAddAlbum);
        TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
        TextView tvOkay = (TextView) promptsView.findViewById(R.id.tvOkay);
        listAlbum = (ListView) promptsView.findViewById(R.id.listAlbum);
        moveAlbumListAdapter = new MoveAlbumListAdapter(getActivity());
        listAlbum.setAdapter(moveAlbumListAdapter);
        // The layout's left button is blanked and the right one relabelled Cancel, so the single
        // visible Cancel is the button that closes the picker.
        tvCancel.setText("");
        tvOkay.setText("Cancel");
        tvOkay.setTextColor(getResources().getColor(R.color.tabsScrollColor));

        DataClass dataClass = new DataClass();
        albumDatas = dataClass.getAlbumFirstView(getActivity());
        moveAlbumListAdapter.addAll(albumDatas, "");

        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                ShowAlertOption(tempArray, position);
                alertDialog.dismiss();
            }
        });

        tvAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAlbumDialogue();
            }
        });

        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });

        // The transparent window background lets the layout's own shape show. After show, the
        // window is sized to 80% of the screen width and 70% of its height, so a 1080x1920 screen
        // gives a 864x1344 dialog.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        alertDialog.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.7));

    }

    /**
     * Moves one video and keeps MediaStore and the saved list in step with it. A rename is tried
     * first, and File.renameTo can fail between storage volumes; then the file is copied, the
     * MediaStore row is swapped, and the source is deleted. In both cases the old row is removed
     * and a new one is inserted with the new path, the file time and the known duration. Equal
     * source and target paths do nothing.
     */
    public void movefile(File oldpath, File newpath, long duration, int photoposition) {
        if (!oldpath.equals(newpath)) {
            if (oldpath.renameTo(newpath)) {
                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{oldpath.getPath()});
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, newpath.getPath());
                // After a rename, lastModified is the file's existing modification time. After a
                // copy it is the time the copy was written.
                values.put(MediaStore.Video.Media.DATE_TAKEN, newpath.lastModified());
                values.put(MediaStore.Video.Media.DURATION, duration);
                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                getActivity().getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);
            } else {
                try {
                    copyFile(oldpath, newpath);
                } catch (IOException e) {
                    // The video stays where it was when it could not be copied.
                    e.printStackTrace();
                    return;
                }

                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, newpath.getPath());
                values.put(MediaStore.Video.Media.DATE_TAKEN, newpath.lastModified());
                values.put(MediaStore.Video.Media.DURATION, duration);
                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{oldpath.getPath()});
                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                getActivity().getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);
                oldpath.delete();
            }
            // Reached after either branch, but not after a failed copy, which returns before this
            // line. It must follow the insert, because it looks up the new row by path.
            updateMoveFilePreference(newpath.getPath(), oldpath.getPath());
        }

    }

    /**
     * Looks up the MediaStore row just inserted for newpath and builds a PhotosData from it, with
     * album type "1" and rotation 0. If the saved list holds an entry equal to a probe carrying
     * only oldpath, that entry is replaced at the same index, so a moved video keeps its place in
     * the stored order.
     */
    public void updateMoveFilePreference(String newpath, String oldpath) {
        Cursor imageCursor = null;
        int indexName;
        int indexBucketId;
        String projection[] = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION};

        // An exact match on the full file path. Usually one row comes back, but the loop handles
        // any count.
        imageCursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "=?", new String[]{newpath}, null);
        ArrayList<PhotosData> photosDatas = null;
        if (imageCursor != null) {
            indexName = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            indexBucketId = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int indexId = imageCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int indexresolution = imageCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            int indexduration = imageCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            // Each row parses the saved list from preferences again, and nothing is written until
            // after the loop. If several rows match the path, only the last row's replacement is
            // saved.
            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                String date1 = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String dateadded = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                String title = imageCursor.getString(indexId);
                String photosPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(indexName));
                    photosData.setAlbumid(imageCursor.getString(indexBucketId));
                    photosData.setAlbumtype("1");
                    photosData.setRotate(0);
                    photosData.setResolution(imageCursor.getString(indexresolution));
                    photosData.setDurationmilisecond(imageCursor.getLong(indexduration));
                    // An empty saved string means there is no list. photosDatas then stays null,
                    // and nothing is written below.
                    if (!PrefUtils.getVideoList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(oldpath);
                        // Both calls rely on PhotosData's own equality against a probe that has
                        // only the path set.
                        if (photosDatas.contains(photosData1) && photosDatas.indexOf(photosData1) != -1) {
                            int pos = photosDatas.indexOf(photosData1);
                            // Removing and then adding at the same index keeps the entry's place.
                            // An old entry at index 3 becomes the new entry at index 3, and no
                            // other entry moves.
                            photosDatas.remove(pos);
                            photosDatas.add(pos, photosData);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // No row for the new path, or no saved list, leaves the saved list as it is.
            if (photosDatas != null) {
                PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
            }
            imageCursor.close();
        }

    }


    /**
     * Does the same lookup as updateMoveFilePreference, but the source entry stays and the new
     * entry is appended. It is appended only when the source path is in the saved list, so a copy
     * of a video that is not in the list is not added to it.
     */
    public void copyFilePreference(String newpath, String oldpath) {
        Cursor imageCursor = null;
        int indexName;
        int indexBucketId;
        String projection[] = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION};
        imageCursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "=?", new String[]{newpath}, null);
        ArrayList<PhotosData> photosDatas = null;
        if (imageCursor != null) {
            indexName = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            indexBucketId = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int indexId = imageCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int indexresolution = imageCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            int indexduration = imageCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                String date1 = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String dateadded = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                String title = imageCursor.getString(indexId);
                String photosPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(indexName));
                    photosData.setAlbumid(imageCursor.getString(indexBucketId));
                    photosData.setAlbumtype("1");
                    photosData.setRotate(0);
                    photosData.setResolution(imageCursor.getString(indexresolution));
                    photosData.setDurationmilisecond(imageCursor.getLong(indexduration));
                    if (!PrefUtils.getVideoList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(oldpath);
                        if (photosDatas.contains(photosData1) && photosDatas.indexOf(photosData1) != -1) {
                            // Appending puts the copy last in the stored order. The name and date
                            // sorts place it properly on the next load, and sort 4 leaves it at
                            // the end.
                            photosDatas.add(photosData);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // No row for the new path, or no saved list, leaves the saved list as it is.
            if (photosDatas != null) {
                PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
            }
            imageCursor.close();
        }

    }



    /**
     * Asks the media scanner to look at external storage by broadcast. From KitKat it sends the
     * scan-file action with the storage root; older versions send the media-mounted broadcast for
     * the same root.
     */
    public void refreshGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(mediaScanIntent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    @SuppressLint("ResourceType")
    public void addAlbumDialogue() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
        View promptsView = layoutInflaterAndroid.inflate(R.layout.lout_add_album, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        final EditText etAlbumName = (EditText) promptsView.findViewById(R.id.etAlbumName);
        TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) promptsView.findViewById(R.id.tvSave);
        final Spinner storage = (Spinner) promptsView.findViewById(R.id.storage);
        Gson gson = new Gson();
        ArrayList<String> pathData;
        if (PrefUtils.getList(getActivity()).equals("")) {
            pathData = new ArrayList<>();
        } else {
            pathData = new ArrayList<>();
        }
        List<String> list = new ArrayList<String>();
        list.add("Internal Storage");

        // Lollipop and later, and tablets, use the external storage directory for entry 0. Older
        // phones with mounted storage build it from the EMULATED_STORAGE_TARGET environment
        // variable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
        } else {
            Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            if (getResources().getBoolean(R.bool.isTab)) {
                pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            } else if (isSDPresent) {
                pathData.add(System.getenv("EMULATED_STORAGE_TARGET") + "/PhotoGallery/Pictures");
            } else {
                pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            }
        }

        // For example, a mount "/mnt/media_rw/ABCD-1234" adds the spinner label "ABCD-1234" and
        // the path "/storage/ABCD-1234/PhotoGallery/Pictures". The spinner list and pathData stay
        // aligned index by index.
        for (String path : DataClass.getExternalMounts()) {
            String lastString = path.substring(path.lastIndexOf('/') + 1);
            list.add(lastString);
            pathData.add("/storage/" + lastString + "/PhotoGallery/Pictures");
        }
        // Written every time the dialog opens, replacing the list saved before.
        PrefUtils.setList(getActivity(), gson.toJson(pathData));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        storage.setAdapter(dataAdapter);
        storage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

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
                // An empty name creates nothing; the dialog still closes below.
                if (etAlbumName.getText().length() > 0) {
                    String parentDir = "";
                    // Position 0 uses the external storage root. Any other position uses
                    // "/storage/" plus the spinner label, the same rule used to build pathData.
                    if (storage.getSelectedItemPosition() == 0) {
                        parentDir = Environment.getExternalStorageDirectory().getPath();
                    } else {
                        parentDir = "/storage/" + storage.getSelectedItem().toString();
                    }

                    // For example, parent "/storage/emulated/0" and name "Trip" give the folder
                    // "/storage/emulated/0/PhotoGallery/Pictures/Trip".
                    createAlbumdir(parentDir, etAlbumName.getText().toString());

                    File file1 = new File(parentDir + "/PhotoGallery/Pictures/" + etAlbumName.getText().toString());
                    // If the folder could not be made, its parent "…/PhotoGallery/Pictures" is
                    // used. The folder itself is used otherwise, whether new or already holding
                    // files.
                    if (!file1.isDirectory()) {
                        imageMovePath = file1.getParent().toString();
                    } else {
                        imageMovePath = file1.getPath().toString();
                    }
                    DataClass dataClass1 = new DataClass();
                    // The picker dialog is still open and was not rebuilt, so albumDatas must be
                    // replaced together with the adapter's rows for ShowAlertOption's position
                    // index to match what is shown.
                    albumDatas = dataClass1.getAlbumFirstView(getActivity());
                    moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
                }
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Creates the album folder and any missing parents. An existing folder is left alone. A plain
     * file at that path makes exists true but isDirectory false, so mkdirs is tried and returns
     * false.
     */
    public void createAlbumdir(String parentDir, String albumname) {

        File dir = new File(parentDir + "/PhotoGallery/Pictures/" + albumname);
        if (!dir.exists() || !dir.isDirectory()) {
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

    public void ShowAlertOption(final ArrayList<PhotosData> tempArray, final int position) {

        // Same rule as in the new-album dialog: a photo's path stands for its folder, and a
        // folder, empty or not, is used itself.
        File file1 = new File(albumDatas.get(position).getAlbumpath());
        if (!file1.isDirectory()) {
            imageMovePath = file1.getParent().toString();
        } else {
            imageMovePath = file1.getPath().toString();
        }
        // Three choices. Move and Copy both start MoveImageTask with the same four arguments and
        // differ only in the boolean at index 2; Cancel just closes the dialog.
        List<String> mOptions = new ArrayList<String>();
        mOptions.add("Move");
        mOptions.add("Copy");
        mOptions.add("Cancel");
        CharSequence[] Options = mOptions.toArray(new String[mOptions.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setItems(Options, new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int item) {
                Object[] objects = null;
                if (item == 0) {
                    // MoveImageTask.doInBackground reads this array by position: the selection
                    // list, the album path, the move flag and the album name. Changing the order
                    // on one side without the other makes its casts throw ClassCastException.
                    objects = new Object[4];
                    objects[0] = tempArray;
                    objects[1] = albumDatas.get(position).getAlbumpath();
                    objects[2] = true;
                    objects[3] = albumDatas.get(position).getAlbumname();
                    // addAlbum already refused an empty selection, so this branch only matters for
                    // other callers of ShowAlertOption.
                    if (tempArray.size() > 0) {
                        fileTask = new MoveImageTask().execute(objects);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 1) {
                    objects = new Object[4];
                    objects[0] = tempArray;
                    objects[1] = albumDatas.get(position).getAlbumpath();
                    objects[2] = false;
                    objects[3] = albumDatas.get(position).getAlbumname();

                    if (tempArray.size() > 0) {
                        fileTask = new MoveImageTask().execute(objects);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 2) {
                    dialog.cancel();

                }

            }

        });
        dialogBuilder.create().show();
    }


    /**
     * Makes a small thumbnail from the video and scales it to 80x80. When no frame can be read,
     * createVideoThumbnail returns null, extractThumbnail passes the null on, compress throws
     * NullPointerException, and the catch leaves the result null.
     */
    public Bitmap generateThumbnail(String filePath) {

        Bitmap thumb = null;
        try {
            thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
            // OPTIONS_RECYCLE_INPUT frees the micro-kind bitmap once the center-cropped 80x80 copy
            // exists, so only the small bitmap stays in memory.
            thumb = ThumbnailUtils.extractThumbnail(thumb, 80, 80, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return thumb;
    }

    /**
     * Binds the loaded rows to grid cells and tracks which positions are checked. The
     * SparseBooleanArray is keyed by adapter position, so it only fits the list it was created
     * with; each load builds a new adapter with an empty array.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        ArrayList<PhotosData> mList;
        SparseBooleanArray booleanArray;
        Context mContext;

        public ImageAdapter(Activity context, ArrayList<PhotosData> data, SparseBooleanArray booleanArray) {
            this.mList = data;
            this.booleanArray = booleanArray;
            this.mContext = context;
        }

        /**
         * notifyDataSetChanged rebinds every visible cell, and each bind reads its check state
         * from the new array.
         */
        public void setSparseArray(SparseBooleanArray booleanArray) {
            this.booleanArray = booleanArray;
            notifyDataSetChanged();
        }

        /**
         * Does not return the current selection. It builds a new array with every position from 0
         * to size-1 marked true, for selectAll. For 5 videos it holds keys 0 to 4, all true, and
         * size() is 5.
         */
        public SparseBooleanArray getSparseArray() {
            SparseBooleanArray mTempBoolean = new SparseBooleanArray();
            for (int i = 0; i < mList.size(); i++) {
                mTempBoolean.put(i, true);
            }
            return mTempBoolean;
        }

        /**
         * booleanArray.get returns false for positions never put, so untouched cells count as
         * unchecked. Cells unchecked by a tap stay in the array as false and are skipped.
         */
        public ArrayList<PhotosData> getCheckedItems() {
            ArrayList<PhotosData> mTempArry = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mList.get(i).getImagepath());
                    photosData.setDurationmilisecond(mList.get(i).getDurationmilisecond());
                    mTempArry.add(photosData);
                }
            }

            Log.e("array", "" + mTempArry.size());
            return mTempArry;
        }

        /**
         * Counts only the true entries within the list's range. booleanArray.size() would also
         * count positions a tap has set back to false, so the two can differ after unchecking.
         */
        public Integer getCheckedCountForTextView() {
            Integer in = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    in += 1;
                }
            }
            return in;
        }

        @Override
        public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
            return new ViewHolder(v);
        }

        @Override
        @SuppressLint("ResourceType")
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // The check state is redrawn on every bind, because a recycled cell can still show
                // the mark of the position it last held.
                if (booleanArray.get(position)) {
                    holder.mCheckBox.setBackgroundResource(R.drawable.iv_photo_checked);
                    holder.picture.setBackgroundColor(Color.parseColor("#55000000"));
                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                    holder.picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }
                // The duration text prepared by GetVideoAdded, for example "1:2:5", or "0" for a
                // zero duration.
                holder.tvDuration.setText(mList.get(position).getDuration());

                String path = mList.get(position).getImagepath();
                // The cell's path, so that a thumbnail finishing after the cell was reused is not
                // shown in it.
                holder.ivPhoto.setTag(R.id.ivPhoto, path);

                // A null or empty path starts no thumbnail task, and the view keeps whatever image
                // it last had.
                if (path != null && !path.equals("")) {
                    if (bitmapArray.containsKey(path)) {
                        holder.ivPhoto.setImageBitmap(bitmapArray.get(path));
                    } else {
                        // Putting a null entry before the task starts marks this path as already
                        // being loaded, so rebinding the same cell does not start a second
                        // thumbnail task. Until that task stores its bitmap, containsKey is true
                        // and the cell gets a null image. Entries in the WeakHashMap can drop once
                        // nothing else refers to the path string; that only leads to a fresh task
                        // on the next bind.
                        bitmapArray.put(path, null);
                        new GetthumbnailTask(holder.ivPhoto).execute(path);
                    }
                    Log.e("imagepath", "" + path);
                }

                // The listener captures this bind's position. The list is not changed in place
                // between loads, so positions hold until reload replaces the adapter.
                holder.lay_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (enableSelectionMode) {
                            // Toggles the tapped position and repaints only the views found in v,
                            // without redrawing the whole grid. When the count drops to 0,
                            // selection mode ends, the menu is rebuilt and MainActivity is told to
                            // refresh.
                            boolean value = booleanArray.get(position);
                            ImageButton btn = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                            ImageView picture1 = (ImageView) v.findViewById(R.id.picture);
                            if (value) {
                                btn.setBackgroundResource(0);
                                picture1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                            if (!value) {
                                btn.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture1.setBackgroundColor(Color.parseColor("#55000000"));
                            }

                            booleanArray.put(position, !value);
                            int count = getCheckedCountForTextView();
                            ((MainActivity) getActivity()).setSelectedPhoto("" + count);
                            if (count == 0) {

                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                ((MainActivity) getActivity()).refreshAfterDelete();
                            }
                        } else {
                            // Outside selection mode a tap opens the viewer at this position, and
                            // the rows are handed over through the static
                            // ImageSlidingActivity.setArray. startActivityForResult is called on
                            // the activity, so the result with request code 49 goes to the
                            // activity and not to this fragment.
                            Intent intent = new Intent(getActivity(), ImageSlidingActivity.class);
                            Log.e("position", "" + position);
                            intent.putExtra("position", position);
                            ImageSlidingActivity.setArray(imagesPaths);
                            getActivity().startActivityForResult(intent, 49);
                        }
                    }
                });


                // A long press turns selection mode on and then toggles like a tap, so the first
                // long press checks the cell. A long press on a cell that is already checked
                // unchecks it, and if that leaves none checked, selection mode turns off again.
                // Returning true consumes the press, so no click follows it.
                holder.lay_rel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        enableSelectionMode = true;
                        getActivity().invalidateOptionsMenu();
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.changeActionbar();
                        if (enableSelectionMode) {
                            boolean value = booleanArray.get(position);
                            ImageButton btn = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                            ImageView picture1 = (ImageView) v.findViewById(R.id.picture);
                            if (value) {
                                btn.setBackgroundResource(0);
                                picture1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                            if (!value) {
                                btn.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture1.setBackgroundColor(Color.parseColor("#55000000"));
                            }

                            booleanArray.put(position, !value);

                            int count = getCheckedCountForTextView();
                            mainActivity.setSelectedPhoto("" + count);
                            if (count == 0) {
                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                ((MainActivity) getActivity()).refreshAfterDelete();
                            }

                        }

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
            ImageView ivPhoto, picture;
            TextView tvDuration;
            ImageButton mCheckBox;
            RelativeLayout lay_rel;

            public ViewHolder(View v) {
                super(v);
                ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);
                mCheckBox = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                picture = (ImageView) v.findViewById(R.id.picture);
                tvDuration = (TextView) v.findViewById(R.id.tvDuration);
                lay_rel = (RelativeLayout) v.findViewById(R.id.lay_rel);
            }


        }


    }

    @Override
    public void takeScreenShot() {

    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    /**
     * Moves or copies each selected video into imageMovePath on a worker thread, with the
     * arguments filled in by ShowAlertOption. A move goes through movefile. A copy inserts a
     * MediaStore row for the new file and adds it to the saved list through copyFilePreference.
     * When it finishes, the grid is reloaded.
     */
    public class MoveImageTask extends AsyncTask<Object, Void, String> {
        ArrayList<PhotosData> mtemp;
        String newpath;
        boolean ismove;
        String albumname;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any failure while creating or showing the dialog is swallowed, so later code must
            // allow loading to be null or not showing.
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Move Videos... ");
                loading.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected String doInBackground(Object... urls) {
            // The casts follow the argument order set in ShowAlertOption; a wrong type at any
            // index throws on the worker thread.
            mtemp = (ArrayList<PhotosData>) urls[0];
            newpath = (String) urls[1];
            ismove = (Boolean) urls[2];
            albumname = (String) urls[3];
            for (int i = 0; i < mtemp.size(); i++) {
                File file = new File(mtemp.get(i).getImagepath());
                // The index 1 value is replaced here for every file. For example, imageMovePath
                // ".../PhotoGallery/Pictures/Trip" and the video ".../DCIM/a.mp4" give
                // ".../Trip/a.mp4", and copyFile overwrites any file already at that path.
                newpath = imageMovePath.toString() + "/" + file.getName();
                File filenew = new File(newpath);
                if (ismove) {
                    // Passes the duration kept in the row, so the new MediaStore row gets it
                    // without reading the file again.
                    movefile(file, filenew, mtemp.get(i).getDurationmilisecond(), 0);
                } else {
                    boolean c = false;
                    try {
                        c = copyFile(file, filenew);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Only a finished copy adds a row and a list entry. A false result (same path)
                    // or an IOException leaves MediaStore and the saved list unchanged.
                    if (c) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, filenew.getPath());
                        values.put(MediaStore.Video.Media.DATE_TAKEN, filenew.lastModified());
                        values.put(MediaStore.Video.Media.DURATION, mtemp.get(i).getDurationmilisecond());
                        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        getActivity().getContentResolver().notifyChange(Uri.parse("file://" + filenew.getPath()), null);
                        // Arguments are the new path, then the source path, the same order that
                        // updateMoveFilePreference takes.
                        copyFilePreference(filenew.getPath(),file.getPath());
                    }
                }

            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                // loading can be null if onPreExecute failed, and the try swallows that case too.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // Rescans storage, rebuilds the menu, asks MainActivity to refresh and reloads this
            // grid from the saved list. These steps run however many files failed.
            refreshGallery();
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            // reload leaves out addItemDecoration, because calling init
            // again would stack a second MarginDecoration on the same grid. It also keeps the
            // progress bar hidden.
            reload();
            if (ismove) {
                Toast.makeText(getActivity(), "Videos moved to " + albumname, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Videos Copied to " + albumname, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Loads the saved list and turns it into display rows. Sort 0 and 1 order by name, ascending
     * then descending. Sort 2 and 3 order by added date, descending then ascending. Any other
     * value orders by created date ascending, except 4, which keeps the stored order. Each row's
     * dates become formatted text and its duration becomes an h:m:s string.
     */
    public class GetVideoAdded extends AsyncTask<Void, Void, Void> {

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Only the first load after init shows the bar; reload leaves isLoading false.
                if (isLoading) {
                    pb_loading.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        }

        @SuppressLint("WrongConstant")
        @Override
        protected Void doInBackground(Void... params) {
            // A new list on each run. An adapter built earlier still holds the list it was given.
            imagesPaths = new ArrayList<>();
            ArrayList<PhotosData> photosDatas;
            if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 0 || Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 1) {
                // An empty saved string means there are no videos, and the grid then gets an
                // adapter with no rows.
                if (PrefUtils.getVideoList(getActivity()).equals("")) {
                    photosDatas = new ArrayList<>();
                } else {
                    photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                }
                if (photosDatas.size() > 0) {
                    if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 0) {
                        Collections.sort(photosDatas, new Comparator<PhotosData>() {
                            @Override
                            public int compare(PhotosData o1, PhotosData o2) {
                                Log.e("objext", "" + o2.getImageName());
                                // compareToIgnoreCase, so "apple" sorts before "Banana" even
                                // though 'B' comes before 'a' in plain code order.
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
                    for (int i = 0; i < photosDatas.size(); i++) {

                        Calendar calendar = Calendar.getInstance();
                        // In this branch the created date is read as milliseconds, and the added
                        // date goes through getAddedDate as seconds.
                        if (photosDatas.get(i).getCreateddate().equals("")) {
                            calendar.setTimeInMillis(System.currentTimeMillis());
                        } else {
                            // Parsed without a catch, so a non-numeric stored value throws
                            // NumberFormatException out of doInBackground.
                            calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getCreateddate()));
                        }

                        int Year = calendar.get(Calendar.YEAR);
                        int Month = calendar.get(Calendar.MONTH) + 1;
                        int Day = calendar.get(Calendar.DAY_OF_MONTH);
                        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int mMinute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);

                        String title = photosDatas.get(i).getImageName();
                        Log.e("title", "" + title);
                        String s = title.substring(0,1)+" : Name start";
                        String createddate = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(photosDatas.get(i).getImagepath());
                        photosData.setImageName(photosDatas.get(i).getImageName());
                        photosData.setCreateddate(createddate);
                        photosData.setAddeddate(getAddedDate(photosDatas.get(i).getAddeddate()));
                        photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                        photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                        photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                        photosData.setResolution(photosDatas.get(i).getResolution());
                        photosData.setRotate(photosDatas.get(i).getRotate());
                        photosData.setDurationmilisecond(photosDatas.get(i).getDurationmilisecond());
                        // Hours, minutes and seconds without padding, with hours wrapping at 24.
                        // For example, 3725000 ms is 3725 s, which gives "1:2:5".
                        long timeInMillisec = photosDatas.get(i).getDurationmilisecond();
                        long total_secs = timeInMillisec / 1000;
                        if (timeInMillisec != 0) {
                            photosData.setDuration((int) ((timeInMillisec / (1000 * 60 * 60)) % 24) + ":" + (int) ((timeInMillisec / (1000 * 60)) % 60) + ":" + (int) (total_secs) % 60);
                        } else {
                            photosData.setDuration("0");
                        }

                        imagesPaths.add(photosData);
                    }
                }

            } else if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 2 || Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 3) {
                if (PrefUtils.getVideoList(getActivity()).equals("")) {
                    photosDatas = new ArrayList<>();
                } else {
                    photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                }
                if (photosDatas.size() > 0) {
                    if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") == 2) {

                        Collections.sort(photosDatas, new Comparator<PhotosData>() {
                            @Override
                            public int compare(PhotosData o1, PhotosData o2) {
                                // Compares the raw strings character by character, so values of
                                // equal digit count come out in time order, while "999" sorts
                                // after "1000".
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

                        Calendar calendar = Calendar.getInstance();
                        // The added date is read as seconds here and the created date goes through
                        // getAddedDateSort as milliseconds. Each field keeps the same unit as in
                        // the other branches; only the field that uses a helper changes.
                        if (photosDatas.get(i).getAddeddate().equals("")) {
                            calendar.setTimeInMillis(System.currentTimeMillis());
                        } else {
                            calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getAddeddate()) * 1000L);
                        }
                        int Year = calendar.get(Calendar.YEAR);
                        int Month = calendar.get(Calendar.MONTH) + 1;
                        int Day = calendar.get(Calendar.DAY_OF_MONTH);
                        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int mMinute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        String createddate = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(photosDatas.get(i).getImagepath());
                        photosData.setImageName(photosDatas.get(i).getImageName());
                        photosData.setCreateddate(getAddedDateSort(photosDatas.get(i).getCreateddate()));
                        photosData.setAddeddate(createddate);
                        photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                        photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                        photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                        photosData.setResolution(photosDatas.get(i).getResolution());
                        photosData.setRotate(photosDatas.get(i).getRotate());
                        photosData.setDurationmilisecond(photosDatas.get(i).getDurationmilisecond());
                        long timeInMillisec = photosDatas.get(i).getDurationmilisecond();
                        long total_secs = timeInMillisec / 1000;
                        if (timeInMillisec != 0) {
                            photosData.setDuration((int) ((timeInMillisec / (1000 * 60 * 60)) % 24) + ":" + (int) ((timeInMillisec / (1000 * 60)) % 60) + ":" + (int) (total_secs) % 60);
                        } else {
                            photosData.setDuration("0");
                        }
                        imagesPaths.add(photosData);
                    }
                }

            } else {
                if (PrefUtils.getVideoList(getActivity()).equals("")) {
                    photosDatas = new ArrayList<>();
                } else {
                    photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                }
                if (photosDatas.size() > 0) {
                    // sort value 4 keeps the stored order, every other value sorts by created date
                    if (Utils.getSortFromUserDefaults(getActivity(), "param_valid_sort") != 4) {
                        Collections.sort(photosDatas, new Comparator<PhotosData>() {
                            @Override
                            public int compare(PhotosData o1, PhotosData o2) {
                                // String order again, which matches time order for values with the
                                // same number of digits.
                                return o1.getCreateddate().compareTo(o2.getCreateddate());
                            }
                        });
                    }
                    for (int i = 0; i < photosDatas.size(); i++) {

                        Calendar calendar = Calendar.getInstance();
                        if (photosDatas.get(i).getCreateddate().equals("")) {
                            calendar.setTimeInMillis(System.currentTimeMillis());
                        } else {
                            calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getCreateddate()));
                        }
                        int Year = calendar.get(Calendar.YEAR);
                        int Month = calendar.get(Calendar.MONTH) + 1;
                        int Day = calendar.get(Calendar.DAY_OF_MONTH);
                        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int mMinute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        String createddate = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(photosDatas.get(i).getImagepath());
                        photosData.setImageName(photosDatas.get(i).getImageName());
                        photosData.setCreateddate(createddate);
                        photosData.setAddeddate(getAddedDate(photosDatas.get(i).getAddeddate()));
                        photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                        photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                        photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                        photosData.setResolution(photosDatas.get(i).getResolution());
                        photosData.setRotate(photosDatas.get(i).getRotate());
                        photosData.setDurationmilisecond(photosDatas.get(i).getDurationmilisecond());
                        long timeInMillisec = photosDatas.get(i).getDurationmilisecond();
                        long total_secs = timeInMillisec / 1000;
                        if (timeInMillisec != 0) {
                            photosData.setDuration((int) ((timeInMillisec / (1000 * 60 * 60)) % 24) + ":" + (int) ((timeInMillisec / (1000 * 60)) % 60) + ":" + (int) (total_secs) % 60);
                        } else {
                            photosData.setDuration("0");
                        }
                        imagesPaths.add(photosData);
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
            // Runs on the UI thread once the rows are built. A new empty selection and a new
            // adapter replace the old ones, so any earlier selection is dropped. Setting a new
            // adapter, rather than notifying the old one, is what makes the grid show the new
            // rows.
            super.onPostExecute(result);
            if (isLoading) {
                pb_loading.setVisibility(View.GONE);
            }
            booleanArray1 = new SparseBooleanArray();
            imageAdapter = new ImageAdapter(getActivity(), imagesPaths, booleanArray1);
            grid.setAdapter(imageAdapter);
        }
    }

    /**
     * Moves each selected video into hideImage and moves its saved-list entry into the hidden list
     * kept by PrefUtils.setHiddenPhoto. Both lists are read once at the start and written after
     * each video, so the stored state is current even if a later file fails. A rename is tried
     * first; if it fails, the video is copied and the original is then deleted.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        ArrayList<PhotosData> mTempArry;

        public HidePhotoTask(ArrayList<PhotosData> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Hide Videos...");
                loading.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // filesmoved counts only renamed videos, because the copy branch publishes no
            // progress.
            int totalFilesToMove = mTempArry.size();
            int filesmoved = 0;
            ArrayList<PhotosData> photosDatas;

            if (PrefUtils.getVideoList(getActivity()).equals("")) {
                photosDatas = new ArrayList<>();
            } else {
                photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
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
                File fileinDirectory = new File(mTempArry.get(i).getImagepath());
                // A name already in the hidden folder gets a number in front, so no hidden file is
                // replaced.
                File newfile = Utils.freeFile(hideImage, fileinDirectory.getName());
                Log.e("new path", hideImage + fileinDirectory.getName());
                if (fileinDirectory.renameTo(newfile)) {
                    try {
                        getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{fileinDirectory.getPath()});
                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(mTempArry.get(i).getImagepath());
                        // Only a video found in the saved list gets a hidden record. A video that
                        // is not in the list is still moved into hideImage.
                        if (photosDatas.contains(photosData)) {
                            if (photosDatas.indexOf(photosData) != -1) {
                                int pos = photosDatas.indexOf(photosData);
                                HidePhoto hidePhoto = new HidePhoto();
                                // The hidden record keeps the original path and the name inside
                                // hideImage.
                                hidePhoto.setImagepath(fileinDirectory.getPath());
                                hidePhoto.setImagenamae(newfile.getName());
                                hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                                hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                                hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                                hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                                hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                                // The hidden record keeps the millisecond duration as a string.
                                hidePhoto.setDurationmilisecond(String.valueOf(photosDatas.get(pos).getDurationmilisecond()));
                                hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                hidePhoto.setResolution(photosDatas.get(pos).getResolution());
                                hidePhotos.add(hidePhoto);
                                PrefUtils.setHiddenPhoto(getActivity(), gson.toJson(hidePhotos));
                                photosDatas.remove(pos);
                            }
                            // Written whenever the entry was found, after it has been removed.
                            PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Progress text such as "3/10" is sent to onProgressUpdate on the UI thread.
                    filesmoved += 1;
                    publishProgress(filesmoved + "/" + totalFilesToMove);
                } else {
                    try {
                        copyFile(fileinDirectory, newfile);
                    } catch (IOException e) {
                        // The video and its entry stay when no hidden copy was made.
                        e.printStackTrace();
                        continue;
                    }
                    // In the copy branch the MediaStore row and list entries are updated first,
                    // and the original file is deleted only at the end of this video's steps.
                    getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{fileinDirectory.getPath()});
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mTempArry.get(i).getImagepath());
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
                        PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
                    }
                    fileinDirectory.delete();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread with text such as "2/5" and needs the dialog made in
            // onPreExecute.
            loading.setMessage(values[0] + "  Hide Videos... ");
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

            // Sends the same rescan broadcast as refreshGallery before the grid is reloaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                getActivity().sendBroadcast(mediaScanIntent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            reload();
        }
    }

    /**
     * Deletes each selected video's MediaStore row and file, takes its entry out of the saved
     * list, reports progress for each video, and writes the list once at the end. photosDatas
     * stays null when nothing is saved.
     */
    public class DeleteAsync extends AsyncTask<Void, String, Void> {
        ArrayList<PhotosData> mTempArry;
        ArrayList<PhotosData> photosDatas;

        public DeleteAsync(ArrayList<PhotosData> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Delete Videos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            int totalFilesToMove = mTempArry.size();

            if (!PrefUtils.getVideoList(getActivity()).equals("")) {
                photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
            }

            for (int i = 0; i < mTempArry.size(); i++) {
                Log.e("old path", "" + mTempArry.get(i));
                File fileinDirectory = new File(mTempArry.get(i).getImagepath());
                try {
                    // The row is deleted before the file, and both are in one try, so an exception
                    // on one video skips only the rest of that video's steps.
                    getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{fileinDirectory.getPath()});
                    fileinDirectory.delete();
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mTempArry.get(i).getImagepath());
                    if (photosDatas.contains(photosData)) {
                        if (photosDatas.indexOf(photosData) != -1) {
                            int pos = photosDatas.indexOf(photosData);

                            photosDatas.remove(pos);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Progress counts every video tried, whether it failed or not, ending with "4/4"
                // for four videos.
                publishProgress((i + 1) + "/" + totalFilesToMove);
            }
            PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
            // sendBroadcast may be called from this worker thread.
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
            loading.setMessage(values[0] + "  Delete Video... ");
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
            // The grid is reloaded from the list written in doInBackground, then the toast
            // confirms the delete.
            reload();
            Toast.makeText(getActivity(), "Video deleted", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds one thumbnail off the UI thread and stores it in bitmapArray, replacing the null
     * placeholder put there by onBindViewHolder. A failed thumbnail is stored as null, so the path
     * stays marked as loaded and its cell shows no image.
     */
    private class GetthumbnailTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * A plain reference to the cell's view, checked against the view's tag when the task
         * completes.
         */
        private ImageView imageViewReference;
        String key;

        public GetthumbnailTask(ImageView imageView) {
            imageViewReference = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            key = params[0];
            Bitmap btm = generateThumbnail(params[0]);
            // Stored before the view is updated, so a later bind of the same path finds the bitmap
            // even if this view was reused for another video.
            bitmapArray.put(key, btm);
            return btm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            if (isCancelled()) {
                bitmap = null;
            }

            // A null bitmap leaves whatever the view already shows, and a cell reused for another
            // video keeps that video's thumbnail.
            if (imageViewReference != null && bitmap != null && key.equals(imageViewReference.getTag(R.id.ivPhoto))) {
                imageViewReference.setImageBitmap(bitmap);
            }

        }
    }

    /**
     * Cancels the list load if it is still running, and the last file task. cancel(true) asks for
     * the worker thread to be interrupted and skips onPostExecute, so the reload and dialog steps
     * that use getActivity do not run; file work already done stays done.
     */
    @Override
    public void onDestroy() {
        if (getVideoAdded != null && getVideoAdded.getStatus() != AsyncTask.Status.FINISHED) {
            getVideoAdded.cancel(true);
        }
        if (fileTask != null) {
            fileTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Creates an interstitial with the ad unit id from resources, starts loading it, and shows it
     * from onAdLoaded, so it can appear over the grid at any time after the fragment opens.
     */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(getActivity()) {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });

    }
}
