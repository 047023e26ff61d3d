package com.ralnelor.blackpink.ui;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.k.g;
import b.b.k.h;

import app.adapter.ImagePagerAdapter;
import app.listener.WallpaperAdListener;
import app.data.WallpaperData;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralnelor.blackpink.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages through WallpaperData.wallpapers, starting at the "position" extra. After a confirmation,
 * it sets the shown one as the system wallpaper. A banner ad sits below.
 */
public class ViewWallpaperActivity extends h {
        public  ViewPager wallpaperPager;

        public LinearLayout downloadButton, wallpaperButton, shareButton;
        public  FrameLayout adFrame;
        public  TextView loadingText;
        public int currentPosition=0;
        public  AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_wallpaper);

        // A missing extra starts at 0, the first wallpaper.
        currentPosition = getIntent().getIntExtra("position", 0);

         Toolbar   toolbar = findViewById(R.id.toolbar);
        u(toolbar);

        r().m(true);
        r().n(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        r().p("Wallpaper");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        ImagePagerAdapter adapter = new ImagePagerAdapter(ViewWallpaperActivity.this, WallpaperData.wallpapers);
        wallpaperPager = findViewById(R.id.pager);
        wallpaperPager.setAdapter(adapter);
        // This must follow setAdapter, or there is no item to select yet.
        wallpaperPager.setCurrentItem(currentPosition);

        // Only c does work. It records the page the user is on, and the Yes handler reads that
        // page.
        ViewPager.h pageListener = new ViewPager.h() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int state) {

            }

            @Override
            public void c(int position) {
                currentPosition = position;
            }
        };
        // Registers the page listener, creating the listener list on first use
        if (wallpaperPager.R == null) {
            wallpaperPager.R = new ArrayList<>();
        }
        wallpaperPager.R.add(pageListener);

        downloadButton = (LinearLayout) findViewById(R.id.btn_download);
        wallpaperButton = (LinearLayout) findViewById(R.id.btn_wallpaper);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog. Yes sets the wallpaper for the page in
                // currentPosition.
                g.a_2 alertDialogBuilder = new g.a_2(ViewWallpaperActivity.this);
                AlertController.b_2 params = alertDialogBuilder.a;
                params.h = "Confirm that you want to set this wallpaper.";
                params.f = "Are you sure?";
                params.m = false;
                params.k = "No";
                params.l = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                };
                params.i = "Yes";
                params.j = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ViewWallpaperActivity.this);
                        try {
                            // wallpaperResIds must line up index for index with
                            // WallpaperData.wallpapers. For example, page 3 in the pager sets
                            // wallpaperResIds[3].
                            wallpaperManager.setResource(WallpaperData.wallpaperResIds[currentPosition]);
                            Toast.makeText(ViewWallpaperActivity.this, "Wallpaper Set Successfully",Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // On failure no toast is shown; only the stack trace is printed.
                            e.printStackTrace();
                        }
                    }
                };
                alertDialogBuilder.a().show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

         adFrame = (FrameLayout) findViewById(R.id.adFrame);
         loadingText = (TextView) findViewById(R.id.loading);

        // The ad is added to its frame before loading, so the listener can act on a view that is
        // already placed.
        adView = new AdView(this, getString(R.string.FB_BANNERID), AdSize.BANNER_HEIGHT_50);
        adFrame.addView(adView);
        adView.setAdListener(new WallpaperAdListener(ViewWallpaperActivity.this));
        adView.loadAd();

    }
}
