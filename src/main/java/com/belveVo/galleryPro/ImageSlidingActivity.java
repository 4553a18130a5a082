/*
 * Shows a full-screen pager over a shared static list of photos and videos and runs actions on the
 * item shown: share, rotate, rename, copy, move, delete, crop, edit and slideshow. Callers fill
 * the list with setArray and pass the start index as the "position" extra, and every action then
 * works on pager.getCurrentItem(). Each file change is mirrored by hand in three places: the file
 * on disk, its MediaStore row, and a JSON list of PhotosData kept through PrefUtils (one list for
 * images, one for videos), with entries matched by path. When removals empty the list, the
 * activity finishes and returns the list as its result.
 */
package com.belveVo.galleryPro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.ImagePagerAapter;
import com.example.adapter.MoveAlbumListAdapter;
import com.example.object.AlbumData;
import com.example.object.PhotosData;
import com.example.utils.DataClass;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as its own rewarded-ad listener; of those callbacks, only the close callback does any
 * work.
 */
public class ImageSlidingActivity extends AppCompatActivity implements RewardedVideoAdListener {

	ViewPager pager;
	ImagePagerAapter imagePagerAapter;
	/**
	 * Static and shared with the caller, so setArray must run before this activity starts; init
	 * reads it at once and would fail on null. Deletes and moves remove entries from this same
	 * list object, so the caller sees the changes.
	 */
	public static ArrayList<PhotosData> imagelist;
	TextView tvPhotoName;
	/**
	 * Static so the bars hidden when details open can be shown again in onActivityResult on
	 * request code 11.
	 */
	public static LinearLayout loutBottom, lout_back;
	LinearLayout lout_share, lout_rotate, lout_move, lout_delete, lout_setting;

	ArrayList<AlbumData> albumDatas;
	ListView listAlbum;
	MoveAlbumListAdapter moveAlbumListAdapter;
	/**
	 * Shared between the move dialog and the add-album dialog: the target album's display name,
	 * the target folder, and the full destination path built when OK is tapped.
	 */
	String album_name, imageMovePath, newpath;
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * rotate holds the rotation of the page last passed to setTitle, so it follows the visible
	 * page and feeds the rotate button and the details screen.
	 */
	int position, rotate;
	Gson gson = new Gson();
	Handler handler;
	/**
	 * ismove picks copy or move in the album dialog's OK handler; isslideshow drives the popup
	 * title and whether the slideshow toggle starts or stops.
	 */
	boolean ismove = false, isslideshow = false;
	/**
	 * Scratch list reused by delete and rename, reloaded from PrefUtils each time before use.
	 */
	ArrayList<PhotosData> photosDatas = null;
	/**
	 * Gson type for List<PhotosData>; Gson builds an ArrayList for a List type, which is why the
	 * results can be stored in ArrayList fields.
	 */
	Type type = new PhotosTypeToken().getType();
	String TAG = "ImageSlidingActivity";

