/*
 * A header source holding a read-only map from header name to a list of values. getHeaders lazily
 * joins each list into one comma-separated string and caches the result. equals, hashCode and
 * toString use only the source map, never the cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements HeaderSource {
    public final Map headers;
    /**
     * Volatile so that the double-checked build in getHeaders makes a fully built map visible to
     * other threads.
     */
    public volatile Map cachedHeaders;

    public LazyHeaders(Map map) {
        this.headers = Collections.unmodifiableMap(map);
    }

    @Override // unnamed.HeaderSource
    public final Map getHeaders() {
        // Double-checked locking builds the cache once under the lock; later calls return it
        // without taking the lock.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    /**
     * Empty values are skipped, and a name whose joined string is empty is left out. For values
     * "a", "", "b" the loop appends "a,", skips the empty value, then appends "b" with no comma
     * because it is last, giving "a,b".
     */
    public final HashMap buildHeaders() {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List<HeaderValue> list = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String str = list.get(i).value;
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                    if (i != list.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            String sb2 = sb.toString();
            if (!TextUtils.isEmpty(sb2)) {
                hashMap.put(entry.getKey(), sb2);
            }
        }
        return hashMap;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        boolean z;
        if (o instanceof LazyHeaders) {
            LazyHeaders lazyHeaders = (LazyHeaders) o;
            if (this.headers.equals(lazyHeaders.headers)) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
