/*
 * Debounces focus moves inside the details sheet. Each change cancels the pending focusRunnable
 * held in the sheet's shared field and posts a fresh DelayedRunnable of kind 2 on the sheet's
 * mainHandler.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * On TV, follows the focus inside the details sheet: a short moment after focus settles the
 * sheet scrolls to the newly focused view.
 */
public final class GlobalFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final MediaDetailsBottomSheet sheet;

    public GlobalFocusChangeListener(MediaDetailsBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Null focus means focus left the hierarchy, and there is nothing to scroll without a
        // scrollView.
        if (newFocus == null || sheet.scrollView == null) return;
        if (sheet.focusRunnable != null) sheet.mainHandler.removeCallbacks(sheet.focusRunnable);
        sheet.focusRunnable = new DelayedRunnable(sheet, newFocus, 2);
        // Delay in milliseconds: three focus moves 50 ms apart give one scroll, 120 ms after the
        // last move.
        sheet.mainHandler.postDelayed(sheet.focusRunnable, 120);
    }
}
