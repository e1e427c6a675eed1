/*
 * Posts an update reminder notification each time the alarm broadcast arrives; tapping it launches
 * the app's main entry and dismisses the notification.
 */
package com.solvefen.software.android.apps.system.software.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solvefen.software.android.apps.system.software.R;

/** When the update-check alarm fires, reminds the user to check for updates. */
public class MyAlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "update_reminder";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel; creating one whose id already exists
        // does not add another, so repeating this on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Android 12 requires each PendingIntent to state its mutability; FLAG_UPDATE_CURRENT
        // keeps an existing one with request code 0 and replaces its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed NOTIFICATION_ID makes each reminder replace the previous one rather than pile
        // up.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
