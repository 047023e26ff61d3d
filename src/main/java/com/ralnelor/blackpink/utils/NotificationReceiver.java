/*
 * Turns every broadcast it receives into one high-priority notification that opens HomeActivity
 * and shows the app icon as a big picture. It first fills a compat NotificationBuilder with title,
 * text, flags, priority, category and style. It then copies that state into a platform
 * Notification.Builder, choosing setters and extras by API level. The built notification goes out
 * under id 1 through NotificationPoster, either directly or through a side channel, so each
 * broadcast replaces the previous one.
 */
package com.ralnelor.blackpink.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import notification.compat.BigPictureStyle;
import notification.compat.NotificationAction;
import notification.compat.NotificationActions;
import notification.compat.NotificationBuilder;
import notification.compat.NotificationPoster;
import notification.compat.NotificationStyle;

import com.ralnelor.blackpink.R;
import com.ralnelor.blackpink.ui.HomeActivity;

import java.util.ArrayList;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Recreated on every onReceive from the receiving context.
     */
    public NotificationPoster notificationManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = new NotificationPoster(context);

        Intent mainIntent = new Intent(context, HomeActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and no flags: the same PendingIntent is reused for an identical intent.
        PendingIntent pendingMainIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);

        Intent replyIntent = new Intent(context, NotificationReceiver.class);
        PendingIntent.getBroadcast(context, 0, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Decoded bitmap of the app icon. It is used only as the big picture, not as the large
        // icon.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon);

        // From API 26 this id picks the channel. Because it is non-empty, the 26+ branch also
        // clears the notification's own sound, vibration, lights and defaults.
        String channel_id = "BlackPink";
        NotificationBuilder builder = new NotificationBuilder(context, channel_id);
        builder.notification.icon = R.drawable.main_icon;
        builder.contentTitle = "Blackpink video call with your friends !!!";
        builder.contentText = "free video call available now";
        // This is read back by setPriority.
        builder.priority = NotificationCompat.PRIORITY_HIGH;
        // From API 21 this becomes the category.
        builder.category = NotificationCompat.CATEGORY_MESSAGE;
        builder.contentIntent = pendingMainIntent;

        // Both bits are read back from note.flags below.
        builder.setFlag(NotificationCompat.FLAG_AUTO_CANCEL, true);
        builder.setFlag(NotificationCompat.FLAG_ONLY_ALERT_ONCE, true);

        Notification note = builder.notification;
        // DEFAULT_VIBRATE (2) ORed with DEFAULT_SOUND (1) gives defaults 3. The 26+ branch later
        // resets these to 0, so they only shape alerting below API 26.
        note.defaults = Notification.DEFAULT_VIBRATE;
        note.defaults |= Notification.DEFAULT_SOUND;
        builder.priority = NotificationCompat.PRIORITY_HIGH;
        builder.category = NotificationCompat.CATEGORY_MESSAGE;

        BigPictureStyle bigPictureStyle = new BigPictureStyle();

// Provides the bitmap for the BigPicture notification.
        bigPictureStyle.picture = icon;
        // Links style and builder both ways. The identity checks keep setStyle from running again
        // once they are already linked.
        if (builder.style != bigPictureStyle) {
            builder.style = bigPictureStyle;
            if (bigPictureStyle.builder != builder) {
                bigPictureStyle.builder = builder;
                builder.setStyle(bigPictureStyle);
            }
        }

        // Builds the platform notification from the compat builder's state
        ArrayList<Bundle> actionExtrasList = new ArrayList<>();
        // A copy of builder.extras plus compat-only keys. It is attached in the API 20–23 and
        // pre-20 branches; from 24 builder.extras is attached instead.
        Bundle compatExtras = new Bundle();
        Notification.Builder nativeBuilder;
        // The channel constructor exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            nativeBuilder = new Notification.Builder(builder.context, builder.channelId);
        } else {
            nativeBuilder = new Notification.Builder(builder.context);
        }
        // Flag bits map to platform flags; FLAG_HIGH_PRIORITY requests the full-screen behaviour.
        nativeBuilder.setWhen(note.when).setSmallIcon(note.icon, note.iconLevel).setContent(note.contentView)
                .setTicker(note.tickerText, null).setVibrate(note.vibrate).setLights(note.ledARGB, note.ledOnMS, note.ledOffMS)
                .setOngoing((note.flags & NotificationCompat.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((note.flags & NotificationCompat.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((note.flags & NotificationCompat.FLAG_AUTO_CANCEL) != 0).setDefaults(note.defaults).setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText).setContentInfo(null).setContentIntent(builder.contentIntent).setDeleteIntent(note.deleteIntent)
                .setFullScreenIntent(null, (note.flags & NotificationCompat.FLAG_HIGH_PRIORITY) != 0).setLargeIcon((Bitmap) null).setNumber(0)
                .setProgress(0, 0, false);
        // Below 21 the sound goes with an audio stream type; from 21 it is set again with audio
        // attributes.
        if (Build.VERSION.SDK_INT < 21) {
            nativeBuilder.setSound(note.sound, note.audioStreamType);
        }
        nativeBuilder.setSubText(null).setUsesChronometer(false).setPriority(builder.priority);
        // From API 20 each action is built natively. Below 20, writeActionAndGetExtras adds it and
        // returns its extras, which only the pre-20 branch stores.
        for (NotificationAction action : builder.actions) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 20) {
                IconCompat actionIcon = action.icon;
                Notification.Action.Builder actionBuilder;
                if (sdk >= 23) {
                    // Actions get no title or intent here. From 23 the icon goes as an Icon
                    // object, on 20–22 as a resource id, and 0 or null stands for no icon.
                    actionBuilder = new Notification.Action.Builder(actionIcon != null ? actionIcon.toIcon() : null, null, null);
                } else {
                    actionBuilder = new Notification.Action.Builder(actionIcon != null ? actionIcon.getResId() : 0, null, null);
                }
                Bundle actionExtras = new Bundle();
                // Each option is stored both as an extra and, where the API level has a setter,
                // natively, so older and newer readers see the same values.
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                if (Build.VERSION.SDK_INT >= 24) {
                    actionBuilder.setAllowGeneratedReplies(false);
                }
                actionExtras.putInt("android.support.action.semanticAction", 0);
                if (Build.VERSION.SDK_INT >= 28) {
                    actionBuilder.setSemanticAction(0);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    actionBuilder.setContextual(false);
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", false);
                actionBuilder.addExtras(actionExtras);
                nativeBuilder.addAction(actionBuilder.build());
                // Skips the pre-20 path, so actionExtrasList stays empty on API 20 and up.
                continue;
            }
            actionExtrasList.add(NotificationActions.writeActionAndGetExtras(nativeBuilder, action));
        }
        Bundle builderExtras = builder.extras;
        // builder.extras may be null; then compatExtras starts empty.
        if (builderExtras != null) {
            compatExtras.putAll(builderExtras);
        }
        // Below 20, local-only is carried as an extra; from 20 it goes through setLocalOnly.
        if (Build.VERSION.SDK_INT < 20 && builder.localOnly) {
            compatExtras.putBoolean("android.support.localOnly", true);
        }
        nativeBuilder.setShowWhen(builder.showWhen);
        if (Build.VERSION.SDK_INT < 21) {
            ArrayList<String> people = builder.people;
            // Below 21, people travel as a string array extra; an empty or null list adds nothing.
            if (people != null && !people.isEmpty()) {
                compatExtras.putStringArray("android.people", people.toArray(new String[people.size()]));
            }
        }
        int groupAlertBehavior;
        if (Build.VERSION.SDK_INT >= 20) {
            // The group is always null here, which later decides the group-alert checks.
            nativeBuilder.setLocalOnly(builder.localOnly).setGroup(null).setGroupSummary(false).setSortKey(null);
            groupAlertBehavior = builder.groupAlertBehavior;
        } else {
            // 0 turns off the group-alert emulation below API 20.
            groupAlertBehavior = 0;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            nativeBuilder.setCategory(builder.category).setColor(builder.color).setVisibility(builder.visibility).setPublicVersion(null)
                    .setSound(note.sound, note.audioAttributes);
            for (String person : builder.people) {
                nativeBuilder.addPerson(person);
            }
            // Invisible actions go into the car extensions bundle under "invisible_actions", keyed
            // by index: two actions become keys "0" and "1". An existing extensions bundle is
            // reused, so its other entries stay.
            if (builder.invisibleActions.size() > 0) {
                if (builder.extras == null) {
                    builder.extras = new Bundle();
                }
                Bundle carExtensions = builder.extras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle invisibleActions = new Bundle();
                for (int index = 0; index < builder.invisibleActions.size(); index++) {
                    invisibleActions.putBundle(Integer.toString(index), NotificationActions.getBundleForAction(builder.invisibleActions.get(index)));
                }
                carExtensions.putBundle("invisible_actions", invisibleActions);
                if (builder.extras == null) {
                    builder.extras = new Bundle();
                }
                // Written to both bundles: builder.extras is attached on 24+, compatExtras on
                // 21–23.
                builder.extras.putBundle("android.car.EXTENSIONS", carExtensions);
                compatExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {
            nativeBuilder.setExtras(builder.extras).setRemoteInputHistory((CharSequence[]) null);
        }
        // From 26 group alert behaviour is native. With a channel id set, alerting comes from the
        // channel rather than these fields.
        if (Build.VERSION.SDK_INT >= 26) {
            nativeBuilder.setBadgeIconType(builder.badgeIcon).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(builder.groupAlertBehavior);
            if (!TextUtils.isEmpty(builder.channelId)) {
                nativeBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            nativeBuilder.setAllowSystemGeneratedContextualActions(builder.allowSystemGeneratedContextualActions);
            nativeBuilder.setBubbleMetadata(null);
        }
        // The cast assumes the attached style is a BigPictureStyle; any other style throws
        // ClassCastException.
        NotificationStyle style = builder.style;
        if (style != null) {
            BigPictureStyle pictureStyle = (BigPictureStyle) style;
            // Building the platform style with nativeBuilder attaches it to that builder, so no
            // separate setStyle is needed. The summary text is set to null only when
            // summaryTextSet is true.
            Notification.BigPictureStyle platformStyle = new Notification.BigPictureStyle(nativeBuilder).setBigContentTitle(null)
                    .bigPicture(pictureStyle.picture);
            if (pictureStyle.summaryTextSet) {
                platformStyle.setSummaryText(null);
            }
        }
        // Below API 26, group alert behaviour is emulated after build: GROUP_ALERT_CHILDREN
        // silences summaries while GROUP_ALERT_SUMMARY silences children.
        int sdkInt = Build.VERSION.SDK_INT;
        Notification notification;
        if (sdkInt >= 26) {
            notification = nativeBuilder.build();
        } else if (sdkInt >= 24) {
            notification = nativeBuilder.build();
            // The group was set to null above, so getGroup() returns null and neither silencing
            // branch applies to this notification.
            if (groupAlertBehavior != 0) {
                if (notification.getGroup() != null && (notification.flags & NotificationCompat.FLAG_GROUP_SUMMARY) != 0 && groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (notification.getGroup() != null && (notification.flags & NotificationCompat.FLAG_GROUP_SUMMARY) == 0 && groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else if (sdkInt >= 21) {
            // On 21–23 the compat extras must be attached before build, because extras set after
            // build are not applied.
            nativeBuilder.setExtras(compatExtras);
            notification = nativeBuilder.build();
            if (groupAlertBehavior != 0) {
                if (notification.getGroup() != null && (notification.flags & NotificationCompat.FLAG_GROUP_SUMMARY) != 0 && groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (notification.getGroup() != null && (notification.flags & NotificationCompat.FLAG_GROUP_SUMMARY) == 0 && groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else if (sdkInt >= 20) {
            nativeBuilder.setExtras(compatExtras);
            notification = nativeBuilder.build();
            if (groupAlertBehavior != 0) {
                if (notification.getGroup() != null && (notification.flags & NotificationCompat.FLAG_GROUP_SUMMARY) != 0 && groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (notification.getGroup() != null && (notification.flags & NotificationCompat.FLAG_GROUP_SUMMARY) == 0 && groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else {
            // Below 20, per-action extras are grouped under "android.support.actionExtras" only
            // when buildActionExtrasMap returns a map.
            SparseArray<Bundle> actionExtrasMap = NotificationActions.buildActionExtrasMap(actionExtrasList);
            if (actionExtrasMap != null) {
                compatExtras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
            }
            nativeBuilder.setExtras(compatExtras);
            notification = nativeBuilder.build();
        }

// Issue the notification.
        NotificationPoster manager = notificationManager;
        Bundle notificationExtras = notification.extras;
        // Goes through the side channel when requested, else posts directly
        if (notificationExtras != null && notificationExtras.getBoolean("android.support.useSideChannel")) {
            // Carries the package name, id 1, a null tag and the built notification to the side
            // channel.
            NotificationPoster.NotifyTask notifyTask = new NotificationPoster.NotifyTask(manager.context.getPackageName(), 1, null, notification);
            // The lock makes sure only one SideChannel is ever created, even across threads.
            synchronized (NotificationPoster.lock) {
                if (NotificationPoster.sideChannel == null) {
                    NotificationPoster.sideChannel = new NotificationPoster.SideChannel(manager.context.getApplicationContext());
                }
                // Message code 0 carries the task to the side channel's handler.
                NotificationPoster.sideChannel.handler.obtainMessage(0, notifyTask).sendToTarget();
            }
            // Removes any directly posted copy with the same null tag and id 1, so the
            // notification isn't shown twice.
            manager.notificationManager.cancel(null, 1);
        } else {
            // A null tag and fixed id 1 mean each broadcast replaces the previous notification
            // instead of adding another.
            manager.notificationManager.notify(null, 1, notification);
        }
    }
}
