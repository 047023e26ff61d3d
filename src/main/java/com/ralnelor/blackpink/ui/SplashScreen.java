package com.ralnelor.blackpink.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertController;

import app.util.WallpaperData;

import b.b.k.g;
import b.b.k.h;

import com.startapp.sdk.adsbase.StartAppAd;
import com.ralnelor.blackpink.R;

/**
 * Entry screen. When online it opens HomeActivity after 2 s and finishes, so Back from Home does
 * not return here; otherwise it shows a retry dialog.
 */
public class SplashScreen extends h {
    public g connectionDialog;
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
                    finish();
                }
            }, 2000);
        } else {
            showConnectionError();
        }
    }

    public void showConnectionError() {
        g.a_2 splashDialogBuilder = new g.a_2(SplashScreen.this);
        AlertController.b_2 P = splashDialogBuilder.a;
        P.h = "May be your internet is not available, please check and try again.";
        P.f = "Connection Lost !!";
        P.m = false;
        // Retry checks the connection again. While still offline it builds and shows a new dialog,
        // so the prompt repeats until the device is online.
        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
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
        AlertController.b_2 mAlert = splashDialogBuilder.a;
        mAlert.i = "Tyr Again";
        mAlert.j = retryListener;
        connectionDialog = splashDialogBuilder.a();
        connectionDialog.show();
    }
}
