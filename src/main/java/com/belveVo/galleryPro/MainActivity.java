package com.belveVo.galleryPro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fragment.AllVideoFragment;
import com.example.fragment.ContentFragment;
import com.example.fragment.FotoFragment;
import com.example.fragment.PhotosFragment;
import com.example.utils.Communicator;
import com.example.utils.DataClass;
import com.example.utils.PrefUtils;
import com.example.utils.RatingDialogue;
import com.example.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.model.SlideMenuItem;
import yalantis.com.sidemenu.util.ViewAnimator;

/**
 * Acts as the ViewAnimator listener (onSwitch, home-button and container callbacks), as the
 * Communicator whose event() refreshes photos, and as the rewarded ad listener.
 */
public class MainActivity extends AppCompatActivity implements Communicator, ViewAnimator.ViewAnimatorListener, RewardedVideoAdListener {
    private DrawerLayout drawerLayout;
    /**
     * Left drawer container. ViewAnimator puts menu item views into it through addViewToContainer,
     * and onDrawerClosed empties it so the next slide builds the menu again.
     */
    private LinearLayout linearLayout;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * Photo list currently shown, or null while the video list is shown; init replaces this
     * initial instance before committing it.
     */
    private FotoFragment contentFragment = new FotoFragment();
    private ViewAnimator viewAnimator;
    /**
     * Side menu items in display order. The index is the position handed to onSwitch: 0 close, 1
     * photo, 2 video, then setting, share, rate, sugestion, version.
     */
    private List<SlideMenuItem> list = new ArrayList<>();

    /**
     * replaceFragment takes its circular-reveal branch while this equals splash_screen, and passes
     * it to ContentFragment.newInstance.
     */
    private int res = R.drawable.splash_screen;
    Toolbar toolbar;

    FirebaseAnalytics firebaseAnalytics;

    /**
     * Video list currently shown, or null while the photo list is shown.
     */
    AllVideoFragment videoFragment;
    String TAG = "MainActivity";

    /**
     * Rewarded ad instance from MobileAds; loaded in onCreate and again after every close.
     */
    private RewardedVideoAd mRewardedVideoAd;

    private static final String rewardedVideo_unit_id = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Folder for hidden media under the external storage root, built once when the class loads;
     * the menu_hidden action checks whether it holds files.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/" + ".PhotoApp" + "/" + ".Photos" + "/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        Log.e(TAG, "enter in onCreate");

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Runs inside onCreate because it builds drawerToggle, and onPostCreate calls syncState on
        // that toggle right after.
        init();

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load so that load and close callbacks reach
        // this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    public void init() {