	private RewardedVideoAd mRewardedVideoAd;
	private static final String rewardedVideo_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_imagesliding);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Log.e(TAG, "enter in onCreate");
		// init binds views and the pager to imagelist, so the list must already be set.
		init();

		// video Ad
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		// The request is asynchronous, so the isLoaded check in showRewardedVideo passes only if
		// an ad is already loaded on this shared instance.
		loadRewardedVideoAd();
		SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
		int clickCount = prefs.getInt("Counting_videoo", 0);
		Log.e("counttt videoo___", clickCount + "");
		// The count is read before it is incremented, so stored values 4, 8, 12 and so on trigger
		// a show: that is the fifth, ninth and thirteenth start, never the first.
		if (clickCount > 0 && clickCount % 4 == 0) {

			showRewardedVideo();
		}
		clickCount = clickCount + 1;
		prefs.edit().putInt("Counting_videoo", clickCount).apply();
	}

	/**
	 * Stores the caller's list by reference, with no copy, so later edits here show up in the
	 * caller's list.
	 */
	public static void setArray(ArrayList<PhotosData> imagelist1) {
		imagelist = imagelist1;
	}

	@SuppressLint("WrongConstant")
	public void init() {
		// Start index into imagelist, or 0 when the extra is absent; it must be a valid index or
		// get(position) below throws.
		position = getIntent().getIntExtra("position", 0);
		lout_back = (LinearLayout) findViewById(R.id.lout_back);
		loutBottom = (LinearLayout) findViewById(R.id.loutBottom);
		lout_share = (LinearLayout) findViewById(R.id.lout_share);
		lout_rotate = (LinearLayout) findViewById(R.id.lout_rotate);
		lout_move = (LinearLayout) findViewById(R.id.lout_move);
		lout_delete = (LinearLayout) findViewById(R.id.lout_delete);
		lout_setting = (LinearLayout) findViewById(R.id.lout_setting);
		tvPhotoName = (TextView) findViewById(R.id.tvPhotoName);
		pager = (ViewPager) findViewById(R.id.pager);

		// The adapter holds the same list object, so each removal or path change followed by
		// setAdapter shows the new state.
		imagePagerAapter = new ImagePagerAapter(this, imagelist);
		pager.setAdapter(imagePagerAapter);
		pager.setCurrentItem(position);
		setTitle(position);
		// Album type "0" is treated as an image everywhere in this class, and any other value as a
		// video; rotation is offered only for images.
		if (imagelist.get(position).getAlbumtype().equals("0")) {
			lout_rotate.setVisibility(View.VISIBLE);
		} else {
			lout_rotate.setVisibility(View.GONE);
		}
		// Keeps the name, rotate and rotate button in step on every swipe, because the listener
		// only reacts to page selection.
		pager.addOnPageChangeListener(new PageChangeListener());

		buttonClick();

	}

	/**
	 * Wires the bottom and top bar buttons; called once from init after the views are found.
	 */
	public void buttonClick() {
		lout_back.setOnClickListener(new BackClickListener());
		lout_share.setOnClickListener(new ShareClickListener());
		lout_rotate.setOnClickListener(new RotateClickListener());
		lout_move.setOnClickListener(new MoveClickListener());
		lout_delete.setOnClickListener(new DeleteClickListener());
		lout_setting.setOnClickListener(new SettingClickListener());

	}

	/**
	 * Only page selection matters; the scroll callbacks are left empty.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@SuppressLint("WrongConstant")
		@Override
		public void onPageSelected(int arg0) {
			// Refreshes the file name and the rotate field for the newly selected page before the
			// rotate button reads it.
			setTitle(arg0);
			if (imagelist.get(arg0).getAlbumtype().equals("0")) {
				lout_rotate.setVisibility(View.VISIBLE);
			} else {
				lout_rotate.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void setTitle(int position) {
		rotate = imagelist.get(position).getRotate();
		tvPhotoName.setText(new File(imagelist.get(position).getImagepath()).getName());

	}

	private void shareImage(String imagePath, int position) {
		Intent share = new Intent(Intent.ACTION_SEND);
		if (imagelist.get(position).getAlbumtype().equals("0")) {
			share.setType("image/*");
		} else {
			share.setType("video/*");
		}
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		startActivity(Intent.createChooser(share, "Share Image!"));
	}

	/**
	 * Steps the rotation clockwise through 0, 90, 180, 270 and back to 0; for example, 270 becomes
	 * 0. A value outside these four leaves rotate unchanged, because the switch has no default.
	 * The new angle is saved in the image list in preferences and on the in-memory entry, then the
	 * pager is rebuilt to redraw it.
	 */
	public void rotateImage(int rotate1, int position) {
		switch (rotate1) {
		case 0:
			rotate = 90;
			break;
		case 90:
			rotate = 180;
			break;
		case 180:
			rotate = 270;
			break;
		case 270:
			rotate = 0;
			break;
		}

		Gson gson = new Gson();
		Type type = new RotationTypeToken().getType();
		ArrayList<PhotosData> rotationDatas;
		// When no image list has been stored yet, start an empty one so the first rotation creates
		// it.
		if (PrefUtils.getImageList(getApplicationContext()).equals("")) {
			rotationDatas = new ArrayList<PhotosData>();
		} else {

			rotationDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
		}
		// A probe that carries only the path, used to find the stored entry through PhotosData's
		// equality.
		PhotosData rotationData = new PhotosData();
		rotationData.setImagepath(imagelist.get(position).getImagepath());
		// A new entry keeps only the path and the angle; an existing entry only has its angle
		// changed.
		if (!rotationDatas.contains(rotationData)) {
			rotationData.setRotate(rotate);
			rotationDatas.add(rotationData);
		} else if (rotationDatas.indexOf(rotationData) != -1) {
			rotationDatas.get(rotationDatas.indexOf(rotationData)).setRotate(rotate);

		}
		PrefUtils.setImageList(getApplicationContext(), gson.toJson(rotationDatas));

		Log.e("rotation", "" + rotate);
		// Updates the entry under the current page, which is the same as position because the
		// rotate button passes the current item.
		imagelist.get(pager.getCurrentItem()).setRotate(rotate);
		// Setting the adapter again makes the pager rebuild its pages, so the new rotation shows
		// at once; setCurrentItem restores the page, since rebinding does not keep it.
		pager.setAdapter(imagePagerAapter);
		pager.setCurrentItem(position);
	}

	@SuppressLint("WrongConstant")
	public void deletePhoto(String imagepath, int position) {

		File file = new File(imagepath);
		if (imagelist.get(position).getAlbumtype().equals("0")) {
			// Nothing stored yet means an empty list, so the contains check below fails and the
			// preferences are left as they are.
			if (PrefUtils.getImageList(getApplicationContext()).equals("")) {
				photosDatas = new ArrayList<PhotosData>();

			} else {

				photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
			}

			// Removes the media row whose _data column equals the file path; a path with no row
			// deletes nothing.
			getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"_data=?", new String[] { file.getPath() });

			PhotosData photosData = new PhotosData();
			photosData.setImagepath(imagepath);
			// Preferences are rewritten only when the stored list had this path.
			if (photosDatas.contains(photosData)) {
				if (photosDatas.indexOf(photosData) != -1) {
					photosDatas.remove(photosDatas.indexOf(photosData));
				}

				PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
			}

		} else {
			// The video branch mirrors the image one, but uses the video list and the Video table.
			if (PrefUtils.getVideoList(getApplicationContext()).equals("")) {
				photosDatas = new ArrayList<PhotosData>();

			} else {

				photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
			}

			getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					"_data=?", new String[] { file.getPath() });
			PhotosData photosData = new PhotosData();
			photosData.setImagepath(imagepath);
			if (photosDatas.contains(photosData)) {
				if (photosDatas.indexOf(photosData) != -1) {
					photosDatas.remove(photosDatas.indexOf(photosData));
				}

				PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
			}

		}

		// The list entry is removed last, after the file and row deletes that need its album type
		// and path.
		file.delete();
		refreshGallery();
		imagelist.remove(position);

		// For example, deleting index 2 of three items leaves size 2 with position equal to size,
		// so index 1 is shown; deleting index 0 of three shows the item that moved down into index
		// 0.
		if (imagelist.size() > 0 && position == imagelist.size()) {
			pager.setAdapter(imagePagerAapter);
			pager.setCurrentItem(position - 1);
			setTitle(position - 1);
		} else if (imagelist.size() > 0 && !(position == imagelist.size())) {
			pager.setAdapter(imagePagerAapter);
			pager.setCurrentItem(position);
			setTitle(position);
		} else {
			// The last item is gone, so the viewer closes and hands back the now empty list under
			// "data".
			Intent output = new Intent();
			output.putExtra("data", imagelist);
			setResult(RESULT_OK, output);
			finish();
		}
		Toast.makeText(getApplicationContext(), "photo/video deleted", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Asks the media scanner to rescan the whole external storage root; before KitKat a
	 * media-mounted broadcast is sent instead.
	 */
	public void refreshGallery() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
			sendBroadcast(mediaScanIntent);
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}

	}

	/**
	 * Pages forward from count, one step per configured interval, until the last index. For
	 * example, count 2 with five items shows 2, 3 and 4, then stops. The first tick only shows
	 * count itself, so the current page stays for one interval before the first move.
	 */
	public void slideShow(int count) {

		// A fresh Handler per start; the stop action and onDestroy clear whatever this field
		// holds.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			// The runnable keeps its own position, so swiping by hand during a slideshow does not
			// change where it goes next.
			int item_count = count;

			@Override
			public void run() {
				pager.setCurrentItem(item_count);
				// Reaching the last index clears the flag, so the popup offers Start again the
				// next time it opens.
				if (item_count == imagelist.size() - 1) {
					isslideshow = false;
					handler.removeCallbacksAndMessages(null);
					// last item reached: stop without scheduling another step
					return;
				} else {
					item_count = item_count + 1;
				}
				// The setting is in seconds and postDelayed takes milliseconds, hence the factor
				// 1000.
				handler.postDelayed(this, Utils.getSlideshowInterval(getApplicationContext(),
						"param_valid_slideshow_interval") * 1000);
			}
		}, Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval") * 1000);

	}

	/**
	 * Builds the overflow menu for the item at photoPosition, but the handlers act on
	 * pager.getCurrentItem() when an entry is tapped.
	 */
	private void showFilterPopup(View v, int photoPosition) {
		PopupMenu popup = new PopupMenu(
				new ContextThemeWrapper(getApplicationContext(), R.style.YourActionBarWidget), v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_popup, popup.getMenu());
		// The title is set when the popup opens, so it matches whether a slideshow is running at
		// that moment.
		if (isslideshow) {
			popup.getMenu().findItem(R.id.menu_startslideshow).setTitle("Stop slideshow");
		} else {
			popup.getMenu().findItem(R.id.menu_startslideshow).setTitle("Start slideshow");
		}
		// Videos (album type "1") lose the image-only actions: edit, crop, set as wallpaper and
		// slideshow.
		if (imagelist.get(photoPosition).getAlbumtype().equals("1")) {
			popup.getMenu().findItem(R.id.menu_edit).setVisible(false);
			popup.getMenu().findItem(R.id.menu_crop).setVisible(false);
			popup.getMenu().findItem(R.id.menu_setwallpaper).setVisible(false);
			popup.getMenu().findItem(R.id.menu_startslideshow).setVisible(false);
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

				case R.id.menu_copy:
					// Copy and move share the album dialog, and ismove tells its OK handler which
					// one to do.
					ismove = false;
					getAlbumList(imagelist.get(pager.getCurrentItem()).getAlbumname(),
							imagelist.get(pager.getCurrentItem()).getImagepath(), ismove, pager.getCurrentItem());
					return true;

				case R.id.menu_startslideshow:
					// Stopping clears every pending step on the handler, so no further page change
					// fires.
					if (isslideshow) {
						item.setTitle("Start slideshow");
						isslideshow = false;
						handler.removeCallbacksAndMessages(null);
					} else {
						item.setTitle("Stop slideshow");
						isslideshow = true;
						slideShow(pager.getCurrentItem());
					}
					return true;
				case R.id.menu_crop:
					performCrop(Uri.parse("file://" + imagelist.get(pager.getCurrentItem()).getImagepath()));
					return true;
				case R.id.menu_delete:
					deletePhotoFromMenu();
					return true;
				case R.id.menu_details:
					// The bars are hidden while details show and come back when
					// ImageDetailActivity returns RESULT_OK on request code 11.
					lout_back.setVisibility(View.GONE);
					loutBottom.setVisibility(View.GONE);
					Intent intent = new Intent(ImageSlidingActivity.this, ImageDetailActivity.class);
					intent.putExtra("imagepath", "" + imagelist.get(pager.getCurrentItem()).getImagepath());
					intent.putExtra("rotate", rotate);
					intent.putExtra("createdate", imagelist.get(pager.getCurrentItem()).getCreateddate());
					intent.putExtra("addeddate", imagelist.get(pager.getCurrentItem()).getAddeddate());
					intent.putExtra("albumtype", "" + imagelist.get(pager.getCurrentItem()).getAlbumtype());
					intent.putExtra("resolution", "" + imagelist.get(pager.getCurrentItem()).getResolution());
					startActivityForResult(intent, 11);
					return true;
				case R.id.menu_edit:
					editPhoto(imagelist.get(pager.getCurrentItem()).getImagepath());
					return true;
				case R.id.menu_rename:
					// The extension is the text after the last dot in the full path; for example,
					// /a/b/pic.jpg gives jpg.
					File file = new File(imagelist.get(pager.getCurrentItem()).getImagepath());
					renameFile(file.getParent(), file.getName(),
							imagelist.get(pager.getCurrentItem()).getImagepath().substring(
									imagelist.get(pager.getCurrentItem()).getImagepath().lastIndexOf(".") + 1),
							pager.getCurrentItem());
					return true;
				case R.id.menu_setting:
					// onActivityResult has no branch for code 50, so returning from settings
					// changes nothing here.
					startActivityForResult(new Intent(ImageSlidingActivity.this, SettingActivity.class), 50);
					return true;
				case R.id.menu_setwallpaper:
					setPhotoWallpaperContact(imagelist.get(pager.getCurrentItem()).getImagepath());
					return true;
				default:
					return false;
				}

			}
		});

		popup.show();
	}

	@SuppressLint("WrongConstant")
	private void performCrop(Uri picUri) {
		try {
			// Start Crop Activity
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(picUri, "image/*");
			// set crop properties
			cropIntent.putExtra("crop", "true");
			// indicate aspect of desired crop
			cropIntent.putExtra("aspectX", 0);
			cropIntent.putExtra("aspectY", 0);
			cropIntent.putExtra("outputX", 200);
			cropIntent.putExtra("outputY", 13);
			// With return-data set, a cropper may reply with a bitmap extra and no URI, which
			// onActivityResult handles on its own path.
			cropIntent.putExtra("return-data", true);
			// start the activity - we handle returning in onActivityResult
			startActivityForResult(cropIntent, 1);
		} catch (ActivityNotFoundException anfe) {
			// display an error message
			String errorMessage = "Whoops - your device doesn't support the crop action!";
			Toast toast = Toast.makeText(ImageSlidingActivity.this, errorMessage, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@SuppressLint("WrongConstant")
	public void editPhoto(String imagepath) {
		Uri sendUri = Uri.fromFile(new File(imagepath));
		Intent editIntent = new Intent(Intent.ACTION_EDIT);
		editIntent.setDataAndType(sendUri, "image/*");
		// Lets the chosen editor read the file URI.
		editIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(Intent.createChooser(editIntent, null), 500);
	}

	/**
	 * Shows a rename dialog for the item at position; Save renames the file on disk, then updates
	 * the list entry, the MediaStore row and the saved preference entry to the new path.
	 */
	public void renameFile(String parentpath, String filename, String extension, final int position) {
		Log.e("parent path", "" + parentpath);
		Log.e("filename", "" + filename);
		Log.e("extension", "" + extension);

		LayoutInflater factory = LayoutInflater.from(this);
		View promptsView = factory.inflate(R.layout.dialog_lout_rename, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
		TextView tvSave = (TextView) promptsView.findViewById(R.id.tvSave);
		final EditText etPhotoName = (EditText) promptsView.findViewById(R.id.etPhotoName);
		// The field is prefilled with the name up to the last dot, only when a dot exists past the
		// first character; for example, pic.jpg shows pic, while .hidden leaves the field empty.
		if (filename.indexOf(".") > 0) {

			etPhotoName.setText(filename.substring(0, filename.lastIndexOf(".")));
		}
		tvCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		tvSave.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {

				// Both paths are built from the parent folder; the new one adds the typed text and
				// the old extension, so the user cannot change the extension.
				File currentFile = new File(parentpath + "/" + filename);
				File newFile = new File(parentpath + "/" + etPhotoName.getText() + "." + extension);

				// renameTo returns false when the rename fails, for example if the target cannot
				// be written, and then nothing else is touched.
				if (currentFile.renameTo(newFile)) {
					// The in-memory path is changed before the pager is rebound below, so the
					// renamed file loads.
					imagelist.get(position).setImagepath(parentpath + "/" + etPhotoName.getText() + "."
							+ extension);

					if (imagelist.get(position).getAlbumtype().equals("0")) {
						// With no saved list there is no entry to point at the new name.
						photosDatas = new ArrayList<PhotosData>();
						if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
							photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);

						}
						// The old row is deleted and a new one inserted with the new path, as the
						// MediaStore has no rename step here.
						getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"_data=?", new String[] { currentFile.getPath() });
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, newFile.getPath());
						values.put(MediaStore.Images.Media.DATE_TAKEN, newFile.lastModified());
						getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				        getContentResolver().notifyChange(Uri.parse("file://"
				                + newFile.getPath()), null);

						// Looks up the entry by its old path and repoints it to the new one,
						// keeping its rotation and its place in the list.
						PhotosData photosData = new PhotosData();
						photosData.setImagepath(currentFile.getPath());

						if (photosDatas.contains(photosData)) {
							if (photosDatas.indexOf(photosData) != -1) {
								photosDatas.get(photosDatas.indexOf(photosData)).setImagepath(newFile.getPath());
							}

							PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
						}

					} else {
						photosDatas = new ArrayList<PhotosData>();
						if (!PrefUtils.getVideoList(getApplicationContext()).equals("")) {
							photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);

						}

						getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								"_data=?", new String[] { currentFile.getPath() });
						ContentValues values = new ContentValues();
						values.put(MediaStore.Video.Media.DATA, newFile.getPath());
						values.put(MediaStore.Video.Media.DATE_TAKEN, newFile.lastModified());
						getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
						
						
						 getContentResolver().notifyChange(Uri.parse("file://"
                                 + newFile.getPath()), null);
						 
						 
						

						PhotosData photosData = new PhotosData();
						photosData.setImagepath(currentFile.getPath());
						if (photosDatas.contains(photosData)) {
							if (photosDatas.indexOf(photosData) != -1) {
								photosDatas.get(photosDatas.indexOf(photosData)).setImagepath(newFile.getPath());
							}

							PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
						}

					}

					// The name label is set directly, because rebinding the adapter does not fire
					// onPageSelected.
					tvPhotoName.setText(newFile.getName());
					pager.setAdapter(imagePagerAapter);
					pager.setCurrentItem(position);

					refreshGallery();
					Toast.makeText(getApplicationContext(), "File suceesfully renamed", Toast.LENGTH_SHORT).show();
					alertDialog.dismiss();

				} else {
					Toast.makeText(getApplicationContext(), "Failed to rename file", Toast.LENGTH_SHORT).show();
					alertDialog.dismiss();
				}

			}
		});
		alertDialog.show();

	}

	/**
	 * Offers the image to apps that take attached data, such as wallpaper or contact photo
	 * pickers; the result on code 200 has no branch in onActivityResult.
	 */
	public void setPhotoWallpaperContact(String imagepath) {

		Uri sendUri = Uri.fromFile(new File(imagepath));
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(sendUri, "image/jpg");
		intent.putExtra("mimeType", "image/jpg");
		startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
	}

	/**
	 * Asks for confirmation first; the item is read from the pager when Yes is tapped, not when
	 * the dialog opens.
	 */
	public void deletePhotoFromMenu() {

		android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this);
		builder1.setMessage("Do you want to Delete it?");
		builder1.setCancelable(true);

		builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				deletePhoto(imagelist.get(pager.getCurrentItem()).getImagepath(), pager.getCurrentItem());
				dialog.dismiss();
			}
		});

		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}

		});

		android.support.v7.app.AlertDialog alert = builder1.create();
		alert.show();
	}

	/**
	 * Two identical subclasses exist only to capture List<PhotosData> as a generic Type for Gson.
	 */
	class RotationTypeToken extends TypeToken<List<PhotosData>> {

	}

	class PhotosTypeToken extends TypeToken<List<PhotosData>> {

	}

	@SuppressLint("WrongConstant")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 11) {
				lout_back.setVisibility(View.VISIBLE);
				loutBottom.setVisibility(View.VISIBLE);
			}

			// A cropper that returns a bitmap with no URI has it saved next to the current file as
			// a new PNG with type 0, so the current entry keeps its path. A URI reply is decoded
			// from its file path and saved with type 1, which repoints the current entry.
			if (requestCode == 1 && data != null) {
				if (data.getData() == null) {
					Bundle extras = data.getExtras();
					Bitmap photo = extras.getParcelable("data");
					Log.e("intent data", "" + extras);
					File file = new File(imagelist.get(pager.getCurrentItem()).getImagepath());

					savebitmap(file.getParent(), file.getName() + "_" + System.currentTimeMillis(), photo, 0);
				} else {
					File imageFile = new File(getRealPathFromURI(data.getData()));
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();

					Log.e("imagefile", "" + imageFile.getPath());
					savebitmap(imageFile.getParent(), imageFile.getName() + "_" + System.currentTimeMillis(),
							BitmapFactory.decodeFile(imageFile.getPath(), bmOptions), 1);
				}
			}
			// The editor replies with the URI of what it saved.
			if (requestCode == 500 && data != null) {
				Log.e("uri", "" + data.getData());
				File imageFile = new File(getRealPathFromURI(data.getData()));
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();

				// An editor that wrote back to the same path gets a fresh PNG copy that the
				// current entry then points to. Otherwise its output is added to the image list
				// and the entry points at the editor's file.
				if (imageFile.getPath().equals(imagelist.get(pager.getCurrentItem()).getImagepath())) {

					savebitmap(imageFile.getParent(), imageFile.getName() + "_" + System.currentTimeMillis(),
							BitmapFactory.decodeFile(imageFile.getPath(), bmOptions), 1);
				} else {
					editFilePreference(imageFile.getPath());
					int currentPosition = pager.getCurrentItem();
					imagelist.get(pager.getCurrentItem()).setImagepath(imageFile.getPath());
					pager.setAdapter(imagePagerAapter);
					pager.setCurrentItem(currentPosition);
				}

			}
		}

	}

	/**
	 * Writes the bitmap as a new PNG in path, registers it with the MediaStore and the saved image
	 * list, and with type 1 also points the current pager entry at it.
	 */
	private void savebitmap(String path, String filename, Bitmap bitmap, int type) {
		String name = null;
		// Keeps the text before the last dot; callers pass the original name plus an underscore
		// and a time, so pic.jpg_T becomes pic.
		if (filename.indexOf(".") > 0) {

			name = filename.substring(0, filename.lastIndexOf("."));
		}
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		// Another timestamp is added, so the example above gives pic_T2.png and never overwrites
		// an existing file.
		File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			// Nothing is saved when the file cannot be opened.
			e.printStackTrace();
			// Stops before compress when the file cannot be opened, so no row or preference entry
			// is made for it.
			return;
		}
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// editFilePreference looks the file up by path in the MediaStore, so the row must be
		// inserted first.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);
		refreshGallery();
		editFilePreference(file.getPath());
		if (type == 1) {
			int currentPosition = pager.getCurrentItem();
			imagelist.get(pager.getCurrentItem()).setImagepath(file.getPath());
			pager.setAdapter(imagePagerAapter);
			pager.setCurrentItem(currentPosition);
		}
	}

	/**
	 * Resolves a content URI to a file path through the DATA column of its first row; when the
	 * query gives no cursor, the URI's own path is used instead.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			return contentURI.getPath();
		} else {
			cursor.moveToFirst();
			int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(index);
			cursor.close();
			return path;
		}
	}

	/**
	 * Opens the album dialog in move mode for the current item.
	 */
	class MoveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ismove = true;
			getAlbumList(imagelist.get(pager.getCurrentItem()).getAlbumname(),
					imagelist.get(pager.getCurrentItem()).getImagepath(), ismove, pager.getCurrentItem());
		}

	}

	class DeleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			deletePhotoFromMenu();
		}

	}

	/**
	 * Popup menus need Honeycomb or later; older devices get a toast.
	 */
	class SettingClickListener implements View.OnClickListener {

		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View v) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				showFilterPopup(v, pager.getCurrentItem());
			} else {
				Toast.makeText(getApplicationContext(), "Your Device have not supported", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Passes the stored rotation of the visible page, which setTitle keeps current.
	 */
	class RotateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			rotateImage(rotate, pager.getCurrentItem());
		}

	}

	class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			shareImage(imagelist.get(pager.getCurrentItem()).getImagepath(), pager.getCurrentItem());
		}

	}

	/**
	 * Back hands no data to the caller; the caller only sees changes through the shared list
	 * object.
	 */
	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setResult(RESULT_OK);
			finish();
		}

	}

	/**
	 * Shows the album picker for copying or moving the file at albumpath. The current folder
	 * starts as the target, a tap on an album retargets it, and OK copies or moves the file into
	 * that folder under its own name.
	 */
	public void getAlbumList(final String albumname, final String albumpath, final boolean move, final int photoposition) {

		album_name = albumname;
		albumDatas = new ArrayList<AlbumData>();

		LayoutInflater factory = LayoutInflater.from(this);
		View promptsView = factory.inflate(R.layout.lout_photomove_dialogue, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		TextView tvAddAlbum = (TextView) promptsView.findViewById(R.id.tvAddAlbum);
		TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
		TextView tvOkay = (TextView) promptsView.findViewById(R.id.tvOkay);
		listAlbum = (ListView) promptsView.findViewById(R.id.listAlbum);
		moveAlbumListAdapter = new MoveAlbumListAdapter(this);
		listAlbum.setAdapter(moveAlbumListAdapter);
		// Until another album is picked, the target is the file's own folder, so moving it as is
		// does nothing.
		imageMovePath = new File(albumpath).getParent().toString();
		albumDatas = new DataClass().getAlbumFirstView(getApplicationContext());
		// The adapter gets both the albums and the current target path, which it uses to mark the
		// selected album.
		moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
		listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Tapping a plain file makes its parent folder the target, and tapping a directory,
				// empty or not, makes that directory the target.
				album_name = albumDatas.get(position).getAlbumname();
				File file1 = new File(albumDatas.get(position).getAlbumpath());
				if (!file1.isDirectory()) {
					imageMovePath = file1.getParent().toString();
				} else {
					imageMovePath = file1.getPath().toString();
				}

				moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
			}
		});

		tvAddAlbum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				addAlbumDialogue();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				alertDialog.cancel();
			}
		});

		tvOkay.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {

				File file = new File(albumpath);
				// The destination keeps the original file name; for example, /x/Old/pic.jpg sent
				// to /x/New gives /x/New/pic.jpg.
				newpath = imageMovePath.toString() + "/" + file.getName();
				final File filenew = new File(newpath);
				// Copy mode: copyFile returns false for the same path and throws on I/O errors,
				// and both cases leave copied false.
				if (!move) {
					boolean copied = false;
					try {
						copied = copyFile(file, filenew);
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Only a real copy gets a MediaStore row and a preference entry; the source
					// entry stays in the viewer.
					if (copied) {
						if (imagelist.get(photoposition).getAlbumtype().equals("0")) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filenew.getPath());
							values.put(MediaStore.Images.Media.DATE_TAKEN, filenew.lastModified());
							getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							getContentResolver().notifyChange(Uri.parse("file://" + filenew.getPath()), null);
							copyFilePreference(filenew.getPath(), file.getPath());
						} else {

							ContentValues values = new ContentValues();
							values.put(MediaStore.Video.Media.DATA, filenew.getPath());
							values.put(MediaStore.Video.Media.DATE_TAKEN, filenew.lastModified());

							// A copied video gets its duration from the source entry, because the
							// new row is inserted by hand.
							values.put(MediaStore.Video.Media.DURATION,
									imagelist.get(photoposition).getDurationmilisecond());
							getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
							getContentResolver().notifyChange(Uri.parse("file://" + filenew.getPath()), null);
							copyVideoPreference(filenew.getPath(), file.getPath());
						}
						refreshGallery();
						Toast.makeText(getApplicationContext(), "Photo/Video copied to " + album_name,
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(getApplicationContext(), "Photo/Video already exists to " + album_name,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// Moving onto the same path is skipped with no message.
					if (!albumpath.equals(newpath)) {

						if (imagelist.get(photoposition).getAlbumtype().equals("0")) {
							movefile(file, filenew, album_name, photoposition);
						} else {
							moveVideo(file, filenew, album_name, photoposition);
						}

					}
				}

				// The dialog closes after any OK, whether or not the copy or move worked.
				alertDialog.cancel();

			}
		});

		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertDialog.show();

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// Sized to 80 percent of the screen width and 70 percent of its height, set after show()
		// so the shown window takes that size.
		alertDialog.getWindow().setLayout((int) (displaymetrics.widthPixels * 0.8),
				(int) (displaymetrics.heightPixels * 0.7));

	}

	/**
	 * Adds an entry for a copied video to the saved video list, built from its MediaStore row. It
	 * is appended only when the list already has the source path; otherwise the list is left
	 * alone.
	 */
	public void copyVideoPreference(String newpath, String oldpath) {
		ArrayList<PhotosData> photosDatas = null;
		Cursor imageCursor = null;
		// Get the cursor
		imageCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
						MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION },
				MediaStore.Video.Media.DATA + "=?", new String[] { newpath }, null);

		// The query filters on the exact new path, so usually at most one row is read.
		if (imageCursor != null) {
			int columnIndexName = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int columnIndexduration = imageCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int columnIndexResolution = imageCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

			for (int i = 0; i < imageCursor.getCount(); i++) {
				imageCursor.moveToPosition(i);
				String date1 = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
				String dateadded = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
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
					photosData.setDurationmilisecond(imageCursor.getLong(columnIndexduration));

					// The saved list is read again for each row, and only the last one read is
					// written back below.
					if (!PrefUtils.getVideoList(getApplicationContext()).equals("")) {
						photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
						PhotosData photosData1 = new PhotosData();
						photosData1.setImagepath(oldpath);
						if (photosDatas.contains(photosData1)) {
							if (photosDatas.indexOf(photosData1) != -1) {
								photosDatas.add(photosData);

							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imageCursor.close();

			// No row for the new path, or no saved list, leaves the saved list as it is.
			if (photosDatas != null) {
				PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
			}
		}

	}

	/**
	 * Image version of copyVideoPreference: it appends an entry for the copy and carries over the
	 * source entry's rotation.
	 */
	public void copyFilePreference(String newpath, String oldpath) {
		ArrayList<PhotosData> photosDatas = null;
		Cursor imageCursor = null;
		// Get the cursor
		imageCursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
						MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.ORIENTATION },
				Images.Media.DATA + "=?", new String[] { newpath }, null);

		if (imageCursor != null) {
			int columnIndexName = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);

			for (int i = 0; i < imageCursor.getCount(); i++) {
				imageCursor.moveToPosition(i);
				String date1 = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
				String dateadded = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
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

					if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
						photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
						PhotosData photosData1 = new PhotosData();
						photosData1.setImagepath(oldpath);
						if (photosDatas.contains(photosData1)) {
							if (photosDatas.indexOf(photosData1) != -1) {
								// The copy takes the source's saved rotation, so it shows turned
								// the same way.
								int pos = photosDatas.indexOf(photosData1);
								photosData.setRotate(photosDatas.get(pos).getRotate());

								photosDatas.add(photosData);

							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imageCursor.close();

			// No row for the new path, or no saved list, leaves the saved list as it is.
			if (photosDatas != null) {
				PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
			}
		}

	}

	/**
	 * Adds the image at newpath to the saved image list unless an equal entry is already there;
	 * nothing is added when no list has been saved.
	 */
	public void editFilePreference(String newpath) {
		ArrayList<PhotosData> photosDatas = null;
		Cursor imageCursor = null;
		// Get the cursor
		imageCursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
						MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.ORIENTATION },
				MediaStore.Images.Media.DATA + "=?", new String[] { newpath }, null);

		if (imageCursor != null) {
			int columnIndexName = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);

			for (int i = 0; i < imageCursor.getCount(); i++) {
				imageCursor.moveToPosition(i);
				String date1 = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
				String dateadded = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
				String title = imageCursor.getString(columnIndexNameId);
				String photosPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				try {
					PhotosData photosData = new PhotosData();
					photosData.setImagepath(photosPath);
					photosData.setImageName(title);
					// Rows without dates get the current time in milliseconds, so the entry always
					// has both dates.
					if (date1 == null) {
						photosData.setCreateddate(String.valueOf(System.currentTimeMillis()));
					} else {
						photosData.setCreateddate(date1);
					}
					if (dateadded == null) {
						photosData.setAddeddate(String.valueOf(System.currentTimeMillis()));
					} else {
						photosData.setAddeddate(dateadded);
					}
					photosData.setAlbumname(imageCursor.getString(columnIndexName));
					photosData.setAlbumid(imageCursor.getString(columnIndexBucketId));
					photosData.setAlbumtype("0");
					photosData.setResolution("");
					photosData.setRotate(0);

					if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
						photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
						// Written inside the loop, right after each add.
						if (!photosDatas.contains(photosData)) {
							photosDatas.add(photosData);
							PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		imageCursor.close();

	}

	/**
	 * After an image move, replaces the entry for oldpath with one built from the new path's
	 * MediaStore row, in place and with the same rotation, so the list order and the rotation
	 * carry over.
	 */
	public void updateMoveFilePreference(String newpath, String oldpath) {
		ArrayList<PhotosData> photosDatas = null;
		Cursor imageCursor = null;
		// Get the cursor
		imageCursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
						MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.ORIENTATION },
				Images.Media.DATA + "=?", new String[] { newpath }, null);

		if (imageCursor != null) {
			int columnIndexName = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);

			for (int i = 0; i < imageCursor.getCount(); i++) {
				imageCursor.moveToPosition(i);
				String date1 = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
				String dateadded = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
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

					if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
						photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
						PhotosData photosData1 = new PhotosData();
						photosData1.setImagepath(oldpath);
						if (photosDatas.contains(photosData1)) {
							if (photosDatas.indexOf(photosData1) != -1) {
								int pos = photosDatas.indexOf(photosData1);
								photosData.setRotate(photosDatas.get(pos).getRotate());

								// Removing and adding at the same index keeps the entry in its old
								// place rather than moving it to the end.
								photosDatas.remove(pos);
								photosDatas.add(pos, photosData);

							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imageCursor.close();

			// No row for the new path, or no saved list, leaves the saved list as it is.
			if (photosDatas != null) {
				PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
			}
		}

	}

	@SuppressLint("WrongConstant")
	public void movefile(File oldpath, File newpath, String albumname, int photoposition) {
		if (!oldpath.equals(newpath)) {
			// renameTo can fail across storage volumes, and the copy below covers that case.
			if (oldpath.renameTo(newpath)) {

				getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"_data=?", new String[] { oldpath.getPath() });
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, newpath.getPath());
				values.put(MediaStore.Images.Media.DATE_TAKEN, newpath.lastModified());
				getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);

			} else {
				try {
					// A copy that returns false without throwing, on the same path, is ruled out
					// by the outer equality check.
					copyFile(oldpath, newpath);
				} catch (IOException e) {
					// The photo stays where it was when it could not be copied.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Failed to move file", Toast.LENGTH_SHORT).show();
					return;
				}

				getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"_data=?", new String[] { oldpath.getPath() });
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, newpath.getPath());
				values.put(MediaStore.Images.Media.DATE_TAKEN, newpath.lastModified());
				getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);
				// The source is deleted only after the copy and the new row are in place.
				oldpath.delete();

			}
			refreshGallery();
			// updateMoveFilePreference reads the new path's MediaStore row, so it must run after
			// the insert above.
			updateMoveFilePreference(newpath.getPath(), oldpath.getPath());

			imagelist.remove(photoposition);

			// Same neighbour choice as deletePhoto: the last index falls back by one, any other
			// index shows the item that moved into its place.
			if (imagelist.size() > 0 && photoposition == imagelist.size()) {
				pager.setAdapter(imagePagerAapter);
				pager.setCurrentItem(photoposition - 1);
				setTitle(pager.getCurrentItem());
			} else if (imagelist.size() > 0 && !(photoposition == imagelist.size())) {
				pager.setAdapter(imagePagerAapter);
				pager.setCurrentItem(photoposition);
				setTitle(pager.getCurrentItem());
			} else {
				Intent output = new Intent();
				output.putExtra("data", imagelist);
				setResult(RESULT_OK, output);
				finish();
			}

			Toast.makeText(getApplicationContext(), "Photo/Video moved to " + albumname, Toast.LENGTH_SHORT).show();
		}

	}

	@SuppressLint("WrongConstant")
	public void moveVideo(File oldpath, File newpath, String albumname, int photoposition) {

		if (oldpath.renameTo(newpath)) {

			getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					"_data=?", new String[] { oldpath.getPath() });
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.DATA, newpath.getPath());
			values.put(MediaStore.Video.Media.DATE_TAKEN, newpath.lastModified());
			// The duration comes from the list entry, because the inserted row is written by hand.
			values.put(MediaStore.Video.Media.DURATION, imagelist.get(photoposition).getDurationmilisecond());
			getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);

		} else {
			try {
				copyFile(oldpath, newpath);
			} catch (IOException e) {
				// The video stays where it was when it could not be copied.
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Failed to move file", Toast.LENGTH_SHORT).show();
				return;
			}

			getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					"_data=?", new String[] { oldpath.getPath() });
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.DATA, newpath.getPath());
			values.put(MediaStore.Video.Media.DATE_TAKEN, newpath.lastModified());
			values.put(MediaStore.Video.Media.DURATION, imagelist.get(photoposition).getDurationmilisecond());
			getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			getContentResolver().notifyChange(Uri.parse("file://" + newpath.getPath()), null);
			oldpath.delete();

		}
		refreshGallery();
		// Runs after the insert, so the new row can be found by path.
		updateMoveVideoPreference(newpath.getPath(), oldpath.getPath());

		imagelist.remove(photoposition);

		if (imagelist.size() > 0 && photoposition == imagelist.size()) {
			pager.setAdapter(imagePagerAapter);
			pager.setCurrentItem(photoposition - 1);
			setTitle(pager.getCurrentItem());
		} else if (imagelist.size() > 0 && !(photoposition == imagelist.size())) {
			pager.setAdapter(imagePagerAapter);
			pager.setCurrentItem(photoposition);
			setTitle(pager.getCurrentItem());
		} else {
			Intent output = new Intent();
			output.putExtra("data", imagelist);
			setResult(RESULT_OK, output);
			finish();
		}

		Toast.makeText(getApplicationContext(), "Photo/Video moved to " + albumname, Toast.LENGTH_SHORT).show();

	}

	/**
	 * After a video move, replaces the entry for oldpath in place with one built from the new
	 * MediaStore row, with rotation reset to 0.
	 */
	public void updateMoveVideoPreference(String newpath, String oldpath) {
		ArrayList<PhotosData> photosDatas = null;
		Cursor imageCursor = null;
		// Get the cursor
		imageCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
						MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION },
				MediaStore.Video.Media.DATA + "=?", new String[] { newpath }, null);

		if (imageCursor != null) {
			int columnIndexName = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int columnIndexduration = imageCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int columnIndexResolution = imageCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

			for (int i = 0; i < imageCursor.getCount(); i++) {
				imageCursor.moveToPosition(i);
				String date1 = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
				String dateadded = imageCursor
						.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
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
					photosData.setDurationmilisecond(imageCursor.getLong(columnIndexduration));

					if (!PrefUtils.getVideoList(getApplicationContext()).equals("")) {
						photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
						PhotosData photosData1 = new PhotosData();
						photosData1.setImagepath(oldpath);
						if (photosDatas.contains(photosData1)) {
							if (photosDatas.indexOf(photosData1) != -1) {
								int pos = photosDatas.indexOf(photosData1);
								photosDatas.remove(pos);
								photosDatas.add(pos, photosData);

							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imageCursor.close();

			if (photosDatas != null) {
				PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
			}
		}

	}

	/**
	 * Copies src to dst byte for byte through a 1024-byte buffer and returns true. It returns
	 * false only when both have the same absolute path; I/O errors propagate, and
	 * try-with-resources closes both streams either way.
	 */
	private boolean copyFile(File src, File dst) throws IOException {
		boolean result = false;
		if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {

			try (InputStream is = new FileInputStream(src);
				 OutputStream os = new FileOutputStream(dst)) {
				byte[] buff = new byte[1024];
				int len;
				// read returns -1 at end of file, and the loop also stops on a 0-byte read.
				while ((len = is.read(buff)) > 0) {
					os.write(buff, 0, len);
				}
			}

			result = true;
		}

		return result;

	}

	@SuppressLint("ResourceType")
	public void addAlbumDialogue() {

		LayoutInflater factory = LayoutInflater.from(this);
		View promptsView = factory.inflate(R.layout.lout_add_album, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptsView);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		final EditText etAlbumName = (EditText) promptsView.findViewById(R.id.etAlbumName);
		TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
		TextView tvSave = (TextView) promptsView.findViewById(R.id.tvSave);
		final Spinner storage = (Spinner) promptsView.findViewById(R.id.storage);
		Gson gson = new Gson();
		ArrayList<String> pathData;
		// Both branches start with an empty list, so the stored list is rebuilt from scratch on
		// every opening.
		if (PrefUtils.getList(ImageSlidingActivity.this).equals("")) {
			pathData = new ArrayList<String>();
		} else {
			pathData = new ArrayList<String>();
		}
		List<String> list = new ArrayList<String>();
		list.add("Internal Storage");
		// pathData holds one PhotoGallery/Pictures path per storage choice, in the same order as
		// the spinner labels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");

		} else {
			Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			boolean isTablet = getResources().getBoolean(R.bool.isTab);

			if (isTablet) {
				pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
			} else {
				if (isSDPresent) {
					pathData.add(System.getenv("EMULATED_STORAGE_TARGET") + "/PhotoGallery/Pictures");
				} else {
					pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
				}
			}

		}
		// Each mount is shown by its last path segment, and its folder is assumed to be /storage/
		// plus that segment; for example, /mnt/sdcard1 gives the label sdcard1 and the path
		// /storage/sdcard1/PhotoGallery/Pictures.
		for (String path : DataClass.getExternalMounts()) {

			Log.e("sdcard path", "" + path);

			String lastString = path.substring(path.lastIndexOf('/') + 1);
			list.add(lastString);

			pathData.add("/storage/" + lastString + "/PhotoGallery/Pictures");
		}
		PrefUtils.setList(getApplicationContext(), gson.toJson(pathData));

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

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
			public void onClick(View v) {

				alertDialog.dismiss();
			}
		});

		tvSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (etAlbumName.getText().length() > 0) {

					String parentDir;

					// Spinner position 0 is "Internal Storage"; any other position rebuilds
					// /storage/ plus the selected label.
					if (storage.getSelectedItemPosition() == 0) {
						parentDir = Environment.getExternalStorageDirectory().getPath();
					} else {

						parentDir = "/storage/" + storage.getSelectedItem().toString();
					}
					createdir(parentDir, etAlbumName.getText().toString());
					File file1 = new File(parentDir + "/PhotoGallery/Pictures/" + etAlbumName.getText().toString());
					// If the folder could not be made, the move target falls back to its parent,
					// the Pictures folder.
					if (!file1.isDirectory()) {
						imageMovePath = file1.getParent().toString();
					} else {
						imageMovePath = file1.getPath().toString();
					}

					album_name = etAlbumName.getText().toString();
					DataClass dataClass1 = new DataClass();
					// Reloads the albums so the new folder can be listed and marked as the target
					// in the still open move dialog.
					albumDatas = dataClass1.getAlbumFirstView(getApplicationContext());
					moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
				}

				alertDialog.dismiss();

			}
		});

		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertDialog.show();
	}

	/**
	 * Creates PhotoGallery/Pictures/albumname under parentDir, with any missing parents; an
	 * existing directory is left as it is.
	 */
	public void createdir(String parentDir, String albumname) {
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

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Shows the ad only if it has already loaded; otherwise nothing happens.
	 */
	private void showRewardedVideo() {
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	@Override
	public void onRewarded(RewardItem arg0) {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int arg0) {

	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	protected void onDestroy() {
		// A running slideshow stops with the viewer, and the shared rewarded ad instance lets go
		// of it.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		mRewardedVideoAd.destroy(this);
		super.onDestroy();
	}

	/**
	 * Skips the request when an ad is already loaded, so repeated calls do not replace it.
	 */
	private void loadRewardedVideoAd() {
		if (!mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.loadAd(rewardedVideo_unit_id, new AdRequest.Builder().build());
		}
	}
}
