/*
 * Shows the device's albums in a RecyclerView and runs album-wide delete and hide jobs on
 * background AsyncTasks. GetAlbumList rebuilds albumDatas from the image list and, optionally, the
 * video list, both saved as Gson JSON through PrefUtils. It groups entries into albums and sorts
 * them newest first. When online it inserts ad placeholder rows, and it may move a camera album to
 * the front before onPostExecute hands the list to a new AlbumListAdapter. DeleteImageTask and
 * HidePhotoTask query MediaStore by bucket id, remove each file's MediaStore row and saved entry,
 * and share the loading dialog field; the hide task also moves files into the hidden folder,
 * records them as HidePhoto JSON and reloads through init when done.
 */
package com.example.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.adapter.AlbumListAdapter;
import com.example.object.AlbumData;
import com.example.object.HidePhoto;
import com.example.object.PhotosData;
import com.example.utils.ConnectionDetector;
import com.example.utils.DataClass;
import com.example.utils.PrefUtils;
import com.example.utils.SimpleDividerItemDecoration;
import com.example.utils.Utils;
import com.belveVo.galleryPro.R;
import com.belveVo.galleryPro.ToastAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Children are looked up from the inflated root kept in view, so init and reload may run only
 * after onCreateView has set it; the nested tasks read and write this fragment's fields directly
 * rather than returning results.
 */
public class AlbumFragment extends Fragment {

    /**
     * Latest album-list task, kept so onDestroy can cancel it. Each init or reload replaces the
     * reference with a new task without stopping the one it held.
     */
    public GetAlbumList getAlbumList;
    AlbumListAdapter albumListAdapter;
    View view;
    Gson gson = new Gson();
    RecyclerView listAlbum;

