/*
 * Drains stored notifications: reads every notif_data value from notifs_table in descending row_id
 * order, parses each into a key/value map, shows it through AppUtils.showNotification, and then
 * deletes the matching rows. Each record holds entries separated by ",,," and each entry splits
 * into key and value on ":::". The helper's database is opened on demand before the query and
 * again before each delete.
 */
package com.renlera.workers;

import android.content.Context;
import android.database.Cursor;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renlera.services.FirebaseService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.DatabaseHelper;

public class NotifWorker extends Worker {

    public NotifWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {

        Context applicationContext = getApplicationContext();
        DatabaseHelper databaseHelper = new DatabaseHelper(applicationContext);
        Context helperContext = databaseHelper.context;
        if (databaseHelper.database == null) {
            databaseHelper.initialize(helperContext);
        }

        // Load all stored notifications, newest first
        ArrayList<String> notifications = new ArrayList<>();
        Cursor cursor = databaseHelper.database.query(true, "notifs_table", new String[]{"row_id", "notif_data"},
                null, null, null, null, "row_id DESC ", null);
        // A null or empty cursor leaves the list empty, so nothing is shown and the worker still
        // succeeds.
        if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();
            do {
                notifications.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        notifications.toString();

        for (String notification : notifications) {

            HashMap<String, String> data = new HashMap<>();
            int n = FirebaseService.defaultFlag;
            // For example, "title:::Hi,,,img" gives title=Hi and img mapped to an empty string;
            // keys that are absent reach showNotification as null.
            for (String feats : notification.split(",,,")) {
                int n_ = FirebaseService.defaultFlag;
                String[] subFeats = feats.split(":::");
                Arrays.toString(subFeats);

                try {
                    // An entry that is exactly ":::" splits into an empty array, so index 0 throws
                    // and the outer catch skips that entry.
                    String key = subFeats[0];
                    String value = "";
                    try {
                        value = subFeats[1];
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                        //Reached when the entry has a key but no value
                    }
                    data.put(key, value);
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }

            data.toString();

            AppUtils.showNotification(
                    data.get("title"),
                    data.get("about"),
                    data.get("img"),
                    data,
                    applicationContext
            );

            if (databaseHelper.database == null) {
                databaseHelper.initialize(helperContext);
            }
            // Rows are matched on the full notif_data text, so every row with identical content is
            // removed together; a zero count is only logged.
            if (databaseHelper.database.delete("notifs_table", "notif_data = ? ", new String[]{notification}) > 0) {
                continue;
            }
            AppUtils.log("Failed to Delete");
        }

        // Success is returned even when a delete failed.
        return Result.success();
    }
}
