/*
 * One click listener shared by many screens: kind picks the action and host is cast to the type
 * that kind expects. The actions clear a filter, go back, switch download tabs, complete an update
 * or start a network request. The request kinds show the host's progress dialog first and then
 * queue the request on the shared request queue. Its listeners then receive the outcome.
 */
package unnamed;

import android.view.View;

import com.renlera.activity.HomeActivity;
import com.renlera.activity.LoginRegActivity;
import com.renlera.frag.ActorFilterBottomSheet;
import com.renlera.frag.DownloadsContainerFragment;
import com.renlera.frag.FilterFragment;
import com.renlera.frag.LoginManualFragment;
import com.renlera.frag.PasswordResetFrag;
import com.renlera.frag.SearchingFragment_2;

/**
 * Merged click listener. Kind 0 on the actor sheet clears the actor filter; kind 6 is the filter
 * screen's TV toolbar navigation (back).
 * DownloadsContainerFragment: kind 3 shows the In-App tab, kind 4 the External tab, kind 10
 * (toolbar navigation) goes back.
 * Kind 7 (HomeActivity): the "Install" action of the snackbar that tells a flexible update was
 * downloaded; the update is completed (the app restarts into it).
 * Kind 5: FilterAdapter's clear-filters button.
 * Kinds 8, 9, 12 and 15: login, password reset and search screens, see each case.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Cast per kind when clicked; a host of the wrong type for its kind throws ClassCastException.
     */
    public final Object host;
    public final int kind;

    public FragmentClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActorFilterBottomSheet sheet = (ActorFilterBottomSheet) host;
                if (sheet.actorListener != null) {
                    // Type 4 with an empty value and name: through FilterSelectionListener this
                    // reaches the actor case (4 - 1 = 3) and empties the actor filter.
                    sheet.actorListener.onOptionSelected(4, "", "");
                }
                // The sheet is dismissed whether or not a listener was set.
                sheet.dismiss();
                break;
            }
            case 5: {
                // FilterAdapter's clear button: reported to the adapter's callback as the clear
                // type (1).
                FilterAdapter adapter = (FilterAdapter) host;
                if (adapter.callback != null) {
                    // The one-argument onFilterSelected is a different callback from the
                    // three-argument filter-state update.
                    adapter.callback.onFilterSelected(1);
                }
                break;
            }
            case 6: {
                FilterFragment fragment = (FilterFragment) host;
                if (fragment.getActivity() != null) {
                    // Calls the activity's onBackPressed directly, whereas kinds 10 and 15 go
                    // through the OnBackPressedDispatcher.
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
            case 3:
                ((DownloadsContainerFragment) host).selectTab(0);
                break;
            case 4:
                ((DownloadsContainerFragment) host).selectTab(1);
                break;
            case 10: {
                DownloadsContainerFragment fragment = (DownloadsContainerFragment) host;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            case 7: {
                ((HomeActivity) host).appUpdateManager.completeUpdate();
                break;
            }
            // LoginManualFragment's login button: email, password, device id and device_type.
            case 8: {
                LoginManualFragment fragment = (LoginManualFragment) host;
                // The dialog is shown before the request is queued, so it stays up while the
                // request is in flight.
                fragment.progressDialog.show();
                // The same listener class serves both callbacks, told apart by kinds 0 and 1. The
                // final argument selects request variant 0.
                LoginRequest loginRequest = new LoginRequest(fragment, AppUtils.LOGIN_URL, new LoginResponseListener(fragment, 0), new LoginResponseListener(fragment, 1), 0);
                RequestQueueProvider.getInstance(fragment.getContext()).add(loginRequest);
                break;
            }
            // LoginRegActivity's manual form login button: email, password, device id and
            // device_type (mode 1).
            case 9: {
                LoginRegActivity activity = (LoginRegActivity) host;
                activity.progressDialog.show();
                // Same pattern as kind 8, with listener kinds 3 and 4, variant 1, and the
                // activity's base context for the queue.
                LoginRegRequest loginRegRequest = new LoginRegRequest(activity, AppUtils.LOGIN_URL, new LoginResponseListener2(activity, 3), new LoginResponseListener2(activity, 4), 1);
                RequestQueueProvider.getInstance(activity.getBaseContext()).add(loginRegRequest);
                break;
            }
            // PasswordResetFrag's submit button: AppApiRequest variant 5 sends the email.
            case 12: {
                PasswordResetFrag fragment = (PasswordResetFrag) host;
                fragment.progressDialog.show();
                // One callback object is passed as both listener arguments, so the same object
                // handles either outcome.
                PasswordResetCallback callback = new PasswordResetCallback(fragment);
                AppApiRequest request = new AppApiRequest(fragment, AppUtils.PASSWORD_RESET_URL, callback, callback, 5);
                RequestQueueProvider.getInstance(fragment.getContext()).add(request);
                break;
            }
            // SearchingFragment_2's toolbar navigation: the same as pressing back.
            case 15: {
                SearchingFragment_2 fragment = (SearchingFragment_2) host;
                // requireActivity throws IllegalStateException on a detached fragment, unlike
                // kinds 6 and 10, which check for a null activity.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default:
                break;
        }
    }
}
