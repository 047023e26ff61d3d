/*
 * Full-screen wallpaper viewer: a ViewPager over WallpaperData.wallpapers opens at the "position"
 * extra and keeps currentPosition in step with the page shown. The set-wallpaper button asks for
 * confirmation, then applies WallpaperData.wallpaperResIds at that same index through
 * WallpaperManager. A banner ad is loaded into adFrame and destroyed along with the activity.
 */
package com.ralnelor.blackpink.ui;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImagePagerAdapter;
import app.listener.WallpaperAdListener;
import app.data.WallpaperData;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralnelor.blackpink.R;

import java.io.IOException;

public class ViewWallpaperActivity extends AppCompatActivity {
        public  ViewPager wallpaperPager;

        public LinearLayout downloadButton, wallpaperButton, shareButton;
        public  FrameLayout adFrame;
        public  TextView loadingText;
        /**
         * Index shared by the pager listener and the Yes handler. It indexes both
         * WallpaperData.wallpapers (shown) and WallpaperData.wallpaperResIds (applied), so the two
         * must list the same wallpapers in the same order.
         */
        public int currentPosition=0;
        public  AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_wallpaper);

        // Falls back to page 0 when the extra is missing.
        currentPosition = getIntent().getIntExtra("position", 0);

         Toolbar   toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Non-null because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Wallpaper");

        // The toolbar arrow takes the same path as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        ImagePagerAdapter adapter = new ImagePagerAdapter(ViewWallpaperActivity.this, WallpaperData.wallpapers);
        wallpaperPager = findViewById(R.id.pager);
        wallpaperPager.setAdapter(adapter);
        // currentPosition already holds this index, so the Yes handler has the right page even if
        // onPageSelected never fires for the starting page.
        wallpaperPager.setCurrentItem(currentPosition);

        // Only onPageSelected does work. It records the page the user is on, and the Yes handler
        // reads that page.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        };
        wallpaperPager.addOnPageChangeListener(pageListener);

        downloadButton = findViewById(R.id.btn_download);
        wallpaperButton = findViewById(R.id.btn_wallpaper);
        shareButton = findViewById(R.id.btn_share);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewWallpaperActivity.this);
                alertDialogBuilder.setMessage("Confirm that you want to set this wallpaper.");
                alertDialogBuilder.setTitle("Are you sure?");
                // The dialog can't be dismissed by tapping outside or pressing back; the user must
                // pick Yes or No.
                alertDialogBuilder.setCancelable(false);
                // No only closes the dialog; nothing is changed.
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads currentPosition when Yes is tapped, not when the dialog opened.
                        // setResource applies the drawable resource as the system wallpaper.
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ViewWallpaperActivity.this);
                        try {
                            wallpaperManager.setResource(WallpaperData.wallpaperResIds[currentPosition]);
                            // The toast shows only when setResource returns. On an IOException the
                            // stack trace is printed and the user sees nothing.
                            Toast.makeText(ViewWallpaperActivity.this, "Wallpaper Set Successfully",Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialogBuilder.create().show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

         adFrame = findViewById(R.id.adFrame);
         loadingText = findViewById(R.id.loading);

        // Banner ad whose placement id comes from a string resource. The listener gets this
        // activity so it can react to load results.
        adView = new AdView(this, getString(R.string.FB_BANNERID), AdSize.BANNER_HEIGHT_50);
        adFrame.addView(adView);
        adView.setAdListener(new WallpaperAdListener(ViewWallpaperActivity.this));
        adView.loadAd();

    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }
}
