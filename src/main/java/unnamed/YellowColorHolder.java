/*
 * Stores one ARGB color int; the no-argument constructor defaults it to Color.YELLOW.
 */
package unnamed;

import android.graphics.Color;

public final class YellowColorHolder extends ColorHolder {
    public final int argb;

    public YellowColorHolder(int argb) {
        super();
        this.argb = argb;
    }

    public YellowColorHolder() {
        this(Color.YELLOW);
    }

}
