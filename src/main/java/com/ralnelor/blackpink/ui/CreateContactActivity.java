package com.ralnelor.blackpink.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.data.WallpaperData;
import app.listener.ContactListTypeToken;
import app.listener.CreateContactNativeAdListener;
import app.model.Contact;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralnelor.blackpink.R;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * CreateContactActivity lets the user create a contact with a name, a number,
 * an image and a video, and stores it in the shared preferences as JSON.
 * <p>
 * 1. Warns the user when the name, the number, the image or the video is missing.
 * 2. Asks for the storage permission with {@link Dexter} before picking an image or a video.
 * 3. Shows a {@link NativeAd} with an {@link AdChoicesView}.
 */
public class CreateContactActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * 1 picks an image with request code 1001; any other value picks a video with request code
     * 1002.
     */
    public int mediaType=1;
    /**
     * CustomeListActivity reads the literal "caller", so both keys must stay equal or saved
     * contacts won't show in the list.
     */
    public String preferenceKey="caller";  //preference key under which the contact list is stored as JSON
    public TextView addContactButton,numberInput,nameInput;
    public ImageView videoThumb,imageThumb;
    public String videoPath,imagePath; //Stores Video Path, Image Path
    public RelativeLayout imageContainer,adContainer; //Containers for the image and the native ad
    /**
     * Each flag turns true only after a pick resolves to a non-empty path, and no code here resets
     * it.
     */
    public boolean videoSelected=false,imageSelected=false; //To check Image & Video Selected
    public ArrayList<Contact> contacts; //arraylist of contact to add contact in Json Pref

    /**
     * Inflates the loaded native ad into the given container.
     */
    public static void populateAdView(CreateContactActivity activity, Context context, NativeAd nativeAd, RelativeLayout nativeAdContainer) {
        // Unregisters any earlier interaction binding so the ad can be bound to this newly
        // inflated view.
        nativeAd.unregisterView();
        View adView = LayoutInflater.from(context).inflate(R.layout.layout_native_fb_full, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.addView(new AdChoicesView(context, nativeAd, true), 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        nativeAdMedia.setVisibility(View.VISIBLE);
        // Only the title and the call-to-action button count as ad clicks, not the body or social
        // text.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Clearing and re-adding leaves this ad view as the container's only child.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_contact);
        //Get Arraylist To Show When User already added the list.
        Gson gson = new Gson();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Null when nothing has been saved under the key yet, so contacts can stay null here;
        // onClick creates the list in that case.
        String json=sharedPreferences.getString(preferenceKey,null);
        Type type = new ContactListTypeToken(this).getType();
        contacts=gson.fromJson(json,type);

        addContactButton=findViewById(R.id.text_add_contact);
        numberInput=findViewById(R.id.text_no);
        nameInput=findViewById(R.id.text_name);
        videoThumb=findViewById(R.id.image_video_thumb);
        imageThumb=findViewById(R.id.image_add_thumb);
        imageContainer =findViewById(R.id.img1);
        adContainer =findViewById(R.id.ad_linear);

        //on Click Listener
        addContactButton.setOnClickListener(this);
        videoThumb.setOnClickListener(this);
        imageThumb.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        getSupportActionBar().setTitle("Add Your Contact");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The native ad is requested only when online; otherwise adContainer stays as the layout
        // defines it.
        if (WallpaperData.isOnline(this)) {
            loadNativeAd(this, adContainer, imageContainer);
        }
    }

    /**
     * Resolves the file path of a picked image or video through the {@link android.content.ContentResolver}.
     *
     * @param context context used to get the content resolver.
     * @param contentUri uri of the picked file.
     * @return file path of the image or video for the uri.
     */
    public static String getFilePathFromUri(Context context, Uri contentUri) {
        // Only the DATA column is queried; an image or a video uri both resolve through it.
        Cursor cursor=context.getContentResolver().query(contentUri,new String[]{MediaStore.Images.Media.DATA},null,null,null);
        // A null cursor aborts with an AssertionError rather than returning null, so callers only
        // null-check the path string.
        if(cursor==null)
            throw new AssertionError();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==1001){
                // The path is kept only when it is valid, so a failed pick leaves an earlier pick
                // in place.
                String path = getFilePathFromUri(this, data.getData());
                if(path!=null && !path.equals("")) {
                    imagePath = path;
                    imageThumb.setImageURI(data.getData());
                    imageSelected = true;
                }
                else
                    Toast.makeText(this, "Image not valid. Please try another image !!", Toast.LENGTH_SHORT).show();
            }
            else{
                // Any request code other than 1001 is treated as the video pick, since 1002 is the
                // only other code started here.
                String path = getFilePathFromUri(this, data.getData());
                if (path!=null && !path.equals("")) {
                    videoPath = path;
                    // load the video thumbnail with Glide
                    Glide.with(this).load(videoPath).into(videoThumb);
                    videoSelected = true;
                } else
                    Toast.makeText(this, "Video not valid. Please try another video !!", Toast.LENGTH_SHORT).show();
            }
        }
        
    }

    /**
     * Reads mediaType at the moment permission is granted, so onClick must set it before calling
     * this.
     */
    public void requestMediaPick(){
        //Dexter gives permission handler which handle Permission.
        Dexter.withContext(CreateContactActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.isAnyPermissionPermanentlyDenied()) {

                } else if (report.areAllPermissionsGranted()) {
                    if(mediaType==1){
                        Intent in = new Intent();
                        in.setType("image/*") ;
                        in.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(in,"Select Image"),1001);
                    }
                    else
                    {
                        Intent in = new Intent();
                        in.setType("video/*") ;
                        in.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(in,"Select Image"),1002);
                    }

                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).onSameThread().withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Log.e("CreateContacyActivity",error.toString());
            }
        }).check();
    }
    public void saveContacts(ArrayList<Contact> contacts,String prefKey){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //Add all data
        Gson gson = new Gson();
        String json;
        // A null list is written through jsonNull instead of the list's class, since no class can
        // be taken from null.
        if(contacts==null){
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(jsonNull, gson.newJsonWriter(writer));
            } catch (IOException e) {
                // IOException is rethrown wrapped in JsonIOException, so callers handle no checked exception.
                throw new JsonIOException(e);
            }
            json=writer.toString();
        }else{
            Class listClass = contacts.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(contacts, listClass, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json=writer.toString();
        }
        // The whole list is rewritten under the key, replacing earlier JSON instead of appending
        // to it.
        editor.putString(prefKey,json);
        // apply() writes asynchronously; the list activity started right after reads from the same
        // in-memory SharedPreferences, so it already sees the new list.
        editor.apply();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_add_contact:
               // Checks run in this order and stop at the first missing field, so only one toast
               // shows per tap.
               if(nameInput.length()==0)
               {
                   Toast.makeText(this, "Please Enter The Name", Toast.LENGTH_SHORT).show();
               }
               else if(numberInput.length()==0){
                   Toast.makeText(this, "Please Enter The Number", Toast.LENGTH_SHORT).show();
               }
               else if(!imageSelected)
               {
                   Toast.makeText(this, "Please Choose Image", Toast.LENGTH_SHORT).show();
               }
               else if(!videoSelected){
                   Toast.makeText(this, "Please Choose Video", Toast.LENGTH_SHORT).show();
               }
               else{
                   //Add to Arrsy list and add to SF pref
                   Contact contact = new Contact(nameInput.getText().toString(),numberInput.getText().toString(),imagePath,videoPath);
                   // Both branches append, save and open the list; the null branch first creates
                   // the list, because there was no saved JSON.
                   if(contacts==null){
                       contacts=new ArrayList<>();
                       contacts.add(contact);
                       saveContacts(contacts,preferenceKey); // to save object as Json.
                       startActivity(new Intent(this, CustomeListActivity.class));
                   }else{
                       contacts.add(contact);
                       saveContacts(contacts,preferenceKey); // to save object as Json.
                       startActivity(new Intent(this, CustomeListActivity.class));
                   }
               }
               break;
            case R.id.image_video_thumb: mediaType=2;requestMediaPick();break;
            case R.id.image_add_thumb:mediaType=1;requestMediaPick();break;
        }
    }

    public void loadNativeAd(Context context, RelativeLayout adContainer, RelativeLayout imageContainer) {
        final NativeAd nativeAd = new NativeAd(context, getResources().getString(R.string.FB_NATIVADID));
        nativeAd.setAdListener(new CreateContactNativeAdListener(this, imageContainer, adContainer, context, nativeAd));
        nativeAd.loadAd();
    }
}
