/*
 * Backs a GridView with photo thumbnails. addAll replaces the contents with a copy of the given
 * list and tells the view to redraw. getView then reuses or inflates a cell and has Glide load the
 * file at that entry's path into it. Positions double as item ids.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belveVo.galleryPro.R;
import com.bumptech.glide.Glide;
import com.example.object.PhotosData;

import java.util.ArrayList;

/**
 * Grid of photo thumbnails, one cell per PhotosData path.
 */
public class GridListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first addAll.
     */
    ArrayList<PhotosData> data = new ArrayList<>();
    Context ctx;
    LayoutInflater inflater;

    public GridListAdapter(Context context) {
        this.ctx = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAll(ArrayList<PhotosData> files) {
        // Copying means later edits to the caller's list are not seen here until addAll runs
        // again.
        data = new ArrayList<>(files);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PhotosData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id can name a different photo after a reload that
        // reorders entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the GridView has no recycled cell to hand back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_photo, parent, false);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
        Glide.with(ctx).load("file://" + data.get(position).getImagepath()).into(ivPhoto);
        return convertView;
    }
}
