package unnamed;

import android.view.View;

public abstract class FrameVelocityCompat {
    // The method may be missing on the running platform, so linkage errors are ignored.
    public static void setFrameVelocity(View view, float velocityPxPerSecond) {
        try {
            // Only linkage failures are swallowed; any other throwable still propagates.
            view.setFrameContentVelocity(velocityPxPerSecond);
        } catch (LinkageError ignored) {
        }
    }
}
