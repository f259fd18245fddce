/*
 * Turns an alarm broadcast into a notification. onReceive reads place, type, title, a notification
 * id and a timestamp from the intent extras, and makes sure a high-importance channel exists on
 * Android 8.0 and later. It then posts a notification whose tap opens MainActivity.
 */
package com.allator.traveller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

    String in_place, in_type, in_title;
    int in_cal;
    long in_date;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "#### context=" + context + " intent=" + intent);

        // A missing string extra becomes the text "null"; missing inCal and inDate fall back to 0.
        in_place = ""+intent.getStringExtra("inPlace");
        in_type = ""+intent.getStringExtra("inType");
        in_title = ""+intent.getStringExtra("inTitle");
        in_cal = intent.getIntExtra("inCal", 0);
        in_date = intent.getLongExtra("inDate", 0);

        Log.d("AlarmReceiver", "#### in_date=" + in_date
                + " in_place=" + in_place
                + " in_type=" + in_type
                + " in_title=" + in_title
                + " in_cal=" + in_cal);

        // Stays null below Android 8.0, where notification channels do not exist and
        // NotificationCompat ignores the channel id.
        String notify_Channel_Id = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is built on every broadcast; creating one whose id already exists does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notify_Channel_Id = "19640303";
            NotificationChannel notificationChannel = new NotificationChannel(notify_Channel_Id, "my_channel", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent bstart = new Intent(context, MainActivity.class);
        bstart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from here share one
        // PendingIntent. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
        // MainActivity instead of stacking another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, bstart, PendingIntent.FLAG_UPDATE_CURRENT);

        // setWhen shows inDate as the notification time, so a missing extra shows time 0.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notify_Channel_Id)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setWhen(in_date)
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(in_place +": "+in_type)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(in_title))
                .setContentText(in_title)
                .setContentIntent(pendingIntent);

        // inCal is the notification id, so a later alarm with the same inCal replaces the earlier
        // notification instead of adding another.
        notificationManager.notify(in_cal, notificationBuilder.build());

    }
}
