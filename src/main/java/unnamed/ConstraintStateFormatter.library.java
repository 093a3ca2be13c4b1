/*
 * Static helpers of three unrelated sorts, none of which keep state. authErrorCodeFromName
 * compares an auth error name against a fixed series of strings and returns the position of the
 * first match. applyVisibility turns a fragment view state into a visibility change, or detaches
 * the view from its parent. toViewVisibility maps the Android visibility constants to small
 * internal codes, and getViewVisibility feeds it a view's visibility after first applying a rule
 * for fully transparent views.
 */
package unnamed;

/*
 * Library-internal members of ConstraintStateFormatter moved out of the build: FirebaseUI auth
 * (FirebaseAuthError name lookup), androidx.fragment (SpecialEffectsController operation states
 * and view visibility) and an R8 outline; nothing in the app calls them.
 */

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public abstract class ConstraintStateFormatter {
    /**
     * Codes follow the order of the checks below, 1 to 37, so inserting a name shifts every later
     * code. Unknown names give 0.
     */
    public static int authErrorCodeFromName(String str) {
        if (str != null) {
            // i is set to the code just before each comparison, so each return gives the code of
            // the name that matched.
            int i = 1;
            // Matching is exact and case-sensitive; a lower-case name matches nothing and gives 0.
            if (str.equals("ERROR_INVALID_CUSTOM_TOKEN")) {
                return i;
            }
            i = 2;
            if (str.equals("ERROR_CUSTOM_TOKEN_MISMATCH")) {
                return i;
            }
            i = 3;
            if (str.equals("ERROR_INVALID_CREDENTIAL")) {
                return i;
            }
            i = 4;
            if (str.equals("ERROR_INVALID_EMAIL")) {
                return i;
            }
            i = 5;
            if (str.equals("ERROR_WRONG_PASSWORD")) {
                return i;
            }
            i = 6;
            if (str.equals("ERROR_USER_MISMATCH")) {
                return i;
            }
            i = 7;
            if (str.equals("ERROR_REQUIRES_RECENT_LOGIN")) {
                return i;
            }
            i = 8;
            if (str.equals("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL")) {
                return i;
            }
            i = 9;
            if (str.equals("ERROR_EMAIL_ALREADY_IN_USE")) {
                return i;
            }
            i = 10;
            if (str.equals("ERROR_CREDENTIAL_ALREADY_IN_USE")) {
                return i;
            }
            i = 11;
            if (str.equals("ERROR_USER_DISABLED")) {
                return i;
            }
            i = 12;
            if (str.equals("ERROR_USER_TOKEN_EXPIRED")) {
                return i;
            }
            i = 13;
            if (str.equals("ERROR_USER_NOT_FOUND")) {
                return i;
            }
            i = 14;
            if (str.equals("ERROR_INVALID_USER_TOKEN")) {
                return i;
            }
            i = 15;
            if (str.equals("ERROR_OPERATION_NOT_ALLOWED")) {
                return i;
            }
            i = 16;
            if (str.equals("ERROR_TOO_MANY_REQUESTS")) {
                return i;
            }
            i = 17;
            if (str.equals("ERROR_WEAK_PASSWORD")) {
                return i;
            }
            i = 18;
            if (str.equals("ERROR_EXPIRED_ACTION_CODE")) {
                return i;
            }
            i = 19;
            if (str.equals("ERROR_INVALID_ACTION_CODE")) {
                return i;
            }
            i = 20;
            if (str.equals("ERROR_INVALID_MESSAGE_PAYLOAD")) {
                return i;
            }
            i = 21;
            if (str.equals("ERROR_INVALID_RECIPIENT_EMAIL")) {
                return i;
            }
            i = 22;
            if (str.equals("ERROR_INVALID_SENDER")) {
                return i;
            }
            i = 23;
            if (str.equals("ERROR_MISSING_EMAIL")) {
                return i;
            }
            i = 24;
            if (str.equals("ERROR_MISSING_PASSWORD")) {
                return i;
            }
            i = 25;
            if (str.equals("ERROR_MISSING_PHONE_NUMBER")) {
                return i;
            }
            i = 26;
            if (str.equals("ERROR_INVALID_PHONE_NUMBER")) {
                return i;
            }
            i = 27;
            if (str.equals("ERROR_MISSING_VERIFICATION_CODE")) {
                return i;
            }
            i = 28;
            if (str.equals("ERROR_INVALID_VERIFICATION_CODE")) {
                return i;
            }
            i = 29;
            if (str.equals("ERROR_MISSING_VERIFICATION_ID")) {
                return i;
            }
            i = 30;
            if (str.equals("ERROR_INVALID_VERIFICATION_ID")) {
                return i;
            }
            i = 31;
            if (str.equals("ERROR_RETRY_PHONE_AUTH")) {
                return i;
            }
            i = 32;
            if (str.equals("ERROR_SESSION_EXPIRED")) {
                return i;
            }
            i = 33;
            if (str.equals("ERROR_QUOTA_EXCEEDED")) {
                return i;
            }
            i = 34;
            if (str.equals("ERROR_APP_NOT_AUTHORIZED")) {
                return i;
            }
            i = 35;
            if (str.equals("ERROR_API_NOT_AVAILABLE")) {
                return i;
            }
            i = 36;
            if (str.equals("ERROR_WEB_CONTEXT_CANCELED")) {
                return i;
            }
            i = 37;
            if (str.equals("ERROR_UNKNOWN")) {
                return i;
            }
            // Reached only when no name matched: the unknown name is logged and 0 is returned.
            Logger.error("No enum constant com.firebase.ui.auth.util.FirebaseAuthError.".concat(str));
            return 0;
        }
        // A null name also gives 0, so the result alone cannot tell a null name from an unknown
        // one.
        Preconditions.checkNotNull("Name is null");
        return 0;
    }

    /**
     * Raw state 0 detaches the view, 1 makes it VISIBLE, 2 GONE and 3 INVISIBLE; other values
     * leave it unchanged. The toString calls produce strings that are discarded.
     */
    public static final void applyVisibility(int nextState, View view) {
        // getStateRaw yields the raw code the branches test; raw 0 skips them all and goes to the
        // detach step below.
        int stateRaw = ViewState.getStateRaw(nextState);
        if (stateRaw != 0) {
            if (stateRaw == 1) {
                // Level 2 is Android's verbose log level; the check guards only the discarded
                // toString call, so the visibility is set either way.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Objects.toString(view);
                }
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                return;
            } else if (stateRaw == 2) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Objects.toString(view);
                }
                // 8 is View.GONE.
                view.setVisibility(8);
                return;
            } else {
                // Any raw state other than 0 to 3 returns here with the view untouched.
                if (stateRaw != 3) {
                    return;
                }
                if (FragmentManager.isLoggingEnabled(2)) {
                    Objects.toString(view);
                }
                // 4 is View.INVISIBLE.
                view.setVisibility(4);
                return;
            }
        }
        // A view with no parent is left as it is.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            if (FragmentManager.isLoggingEnabled(2)) {
                view.toString();
                viewGroup.toString();
            }
            // Detaching removes the view from its parent but leaves its own visibility flag as it
            // was.
            viewGroup.removeView(view);
        }
    }

    /**
     * Android visibility to internal code: VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE (8)
     * gives 3. Any other value is logged and gives 0.
     */
    public static int toViewVisibility(int i) {
        // Example: a view set INVISIBLE passes 4 and gets 4 back; a GONE view passes 8 and gets 3.
        if (i == 0) {
            return 2;
        }
        if (i != 4) {
            if (i == 8) {
                return 3;
            }
            // Any other value, such as 1, is logged and mapped to 0.
            Logger.error(StringFormatter.format(i, "Unknown visibility "));
            return 0;
        }
        return 4;
    }

    /**
     * Example: a VISIBLE view with alpha 0 gives 4, the same code as INVISIBLE, while a GONE view
     * gives 3 whatever its alpha.
     */
    public static int getViewVisibility(View view) {
        // A fully transparent view marked VISIBLE counts as invisible (4).
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return toViewVisibility(view.getVisibility());
    }

    /**
     * Logs only for a non-null argument, and the argument itself is not passed to the logger.
     */
    public static void logIfNotNull(Object obj) {
        if (obj != null) {
            Logger.log();
        }
    }

}
