/*
 * Key pairing a Uri with a flag: it equals only an instance of exactly this class with an equal
 * uri and the same flag.
 */
package unnamed;

import android.net.Uri;

public final class UriFlagKey {
    public final boolean flag;
    public final Uri uri;

    public UriFlagKey(final Uri uri, final boolean b) {
        this.uri = uri;
        this.flag = b;
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o != null && UriFlagKey.class.equals((Object)((o != null) ? o.getClass() : null)) && this.uri.equals(((UriFlagKey)o).uri) && this.flag == ((UriFlagKey)o).flag);
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false.
        return this.uri.hashCode() * 31 + (this.flag ? 1231 : 1237);
    }
}
