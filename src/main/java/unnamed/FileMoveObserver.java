/*
 * Watches one path for files moved into it and passes each event's file name to every registered
 * callback.
 */
package unnamed;

import android.os.FileObserver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileMoveObserver extends FileObserver {
    public static final Object LOCK = new Object();
    public static final LinkedHashMap observers = new LinkedHashMap();
    /**
     * A copy-on-write list lets callbacks be added or removed while onEvent iterates it on the
     * observer thread, without ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public FileMoveObserver(String str) {
        // 128 = FileObserver.MOVED_TO
        super(str, 128);
    }

    @Override
    public final void onEvent(int i, String str) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventCallback) it.next()).invoke(str);
        }
    }
}
