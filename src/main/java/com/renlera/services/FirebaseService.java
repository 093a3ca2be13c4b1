/*
 * Handles incoming push messages in one of three ways. A message with a notification part is shown
 * at once. A data-only message is turned into one string and saved as a row in notifs_table.
 * NotifWorker then gets that string through a WorkManager chain named "NotifWorker", after a
 * random delay and only when a network is connected. A message with neither part is only logged.
 */
package com.renlera.services;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renlera.workers.NotifWorker;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.DatabaseHelper;

public class FirebaseService extends FirebaseMessagingService {
    public static final int defaultFlag = 0;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() != null) {
            String title = message.getNotification().getTitle();
            String msgBodyTxt = message.getNotification().getBody();
            Uri imageUrl = message.getNotification().getImageUrl();
            // With no image, String.valueOf turns the null Uri into the text "null" rather than
            // passing null.
            String msgImgUrl = String.valueOf(imageUrl);
            // The data map goes along too, so a message can carry both parts.
            AppUtils.showNotification(title, msgBodyTxt, msgImgUrl, message.getData(), getBaseContext());
        } else {
            if (!message.getData().isEmpty()) {
                String data = "";
                // Each entry becomes key:::value,,, so a payload with a=1 and b=2 gives
                // "a:::1,,,b:::2,,," in keySet order. The wait-time entry is stored as well.
                for (String key : message.getData().keySet()) {
                    data += key + ":::" + message.getData().get(key) + ",,,";
                }

                String maxNotifWaitTime = message.getData().get("max_notif_wait_time");
                // Non-numeric or out-of-range text gives no delay. For example, "30" gives a delay of
                // 0 to 29 minutes, and an absent or empty value gives no delay.
                int maxWait;
                try {
                    maxWait = AppUtils.isEmpty(maxNotifWaitTime) ? 0 : Integer.parseInt(maxNotifWaitTime);
                } catch (NumberFormatException e) {
                    maxWait = 0;
                }
                // delay in minutes; Random.nextInt needs a positive bound
                int realSecondsToWait = maxWait > 0 ? new Random().nextInt(maxWait) : 0;

                Context cont = getBaseContext();
                // The helper's database may not be open yet, so it is initialized on demand before
                // the insert.
                DatabaseHelper db = new DatabaseHelper(cont);
                if (db.database == null) {
                    db.initialize(cont);
                }
                ContentValues values = new ContentValues();
                values.put("notif_data", data); // put notif data that uses to show notif ....
                int insertId = (int) db.database.insert("notifs_table", null, values);
                // A failed save is only logged, and the worker is still scheduled.
                if (insertId <= 0)
                    AppUtils.log("failed to save Notif");

                // requires a connected network
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                // For example, a draw of 29 gives 29 × 60000 = 1,740,000 ms.
                long delayMillis = TimeUnit.MINUTES.toMillis(realSecondsToWait);
                if (Long.MAX_VALUE - System.currentTimeMillis() > delayMillis) {
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotifWorker.class) // some final worker to do logic (notification process)
                            .addTag("NotifWorker").setConstraints(constraints)
                            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS).build();
                    // APPEND adds this request after any pending NotifWorker work, so queued
                    // notifications run one after another instead of replacing each other.
                    WorkManager.getInstance(getBaseContext()).enqueueUniqueWork("NotifWorker", ExistingWorkPolicy.APPEND, request);
                    return;
                }
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            } else {
                // Neither a notification part nor data was sent.
                AppUtils.log("What kind of Payload is this???");
            }
        }
    }
}
