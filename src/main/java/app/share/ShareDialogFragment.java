/*
 * Share popup that sends an invitation through the system chooser, a Facebook app or WhatsApp,
 * with a store link built from the running app's package name. onCreateDialog inflates
 * fragment_share_popup and wires its four icons either to dismiss or to the three static helpers,
 * which take the fragment as an argument. Each helper that builds an intent first rewrites
 * shareText from scratch, so the field only holds the text of the latest attempt. The Facebook
 * path lets createFacebookIntent pick a matching share target. The WhatsApp path targets
 * com.whatsapp directly and checks only that it is installed.
 */
package app.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralnelor.blackpink.R;

import java.util.List;

public class ShareDialogFragment extends DialogFragment {

    public static void shareGeneric(ShareDialogFragment shareDialogFragment) {
        shareDialogFragment.shareText = "\nHello, Have you received any video call from the BlackPink? Install "
                + shareDialogFragment.getString(R.string.app_name)
                + " app and you can receive video call from the girl.\n\nApp Link :-\n";
        // Only the intent steps sit in the try, so an exception there, such as one from
        // getActivity() returning null, is printed and the popup stays open.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareDialogFragment.getString(R.string.app_name));
            // The link ends with this app's package name, so it follows whatever id the app is
            // installed under.
            shareDialogFragment.shareText = shareDialogFragment.shareText + "https://play.google.com/store/apps/details?id=" + shareDialogFragment.getActivity().getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, shareDialogFragment.shareText);
            // createChooser makes the system show its picker each time instead of a remembered
            // default app.
            shareDialogFragment.startActivity(Intent.createChooser(intent, "Share with"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both checks lead to the same call, and createFacebookIntent picks the package. A toast is
     * shown when neither com.facebook.katana nor com.facebook.lite is installed, or when no
     * installed Facebook app takes a plain-text share.
     */
    public static void shareFacebook(ShareDialogFragment shareDialogFragment) {
        // createFacebookIntent runs before the install checks and overwrites shareText even when
        // its intent is then not used.
        Intent facebookIntent = shareDialogFragment.createFacebookIntent();
        if (facebookIntent != null && shareDialogFragment.isAppInstalled("com.facebook.katana")) {
            shareDialogFragment.startActivity(Intent.createChooser(facebookIntent, "Share"));
        } else if (facebookIntent != null && shareDialogFragment.isAppInstalled("com.facebook.lite")) {
            shareDialogFragment.startActivity(Intent.createChooser(facebookIntent, "Share"));
        } else {
            Toast.makeText(shareDialogFragment.getActivity(), "App is Not Installed..", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareWhatsApp(ShareDialogFragment shareDialogFragment) {
        // This check runs before any text is built, so shareText keeps its old value when WhatsApp
        // is missing.
        if (shareDialogFragment.isAppInstalled("com.whatsapp")) {
            shareDialogFragment.shareText = "\nHello, Have you received any video call from the BlackPink? Install "
                    + shareDialogFragment.getString(R.string.app_name)
                    + " app and you can receive video call from the girl.\n\nApp Link :-\n";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareDialogFragment.getString(R.string.app_name));
            shareDialogFragment.shareText = shareDialogFragment.shareText + "https://play.google.com/store/apps/details?id=" + shareDialogFragment.getActivity().getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, shareDialogFragment.shareText);
            // setPackage skips the chooser and hands the intent straight to com.whatsapp.
            intent.setPackage("com.whatsapp");
            shareDialogFragment.startActivity(intent);
            return;
        }
        Toast.makeText(shareDialogFragment.getActivity(), "App is Not Installed..", Toast.LENGTH_SHORT).show();
    }

    // builds the share popup dialog
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The view is inflated with no parent; builder.setView places it as the whole dialog body.
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.fragment_share_popup, null);

        ImageView whatsapp = popupView.findViewById(R.id.whatsapp);
        ImageView facebook = popupView.findViewById(R.id.facebook);
        ImageView otherapps = popupView.findViewById(R.id.moreapps);
        ImageView cancel = popupView.findViewById(R.id.close_popup);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareDialogFragment.this.dismiss();
            }
        });

        // The three share icons call static helpers with this fragment, and none of them dismisses
        // the popup.
        otherapps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareDialogFragment.shareGeneric(ShareDialogFragment.this);
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareDialogFragment.shareFacebook(ShareDialogFragment.this);
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareDialogFragment.shareWhatsApp(ShareDialogFragment.this);
            }
        });

        builder.setView(popupView);
        return builder.create();
    }

    /**
     * Text of the current share; it starts empty and is replaced, not appended to, at the start of
     * each share path.
     */
    public String shareText = "";

    /**
     * Builds a plain-text share and pins it to the first installed Facebook package, in
     * facebookPackages order. Returns null when none matches or when ActivityNotFoundException is
     * thrown.
     */
    public Intent createFacebookIntent() {
        // The order sets the preference.
        String[] facebookPackages = {"com.facebook.katana", "com.facebook.lite", "com.facebook.orca", "com.facebook.mlite"};

        try {
            // This message differs from the one in shareGeneric and shareWhatsApp in its first
            // question.
            this.shareText = "\nHello, Have you received any video call from the girl? Install " + getString(R.string.app_name) + " app and you can receive video call from the girl.\n\nApp Link :-\n";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            this.shareText = this.shareText + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, this.shareText);
            PackageManager packageManager = getActivity().getPackageManager();
            // Only activities that accept default-category intents are listed.
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // pick the first installed Facebook app, in order of preference
            for (int index = 0; index < facebookPackages.length; index++) {
                // Package order is the outer loop, so list order decides the winner, not query
                // order. If the query returns lite first and katana second, index 0 still scans
                // both and picks katana.
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    // startsWith also accepts packages whose names begin with a listed one.
                    if (packageName != null && packageName.startsWith(facebookPackages[index])) {
                        // Pinning the package narrows the chooser in shareFacebook to that one
                        // app's share targets.
                        intent.setPackage(packageName);
                        return intent;
                    }
                }
            }
            return null;
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(getActivity(), "Try Again Later..", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * NameNotFoundException means the package is not installed.
     */
    public final boolean isAppInstalled(String packageName) {
        try {
            // GET_ACTIVITIES only sets how much info comes back; here only whether the call throws
            // matters.
            getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }
}
