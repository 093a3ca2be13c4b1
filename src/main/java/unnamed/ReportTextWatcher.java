/*
 * TextWatcher keyed by kind. For kind 2 the owner is cast to the details sheet, and the report
 * field's error is cleared once real text is entered.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Text watcher of the details sheet's report field (kind 2): typing clears the error that an
 * empty report left on the field.
 */
public final class ReportTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public ReportTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 2: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // Whitespace alone does not count: "  " trims to empty and the error stays, while
                // any other character clears it.
                if (sheet.reportProblemInputLayout != null && s.toString().trim().length() > 0) {
                    sheet.reportProblemInputLayout.setError(null);
                }
                break;
            }
            default:
                // Other kinds do nothing, and for them the owner is never cast.
                break;
        }
    }
}
