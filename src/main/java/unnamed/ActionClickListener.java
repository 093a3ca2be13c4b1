/*
 * Handles clicks on the profile screen, choosing what to do from an integer kind fixed at
 * construction, so each button gets its own listener instance. Every case works through the owning
 * ProfileFragment. The cases open dialogs (referral-code input, add-person confirmation,
 * subscribe, referral list), queue a profile request, open privacy, support, a stored chat link,
 * email, phone and testing pages, or log out. Kinds 3 and 7 make the same support call. Any kind
 * outside 0 to 12 falls through to the invite branch.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;

import com.google.android.material.textfield.TextInputEditText;
import com.renlera.R;
import com.renlera.frag.ProfileFragment;
import com.renlera.frag.ReferralListFragment;
import com.renlera.frag.SubscribeFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. Values 0 to 12 each have their own case, and any other value
     * shares the default invite handling.
     */
    public final int kind;
    public final ProfileFragment fragment;

    public ActionClickListener(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.fragment = profileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.fragment.getActivity());
                ProfileFragment profileFragment = this.fragment;
                // Inflating against the fragment's root view with attachToRoot false gives the
                // input layout params from that parent without adding it there. The dialog takes
                // ownership of it through setView.
                View inputView = LayoutInflater.from(profileFragment.getContext()).inflate(R.layout.text_inpu_password, (ViewGroup) profileFragment.getView(), false);
                final TextInputEditText textInputEditText = (TextInputEditText) inputView.findViewById(R.id.input);
                alertDialogBuilder.setTitle("Referral Code");
                alertDialogBuilder.setView(inputView);
                // The field itself is passed to the OK action rather than its text, because
                // nothing has been typed yet when the dialog is built.
                alertDialogBuilder.setPositiveButton("OK", new DialogClickAction(3, this, textInputEditText));
                alertDialogBuilder.setNegativeButton("Cancel", new DialogButtonListener(1));
                alertDialogBuilder.show();
                return;
            case 1:
                ProfileFragment profileFragment2 = this.fragment;
                // The progress dialog is shown before the request is queued. The two
                // ResponseCallback objects (kinds 18 and 19) are given the same fragment and are
                // the request's completion handlers.
                profileFragment2.progressDialog.show();
                String apiUrl = AppUtils.apiUrl;
                ProfileRequest profileRequest = new ProfileRequest(profileFragment2, apiUrl, new ResponseCallback(profileFragment2, 18), new ResponseCallback(profileFragment2, 19), 0);
                // Each attempt gets a 14.5 s timeout with one retry. With the default backoff
                // multiplier of 1, the retry's timeout grows to 14500 + 14500 × 1 = 29000 ms.
                profileRequest.setRetryPolicy(new DefaultRetryPolicy(14500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueueProvider.getInstance(profileFragment2.getContext()).add(profileRequest);
                return;
            case 2:
                // The cast requires the host activity to be an AppCompatActivity. The same holds
                // for cases 3, 4, 7 and 11.
                AppUtils.showPrivacyPolicyText((AppCompatActivity) this.fragment.getActivity());
                return;
            case 3:
                AppUtils.contactSupport((AppCompatActivity) this.fragment.getActivity(), null);
                return;
            case 4:
                AppUtils.logout((AppCompatActivity) this.fragment.getActivity());
                // The toast runs after logout. Fragment.getString throws IllegalStateException if
                // the fragment is no longer attached by then.
                Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.you_have_logged_out), Toast.LENGTH_LONG).show();
                return;
            case 5:
                // Showing through the child fragment manager ties the dialog's lifecycle to the
                // profile fragment rather than to the activity.
                SubscribeFragment.newInstance().show(this.fragment.getChildFragmentManager(), "dialog");
                return;
            case 6:
                ProfileFragment profileFragment3 = this.fragment;
                // When the preference is unset, the literal text "null" is what gets parsed as the
                // URI.
                profileFragment3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppUtils.getPrefString(profileFragment3.getContext(), "KEY_TELEGRAM_CONTACT_LINK", "null"))));
                return;
            case 7:
                AppUtils.contactSupport((AppCompatActivity) this.fragment.getActivity(), null);
                return;
            case 8:
                ProfileFragment profileFragment4 = this.fragment;
                AppCompatActivity hostActivity2 = (AppCompatActivity) profileFragment4.getActivity();
                String[] emailDefaults = AppUtils.defaultStrings;
                // A fragment with no host activity makes this click do nothing.
                if (hostActivity2 != null) {
                    try {
                        String[] recipients = {AppUtils.getPrefString(hostActivity2.getBaseContext(), "KEY_EMAIL_CONTACT_LINK", "null")};
                        String appName = hostActivity2.getString(R.string.app_name);
                        // The body puts diagnostic fields (app name, fixed version name and code,
                        // user email, subscription flag and end date) above a line asking the user
                        // to write below it.
                        StringBuilder sb = new StringBuilder();
                        sb.append("app: ");
                        sb.append(appName);
                        sb.append("\nverName: 25.Mar.26.217\nverCode: 217\nuserEmail: ");
                        sb.append(AppUtils.getUserEmail(hostActivity2.getBaseContext()));
                        sb.append("\nisSubscribed: ");
                        sb.append(AppUtils.isSubscriptionValid(hostActivity2.getBaseContext()));
                        sb.append("\nsubscriptionEndDate: ");
                        sb.append(AppUtils.getSubscriptionEndDate(hostActivity2.getBaseContext()));
                        sb.append("\nDon't remove the words above. Just write below this.\n\n\n");
                        String body = sb.toString() + "";
                        String subject = "Support - " + AppUtils.getUserEmail(hostActivity2.getBaseContext()) + " - " + hostActivity2.getString(R.string.app_name);
                        Intent intent = new Intent("android.intent.action.SEND");
                        // The message/rfc822 type narrows the chooser to apps that handle email.
                        intent.setType("message/rfc822");
                        intent.putExtra("android.intent.extra.EMAIL", recipients);
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        intent.putExtra("android.intent.extra.TEXT", body);
                        hostActivity2.startActivity(Intent.createChooser(intent, "Send mail..."));
                        return;
                    } catch (ActivityNotFoundException e) {
                        // Reached when no app accepts the chooser intent. This catch must stay
                        // ahead of the general Exception catch, which would otherwise cover it and
                        // leave it unreachable, a compile error.
                        Toast.makeText(hostActivity2.getBaseContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        e.toString();
                        try {
                            // Any other failure shows a second toast through the application
                            // context. If even that throws, the click is dropped silently.
                            Toast.makeText(hostActivity2.getApplicationContext(), hostActivity2.getString(R.string.email_unavailable), Toast.LENGTH_SHORT).show();
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                }
                return;
            case 9:
                FragmentActivity fragmentActivity = this.fragment.getActivity();
                String[] phoneDefaults = AppUtils.defaultStrings;
                // An unset preference yields the number "tel:null". A DIAL intent only fills in
                // the dialer and places no call, so no call permission is involved.
                String pref = AppUtils.getPrefString(fragmentActivity.getBaseContext(), "KEY_PHONE_CONTACT_LINK", "null");
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:" + pref));
                fragmentActivity.startActivity(dialIntent);
                return;
            case 10:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.fragment.getActivity())
                        .setTitle("Add Person/Device")
                        .setMessage("You are Adding another Person/Device to use your account.<br><br>Remember there is a limit on number of people who can share the same account, depending on your current Subscription Plan. When you pass this limit, some devices/people will automatically get disabled.");
                // Add hands control to ActivityDialogClickListener kind 4, built with this listener: it
                // fetches the share-account text.
                dialogBuilder.setPositiveButton("Add", new ActivityDialogClickListener(this, 4));
                dialogBuilder.setNegativeButton("Cancel", new DialogButtonListener(6));
                dialogBuilder.show();
                return;
            case 11:
                // Opens the app's Google Play testing page through the shared URL helper.
                AppUtils.openUrl((AppCompatActivity) this.fragment.getActivity(), "https://play.google.com/apps/testing/com.renlera");
                return;
            case 12:
                ProfileFragment profileFragment6 = this.fragment;
                ReferralListFragment referralListFragment = new ReferralListFragment();
                Bundle bundle = new Bundle();
                // The item count of 30 travels in the arguments Bundle, so it survives fragment
                // recreation, which a constructor parameter would not.
                bundle.putInt("item_count", 30);
                referralListFragment.setArguments(bundle);
                // Attached to the profile fragment's child fragment manager, like the subscribe
                // dialog, so it goes away with that fragment.
                referralListFragment.show(profileFragment6.getChildFragmentManager(), "dialog");
                return;
            default:
                // The invite opens only when the host is an AppCompatActivity. Otherwise a toast is
                // shown, but only if the fragment still has a context.
                if (this.fragment.getActivity() != null && (this.fragment.getActivity() instanceof AppCompatActivity)) {
                    AppUtils.shareInvite((AppCompatActivity) this.fragment.getActivity());
                    return;
                } else {
                    if (this.fragment.getContext() != null) {
                        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.not_loaded_yet), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
        }
    }
}
