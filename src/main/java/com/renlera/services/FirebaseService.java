package com.renlera.services;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.renlera.workers.NotifWorker;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.DatabaseHelper;
import unnamed.a12;
import unnamed.bi;
import unnamed.c;
import unnamed.hy2;
import unnamed.lo1;
import unnamed.mo1;
import unnamed.nv;
import unnamed.rx2;
import unnamed.u43;
import unnamed.uk1;
import unnamed.vb0;
import unnamed.xx2;
import unnamed.yq;

/**
 * Notification payloads are shown at once. Data-only payloads are saved to notifs_table and handed
 * to NotifWorker after a random delay.
 */
public class FirebaseService extends FirebaseMessagingService {
    public static final int defaultFlag = 0;

    @Override
    public final void c(a12 message) {
        if (message.c() != null) {
            String title = (String) message.c().b;
            String msgBodyTxt = (String) message.c().c_2;
            String imageUrl = (String) message.c().d;
            // String.valueOf(null) gives the text "null", so a missing image URL reaches
            // showNotification as "null" rather than null.
            String msgImgUrl = String.valueOf(imageUrl != null ? Uri.parse(imageUrl) : null);
            AppUtils.showNotification(title, msgBodyTxt, msgImgUrl, message.b(), getBaseContext());
        } else {
            if (!message.b().isEmpty()) {
                String data = "";
                for (String key : message.b().keySet()) {
                    // Each entry is encoded as key:::value,,, so {id=5, t=x} becomes
                    // "id:::5,,,t:::x,,,".
                    data += key + ":::" + message.b().get(key) + ",,,";
                }

                String maxNotifWaitTime = message.b().get("max_notif_wait_time");
                // Integer.parseInt throws on non-numeric text. For example, "30" gives a delay of
                // 0 to 29 minutes, and an absent or empty value gives no delay.
                int maxWait = AppUtils.isEmpty(maxNotifWaitTime) ? 0 : Integer.parseInt(maxNotifWaitTime);
                // delay in minutes; Random.nextInt needs a positive bound
                int realSecondsToWait = maxWait > 0 ? new Random().nextInt(maxWait) : 0;

                Context cont = getBaseContext();
                DatabaseHelper db = new DatabaseHelper(cont);
                if (db.database == null) {
                    db.initialize(cont);
                }
                ContentValues values = new ContentValues();
                values.put("notif_data", data); // put notif data that uses to show notif ....
                // insert returns -1 on failure. The work is still scheduled after that is logged.
                int insertId = (int) db.database.insert("notifs_table", null, values);
                if (insertId <= 0)
                    AppUtils.log("failed to save Notif");

                int ignored = uk1.b;
                LinkedHashSet triggerUris = new LinkedHashSet<>();
                uk1 networkRequest = new uk1(null);
                Set triggers = Build.VERSION.SDK_INT >= 24 ? yq.P(triggerUris) : vb0.a;
                // requires a connected network
                nv constraints = new nv(networkRequest, 2, false, false, false, false, -1L, -1L, triggers);

                bi builder = new lo1(NotifWorker.class); // some final worker to do logic (notification process)
                ((LinkedHashSet) builder.c_2).add("NotifWorker");
                ((hy2) builder.b).j = constraints;
                TimeUnit unit = TimeUnit.MINUTES;
                ((hy2) builder.b).g = unit.toMillis(realSecondsToWait);
                // Keeps now plus the delay from overflowing a long. If it would overflow, nothing
                // is enqueued.
                if (Long.MAX_VALUE - System.currentTimeMillis() > ((hy2) builder.b).g) {
                    mo1 request = (mo1) builder.b();
                    xx2 workManager = xx2.c(getBaseContext());
                    List requests = u43.p(request);
                    // The request carries no input data, so the worker relies on the row saved
                    // above.
                    new rx2(workManager, "NotifWorker", 2, requests, 0).a();
                    return;
                }
                c.f("The given initial delay is too large and will cause an overflow!");
            } else {
                AppUtils.log("What kind of Payload is this???");
            }
        }
    }
}
