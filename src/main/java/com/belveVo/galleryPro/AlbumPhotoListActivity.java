/*
 * Shows a grid of photos handed over in the launching intent and opens the sliding viewer on the
 * one tapped. The list read from the "data" extra is held by this activity and given to the viewer
 * through a static setter before it starts. When the viewer returns, the grid is rebuilt from that
 * same list, so it shows whatever the viewer left in it. Back always reports RESULT_OK to the
 * caller.
 */
package com.belveVo.galleryPro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.example.adapter.GridListAdapter;
import com.example.object.PhotosData;

import java.util.ArrayList;

/**
 * The photos of one album in a grid, from the "data" extra; a tap opens the viewer on that photo.
 */
public class AlbumPhotoListActivity extends AppCompatActivity {

    GridView gridAlbum;
    ProgressBar pb_loading;
    GridListAdapter gridListAdapter;
    ArrayList<PhotosData> photosDatas;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumphotolist);
        photosDatas = (ArrayList<PhotosData>) getIntent().getSerializableExtra("data");

        gridAlbum = (GridView) findViewById(R.id.gridAlbum);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        // The photos arrive already loaded in the intent, so there is nothing to wait for and the
        // loading bar is hidden at once.
        pb_loading.setVisibility(View.GONE);
        gridListAdapter = new GridListAdapter(this);
        gridAlbum.setAdapter(gridListAdapter);
        // addAll copies into the adapter's own list, so later changes to photosDatas only show
        // once addAll is called again, as onActivityResult does.
        gridListAdapter.addAll(photosDatas);

        gridAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumPhotoListActivity.this, ImageSlidingActivity.class);
                // The grid index is also the index in photosDatas, because the adapter keeps its
                // copy in the same order.
                intent.putExtra("position", position);
                // The list goes through a static setter instead of an extra, so it is not
                // serialized. It must be set before startActivityForResult.
                ImageSlidingActivity.setArray(photosDatas);
                startActivityForResult(intent, 49);
            }
        });
    }

    /**
     * Any result refreshes the grid, whatever its request code or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer deletes, moves and renames in the list it was given, which is this one.
        gridListAdapter.addAll(photosDatas);
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }
}
