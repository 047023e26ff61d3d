package com.ralnelor.blackpink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.DexterActivity;
import com.ralnelor.blackpink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.WallpaperData;
import app.model.Contact;
import app.util.SessionPreferences;

/** Creating a contact, the contact list and the wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * The application context the preferences, the package manager and the activities use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's media store: each picked uri resolves to its path, the uri's last segment. */
    public static class PickedFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded and can answer queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The result has a single DATA column, which is the column the screen reads to turn a
            // picked URI into a file path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {"/sdcard/" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The tests only query this provider; the write and type methods return nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void createContactNamesTheFirstMissingFieldThenSavesAndOpensTheList() {
        Robolectric.setupContentProvider(PickedFiles.class, "picked");
        // Granting storage up front lets Dexter report the permission as granted, so each tap goes
        // straight to the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CreateContactActivity create = Robolectric.buildActivity(CreateContactActivity.class).setup().get();
        View add = create.findViewById(R.id.text_add_contact);

        // Checks run in a fixed order: name, number, image, video. Each click is made with only
        // the earlier fields filled, so it shows the toast for the first one still missing.
        add.performClick();
        assertEquals("Please Enter The Name", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.text_name)).setText("Jisoo");
        add.performClick();
        assertEquals("Please Enter The Number", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.text_no)).setText("12345");
        add.performClick();
        assertEquals("Please Choose Image", ShadowToast.getTextOfLatestToast());
        // Images use request code 1001 and videos 1002. pick() asserts that the chooser carries
        // the matching code.
        pick(create, R.id.image_add_thumb, 1001, "image/*", "jisoo.png");
        add.performClick();
        assertEquals("Please Choose Video", ShadowToast.getTextOfLatestToast());
        pick(create, R.id.image_video_thumb, 1002, "video/*", "jisoo.mp4");
        // Glide loads the video's thumbnail into its view
        assertNotNull(create.findViewById(R.id.image_video_thumb).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        add.performClick();
        // Saving opens the contact list.
        assertEquals(CustomeListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        ArrayList<Contact> saved = savedContacts();
        assertEquals(1, saved.size());
        // photoUrl and label hold the resolved file paths, not the picked URIs. label carries the
        // video path.
        assertEquals(Arrays.asList("Jisoo", "12345", "/sdcard/jisoo.png", "/sdcard/jisoo.mp4"),
                Arrays.asList(saved.get(0).name, saved.get(0).number, saved.get(0).photoUrl, saved.get(0).label));

        // a second contact, from a new screen, keeps the first
        create = Robolectric.buildActivity(CreateContactActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.text_name)).setText("Lisa");
        ((TextView) create.findViewById(R.id.text_no)).setText("678");
        // A fresh screen must append to the stored list and keep the earlier contact first.
        pick(create, R.id.image_add_thumb, 1001, "image/*", "lisa.png");
        pick(create, R.id.image_video_thumb, 1002, "video/*", "lisa.mp4");
        create.findViewById(R.id.text_add_contact).performClick();
        saved = savedContacts();
        assertEquals(2, saved.size());
        assertEquals("Jisoo", saved.get(0).name);
        assertEquals("Lisa", saved.get(1).name);
    }

    @Test
    public void pickingWaitsForTheStoragePermission() {
        // No permission is granted in this test, so the tap hands over to Dexter's activity
        // instead of a chooser.
        CreateContactActivity create = Robolectric.buildActivity(CreateContactActivity.class).setup().get();
        create.findViewById(R.id.image_add_thumb).performClick();
        Intent dexter = shadowOf(create).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Building DexterActivity from the captured intent lets it issue the platform permission
        // request.
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // Dexter asks the user first, and no pick starts
        ArrayList<String> started = new ArrayList<>();
        // Drains every activity started for a result. None may carry 1001, the image pick code, so
        // no pick may start before the user answers.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(create).getNextStartedActivityForResult()) != null; ) {
            assertTrue(next.requestCode != 1001);
            started.add(next.intent.getAction());
        }
        assertTrue(started.contains("android.content.pm.action.REQUEST_PERMISSIONS"));

        // the user denies; on the next tap Dexter offers a rationale first, and the request goes on
        asking.onRequestPermissionsResult(42, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        // With a rationale due, a fresh screen's tap must still lead Dexter to request the
        // permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        create = Robolectric.buildActivity(CreateContactActivity.class).setup().get();
        create.findViewById(R.id.image_add_thumb).performClick();
        Robolectric.buildActivity(DexterActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        // The request still goes out after the rationale, so a denial does not block picking for
        // good.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(create).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void contactListShowsNotFoundWithoutContacts() {
        // No "caller" key is stored, so the list is empty and only the not-found text shows.
        CustomeListActivity list = Robolectric.buildActivity(CustomeListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_notfound).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void contactListTapStoresTheCallerAndOpensTheVideoCall() {
        ArrayList<Contact> contacts = new ArrayList<>();
        contacts.add(new Contact("Jisoo", "12345", "content://picked/jisoo.png", "/sdcard/jisoo.mp4"));
        contacts.add(new Contact("Lisa", "678", "content://picked/lisa.png", "/sdcard/lisa.mp4"));
        // Seeds the list by writing Gson JSON to the default preferences under "caller", the same
        // form savedContacts reads.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("caller", new Gson().toJson(contacts)).commit();
        CustomeListActivity list = Robolectric.buildActivity(CustomeListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        assertEquals(View.GONE, list.findViewById(R.id.txt_notfound).getVisibility());
        // A ListView only makes its row views at layout, so this populates them before the rows
        // are read.
        shadowOf(listView).populateItems();
        assertEquals(2, listView.getChildCount());
        // Child 1 is the second stored contact, in list order.
        View row = listView.getChildAt(1);
        assertEquals("Lisa", ((TextView) row.findViewById(R.id.name_item)).getText().toString());
        assertEquals("678", ((TextView) row.findViewById(R.id.number_item)).getText().toString());

        // The tap copies the contact into the session: the picture URI to image_name, the label to
        // "Video", the name and the number, and the flag set to false.
        shadowOf(listView).performItemClick(1);
        SessionPreferences prefs = new SessionPreferences(app);
        assertFalse(prefs.isDrawableImage());
        assertEquals("content://picked/lisa.png", prefs.getImagePath());
        assertEquals("/sdcard/lisa.mp4", prefs.preferences.getString("Video", null));
        assertEquals("Lisa", prefs.preferences.getString("Name", null));
        assertEquals("678", prefs.preferences.getString("Number", null));
        assertEquals(VideoCallActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // "click_count" starts fresh, so the first tap opens the call with no ad dialog.
        assertNull(list.adDialog);

        // the second tap tries an interstitial; the stand-in's error still opens the call
        shadowOf(listView).performItemClick(0);
        // The second tap creates the dialog. The failed ad load has already dismissed it, and the
        // call opens anyway with the tapped contact.
        assertNotNull(list.adDialog);
        assertFalse(list.adDialog.isShowing());
        assertEquals("Jisoo", prefs.preferences.getString("Name", null));
        assertEquals(VideoCallActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperGridOpensTheTappedWallpaper() {
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recyclerView);
        // The grid uses two columns and shows one cell per wallpaper.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(WallpaperData.wallpapers.length, recycler.getAdapter().getItemCount());
        // RecyclerView binds no child views until it is measured and laid out. 1000 by 2000 pixels
        // gives room for at least the second cell.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(1).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewWallpaperActivity.class.getName(), open.getComponent().getClassName());
        // The tapped adapter position travels as the "position" extra.
        assertEquals(1, open.getIntExtra("position", -1));

        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void setWallpaperAsksFirstAndSetsThePageShown() {
        // The pager opens on the page named by "position", here 2.
        Intent open = new Intent(app, ViewWallpaperActivity.class).putExtra("position", 2);
        ViewWallpaperActivity view = Robolectric.buildActivity(ViewWallpaperActivity.class, open).setup().get();
        ViewPager pager = view.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // Changing the page must update currentPosition, because the set button uses it.
        pager.setCurrentItem(1);
        assertEquals(1, view.currentPosition);
        // The shadowed manager records which resource was set, so the test can check it.
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);

        view.findViewById(R.id.btn_wallpaper).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Negative must leave the system wallpaper unchanged.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // wallpaperResIds is index for index the same array as wallpapers, so page 1 maps to entry
        // 1.
        assertFalse(wallpapers.hasResourceWallpaper(WallpaperData.wallpaperResIds[1]));

        view.findViewById(R.id.btn_wallpaper).performClick();
        // Confirming sets the picture of the page currently shown, 1, not the page 2 the pager
        // opened on.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(wallpapers.hasResourceWallpaper(WallpaperData.wallpaperResIds[1]));
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    // taps the thumbnail, lets Dexter find the permission granted, and answers the pick
    private static void pick(CreateContactActivity create, int thumb, int requestCode, String type, String file) {
        create.findViewById(thumb).performClick();
        Robolectric.buildActivity(DexterActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult chooser = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(requestCode, chooser.requestCode);
        // The chooser wraps the real ACTION_PICK intent in EXTRA_INTENT.
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(type, picker.getType());
        // The test calls onActivityResult directly with RESULT_OK; no other app runs. The URI's
        // last segment becomes the file name in PickedFiles.
        create.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/" + file)));
    }

    private ArrayList<Contact> savedContacts() {
        String json = PreferenceManager.getDefaultSharedPreferences(app).getString("caller", null);
        // The anonymous TypeToken keeps the generic type, so Gson builds Contact elements rather
        // than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<Contact>>() { }.getType());
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Dialog button handlers post their work to the main looper, so the looper is idled before
        // the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
