/*
 * Validates included layouts the way generated view bindings would, so a missing view fails when
 * the layout is bound rather than at its first use.
 */
package unnamed;

import android.view.View;

import com.renlera.R;

/**
 * Checks of included layouts, as their generated bindings do: a missing required view throws
 * NullPointerException naming it.
 */
public final class LayoutBindings {
    private LayoutBindings() {
    }

    /** The error view must hold its retry and report buttons. */
    public static void bindErrorLayout(View root) {
        // The retry button is checked first, then the report button. missingId ends on whichever
        // check failed, so the exception names the first missing view.
        int missingId = R.id.btnFeedLoadError;
        if (root.findViewById(missingId) != null) {
            missingId = R.id.btnReportErrorWhatsApp;
            if (root.findViewById(missingId) != null) {
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /** The "nothing here" view has no required children. */
    public static void bindNothingHereLayout(View root) {
    }
}
