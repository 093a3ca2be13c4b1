/*
 * Walks a list of work specs and, for each one, gathers its id, state, system id, input, tags and
 * the names stored for it in the workname table, then formats them as one tab-separated row. The
 * database comes from the first argument's primary field, the system ids from the third argument
 * and the tags from the second.
 */
package unnamed;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DiagnosticsLogger {

    public static final int DEFAULT_VALUE = 0;

    static {
        // Runs once when the class loads, and the returned tag is not kept.
        Logger2.makeTag("DiagnosticsWrkr");
    }

    public static final void log(MultiRoleHolder parameter0, MediaSessionController parameter1, EmojiMetadataHolder parameter2, ArrayList list) {

        Iterator<?> parameters = list.iterator();
        while (parameters.hasNext()) {
            Object obj = parameters.next();

            // Every list element must be a WorkSpec, or the cast throws ClassCastException.
            WorkSpec spec = (WorkSpec) obj;

            CacheKey key = BackgroundExecutor.generationalId(spec);

            String s = spec.id;

            SystemIdInfo info = parameter2.getSystemIdInfo(key);

            // Stays null when no system id is recorded for this spec, and StringBuilder then
            // appends it as the text null.
            Integer num;
            if (info != null) {
                num = Integer.valueOf(info.systemId);
            } else {
                num = null;
            }

            String str = "SELECT name FROM workname WHERE work_spec_id=?";
            // One bind argument, filled with the spec id at index 1.
            RoomSqlQuery query = RoomSqlQuery.acquire(1, str);
            query.bindString(1, s);

            WorkDatabase db = (WorkDatabase_Impl) parameter0.primary;

            db.b();

            Cursor cursor = db.m(query);

            ArrayList mBackground;
            try {
                mBackground = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    mBackground.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
                query.release();
            }

            String delimiter = ",";
            String t = CollectionUtils.join(mBackground, delimiter, null, null, null, 62);
            String tagList = CollectionUtils.join(parameter1.getTags(s), delimiter, null, null, null, 62);

            // The row is built but not written anywhere
            StringBuilder sb = new StringBuilder("\n");
            sb.append(s).append("\t ").append(spec.state).append("\t ").append(num).append("\t ")
                    .append(ValueFormatter.format(spec.input)).append("\t ").append(t).append("\t ").append(tagList)
                    .append('\t');
        }
    }
}
