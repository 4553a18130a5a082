/*
 * Shows a list of albums in a RecyclerView, one row per AlbumData item, with a cover image, the
 * album name and its photo count, and lets a long press hide or delete the whole album. Each
 * item's getType picks the row: 1 is an album row and 2 is an ad row that binds nothing. Covers of
 * album type "0" load through Glide, with optional rotation and a brightness filter; other covers
 * get a video thumbnail built on a background task and cached by path in bitmapArray. Hiding and
 * deleting run as AsyncTasks that walk the MediaStore image rows and then the video rows for the
 * album's bucket id, and keep the JSON lists stored through PrefUtils in step. Each task shows the
 * shared loading dialog in onPreExecute, then removes the row from data, notifies the list and
 * calls communicator.event() in onPostExecute.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.fragment.AlbumFragment;
import com.example.object.AlbumData;
import com.example.object.HidePhoto;
import com.example.object.PhotosData;
import com.example.utils.BrightnessFilterTransformation;
import com.example.utils.Communicator;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;
import com.belveVo.galleryPro.AlbumPhotoListActivity;
import com.belveVo.galleryPro.PhotoUnhideActivity;
import com.belveVo.galleryPro.R;
import com.google.android.gms.ads.AdView;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by the row click handler: while true, a tap does not open the album. The long-press
     * handler sets it to true only for the length of the ShowAlertOption call.
     */
    public boolean isSelectionmode = false;
    Fragment fragment;
    Activity ctx;
    /**
     * The caller's list itself, not a copy; the hide and delete tasks remove rows from it by index
     * when they finish.
     */
    ArrayList<AlbumData> data;
    Communicator communicator;
    /**
     * One dialog shared by both tasks: each task's onPreExecute stores a new dialog here, and its
     * onPostExecute dismisses whatever the field holds at that moment.
     */
    ProgressDialog loading;
    /**
     * Video thumbnails keyed by file path. The synchronized wrapper lets background tasks write
     * while binding reads on the main thread. The weak keys let an entry drop once nothing else
     * holds its path string. A null value means a thumbnail is still being built.
     */
    Map<String, Bitmap> bitmapArray = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    Gson gson = new Gson();
    /**
     * Gson element type for the image and video lists read from preferences; the tasks parse with
     * it so entries come back as PhotosData rather than generic maps.
     */
    Type type = new PhotosDataListType().getType();

    /**
     * Hide destination under the external storage root; createImageDir makes it before
     * HidePhotoTask moves files into it.
     */
    public final static String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";

    public AlbumListAdapter(Activity context, ArrayList<AlbumData> data, AlbumFragment fragment) {
        this.ctx = context;
        this.data = data;
        this.fragment = fragment;
        // The activity must implement Communicator, because the tasks call communicator.event()
        // after changing the list; any other activity fails here with a ClassCastException.
        communicator = (Communicator) context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 1 and 2 are handled; any other value leaves holder null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                holder = new ViewHolder(inflater.inflate(R.layout.list_item_album, parent, false));
                break;
            case 2: // view type is ad banner
                // The ad row holder looks up no views, and onBindViewHolder skips type 2, so the
                // inflated ad layout is shown as it is.
                holder = new ViewHolderAdMob(inflater.inflate(R.layout.lout_native_ad, parent, false), ctx, 2);
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Only album rows are bound; ad rows keep what was inflated for them.
        switch (viewHolder.getItemViewType()) {
            case 1:

                ViewHolder holder = (ViewHolder) viewHolder;
                String path = data.get(position).getAlbumpath();
                // The row's path, so that a thumbnail finishing after the row was reused is not
                // shown in it.
                holder.ivAlbum.setTag(R.id.ivAlbum, path);

                // A null or empty path skips all image loading, but the name, count and listeners
                // below are still set.
                if (path != null && !path.equals("")) {
                    // Album type "0" loads the file through Glide; any other type goes to the
                    // video thumbnail path in the else branch.
                    if (data.get(position).getAlbumtype().equals("0")) {

                        // Rotation and the brightness setting pick one of four loads. For example,
                        // rotate 90 with brightness 0 takes the second branch. Any brightness
                        // value other than 0 or 1 falls through to the last branch, which then
                        // rotates without a filter, even for rotate 0.
                        if (data.get(position).getRotate() == 0 && Utils.getBrightness(ctx,"param_valid_brightness") == 0) {
                            Glide.with(ctx).load("file://" + path).into(holder.ivAlbum);
                        } else if (data.get(position).getRotate() != 0 && Utils.getBrightness(ctx,"param_valid_brightness") == 0) {
                            // setResource drops the bitmap Glide decoded and shows one that
                            // rotateImage decodes again from the file, so the rotation comes from
                            // getRotate.
                            Glide.with(ctx).load("file://" + path).asBitmap().into(new BitmapImageViewTarget(holder.ivAlbum) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(rotateImage(data.get(position).getAlbumpath(),
                                            data.get(position).getRotate(), holder.ivAlbum));
                                }
                            });
                        } else if (data.get(position).getRotate() == 0 && Utils.getBrightness(ctx,"param_valid_brightness") == 1) {
                            // Unrotated covers get the 0.1 brightness step as a Glide
                            // transformation, applied while Glide decodes.
                            Glide.with(ctx).load("file://" + path)
                                    .bitmapTransform(new BrightnessFilterTransformation(ctx, 0.1f))
                                    .into(holder.ivAlbum);
                        } else {
                            Glide.with(ctx).load("file://" + path).asBitmap().into(new BitmapImageViewTarget(holder.ivAlbum) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    Bitmap rotated = rotateImage(data.get(position).getAlbumpath(),
                                            data.get(position).getRotate(), holder.ivAlbum);
                                    // A rotated cover gets the same brightness filter as an
                                    // unrotated one.
                                    super.setResource(Utils.getBrightness(ctx, "param_valid_brightness") == 1
                                            ? PhotoUnhideActivity.enhanceImage(rotated, 1f, 0.1f * 255) : rotated);
                                }
                            });
                        }
                    } else {
                        try {

                            if (bitmapArray.containsKey(path)) {
                                // A path that is present but still maps to null (thumbnail in
                                // progress) sets a null bitmap, which clears the view until the
                                // task fills it in.
                                holder.ivAlbum.setImageBitmap(bitmapArray.get(path));
                            } else {
                                // Marks the path as in progress before the task starts.
                                // GetthumbnailTask replaces the null with the finished bitmap.
                                bitmapArray.put(path, null);
                                // The task gets this row's ImageView and checks its path tag when
                                // it finishes before showing the result.
                                new GetthumbnailTask(holder.ivAlbum).execute(path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                holder.tvAlbum.setText(data.get(position).getAlbumname());
                // The count is turned into a String first, because setText with a plain int would
                // treat it as a string resource id.
                holder.tvAlbumCount.setText(data.get(position).getAlbumphotocount() + "");
                // The handler keeps the position from binding time, so it opens the album that was
                // at that index when the row was bound.
                holder.lout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Albums with zero photos do nothing on tap.
                        if (!isSelectionmode && data.get(position).getAlbumphotocount() > 0) {
                            Intent intent = new Intent(ctx, AlbumPhotoListActivity.class);
                            intent.putExtra("data", data.get(position).getPhotosDatas());
                            intent.putExtra("albumname", data.get(position).getAlbumname() + "");
                            intent.putExtra("albumid", data.get(position).getAlbumid() + "");
                            intent.putExtra("photoount", data.get(position).getAlbumphotocount());
                            // Started from the Activity, so result code 49 is delivered to the
                            // activity's onActivityResult, not to the fragment.
                            ctx.startActivityForResult(intent, 49);
                        }
                    }
                });

                holder.lout_main.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        isSelectionmode = true;
                        // The flag is set just before this check, so the dialog always opens.
                        // AlertDialog.show does not block, so the flag is false again before any
                        // option is picked.
                        if (isSelectionmode) {
                            ShowAlertOption(position);
                            isSelectionmode = false;
                        }

                        // Returning true consumes the long press, so the click listener does not
                        // also fire and open the album.
                        return true;
                    }
                });

                break;

        }
    }


    @Override
    public int getItemCount() {
        // Ad rows are items in data too, so they count toward the total.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type field decides the row layout; onCreateViewHolder knows only 1 and 2.
        return data.get(position).getType();
    }

    /**
     * Builds a micro-kind frame from the video file, then crops and scales it to 80x80;
     * OPTIONS_RECYCLE_INPUT recycles the larger source frame. If any step throws, the exception is
     * printed and whatever was assigned so far, possibly null, is returned.
     */
    public Bitmap generateThumbnail(String filePath) {
        Bitmap newPhotoBitmap = null;
        try {
            newPhotoBitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(filePath,
                            MediaStore.Images.Thumbnails.MICRO_KIND), 80, 80,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            newPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 20, new ByteArrayOutputStream());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return newPhotoBitmap;
    }

    /**
     * Decodes the whole file, scales it to 512 pixels wide with the same aspect ratio, then
     * rotates it by the given number of degrees. The imageView argument is not read.
     */
    public Bitmap rotateImage(String imagePath, int rotate, ImageView imageView) {
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
        int width = 512;
        // Multiplying before dividing keeps integer precision. For a 4000x3000 image:
        // 3000*512/4000 = 384, so the scaled bitmap is 512x384.
        int height = (myBitmap.getHeight() * 512 / myBitmap.getWidth());
        myBitmap = Bitmap.createScaledBitmap(myBitmap, width, height, true);
        Matrix matrix = new Matrix();

        matrix.postRotate(rotate);
        // createBitmap with the rotation matrix sizes the result to the rotated bounds. A 90
        // degree turn makes the 512x384 bitmap 384x512 without cropping.
        myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(),
                myBitmap.getHeight(), matrix, true);
        return myBitmap;
    }

    /**
     * Offers Hide, Delete Album and Cancel. The click handler matches them by index (0, 1, 2), so
     * reordering the list means changing the checks to match.
     */
    public void ShowAlertOption(final int position) {
        List<String> mOptions = new ArrayList<String>();

        mOptions.add("Hide");
        mOptions.add("Delete Album");

        mOptions.add("Cancel");

        final CharSequence[] Options = mOptions.toArray(new String[mOptions
                .size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setItems(Options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 2) {

                    dialog.cancel();
                } else if (item == 1) {
                    deletePhotoFromMenu(position);
                } else if (item == 0) {
                    // The hide folder must exist before the task renames or copies files into it.
                    createImageDir();
                    // The album id is used as the MediaStore bucket_id in the task's queries;
                    // position is the row the task removes when it finishes.
                    new HidePhotoTask(data.get(position).getAlbumid(), position).execute();

                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Returns at once if the folder already exists; otherwise mkdirs also creates any missing
     * parent folders.
     */
    public void createImageDir() {
        File dir = new File(hideImage);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");
            return;
        } else
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Asks for confirmation first. Yes passes the album id and then the row position as Object
     * varargs, and DeleteImageTask.doInBackground casts them back in that order.
     */
    public void deletePhotoFromMenu(final int position) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        builder1.setMessage("Do you want to Delete it?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new DeleteImageTask().execute(data.get(position).getAlbumid(), position);
                        dialog.dismiss();
                    }
                });
        builder1.setNegativeButton("No", new NegativeClickListener());
        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Asks the media scanner to rescan the external storage root. From KitKat on, apps may not
     * send ACTION_MEDIA_MOUNTED, so newer versions use the scan-file action instead.
     */
    public void refreshGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent actionMediaScanner = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            actionMediaScanner.setData(Uri.parse("file://"
                    + Environment.getExternalStorageDirectory()));
            ctx.sendBroadcast(actionMediaScanner);
        } else {
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://" + Environment.getExternalStorageDirectory())));
        }

    }

    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {

        public ViewHolderAdMob(View itemView, Context ctx, int viewType) {
            super(itemView);

        }
    }

    /**
     * An item view that is an AdView gets no lookups, and its four fields stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAlbum;
        TextView tvAlbum, tvAlbumCount;
        RelativeLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            if (!(itemView instanceof AdView)) {
                ivAlbum = (ImageView) v.findViewById(R.id.ivAlbum);
                tvAlbum = (TextView) v.findViewById(R.id.tvAlbum);
                tvAlbumCount = (TextView) v.findViewById(R.id.tvAlbumCount);
                lout_main = (RelativeLayout) v.findViewById(R.id.lout_main);
            }
        }
    }

    class NegativeClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    /**
     * TypeToken's constructor is protected, so a subclass is needed to capture the generic
     * List<PhotosData> type for Gson.
     */
    class PhotosDataListType extends TypeToken<List<PhotosData>> {

    }

    /**
     * Removes every image and video MediaStore row in one bucket and drops the matching entries
     * from the stored image and video lists. Its arguments are the bucket id as a String, then the
     * row position as an Integer.
     */
    public class DeleteImageTask extends AsyncTask<Object, Void, String> {
        String bucketId;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any failure creating or showing the dialog is swallowed, and the task still runs.
            try {
                loading = new ProgressDialog(ctx);
                loading.setMessage("Delete Album... ");
                loading.show();
            } catch (Exception e1) {

            }

        }

        @Override
        protected String doInBackground(Object... urls) {
            bucketId = (String) urls[0];
            position = (Integer) urls[1];
            ArrayList<PhotosData> photosDatas;
            try {
                String[] projection = new String[]{
                        MediaStore.Files.FileColumns.DATA, "datetaken", "date_modified"
                };
                // Selects the album's images by bucket_id, newest first; only the file path column
                // is read below.
                final Cursor mPhotoCursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        "bucket_id" + " = ?",
                        new String[]{bucketId},
                        "datetaken" + " DESC");
                // The stored image list is only parsed when the bucket has images, so an empty
                // album leaves preferences untouched.
                if (mPhotoCursor.getCount() > 0) {

                    // An empty stored string starts a new list instead of being parsed.
                    if (PrefUtils.getImageList(ctx).equals("")) {
                        photosDatas = new ArrayList<PhotosData>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(ctx), type);

                    }
                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {
                        mPhotoCursor.moveToPosition(i);

                        String photosPath = mPhotoCursor.getString(mPhotoCursor
                                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                        File fileinDirectory = new File(photosPath);

                        try {
                            // Deletes the MediaStore row whose DATA column equals this file path.
                            ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?",
                                    new String[]{fileinDirectory.getPath()});
                            // A PhotosData holding only the path is the search key, so whether a
                            // match is found depends on PhotosData.equals.
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);
                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    photosDatas.remove(photosDatas.indexOf(photosData));
                                }
                                // The list is saved after each removal, so entries already removed
                                // stay removed if a later row throws.
                                PrefUtils.setImageList(ctx, gson.toJson(photosDatas));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
                mPhotoCursor.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                String[] projection = new String[]{
                        MediaStore.Files.FileColumns.DATA, "datetaken", "date_modified", "duration"
                };
                // Same pass for videos, using the video URI and the stored video list.
                final Cursor mPhotoCursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                        "bucket_id" + " = ?",
                        new String[]{bucketId},
                        "datetaken" + " DESC");
                if (mPhotoCursor.getCount() > 0) {

                    if (PrefUtils.getVideoList(ctx).equals("")) {
                        photosDatas = new ArrayList<PhotosData>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(ctx), type);

                    }
                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {
                        mPhotoCursor.moveToPosition(i);

                        String photosPath = mPhotoCursor.getString(mPhotoCursor
                                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                        File fileinDirectory = new File(photosPath);

                        try {
                            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Video.Media.DATA + "=?",
                                    new String[]{fileinDirectory.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);
                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    photosDatas.remove(photosDatas.indexOf(photosData));
                                }
                                PrefUtils.setVideoList(ctx, gson.toJson(photosDatas));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
                mPhotoCursor.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            // Rescans the storage root so the gallery reflects the deleted rows; refreshGallery
            // sends the same broadcast again in onPostExecute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                ctx.sendBroadcast(mediaScanIntent);
            } else {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .parse("file://" + Environment.getExternalStorageDirectory())));
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            // Dismissal errors are ignored so that the row removal below still runs.
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e1) {

            }
            refreshGallery();
            // Removes by the index captured when the dialog opened, then rebinds every row, since
            // all positions after it shift by one.
            data.remove(position);
            notifyDataSetChanged();
            // Tells the host activity that the album list changed.
            communicator.event();

            // Shown once both passes end, even if some rows threw and were only logged.
            Toast.makeText(ctx, "Album deleted", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Moves every image and then every video in one bucket into the hidden folder. For each file
     * found in the stored list, it adds a HidePhoto record with the file's old path and new name,
     * and removes its PhotosData entry.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        String bucketId;
        int position;

        public HidePhotoTask(String bucketId, int position) {
            this.bucketId = bucketId;
            this.position = position;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                loading = new ProgressDialog(ctx);
                loading.setMessage("Hide Album... ");
                loading.show();
            } catch (Exception e1) {

            }

        }

        @Override
        protected Void doInBackground(Void... params) {

            int filesmoved = 0;
            // Gson element type for the hidden list, needed for the same reason as
            // PhotosDataListType.
            Type hidePhotoType = new HidePhotoListType().getType();
            ArrayList<HidePhoto> hidePhotos;

            // The hidden list is loaded once, before both passes; each pass appends to it and
            // saves it after every file.
            if (PrefUtils.getHiddenPhoto(ctx).equals("")) {
                hidePhotos = new ArrayList<HidePhoto>();
            } else {
                hidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(ctx), hidePhotoType);
            }
            ArrayList<PhotosData> photosDatas;
            try {
                String[] projection = new String[]{
                        MediaStore.Files.FileColumns.DATA, "datetaken", "date_modified"
                };
                final Cursor mPhotoCursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        "bucket_id" + " = ?",
                        new String[]{bucketId},
                        "datetaken" + " DESC");
                // The total in the "moved/total" progress text, counted from the bucket's image
                // rows.
                int totalFilesToMove = mPhotoCursor.getCount();
                if (mPhotoCursor.getCount() > 0) {

                    if (PrefUtils.getImageList(ctx).equals("")) {
                        photosDatas = new ArrayList<PhotosData>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(ctx), type);

                    }
                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {
                        mPhotoCursor.moveToPosition(i);

                        String photosPath = mPhotoCursor.getString(mPhotoCursor
                                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                        File fileinDirectory = new File(photosPath);
                        // A name already in the hidden folder gets a number in front, so no
                        // hidden file is replaced.
                        File filenew = Utils.freeFile(hideImage, fileinDirectory.getName());

                        // Logs the name without the number freeFile may add, so it can differ from
                        // the path actually used.
                        Log.e("new path", hideImage + fileinDirectory.getName());
                        // renameTo moves the file without copying; when it fails, the else branch
                        // copies the file and then deletes the original.
                        if (fileinDirectory.renameTo(filenew)) {
                            try {
                                ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.Media.DATA + "=?",
                                        new String[]{fileinDirectory.getPath()});
                                PhotosData photosData = new PhotosData();
                                photosData.setImagepath(photosPath);
                                // Only files found in the stored list get a HidePhoto record. A
                                // file not in the list is still moved and its MediaStore row
                                // deleted.
                                if (photosDatas.contains(photosData)) {
                                    if (photosDatas.indexOf(photosData) != -1) {
                                        int pos = photosDatas.indexOf(photosData);
                                        HidePhoto hidePhoto = new HidePhoto();
                                        // Stores the path the file had before the move and its
                                        // name in the hidden folder.
                                        hidePhoto.setImagepath(fileinDirectory.getPath());
                                        hidePhoto.setImagenamae(filenew.getName());
                                        // The remaining fields come from the PhotosData entry
                                        // being removed, so the hidden record keeps its album,
                                        // dates, rotation, duration and resolution.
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
                                        // Saved after every file, so records for files already
                                        // moved survive a failure later in the loop.
                                        PrefUtils.setHiddenPhoto(ctx, gson.toJson(hidePhotos));
                                        // Removes by int index, the entry found above.
                                        photosDatas.remove(pos);

                                    }
                                    PrefUtils.setImageList(ctx, gson.toJson(photosDatas));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only files moved by rename advance the count. With 5 images where 2
                            // rename and 3 are copied, the last text shown is "2/5".
                            ++filesmoved;
                            publishProgress("" + filesmoved
                                    + "/" + totalFilesToMove);
                        } else {
                            try {
                                copyFile(fileinDirectory, filenew);
                            } catch (IOException e) {
                                // The original and its entry stay when no hidden copy was made.
                                e.printStackTrace();
                                continue;
                            }
                            // Reached only after the copy succeeded; the MediaStore row is then
                            // deleted, as in the rename branch.
                            ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?",
                                    new String[]{fileinDirectory.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);
                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    int pos = photosDatas.indexOf(photosData);
                                    HidePhoto hidePhoto = new HidePhoto();
                                    hidePhoto.setImagepath(fileinDirectory.getPath());
                                    hidePhoto.setImagenamae(filenew.getName());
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
                                    PrefUtils.setHiddenPhoto(ctx, gson.toJson(hidePhotos));
                                    photosDatas.remove(pos);

                                }
                                PrefUtils.setImageList(ctx, gson.toJson(photosDatas));
                            }
                            // The original is deleted only after the copy and the record updates;
                            // its boolean result is not checked.
                            fileinDirectory.delete();

                        }

                    }

                }
                mPhotoCursor.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            // The video pass counts its own progress.
            filesmoved = 0;
            try {
                String[] projection = new String[]{
                        MediaStore.Files.FileColumns.DATA, "datetaken", "date_modified", "duration"
                };
                // The video pass repeats the image pass with the video URI and the stored video
                // list; its hidden records go into the same hidePhotos list.
                final Cursor mPhotoCursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                        "bucket_id" + " = ?",
                        new String[]{bucketId},
                        "datetaken" + " DESC");
                // Total for the video progress text, counted from the bucket's video rows.
                int totalFilesToMove = mPhotoCursor.getCount();
                if (mPhotoCursor.getCount() > 0) {

                    if (PrefUtils.getVideoList(ctx).equals("")) {
                        photosDatas = new ArrayList<PhotosData>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(ctx), type);

                    }
                    for (int i = 0; i < mPhotoCursor.getCount(); i++) {
                        mPhotoCursor.moveToPosition(i);

                        String photosPath = mPhotoCursor.getString(mPhotoCursor
                                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                        File fileinDirectory = new File(photosPath);
                        // A name already in the hidden folder gets a number in front, so no
                        // hidden file is replaced.
                        File filenew = Utils.freeFile(hideImage, fileinDirectory.getName());

                        Log.e("new path", hideImage + fileinDirectory.getName());
                        // Same move, then copy-and-delete fallback, as in the image pass.
                        if (fileinDirectory.renameTo(filenew)) {
                            try {
                                ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.Media.DATA + "=?",
                                        new String[]{fileinDirectory.getPath()});
                                PhotosData photosData = new PhotosData();
                                photosData.setImagepath(photosPath);
                                if (photosDatas.contains(photosData)) {
                                    if (photosDatas.indexOf(photosData) != -1) {
                                        int pos = photosDatas.indexOf(photosData);
                                        HidePhoto hidePhoto = new HidePhoto();
                                        hidePhoto.setImagepath(fileinDirectory.getPath());
                                        hidePhoto.setImagenamae(filenew.getName());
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
                                        PrefUtils.setHiddenPhoto(ctx, gson.toJson(hidePhotos));
                                        photosDatas.remove(pos);

                                    }
                                    // The video list is saved after each matched file.
                                    PrefUtils.setVideoList(ctx, gson.toJson(photosDatas));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ++filesmoved;
                            publishProgress("" + filesmoved
                                    + "/" + totalFilesToMove);
                        } else {
                            try {
                                copyFile(fileinDirectory, filenew);
                            } catch (IOException e) {
                                // The original and its entry stay when no hidden copy was made.
                                e.printStackTrace();
                                continue;
                            }
                            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Video.Media.DATA + "=?",
                                    new String[]{fileinDirectory.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(photosPath);
                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    int pos = photosDatas.indexOf(photosData);
                                    HidePhoto hidePhoto = new HidePhoto();
                                    hidePhoto.setImagepath(fileinDirectory.getPath());
                                    hidePhoto.setImagenamae(filenew.getName());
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
                                    PrefUtils.setHiddenPhoto(ctx, gson.toJson(hidePhotos));
                                    photosDatas.remove(pos);

                                }
                                PrefUtils.setVideoList(ctx, gson.toJson(photosDatas));
                            }
                            // Deletes the original video only after the copy and the record
                            // updates.
                            fileinDirectory.delete();

                        }

                    }

                }
                mPhotoCursor.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            // Rescans storage so the moved files disappear from the gallery's MediaStore view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                ctx.sendBroadcast(mediaScanIntent);
            } else {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows the "moved/total" text, for example "3/5", in front of the message; it runs on
            // the main thread after each publishProgress.
            loading.setMessage(values[0] + "  " + "Hide Album... ");

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Errors while dismissing are ignored so that the row removal below still runs.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e1) {

            }
            // Removes the hidden album's row as DeleteImageTask does, then tells the host activity
            // that the albums changed.
            data.remove(position);
            notifyDataSetChanged();
            // Tells the host activity that the album list changed.
            communicator.event();


        }

        /**
         * Lets Gson parse the stored hidden list as List<HidePhoto> rather than generic maps.
         */
        class HidePhotoListType extends TypeToken<List<HidePhoto>> {

        }

    }

    /**
     * Returns false without touching either file when both have the same absolute path. Otherwise
     * it streams the source in 1024-byte chunks, and try-with-resources closes both streams even
     * if a read or write throws. An IOException reaches the caller, which skips that file.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            try (InputStream is = new FileInputStream(src);
                 OutputStream os = new FileOutputStream(dst)) {
                byte[] buff = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop; it returns 0 only for an
                // empty buffer, which this one never is.
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Builds one video thumbnail off the main thread, stores it in bitmapArray and shows it only
     * if the row still belongs to the same path.
     */
    private class GetthumbnailTask extends AsyncTask<String, Void, Bitmap> {
        String key;
        private ImageView imageViewReference;

        public GetthumbnailTask(ImageView imageView) {
            imageViewReference = imageView;
        }

        // Build the video thumbnail in background and cache it.
        @Override
        protected Bitmap doInBackground(String... params) {
            // The path is kept so onPostExecute can compare it with the view's tag.
            key = params[0];
            final Bitmap btm = generateThumbnail(params[0]);

            // Replaces the null placeholder put in during binding; a null result from
            // generateThumbnail is stored too, so the path is not retried while it stays cached.
            bitmapArray.put(key, btm);
            return btm;
        }

        // Once complete, set the bitmap unless the task was cancelled.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task shows nothing, though its result is already cached.
            if (isCancelled()) {
                bitmap = null;

            }

            // The row may have been rebound to another path while the task ran. If a row showing
            // video A is rebound to B, the tag is now B's path, so A's bitmap is skipped here and
            // only kept in the cache for A.
            if (imageViewReference != null && bitmap != null && key.equals(imageViewReference.getTag(R.id.ivAlbum))) {

                imageViewReference.setImageBitmap(bitmap);

            }
        }
    }
}
