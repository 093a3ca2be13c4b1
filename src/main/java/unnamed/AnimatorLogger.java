package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.renlera.frag.ExternalDownloadsFragment_3;

import java.util.ArrayList;

/**
 * Implements several small callback interfaces; {@code kind} selects the behaviour where it varies.
 * Kind 20 is ExternalDownloadsFragment_3's insets listener; kinds 22 and 23 are task
 * continuations. The media3, Firebase and OkHttp callbacks of other kinds are library pieces kept
 * in AnimatorLogger.library.java.
 */
public final class AnimatorLogger implements OnApplyWindowInsetsListener, Continuation {
    /**
     * Selects the branch in methods that switch on it; other methods ignore it.
     */
    public final int kind;

    public AnimatorLogger(int kind) {
        this.kind = kind;
    }

    /**
     * These helpers always throw; the message comes first, then the values.
     */
    public static void throwIllegalArgument(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalState(String message, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ArrayList downloads = ExternalDownloadsFragment_3.sharedItems;
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = 0;
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public Object then(Task task) {
        int i;
        // Kind 22 yields 403 and every other kind -1, boxed as Integer; the task is not read.
        switch (kind) {
            case 22:
                i = 403;
                break;
            default:
                i = -1;
                break;
        }
        return i;
    }

    /**
     * The owner is not stored; only kind is kept.
     */
    public AnimatorLogger(Object owner, int kind) {
        this.kind = kind;
    }
}
