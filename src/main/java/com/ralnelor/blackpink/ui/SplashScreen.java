/*
 * Splash screen that opens HomeActivity after a two-second delay when the device is online.
 * Otherwise it shows a blocking connection dialog whose retry button repeats the check until it
 * passes.
 */
package com.ralnelor.blackpink.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.data.WallpaperData;

import com.startapp.sdk.adsbase.StartAppAd;
import com.ralnelor.blackpink.R;

public class SplashScreen extends AppCompatActivity {
    public AlertDialog connectionDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        StartAppAd.disableSplash();
        if (WallpaperData.isOnline(SplashScreen.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent in = new Intent(SplashScreen.this, HomeActivity.class);
                    startActivity(in);
                    // finish removes the splash from the back stack, so pressing Back on the home
                    // screen does not return here.
                    finish();
                }
            }, 2000);
        } else {
            showConnectionError();
        }
    }

    /**
     * The dialog cannot be cancelled, so the retry button is the only way out. Each failed retry
     * calls this method again and shows a fresh dialog.
     */
    public void showConnectionError() {
        AlertDialog.Builder splashDialogBuilder = new AlertDialog.Builder(SplashScreen.this);
        splashDialogBuilder.setMessage("May be your internet is not available, please check and try again.");
        splashDialogBuilder.setTitle("Connection Lost !!");
        splashDialogBuilder.setCancelable(false);
        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This is the same delayed launch as in onCreate, started only once the connection
                // check passes.
                if (WallpaperData.isOnline(SplashScreen.this)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent in = new Intent(SplashScreen.this, HomeActivity.class);
                            startActivity(in);
                            finish();
                        }
                    }, 2000);
                } else {
                    showConnectionError();
                }
            }
        };
        splashDialogBuilder.setPositiveButton("Tyr Again", retryListener);
        connectionDialog = splashDialogBuilder.create();
        connectionDialog.show();
    }
}
