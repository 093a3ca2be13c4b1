/*
 * Handles incoming push messages in c. A message with a notification part is shown at once through
 * Logger.showNotification. A data-only message is flattened into one string and saved as a row of
 * notifs_table. A NotifWorker request tagged "NotifWorker" is then queued, with a random initial
 * delay below max_notif_wait_time minutes. A message with neither part is only logged.
 */
package com.renlera.network.services;

import O1.o_2;

import P6.k_2;

import X5.u_2;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.renlera.network.workers.NotifWorker;

import db.NotifDbHelper;

import i2.d_2;
import i2.r_2;
import i2.s_2;

import j2.p_2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import utils.Logger;

public class FirebaseService extends FirebaseMessagingService {
    public static final int DEFAULT_CODE = 0;

    //    called when we get data from Firebase Server
    @Override
    public final void c(u_2 remoteMessage) {
        // A non-null m() takes precedence even when l() also holds data; that data is passed along
        // to showNotification.
        if(remoteMessage.m()!=null){//try use built-in notification payload stuff
            Objects.toString(remoteMessage.l());
            // When m().c is null, String.valueOf on the null Uri passes the text "null" rather
            // than a null reference.
            Logger.showNotification(
                    remoteMessage.m().a,
                    remoteMessage.m().b,
                    String.valueOf(remoteMessage.m().c==null? null : Uri.parse(remoteMessage.m().c)),
                    remoteMessage.l(),
                    getBaseContext()
            );
        }else if(!remoteMessage.l().isEmpty()) {
            Objects.toString(remoteMessage.l());
            String tempMsg = "";
            for(String key :  remoteMessage.l().keySet()) {
                // Each pair becomes key:::value,,, so {a=1, b=2} gives "a:::1,,,b:::2,,," in the
                // key set's order.
                tempMsg = tempMsg + key + ":::" + remoteMessage.l().getOrDefault(key,null)+",,,";
            }
            String tempMax = remoteMessage.l().getOrDefault("max_notif_wait_time", null);
            // A missing or empty value gives 0, which means no delay. A value that is not a number
            // throws NumberFormatException.
            int maxRandomWaitTime = Logger.isEmpty(tempMax) ? 0 : Integer.parseInt(tempMax);
            Random random = new Random();
            // Random delay in minutes; no delay when no positive maximum is given
            int randNumber = maxRandomWaitTime > 0 ? random.nextInt(maxRandomWaitTime) : 0;

            NotifDbHelper notifDbHelper = new NotifDbHelper(getBaseContext());
            // The helper is opened only when its database field is still null.
            if (notifDbHelper.database == null) {
                notifDbHelper.open(notifDbHelper.openHelper);
            }
            ContentValues values = new ContentValues();
            values.put("notif_data", tempMsg);
            long newRowId = notifDbHelper.database.insert("notifs_table", null, values);
            // SQLite insert returns -1 on failure, and row ids start at 1, so any value of 0 or
            // less is treated as a failed save.
            if((int)newRowId <= DEFAULT_CODE){
                Logger.log("failed to save Notif");
            }

            Set contentUriTriggers = new LinkedHashSet();
            // On API 24 and above the set passes through k_2.P; below that, P6.u_2.a is used
            // instead.
            if (Build.VERSION.SDK_INT >= 24) {
                contentUriTriggers = k_2.P(contentUriTriggers);
            } else {
                contentUriTriggers =  P6.u_2.a;
            }
            d_2 constraints = new d_2(
                    2,
                    false,
                    false,
                    false,
                    false,
                    -1L,
                    -1L,
                    contentUriTriggers
            );
            o_2 builder = new r_2(NotifWorker.class);
            ((Set) builder.c).add("NotifWorker");
            ((r2.o_2) builder.b).j = constraints;
            TimeUnit unit = TimeUnit.MINUTES;
            ((r2.o_2) builder.b).g = unit.toMillis(randNumber);
            // Adding the delay to the current time must stay below Long.MAX_VALUE, or the request
            // is refused.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= ((r2.o_2) builder.b).g) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            s_2 mywork = (s_2) builder.b();

            p_2 worker = p_2.O(getBaseContext());
            List<s_2> data = Collections.singletonList(mywork);
                    // The single request is wrapped under the unique name "NotifWorker" with
                    // argument 2, and then w() is called on it.
                    new j2.k_2(worker, "NotifWorker", 2, data)
                            .w();
        }else{
            Logger.log("What kind of Payload is this???");
        }
    }
}
