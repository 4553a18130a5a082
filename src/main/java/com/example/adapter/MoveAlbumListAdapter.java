/*
 * Shows albums as rows with a thumbnail, a name and a photo count, and marks the single row whose
 * folder matches a given path. addAll replaces the rows and stores that path, then getView
 * compares each row's folder with it to show or hide a check icon and a dark overlay. Thumbnails
 * load through Glide; rotated items are decoded again at 512 px wide and rotated. View holders
 * keep child lookups across recycled rows.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.object.AlbumData;
import com.belveVo.galleryPro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoveAlbumListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; addAll clears it and fills it again.
     */
    ArrayList<AlbumData> data = new ArrayList<>();
    LayoutInflater inflater;
    Context ctx;
    /**
     * Holds the folder path set by addAll, which each row's folder is compared with.
     */
    String albumname;

    @SuppressLint("WrongConstant")
    public MoveAlbumListAdapter(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = c;
    }

    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        // The smaller ratio keeps the aspect: a 2000x1000 image with max 500 gives ratio min(0.25,
        // 0.5) = 0.25 and a 500x250 result; images smaller than the max are enlarged.
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AlbumData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_movephoto, null);
            holder.tvAlbum = (TextView) convertView.findViewById(R.id.tvAlbum);
            holder.ivAlbum = (ImageView) convertView.findViewById(R.id.ivAlbum);
            holder.ivtransparent = (ImageView) convertView.findViewById(R.id.ivtransparent);
            holder.ivDone = (ImageView) convertView.findViewById(R.id.ivDone);
            holder.tvAlbumCount = (TextView) convertView.findViewById(R.id.tvAlbumCount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {

            String album_move_path = null;

            // A file path stands for its parent folder. A directory, empty or not, stands for
            // itself.
            File f = new File(data.get(position).getAlbumpath());
            if (!f.isDirectory()) {
                album_move_path = f.getParent().toString();
            } else {
                album_move_path = f.getPath().toString();
            }
            // Both branches set visibility, so a recycled row never keeps an old mark; a null
            // albumname marks no row.
            if (album_move_path.equals(albumname)) {
                Log.e("getalbumpath", albumname + "");
                holder.ivDone.setVisibility(View.VISIBLE);
                holder.ivtransparent.setVisibility(View.VISIBLE);
                holder.ivtransparent.setBackgroundColor(Color.parseColor("#55000000"));
            } else {
                holder.ivDone.setVisibility(View.GONE);
                holder.ivtransparent.setVisibility(View.GONE);
            }

            String path;
            path = data.get(position).getAlbumpath();

            // With a null or empty path no load starts, and a recycled row keeps its previous
            // thumbnail.
            if (path != null && !path.equals("")) {
                if (data.get(position).getRotate() == 0) {
                    Glide.with(ctx).load("file://" + path).into(holder.ivAlbum);
                } else {
                    Glide.with(ctx)
                            .load("file://" + path).asBitmap()
                            .into(new BitmapImageViewTarget(holder.ivAlbum) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // The callback reads data at completion time, so it sees the
                                    // list as it is after any later addAll.
                                    super.setResource(rotateImage(data.get(position).getAlbumpath(), data.get(position).getRotate(), holder.ivAlbum));
                                }
                            });
                }
            }

            holder.tvAlbum.setText(data.get(position).getAlbumname());
            // The count is wrapped in parentheses, so 12 shows as "(12)".
            holder.tvAlbumCount.setText("(" + data.get(position).getAlbumphotocount() + ")");

        } catch (Exception e) {

        }

        return convertView;
    }

    public Bitmap rotateImage(String pathToImage, int degree, ImageView mImageView) {

        Bitmap myBitmap = BitmapFactory.decodeFile(pathToImage);
        // Width is fixed at 512 and height keeps the aspect by integer division: a 3000x2000 image
        // gives 512*2000/3000 = 341.
        Bitmap sizecontain = Bitmap.createScaledBitmap(myBitmap, 512, (512*myBitmap.getHeight())/myBitmap.getWidth(), true);
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotate = Bitmap.createBitmap(sizecontain, 0, 0, sizecontain.getWidth(), sizecontain.getHeight(), matrix, true);
        return rotate;

    }

    class ViewHolder {
        TextView tvAlbum, tvAlbumCount;
        ImageView ivAlbum, ivtransparent, ivDone;
    }

    /**
     * The stored path and the rows are replaced together; notifyDataSetChanged runs outside the
     * try, so the list refreshes even if the copy fails.
     */
    public void addAll(List<AlbumData> files, String albumpath) {
        try {
            this.albumname = albumpath;
            this.data.clear();
            this.data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


}