        contentFragment = new FotoFragment();
        // The "photo" tag is what the default case of onSwitch looks up to tell which list is
        // visible.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, contentFragment, "photo")
                .commit();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before the getSupportActionBar calls below, which work on the toolbar
        // installed here.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setActionBar assigns drawerLayout and createMenuList fills list, and the ViewAnimator
        // constructor on the next line takes both, so this order has to hold.
        setActionBar();
        createMenuList();
        viewAnimator = new ViewAnimator<>(this, list, contentFragment, drawerLayout, this);
        RatingDialogue ratingDialogue = new RatingDialogue(MainActivity.this);
        ratingDialogue.getDialogue();

    }

    private void createMenuList() {
        // Each name must match a case label in onSwitch exactly, including "sugestion". Insertion
        // order fixes the positions that replaceFragment's cases 1 and 2 rely on.
        SlideMenuItem menuItem0 = new SlideMenuItem("close", R.drawable.icn_close);
        list.add(menuItem0);
        SlideMenuItem menuItem = new SlideMenuItem("photo", R.drawable.nav_photo);
        list.add(menuItem);
        SlideMenuItem menuItem2 = new SlideMenuItem("video", R.drawable.nav_video);
        list.add(menuItem2);
        SlideMenuItem menuItem3 = new SlideMenuItem("setting", R.drawable.nav_setting);
        list.add(menuItem3);
        SlideMenuItem menuItem4 = new SlideMenuItem("share", R.drawable.nav_share);
        list.add(menuItem4);
        SlideMenuItem menuItem5 = new SlideMenuItem("rate", R.drawable.nav_rate);
        list.add(menuItem5);
        SlideMenuItem menuItem6 = new SlideMenuItem("sugestion", R.drawable.nav_suggestion);
        list.add(menuItem6);
        SlideMenuItem menuItem7 = new SlideMenuItem("version", R.drawable.nav_new);
        list.add(menuItem7);
    }

    private void setActionBar() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the content from dimming while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        linearLayout = (LinearLayout) findViewById(R.id.left_drawer);
        // A tap on the drawer's empty area closes the drawer.
        linearLayout.setOnClickListener(new LeftDrawerClickListener());

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Removing the menu views makes the child count zero again, which is the condition
                // onDrawerSlide checks before building the menu.
                linearLayout.removeAllViews();
                linearLayout.invalidate();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The menu starts building once the drawer is more than 60% open and the container
                // is empty. Offsets of 0.5, 0.65 and 0.8 therefore trigger it first at 0.65. Once
                // views have been added, later frames skip it.
                if (slideOffset > 0.6 && linearLayout.getChildCount() == 0)
                    viewAnimator.showMenuContent();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // setActionBar can run again from HomeNavigationClickListener; each run builds a fresh
        // toggle and puts it in place of the old listener here.
        drawerLayout.setDrawerListener(drawerToggle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the hamburger indicator to the drawer state once the activity has restored its
        // state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs configuration changes to keep its indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returns the ScreenShotable now on screen. While res equals splash_screen it plays a circular
     * reveal whose centre is x 0 and y topPosition, and shows a ContentFragment. Otherwise it
     * treats topPosition as a menu index: 1 and 2 swap in the photo or video list, and any other
     * value returns null.
     */
    private ScreenShotable replaceFragment(ScreenShotable screenShotable, int topPosition) {
        Fragment fragment = null;
        View view = findViewById(R.id.content_frame);
     if (res == R.drawable.splash_screen) {

            Log.e("main activity", "enter if - ScreenShotable");

            // The end radius is the larger side of content_frame, so a 1080 x 1920 frame reveals
            // out to 1920 px.
            int finalRadius = Math.max(view.getWidth(), view.getHeight());
            SupportAnimator animator = ViewAnimationUtils.createCircularReveal(view, 0, topPosition, 0, finalRadius);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(500);
            // The snapshot from the outgoing screen goes onto content_overlay while the reveal
            // plays. screenShotable must therefore be non-null here.
            findViewById(R.id.content_overlay).setBackgroundDrawable(new BitmapDrawable(getResources(), screenShotable.getBitmap()));
            animator.start();
            ContentFragment contentFragment1 = ContentFragment.newInstance(res);
            fragment = contentFragment1;
            screenShotable = contentFragment1;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();

        } else {
         switch (topPosition) {
             // Same swap as the "photo" case of onSwitch. videoFragment is nulled so that the
             // dispatch helpers target photos.
             case 1: // photo fragment
                 contentFragment = new FotoFragment();
                 videoFragment = null;
                 getSupportFragmentManager()
                         .beginTransaction()
                         .replace(R.id.content_frame, contentFragment, "photo")
                         .commit();
                 fragment = contentFragment;
                 screenShotable = contentFragment;
                 break;

             case 2: // video fragment
                 videoFragment = new AllVideoFragment();
                 contentFragment = null;
                 getSupportFragmentManager()
                         .beginTransaction()
                         .replace(R.id.content_frame, videoFragment, "video")
                         .commit();
                 fragment = videoFragment;
                 screenShotable = videoFragment;
                 break;

             default:
                 // Positions other than 1 and 2 give the caller a null ScreenShotable.
                 screenShotable = null;
                 break;
         }
        }
        return screenShotable;
    }

    /**
     * Called by ViewAnimator when a side menu item is chosen; the item's name selects the action.
     * The incoming screenShotable is returned unchanged unless a list fragment is swapped in.
     * Names with no case fall through to the default, which locates the visible list by tag.
     */
    @Override
    public ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position) {
        switch (slideMenuItem.getName()) {


            case "close":

                // getPreferences uses a preferences file private to this activity.
                // WhatsNewDialogue also updates the "Counting_videoo" key.
                SharedPreferences prefs = getPreferences(MODE_PRIVATE);
                int clickCount = prefs.getInt("Counting_videoo", 0);
                Log.e("counttt videoo close___", "" + clickCount);

                // The count is read before it is incremented. Stored values of 3, 6 and 9 try to
                // show an ad, which makes the 4th, 7th and 10th tap of this counter. A first tap
                // reads 0, shows nothing and stores 1.
                if (clickCount > 0 && clickCount % 3 == 0) {
                    showRewardedVideo();
                }

                clickCount++;
                // apply() writes asynchronously; the new value is visible at once to later reads
                // through the same preferences.
                prefs.edit().putInt("Counting_videoo", clickCount).apply();

                break;

            case "photo":
                contentFragment = new FotoFragment();
                videoFragment = null;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, contentFragment, "photo")
                        .commit();
                // The new photo list becomes the ScreenShotable that ViewAnimator uses for the
                // next transition.
                screenShotable = contentFragment;
                break;


            case "video":
                videoFragment = new AllVideoFragment();
                contentFragment = null;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, videoFragment, "video")
                        .commit();
                // The new video list becomes the ScreenShotable that ViewAnimator uses for the
                // next transition.
                screenShotable = videoFragment;

                SharedPreferences videoPrefs = getPreferences(MODE_PRIVATE);
                int videoClickCount = videoPrefs.getInt("Counting_videoo1", 0);
                Log.e("counttt videoo1___", "" + videoClickCount);

                // This counter has its own key. Stored values of 2, 4 and 6 try to show an ad,
                // which makes the 3rd, 5th and 7th video tap.
                if (videoClickCount > 0 && videoClickCount % 2 == 0) {
                    showRewardedVideo();
                }

                videoClickCount++;
                videoPrefs.edit().putInt("Counting_videoo1", videoClickCount).apply();

                break;

            case "setting":
                Log.e("click on setting", "go in setting");
                Intent setting = new Intent(MainActivity.this, SettingActivity.class);
                // Request code 50 makes onActivityResult invalidate the options menu and refresh
                // the list when the result is RESULT_OK.
                startActivityForResult(setting, 50);
                break;

            case "share":
                shareTextUrl();
                break;
            case "rate":
                // The "rate" item opens PrivacyPolicyActivity under the same request code 50 as
                // settings.
                startActivityForResult(new Intent(this, PrivacyPolicyActivity.class), 50);
                break;
            case "sugestion":
                makeSuggestion();
                break;
            case "version":
                WhatsNewDialogue();
                break;

            default:
                // Tags come from the transactions above. A ContentFragment added by
                // replaceFragment has no tag, so both lookups return null while it shows.
                FotoFragment photoFrag = (FotoFragment) getSupportFragmentManager().findFragmentByTag("photo");
                AllVideoFragment videoFrag = (AllVideoFragment) getSupportFragmentManager().findFragmentByTag("video");

                // The fragment is replaced only when the chosen position differs from the list
                // already visible. With neither list visible, nothing changes and the
                // ScreenShotable is returned as given.
                if (photoFrag != null && photoFrag.isVisible()) {
                    if (position != 1) {
                        screenShotable = replaceFragment(screenShotable, position);
                    }
                } else if (videoFrag != null && videoFrag.isVisible()) {
                    if (position != 2) {
                        screenShotable = replaceFragment(screenShotable, position);
                    }
                }
                break;
        }
        return screenShotable;
    }

    @Override
    public void disableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void enableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(true);
        // Enabling the home button also closes the drawer.
        drawerLayout.closeDrawers();

    }

    @Override
    public void addViewToContainer(View view) {
        // ViewAnimator adds each menu item view here; the views stay until onDrawerClosed removes
        // them.
        linearLayout.addView(view);
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes. Only with the drawer closed does the
        // default back behaviour run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The non-short-circuit | reads both flags. If either list is in selection mode, the five
        // selection actions show and the sorting and browsing items hide; otherwise the reverse.
        // Callers change a flag and then invalidate the menu to re-run this.
        if (PhotosFragment.enableSelectionMode | AllVideoFragment.enableSelectionMode) {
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

        // Maps the stored sort code to its checked item: 0 asc, 1 desc, 2 newest created, 3 oldest
        // created, 4 newest added, 5 oldest added. Any other value leaves none checked. Each
        // branch reads the preference again.
        if (Utils.getSortFromUserDefaults(getApplicationContext(), "param_valid_sort") == 0) {
            menu.findItem(R.id.sort_asc).setChecked(true);
        } else if (Utils.getSortFromUserDefaults(getApplicationContext(), "param_valid_sort") == 1) {
            menu.findItem(R.id.sort_desc).setChecked(true);
        } else if (Utils.getSortFromUserDefaults(getApplicationContext(), "param_valid_sort") == 2) {
            menu.findItem(R.id.sort_newest_created).setChecked(true);
        } else if (Utils.getSortFromUserDefaults(getApplicationContext(), "param_valid_sort") == 3) {
            menu.findItem(R.id.sort_oldest_created).setChecked(true);
        } else if (Utils.getSortFromUserDefaults(getApplicationContext(), "param_valid_sort") == 4) {
            menu.findItem(R.id.sort_newest_added).setChecked(true);
        } else if (Utils.getSortFromUserDefaults(getApplicationContext(), "param_valid_sort") == 5) {
            menu.findItem(R.id.sort_oldest_added).setChecked(true);
        }

        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The drawer toggle gets the home tap first and consumes it.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Invalidating before the action means the menu is rebuilt from the state that the
            // action leaves behind.
            invalidateOptionsMenu();
        }

        switch (item.getItemId()) {

            case R.id.action_add_folder:
                addAlbumDialogue();
                break;
            case R.id.menu_album:
                SelectAlbumPhotoVideo();
                break;
            case R.id.menu_delete:
                SelectDeletePhotoVideo();
                break;
            case R.id.menu_hidden:
                // A missing hidden folder ends handling with the toast; the break inside the block
                // leaves the switch. An existing folder that is empty or cannot be listed gets the
                // same message.
                File file = new File(hideImage);
                {
                    if (!file.exists()) {
                        Toast.makeText(getApplicationContext(), "You don't have hidden photos.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // Only a non-empty listing opens the unhide screen.
                File[] hiddenFiles = file.listFiles();
                if (hiddenFiles != null && hiddenFiles.length > 0) {
                    Intent hidden = new Intent(MainActivity.this, PhotoUnhideActivity.class);
                    // Request code 51 refreshes the list when the unhide screen returns RESULT_OK.
                    startActivityForResult(hidden, 51);

                } else {
                    Toast.makeText(getApplicationContext(), "You don't have hidden photos.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_hide:
                SelectHidePhotoVideo();
                break;
            case R.id.menu_selectall:
                SelectAllPhotoVideo();
                break;
            case R.id.menu_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                startActivityForResult(settingIntent, 50);
                break;
            case R.id.menu_share:
                SelectSharePhotoVideo();
                break;

            case R.id.sort_asc:
                // The check is flipped here, but the stored code decides it: each rebuild of the
                // menu re-checks from the saved sort code. This item saves code 0.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                refreshPhotoFragmentSort(0);
                break;
            case R.id.sort_desc:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Saves code 1.
                refreshPhotoFragmentSort(1);
                break;
            case R.id.sort_newest_added:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Saves code 4, not 2: codes follow the order in onCreateOptionsMenu, not the
                // order of these cases.
                refreshPhotoFragmentSort(4);
                break;
            case R.id.sort_newest_created:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Saves code 2.
                refreshPhotoFragmentSort(2);
                break;
            case R.id.sort_oldest_added:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Saves code 5.
                refreshPhotoFragmentSort(5);
                break;
            case R.id.sort_oldest_created:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Saves code 3.
                refreshPhotoFragmentSort(3);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @SuppressLint("ResourceType")
    public void addAlbumDialogue() {

        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View promptsView = li.inflate(R.layout.lout_add_album, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        final EditText etAlbumName = (EditText) promptsView.findViewById(R.id.etAlbumName);
        TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) promptsView.findViewById(R.id.tvSave);
        final Spinner storage = (Spinner) promptsView.findViewById(R.id.storage);


        List<String> pathData;
        Gson gson = new Gson();
        if (PrefUtils.getList(MainActivity.this).equals("")) {
            pathData = new ArrayList<>();
        } else {
            pathData = new ArrayList<>();
        }

        List<String> categories = new ArrayList<String>();
        categories.add("Internal Storage");
        Log.e("folder", "" + System.getenv("EMULATED_STORAGE_TARGET"));

        // On Lollipop and later the primary path is under the external storage directory. Earlier
        // versions pick between that path and the EMULATED_STORAGE_TARGET variable, based on the
        // isTab resource and whether external storage is mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
        } else {
            Boolean isSDPresentForAboveKitKat = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            Boolean isTab = getResources().getBoolean(R.bool.isTab);

            if (isTab) {
                pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            } else if (isSDPresentForAboveKitKat) {
                pathData.add(System.getenv("EMULATED_STORAGE_TARGET") + "/PhotoGallery/Pictures");

            } else {
                pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            }
        }


        for (String s : DataClass.getExternalMounts()) {
            // Takes the text after the last '/': a mount "/mnt/media_rw/ABCD-1234" gives the label
            // "ABCD-1234" and the path "/storage/ABCD-1234/PhotoGallery/Pictures". A string with
            // no '/' gives lastIndexOf -1 and is used whole.
            String foldername = s.substring(s.lastIndexOf('/') + 1);
            categories.add(foldername);
            pathData.add("/storage/" + foldername + "/PhotoGallery/Pictures");
        }
        // This is the same list order as the spinner entries, so spinner position i pairs with
        // saved path i.
        PrefUtils.setList(getApplicationContext(), gson.toJson(pathData));


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        storage.setAdapter(dataAdapter);
        // The listener does nothing; the save handler reads the current selection directly.
        storage.setOnItemSelectedListener(new StorageItemSelectedListener());


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty name nothing is created. The dialog closes in either case, and the
                // toast shows only when the album folder is there.
                if (etAlbumName.getText().length() > 0) {
                    String parentdirectory = "null";
                    // Position 0 uses the primary external storage root. Any other position
                    // rebuilds "/storage/" plus the label, matching the paths saved above. Label
                    // "ABCD-1234" with album "Trips" targets
                    // "/storage/ABCD-1234/PhotoGallery/Pictures/Trips".
                    if (storage.getSelectedItemPosition() == 0) {
                        parentdirectory = Environment.getExternalStorageDirectory().getPath();
                    } else {
                        String selectstorage = "/storage/" + storage.getSelectedItem().toString();
                        parentdirectory = selectstorage;
                        Log.e("parentdirectory", "" + parentdirectory);
                    }
                    createdir(parentdirectory, etAlbumName.getText().toString());
                    // The toast confirms whenever the folder exists after createdir, including
                    // when it already existed.
                    if (new File(parentdirectory + "/PhotoGallery/Pictures/" + etAlbumName.getText()).isDirectory()) {
                        Toast.makeText(getApplicationContext(), "New album " + etAlbumName.getText().toString() + " created.", Toast.LENGTH_SHORT).show();
                    }
                }
                alertDialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own background show at the dialog
        // edges.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // show it
        alertDialog.show();
    }

    /**
     * Creates parent + "/PhotoGallery/Pictures/" + albumname, with mkdirs also making any missing
     * parent folders. An existing directory is left alone. The outcome is only logged, so callers
     * check the folder themselves.
     */
    public void createdir(String parent, String albumname) {
        File newdirectory = new File(parent + "/PhotoGallery/Pictures/" + albumname);
        if (newdirectory.exists() && newdirectory.isDirectory()) {
            Log.e("is directory", "true");
        } else {
            try {
                if (newdirectory.mkdirs()) {
                    System.out.println("Album created");
                } else {
                    System.out.println("Album is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Storage Image Select Listener
     */
    class StorageItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    public void changeActionbar() {
        // Switches the toolbar to its selection look: the drawer indicator is hidden, an up arrow
        // is shown, and navigation taps go to HomeNavigationClickListener, which undoes all of
        // this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();
        }
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("first fragment");
        // Replaces the toggle's own navigation handling, so the up arrow no longer opens the
        // drawer.
        toolbar.setNavigationOnClickListener(new HomeNavigationClickListener());
    }

    /**
     * For performing action when the toolbar navigation item is clicked
     */
    class HomeNavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Leaves selection mode: restores the drawer indicator, rebuilds the toggle through
            // setActionBar, clears both static selection flags, resets the title and reloads the
            // visible list.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                invalidateOptionsMenu();
            }
            setActionBar();
            PhotosFragment.enableSelectionMode = false;
            AllVideoFragment.enableSelectionMode = false;
            getSupportActionBar().setTitle(R.string.app_name);
            refreshFragment();
        }
    }

    public void refreshPhotoFragmentSort(int sort) {
        // Saves the code (0 to 5, as mapped in onCreateOptionsMenu) before the reload, so the list
        // reads the new order.
        Utils.saveSortToUserDefaults(getApplicationContext(), "param_valid_sort", sort);
        refreshFragment();
    }

    public void refreshAfterDelete() {
        // Restores the normal toolbar like HomeNavigationClickListener does, but leaves the
        // selection flags and the toggle's navigation listener as they are. It refreshes only
        // through the photo list.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerToggle.setDrawerIndicatorEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();
        }
        getSupportActionBar().setTitle(R.string.app_name);
        refreshAlbumFragment();

    }

    public void refreshAlbumFragment() {
        if (contentFragment != null) {
            contentFragment.refreshafterDelete();
        }
    }

    public void refreshPhotoFragment() {
        if (contentFragment != null) {
            contentFragment.PhotoAfterDelete();
        }
    }

    public void setSelectedPhoto(String str) {
        getSupportActionBar().setTitle(str);
        // The title shows the selection count as text. "3" keeps selection mode; "0" restores the
        // normal toolbar through refreshAfterDelete.
        if (str.equals("0")) {
            refreshAfterDelete();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // See which child activity is calling us back.
        if (resultCode == RESULT_OK) {

            if (requestCode == 49) {
                refreshFragment();
            }

            if (requestCode == 50) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    invalidateOptionsMenu();
                }
                refreshFragment();

            }

            if (requestCode == 51) {
                refreshFragment();
            }

        }
    }

    public void refreshFragment() {

        // Photos take priority; with both fields null nothing reloads.
        if (contentFragment != null) {
            contentFragment.refreshPhotoFragment();

        } else if (videoFragment != null) {
            videoFragment.reload();
        }
    }

    /**
     * Closes the drawer when its container is clicked
     */
    class LeftDrawerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Share TExt
     */
    @SuppressLint("WrongConstant")
    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        // Shares a text subject and a store link built from this app's package name, through a
        // chooser.
        share.setType("text/plain");
        // This flag drops the chooser's target from the task when the task is reset.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Download " + getResources().getString(R.string.app_name) + " Application");
        share.putExtra(Intent.EXTRA_TEXT, "Please Download Amazing Application :\nhttp://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(share, "Share link!"));
    }

    /**
     * Give Suggestions
     */
    @SuppressLint("WrongConstant")
    public void makeSuggestion() {

        // Device details go into the email body to give context to the feedback.
        String myVersion = android.os.Build.VERSION.RELEASE;
        String PhoneModel = android.os.Build.MODEL;
        String vendor = android.os.Build.MANUFACTURER;
        int versionRelease = android.os.Build.VERSION.SDK_INT;

        // ACTION_SENDTO with a mailto URI limits handlers to email apps; the address comes from
        // the emailID string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.emailID), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "----------------------------------\nBelow is an info used for precise feedback so do not delete.\nos : " + myVersion + "\nvendor :  " + vendor + "\nmodel : " + PhoneModel + "\nversion : " + versionRelease + "\n----------------------------");

        try {
            startActivity(Intent.createChooser(intent, "Send email via..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Whats New Dialogue
     */

    public void WhatsNewDialogue() {
        // Shares the "Counting_videoo" counter with the close item, but tries an ad on even stored
        // values. After three close taps the count is 3: a What's New tap reads 3, shows no ad and
        // stores 4, and a following close tap reads 4, which is not a multiple of 3, so again no
        // ad.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        int clickCount = prefs.getInt("Counting_videoo", 0);
        Log.e("counttt videoo___", "" + clickCount);

        if (clickCount > 0 && clickCount % 2 == 0) {
            showRewardedVideo();
        }

        clickCount++;
        prefs.edit().putInt("Counting_videoo", clickCount).apply();

        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View promptsView = li.inflate(R.layout.lout_whatsnew_dialogue, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView tvOkay = (TextView) promptsView.findViewById(R.id.tvOkay);
        TextView tvtext = (TextView) promptsView.findViewById(R.id.tvtext);

        // The text joins seven string resources, new0 to new6, with dashed line prefixes.
        tvtext.setText(getResources().getString(R.string.new0) + "\n- " + getResources().getString(R.string.new1) + "\n - " + getResources().getString(R.string.new2)
                + "\n- " + getResources().getString(R.string.new3) + "\n" + getResources().getString(R.string.new4) + "\n- " + getResources().getString(R.string.new5) + "\n - " + getResources().getString(R.string.new6));
        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();

            }
        });


        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

        // Width is set after show(): 90% of the screen width, so 1080 px gives 972 px, with height
        // wrapping content.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int maxWidth = (int) (width * 0.90);
        alertDialog.getWindow().setLayout(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * This and the four helpers below send a toolbar action to whichever list is active, photos
     * first; with both fields null they do nothing.
     */
    public void SelectAllPhotoVideo() {
        if (contentFragment != null) {
            contentFragment.refreshSelectall();
        } else if (videoFragment != null) {
            videoFragment.selectAll();
        }
    }

    public void SelectSharePhotoVideo() {
        if (contentFragment != null) {
            contentFragment.refreshShare();
        } else if (videoFragment != null) {
            videoFragment.SharePhoto();
        }
    }

    public void SelectHidePhotoVideo() {
        if (contentFragment != null) {
            contentFragment.refreshHide();
        } else if (videoFragment != null) {
            videoFragment.hidePhoto();
        }
    }

    public void SelectDeletePhotoVideo() {
        if (contentFragment != null) {
            contentFragment.refreshDelete();
        } else if (videoFragment != null) {
            videoFragment.deletePhoto();
        }
    }

    public void SelectAlbumPhotoVideo() {
        if (contentFragment != null) {
            contentFragment.refreshAlbum();
        } else if (videoFragment != null) {
            videoFragment.addAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);

        // Only the first permission's result is examined; an interrupted request delivers none.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    @Override
    public void event() {
        // The Communicator event refreshes only the photo list, and only while it is present.
        refreshPhotoFragment();
    }


    private void showRewardedVideo() {
        // A tap that reaches a threshold while no ad is loaded shows nothing, yet its counter has
        // already advanced past that value.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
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
    public void onRewardedVideoAdClosed() {
        // Loading again after each close keeps an ad ready for the next threshold.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad instance is shared, so it lets go of this activity here.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /* Load Rewarded Ad */
    private void loadRewardedVideoAd() {
        // The check skips a new request while an ad is already loaded.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(rewardedVideo_unit_id, new AdRequest.Builder().build());
        }
    }
}