    /**
     * Rows handed to the adapter: real albums with type 1, plus placeholder rows with only type 2
     * set, inserted when online. GetAlbumList replaces the whole list at the start of each run,
     * and DeleteImageTask removes from it by adapter position.
     */
    public ArrayList<AlbumData> albumDatas;
    /**
     * Gson needs the generic List of PhotosData captured through a TypeToken subclass. For a List
     * type Gson builds an ArrayList, which the ArrayList variables receiving fromJson results rely
     * on.
     */
    Type type = new PhotosDataListType().getType();
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    LinearLayoutManager mLayoutManager;
    /**
     * Whether a load shows pb_loading: init sets it and reload clears it, so reloads refresh
     * without the bar while the first load shows it.
     */
    boolean isLoading = false;
    /**
     * Shared by the delete and hide tasks; whichever task started last owns the reference. It
     * keeps its earlier value, or null, when the ProgressDialog constructor throws in
     * onPreExecute.
     */
    ProgressDialog loading = null;
    ProgressBar pb_loading;
    /**
     * Fixed when the class loads. It ends with a separator, so a bare file name can be appended
     * directly, as the log lines do.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * Set by firsttimeloadad; the listener reads this field to show the ad once it has loaded.
     */
    private InterstitialAd interstitialAds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album, container, false);
        // setHasOptionsMenu makes onPrepareOptionsMenu run for this fragment;
        // invalidateOptionsMenu, which exists from API 11 on, makes the host rebuild its menu so
        // this fragment's item visibility applies at once.
        setHasOptionsMenu(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();

        }
        // init needs view, so it must come after the inflate above.
        init();


        // nextInt(5) yields 0 to 4 and only the value 1 loads an interstitial, so about one in
        // five view creations shows an ad.
        int l = new Random().nextInt(5);
        Log.e("newactvitiy", "newactivityl" + l);
        if (l == 1)
            firsttimeloadad();
        return view;
    }

    public void init() {
        // Marks this load as a visible one, so the task shows pb_loading before it runs and hides
        // it afterwards.
        isLoading = true;
        // GetAlbumList later asks this detector whether ad placeholder rows go into the list.
        cd = new ConnectionDetector(getActivity());
        listAlbum = (RecyclerView) view.findViewById(R.id.listAlbum);
        mLayoutManager = new LinearLayoutManager(getActivity());

        listAlbum.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        listAlbum.setLayoutManager(mLayoutManager);

        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        // On API 23 and above without the grant, a request is started and nothing loads now. The
        // list stays empty until init or reload runs again.
        if (isStoragePermissionGranted()) {
            // A new task is built every time because an AsyncTask instance can execute only once.
            getAlbumList = new GetAlbumList();
            getAlbumList.execute();
        }
    }

    /**
     * Runs the same load as init, but leaves the progress bar hidden and reuses the list's
     * existing layout manager and decoration.
     */
    public void reload() {
        isLoading = false;
        Log.e("album called", "true");
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        if (isStoragePermissionGranted()) {
            getAlbumList = new GetAlbumList();
            getAlbumList.execute();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // findItem returns null for an ID the menu lacks, so the host menu must contain all nine
        // items or this throws NullPointerException. Only the settings and add-folder items stay
        // visible.
        menu.findItem(R.id.menu_hide).setVisible(false);
        menu.findItem(R.id.menu_delete).setVisible(false);
        menu.findItem(R.id.menu_album).setVisible(false);
        menu.findItem(R.id.menu_selectall).setVisible(false);
        menu.findItem(R.id.menu_share).setVisible(false);
        menu.findItem(R.id.menu_sort).setVisible(false);
        menu.findItem(R.id.menu_hidden).setVisible(false);
        menu.findItem(R.id.menu_setting).setVisible(true);
        menu.findItem(R.id.action_add_folder).setVisible(true);
        super.onPrepareOptionsMenu(menu);

    }

    /**
     * Asks the system to rescan the whole external storage root after files have changed.
     */
    public void refreshGallery() {


        // From KitKat on, ACTION_MEDIA_MOUNTED is a protected broadcast that apps may not send, so
        // a scan-file intent on the storage root is used instead. Older versions get the mounted
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(mediaScanIntent);

        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }



    /**
     * Copies src into dst and returns true. When both absolute paths are equal it copies nothing
     * and returns false, because opening the file as its own output would truncate it before it is
     * read. FileOutputStream creates or truncates dst. A missing parent folder or a read error
     * surfaces as IOException, and that exception, not the boolean, is what HidePhotoTask acts on.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            try (InputStream is = new FileInputStream(src);
                 OutputStream os = new FileOutputStream(dst)) {
                byte[] buff = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop. len limits each write to
                // the bytes just read, so a final partial block of, say, 300 bytes writes 300
                // bytes and no stale buffer contents.
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Deletes one album. It expects execute(bucketId, position): bucketId is a String matched
     * against BUCKET_ID for both images and videos, and position is the album's index in
     * albumDatas. Images and videos run in separate try blocks, so a failure in one pass still
     * lets the other run.
     */
    public class DeleteImageTask extends AsyncTask<Object, Void, String> {
        String bucketId;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Delete Album... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Object... urls) {
            bucketId = (String) urls[0];
            // The cast unboxes an Integer; any other argument type throws ClassCastException here,
            // outside the try blocks below.
            position = (int) urls[1];
            try {

                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED};

                Cursor mPhotoCursor = getActivity().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
                        new String[]{bucketId},
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // With no matching rows the saved list is neither read nor written.
                if (mPhotoCursor.getCount() > 0) {
                    ArrayList<PhotosData> photosDatas;

                    // An empty stored string counts as no saved list; otherwise the JSON is parsed
                    // with the shared PhotosData list type.
                    if (PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    }

                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {
                        mPhotoCursor.moveToPosition(i);
                        String photosPath = mPhotoCursor.getString(mPhotoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        try {
                            File file = new File(photosPath);

                            // The MediaStore row is removed by matching DATA against the path read
                            // from the cursor.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);

                            // A probe holding only the path is matched through PhotosData.equals.
                            // On a match the entry is removed and the whole list is written back,
                            // so there is one preferences write per removed file.
                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    int pos = photosDatas.indexOf(photosData);
                                    photosDatas.remove(pos);
                                }
                                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                mPhotoCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same steps for videos, against the saved video list. The cursor's date order has no
            // effect, because every row is processed.
            try {
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION};

                Cursor mPhotoCursor = getActivity().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Video.VideoColumns.BUCKET_ID + " = ?",
                        new String[]{bucketId},
                        MediaStore.Video.Media.DATE_TAKEN + " DESC");
                if (mPhotoCursor.getCount() > 0) {
                    ArrayList<PhotosData> photosDatas;

                    if (PrefUtils.getVideoList(getActivity()).equals("")) {
                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                    }

                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {
                        mPhotoCursor.moveToPosition(i);
                        String photosPath = mPhotoCursor.getString(mPhotoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        try {
                            File file = new File(photosPath);
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});

                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);

                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    int pos = photosDatas.indexOf(photosData);
                                    photosDatas.remove(pos);
                                }
                                PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                mPhotoCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // One rescan of the storage root after both passes; onPostExecute sends it again
            // through refreshGallery on the main thread.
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
        protected void onPostExecute(String result) {
            try {
                // The empty catch covers a null dialog or one that can no longer be dismissed.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            refreshGallery();

            // albumDatas is the list the adapter was built with, so removing here and notifying
            // redraws without a reload. position counts placeholder rows too, since it indexes
            // that same list.
            albumDatas.remove(position);
            albumListAdapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), "Album deleted", Toast.LENGTH_LONG).show();


        }
    }


    @SuppressLint("WrongConstant")
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {
                Log.v("sdcard", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onDestroy() {

        // Only the album-list task is cancelled here. cancel(true) interrupts its thread and makes
        // AsyncTask call onCancelled instead of onPostExecute, so no adapter is set on a destroyed
        // view.
        if (getAlbumList != null) {
            if (getAlbumList.getStatus() != AsyncTask.Status.FINISHED) {
                getAlbumList.cancel(true);
            }
        }
        super.onDestroy();
    }

    /**
     * TypeToken subclass whose getType yields List<PhotosData>; it is read once into the type
     * field.
     */
    class PhotosDataListType extends TypeToken<List<PhotosData>> {

    }

    /**
     * Builds the album rows on a worker thread and binds them on the main thread in onPostExecute,
     * reading the saved lists and settings through getActivity, so the fragment must still be
     * attached while it runs.
     */
    public class GetAlbumList extends AsyncTask<Void, Void, Void> {


        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
            // The try absorbs a null pb_loading.
            try {
                if (isLoading)
                    pb_loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }


        @Override
        protected Void doInBackground(Void... params) {
            // The field is replaced on the worker thread while the previous adapter may still hold
            // the old list; the adapter switches over only in onPostExecute.
            albumDatas = new ArrayList<>();
            DataClass dataClass = new DataClass();
            ArrayList<PhotosData> photosDatas;

            if (PrefUtils.getImageList(getActivity()).equals("")) {
                photosDatas = new ArrayList<>();
            } else {
                photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            }

            // Gson yields null for stored JSON null, hence the check.
            if (photosDatas != null) {
                if (photosDatas.size() > 0) {
                    // Each saved image is wrapped in a candidate AlbumData carrying its album id,
                    // name, path, created date and rotation, and contains uses AlbumData.equals.
                    // The first entry of an album becomes the album, so its path and date serve as
                    // cover and sort date; later matching entries only join its photo list. For
                    // example, entries a, b, c of one album give one album with a's path and date
                    // and the photos a, b, c. The shown count comes from DataClass, queried once
                    // per album, not from this list's size.
                    for (int i = 0; i < photosDatas.size(); i++) {
                        ArrayList<PhotosData> child = new ArrayList<>();
                        AlbumData album = new AlbumData();
                        album.setAlbumid(photosDatas.get(i).getAlbumid());
                        album.setAlbumname(photosDatas.get(i).getAlbumname());
                        album.setAlbumpath(photosDatas.get(i).getImagepath());
                        album.setSetaddeddate(photosDatas.get(i).getCreateddate());
                        album.setRotate(photosDatas.get(i).getRotate());
                        if (!albumDatas.contains(album)) {
                            album.setAlbumphotocount(dataClass.photoCountByAlbum(album.getAlbumid(), getActivity()));
                            album.setAlbumtype("0");
                            album.setType(1);
                            child.add(photosDatas.get(i));
                            album.setPhotosDatas(child);
                            albumDatas.add(album);
                        } else {
                            if (albumDatas.indexOf(album) != -1) {
                                int pos = albumDatas.indexOf(album);
                                albumDatas.get(pos).getPhotosDatas().add(photosDatas.get(i));
                            }
                        }
                    }
                }
            }

            // Videos join only when the stored setting equals 1. A video whose candidate equals an
            // album already built, even one from the image pass, is appended to that album's list
            // while the album keeps its type "0" and its count. New video albums get type "1" and
            // a count from photoCountByVideo.
            if (Utils.getIncludedVideo(getActivity(), "param_valid_video_included") == 1) {
                ArrayList<PhotosData> videoDatas;

                if (PrefUtils.getVideoList(getActivity()).equals("")) {
                    videoDatas = new ArrayList<>();
                } else {
                    videoDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                }

                if (videoDatas != null) {
                    if (videoDatas.size() > 0) {
                        for (int i = 0; i < videoDatas.size(); i++) {
                            ArrayList<PhotosData> child = new ArrayList<>();
                            AlbumData album = new AlbumData();
                            album.setAlbumid(videoDatas.get(i).getAlbumid());
                            album.setAlbumname(videoDatas.get(i).getAlbumname());
                            album.setAlbumpath(videoDatas.get(i).getImagepath());
                            album.setSetaddeddate(videoDatas.get(i).getCreateddate());
                            album.setRotate(videoDatas.get(i).getRotate());
                            if (!albumDatas.contains(album)) {
                                album.setAlbumphotocount(dataClass.photoCountByVideo(album.getAlbumid(), getActivity()));
                                album.setAlbumtype("1");
                                album.setType(1);
                                child.add(videoDatas.get(i));
                                album.setPhotosDatas(child);
                                albumDatas.add(album);
                            } else {
                                if (albumDatas.indexOf(album) != -1) {
                                    int pos = albumDatas.indexOf(album);
                                    albumDatas.get(pos).getPhotosDatas().add(videoDatas.get(i));
                                }
                            }
                        }
                    }
                }

            }

            if (albumDatas != null) {
                if (albumDatas.size() > 0) {

                    // Sorted newest first before any placeholder exists, so the comparator only
                    // ever sees real albums.
                    Collections.sort(albumDatas, new AlbumDateComparator());

                    // Placeholders go in only when the detector reports a connection.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        // The loop re-reads size on every pass, and inserting at i shifts the
                        // album that was at i to i+1, which the next pass marks type 1.
                        // Placeholders therefore land at indexes 5, 10, 15 and so on. With 7
                        // albums, index 5 gets a placeholder, the list grows to 8, and the sixth
                        // and seventh albums sit at 6 and 7. With exactly 5 albums the loop ends
                        // at index 4 and no placeholder is added.
                        for (int i = 0; i < albumDatas.size(); i++) {
                            if (i == 0) {
                                albumDatas.get(i).setType(1);
                            } else {

                                if (i % 5 == 0) {
                                    AlbumData albumData = new AlbumData();
                                    albumData.setType(2);
                                    albumDatas.add(i, albumData);
                                } else {
                                    albumDatas.get(i).setType(1);
                                }
                            }
                        }


                    }

                    // With the camera-first setting equal to 1, only the first album whose name
                    // equals "camera", ignoring case, is rebuilt as a new object and moved to
                    // index 0. This runs after placeholders are placed, so each row before its old
                    // index moves down one. The null check skips rows that have no name set.
                    if (Utils.getCameraFirst(getActivity(), "param_valid_camera_first") == 1) {
                        for (int i = 0; i < albumDatas.size(); i++) {
                            Log.e("album", "" + albumDatas.get(i).getAlbumname());
                            if (albumDatas.get(i).getAlbumname() != null && albumDatas.get(i).getAlbumname().equalsIgnoreCase("camera")) {
                                AlbumData album = new AlbumData();

                                album.setAlbumid(albumDatas.get(i).getAlbumid());
                                album.setAlbumname(albumDatas.get(i).getAlbumname());
                                album.setAlbumpath(albumDatas.get(i).getAlbumpath());
                                album.setSetaddeddate(albumDatas.get(i).getSetaddeddate());
                                album.setRotate(albumDatas.get(i).getRotate());
                                album.setAlbumphotocount(albumDatas.get(i).getAlbumphotocount());
                                album.setAlbumtype(albumDatas.get(i).getAlbumtype());
                                album.setPhotosDatas(albumDatas.get(i).getPhotosDatas());
                                album.setType(albumDatas.get(i).getType());

                                // Removing before inserting keeps index i pointing at the camera
                                // album; break stops the scan because every index has now shifted.
                                albumDatas.remove(i);
                                albumDatas.add(0, album);
                                break;
                            }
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
            Log.e("", "");
            // Hidden only for loads started by init, matching onPreExecute.
            if (isLoading)
                pb_loading.setVisibility(View.GONE);

            // A new adapter is built on every load, bound to the current albumDatas and to this
            // fragment.
            albumListAdapter = new AlbumListAdapter(getActivity(), albumDatas, AlbumFragment.this);
            listAlbum.setAdapter(albumListAdapter);
        }

        class AlbumDateComparator implements Comparator<AlbumData> {
            /**
             * Compares right with left, which reverses the added date's natural order so the
             * newest album comes first; a null date on the right-hand album throws
             * NullPointerException.
             */
            public int compare(AlbumData left, AlbumData right) {
                return right.getSetaddeddate().compareTo(left.getSetaddeddate());
            }
        }
    }


    /**
     * Captures List<HidePhoto> for reading and writing the hidden-files JSON.
     */
    class HidePhotoListType extends TypeToken<List<HidePhoto>> {

    }

    /**
     * Moves every image and video of the bucket given to the constructor into hideImage and
     * records each one. The hidden records are read once at the start and build up across both
     * passes. The hidden JSON is rewritten after each recorded file, so every record is saved as
     * soon as its file has moved.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {

        String bucketId;

        public HidePhotoTask(String bucketId) {
            this.bucketId = bucketId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Hide Album... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Counts the files moved by rename across both passes, for the progress text.
            int filesmoved = 0;
            Type hidePhotoType = new HidePhotoListType().getType();
            ArrayList<HidePhoto> hidePhotos;
            if (PrefUtils.getHiddenPhoto(getActivity()).equals("")) {
                hidePhotos = new ArrayList<>();
            } else {
                hidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getActivity()), hidePhotoType);
            }

            try {

                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED};

                Cursor mPhotoCursor = getActivity().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
                        new String[]{bucketId},
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // Total for this pass only, shown after the slash, for example 3/10.
                int totalFilesToMove = mPhotoCursor.getCount();
                if (mPhotoCursor.getCount() > 0) {
                    ArrayList<PhotosData> photosDatas;

                    if (PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    }

                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {

                        mPhotoCursor.moveToPosition(i);
                        String photosPath = mPhotoCursor.getString(mPhotoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                        File fileinDirectory;

                        fileinDirectory = new File(photosPath);

                        // The destination is the hidden folder plus the bare file name; the
                        // original folder path is not part of the new path. A name already in the
                        // hidden folder gets a number in front, so no hidden file is replaced.
                        File newfile = Utils.freeFile(hideImage, fileinDirectory.getName());
                        Log.e("new path", hideImage + fileinDirectory.getName());

                        // renameTo returns false instead of throwing when the move cannot be done,
                        // for example across file systems; the else branch then copies instead.
                        if (fileinDirectory.renameTo(newfile)) {

                            try {

                                // The MediaStore row is found by the old path, which is no longer
                                // on disk after the rename.
                                getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{fileinDirectory.getPath()});

                                PhotosData photosData = new PhotosData();
                                photosData.setImagepath(photosPath);

                                // A file with no matching saved entry is still moved, but it gets
                                // no hidden record and the image list is not rewritten.
                                if (photosDatas.contains(photosData)) {
                                    if (photosDatas.indexOf(photosData) != -1) {

                                        int pos = photosDatas.indexOf(photosData);

                                        HidePhoto hidePhoto = new HidePhoto();
                                        // The record keeps the path the file had before hiding
                                        // and its name inside the hidden folder.
                                        hidePhoto.setImagepath(fileinDirectory.getPath());
                                        hidePhoto.setImagenamae(newfile.getName());
                                        // Metadata comes from the saved entry, not from the
                                        // cursor. The entry's album type becomes the record's
                                        // type, and the millisecond duration is stored as text.
                                        hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                                        hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                                        hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                                        hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                                        hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                                        hidePhoto.setDurationmilisecond("" + photosDatas.get(pos).getDurationmilisecond());
                                        hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                        hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                        hidePhoto.setResolution(photosDatas.get(pos).getResolution());

                                        hidePhotos.add(hidePhoto);
                                        PrefUtils.setHiddenPhoto(getActivity(), gson.toJson(hidePhotos));

                                        // Removed only after its values have been copied into the
                                        // record.
                                        photosDatas.remove(pos);
                                    }
                                    PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Counted even when the bookkeeping above threw, because the file
                            // itself has already moved.
                            filesmoved++;
                            publishProgress(filesmoved + "/" + totalFilesToMove);
                        } else {

                            // When the rename fails, the file is copied, its MediaStore row and
                            // saved entry are removed as in the rename branch, and the original is
                            // deleted; a failed copy leaves the file where it is.
                            try {
                                copyFile(fileinDirectory, newfile);
                            } catch (IOException e) {
                                // The original and its entry stay when no hidden copy was made.
                                e.printStackTrace();
                                continue;
                            }

                            // Reached only after a copy that did not throw. Unlike the rename
                            // branch, this path neither advances filesmoved nor publishes
                            // progress.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{fileinDirectory.getPath()});

                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);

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
                                    hidePhoto.setDurationmilisecond("" + photosDatas.get(pos).getDurationmilisecond());
                                    hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                    hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                    hidePhoto.setResolution(photosDatas.get(pos).getResolution());

                                    hidePhotos.add(hidePhoto);
                                    PrefUtils.setHiddenPhoto(getActivity(), gson.toJson(hidePhotos));

                                    photosDatas.remove(pos);
                                }
                                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
                            }
                            // The original is deleted last, after the copy and records exist; the
                            // boolean result of delete is not checked.
                            fileinDirectory.delete();


                        }


                    }
                }
                mPhotoCursor.close();


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same move-and-record steps for the bucket's videos, against the saved video list;
            // records for both kinds go into the one hidden list.
            try {
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION};

                Cursor mPhotoCursor = getActivity().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Video.VideoColumns.BUCKET_ID + " = ?",
                        new String[]{bucketId},
                        MediaStore.Video.Media.DATE_TAKEN + " DESC");
                int totalFilesToMove = mPhotoCursor.getCount();
                if (mPhotoCursor.getCount() > 0) {
                    ArrayList<PhotosData> photosDatas;

                    if (PrefUtils.getVideoList(getActivity()).equals("")) {
                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                    }

                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {
                        mPhotoCursor.moveToPosition(i);
                        String photosPath = mPhotoCursor.getString(mPhotoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                        File fileinDirectory;

                        fileinDirectory = new File(photosPath);

                        File newfile = Utils.freeFile(hideImage, fileinDirectory.getName());
                        Log.e("new path", hideImage + fileinDirectory.getName());

                        if (fileinDirectory.renameTo(newfile)) {

                            try {

                                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{fileinDirectory.getPath()});

                                PhotosData photosData = new PhotosData();
                                photosData.setImagepath(photosPath);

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
                                        hidePhoto.setDurationmilisecond("" + photosDatas.get(pos).getDurationmilisecond());
                                        hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                        hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                        hidePhoto.setResolution(photosDatas.get(pos).getResolution());

                                        hidePhotos.add(hidePhoto);
                                        PrefUtils.setHiddenPhoto(getActivity(), gson.toJson(hidePhotos));

                                        photosDatas.remove(pos);
                                    }
                                    PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            filesmoved++;
                            publishProgress(filesmoved + "/" + totalFilesToMove);
                        } else {

                            try {
                                copyFile(fileinDirectory, newfile);
                            } catch (IOException e) {
                                // The original and its entry stay when no hidden copy was made.
                                e.printStackTrace();
                                continue;
                            }

                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{fileinDirectory.getPath()});

                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);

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
                                    hidePhoto.setDurationmilisecond("" + photosDatas.get(pos).getDurationmilisecond());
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
                }
                mPhotoCursor.close();


            } catch (Exception e) {
                e.printStackTrace();
            }
            // A rescan of the storage root is requested once, after both passes.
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
            // Runs on the main thread for each publishProgress and writes into whatever dialog
            // loading currently holds, for example "3/10  Hide Album... ".
            loading.setMessage(values[0] + "  Hide Album... ");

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

            // init starts a fresh album load with the progress bar showing, so the hidden album
            // drops out of the list.
            init();
        }


    }

    /**
     * Each call creates a new InterstitialAd in the field and loads it with an ad unit ID from a
     * string resource; the ad is shown from onAdLoaded as soon as it arrives. The listener can be
     * set after loadAd because loading finishes asynchronously and its callbacks come later on the
     * main thread.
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
                // show is called only when the ad reports itself loaded.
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
