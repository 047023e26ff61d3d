/*
 * Wallpaper gallery: a two-column grid of WallpaperData.wallpapers driven by WallpaperAdapter,
 * under a toolbar whose arrow acts as back. An interstitial ad starts loading in onCreate, so that
 * a back press can show it once ready. It is destroyed with the activity.
 */
package com.ralnelor.blackpink.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.WallpaperAdapter;
import app.listener.WallpaperInterstitialListener;
import app.data.WallpaperData;

import com.facebook.ads.InterstitialAd;
import com.ralnelor.blackpink.R;

public class WallpaperActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Created and loaded in onCreate. onBackPressed only shows it when isAdLoaded reports true;
     * what follows is left to WallpaperInterstitialListener.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Back shows the interstitial only once it has loaded. Otherwise it goes straight to
        // the ordinary back.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Wallpaper");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the toolbar arrow also gets the interstitial
                // check.
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

            WallpaperAdapter adapter = new WallpaperAdapter(this, WallpaperData.wallpapers);
            // Two items per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);

        interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTERSTITIALID));
        interstitialAd.setAdListener(new WallpaperInterstitialListener(WallpaperActivity.this));
        // Loading is asynchronous, so a back press made before it finishes skips the ad.
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the activity's own teardown.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
