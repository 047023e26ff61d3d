/*
 * Reads the contact list that CreateContactActivity saves as JSON under the "caller" key in the
 * default shared preferences, and shows it in a ListView under a banner ad. Tapping a contact
 * copies its fields into SessionPreferences and opens VideoCallActivity, either directly or after
 * an interstitial ad, as decided by a click counter also kept in SessionPreferences. The
 * interstitial ad and its waiting dialog are kept in fields so that showInterstitialAd, its
 * listener and onDestroy work on the same objects.
 */
package com.ralnelor.blackpink.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import app.adapter.ContactAdapter;
import app.listener.CustomeListAdListener;
import app.listener.CustomeListTypeToken;
import app.model.Contact;
import app.util.SessionPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ralnelor.blackpink.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * CustomeListActivity shows the list of saved contacts.
 * <p>
 * 1. {@link ListView} shows the contacts.
 * 2. {@link AdView} represents the banner ad.
 * 3. {@link InterstitialAd} is shown on some contact clicks, with a dialog asking to wait till the ad shows.
 * 4. {@link InterstitialAdListener} listens for the interstitial ad.
 */
public class CustomeListActivity extends AppCompatActivity {
    public ListView contactList ;
    public ArrayList<Contact> contacts;
    /**
     * Static, so the last tapped position stays readable through the class itself, not through
     * this instance.
     */
    public static int selectedPosition;
    public SessionPreferences sessionPrefs;
    public TextView emptyText,loadingText;
    public FrameLayout adFrame;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Contact List");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sessionPrefs=new SessionPreferences(getApplicationContext());
        contactList=findViewById(R.id.listView);
        emptyText=findViewById(R.id.txt_notfound);
        //here i used banner ads
        adFrame=findViewById(R.id.adFrame);
        loadingText=findViewById(R.id.loading);
        // The banner is built in code and added to adFrame; CustomeListAdListener receives this
        // activity to react to the banner's load events.
        adView = new AdView(this, getString(R.string.FB_BANNERID), AdSize.BANNER_HEIGHT_50);
        adFrame.addView(adView);
        adView.setAdListener(new CustomeListAdListener(this));
        adView.loadAd();

        //Get ArrayList
        Gson gson = new Gson();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Must match the key CreateContactActivity writes to, or the list always looks empty.
        String json=sharedPreferences.getString("caller",null);
        Type type = new CustomeListTypeToken(this).getType();
        // Gson returns null for a null string, so contacts is null when nothing has been saved
        // yet.
        contacts=gson.fromJson(json,type);
        // Proof that arraylist is there and shall see
        if(contacts!=null && contacts.size()>0){
            ContactAdapter contactAdapter = new ContactAdapter(this,contacts);
            contactList.setAdapter(contactAdapter);
            contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // commit writes the flag synchronously, before the next activity can start.
                    sessionPrefs.editor.putBoolean("type_boolean", false);
                    sessionPrefs.editor.commit();
                    sessionPrefs.setImagePath(contacts.get(position).photoUrl);
                    sessionPrefs.setVideoPath(contacts.get(position).label);
                    sessionPrefs.setName(contacts.get(position).name);
                    sessionPrefs.setNumber(contacts.get(position).number);

                    selectedPosition = position;
                    // an interstitial ad is shown on some of the clicks
                    if (sessionPrefs.getClickCount() == 1) {
                        sessionPrefs.setClickCount(sessionPrefs.getClickCount() + 1);
                        showInterstitialAd();
                    } else if (sessionPrefs.getClickCount() >= 3) {
                        sessionPrefs.setClickCount(0);
                        showInterstitialAd();
                    } else {
                        sessionPrefs.setClickCount(sessionPrefs.getClickCount() + 1);
                        startActivity(new Intent(CustomeListActivity.this, VideoCallActivity.class));
                    }
                }
            });
        }else{
            // A missing or empty list hides the ListView and shows the not-found text, and no
            // click listener is set.
            contactList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // showInterstitialAd destroys each earlier ad as it replaces it, so only the latest is left.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adDialog != null) {
            adDialog.dismiss();
        }
        // adView is always created in onCreate, so it needs no null check here.
        adView.destroy();
        super.onDestroy();
    }
    /**
     * Shows a dialog that cannot be cancelled while a new interstitial loads; on load the dialog
     * closes and the ad shows, on error the dialog closes and VideoCallActivity starts at once, so
     * the user reaches VideoCallActivity either way.
     */
    public void showInterstitialAd() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Showing Ad...");
        builder.setCancelable(false);
        // Kept in a field so the ad listener and onDestroy can dismiss it.
        adDialog = builder.create();
        adDialog.show();

        //here i use interstitial ad

        if (interstitialAd != null) {
            // The previous ad is destroyed before its reference is replaced, so it is not left
            // loaded.
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTERSTITIALID));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // VideoCallActivity starts only after the user closes the ad; the dialog was
                // already dismissed in onAdLoaded.
                startActivity(new Intent(CustomeListActivity.this, VideoCallActivity.class));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The dialog must be dismissed here, since it cannot be cancelled and would
                // otherwise stay on this screen.
                adDialog.dismiss();
                startActivity(new Intent(CustomeListActivity.this, VideoCallActivity.class));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
