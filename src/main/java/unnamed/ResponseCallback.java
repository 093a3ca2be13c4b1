/*
 * Acts as both the success and the error listener of a Volley string request, with the kind given
 * at construction choosing what each callback does. List kinds parse a JSON array into one of the
 * ProfileFragment's item lists and toggle that list's spinner, adapter and empty view. Device
 * kinds hide the shared devices spinner and show the server's message. The remaining fragment
 * kinds end a progress dialog, and WEB_PAYMENT only touches a WebActivity. Nearly every fragment
 * branch first checks getContext(), so a reply that arrives after the fragment has lost its
 * context skips most UI work.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.R;
import com.renlera.activity.WebActivity;
import com.renlera.frag.ProfileFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// kind selects which ProfileFragment request this callback serves
public final class ResponseCallback implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Picks the branch in both callbacks, and the same number means different things on each side,
     * so a request takes two instances, for example 8 for success and 9 for error.
     */
    public final int kind;
    /**
     * Set only by the ProfileFragment constructor and null for WEB_PAYMENT; every branch other
     * than WEB_PAYMENT dereferences it.
     */
    public final ProfileFragment fragment;
    /** Kind WEB_PAYMENT: WebActivity's payment callback (WebActivity.sendRequest) is answered. */
    public static final int WEB_PAYMENT = 100;
    /**
     * Set only by the WebActivity constructor, null for every fragment kind, and read only by the
     * two WEB_PAYMENT branches.
     */
    public final WebActivity webActivity;

    /**
     * n is not validated; a value with no case of its own falls to the default branch in both
     * callbacks.
     */
    public ResponseCallback(ProfileFragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
        this.webActivity = null;
    }

    public ResponseCallback(WebActivity webActivity) {
        // kind is forced to WEB_PAYMENT here, so an instance built for a WebActivity can never
        // reach a fragment branch.
        this.kind = WEB_PAYMENT;
        this.fragment = null;
        this.webActivity = webActivity;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        // Only the default branch reads volleyError, and only to log it.
        switch (this.kind) {
            // The web page's request failed: the spinner goes and the error view with its retry
            // button shows.
            case WEB_PAYMENT: {
                // The activity's views are touched only while getBaseContext() is non-null.
                if (webActivity.getBaseContext() != null) {
                    webActivity.showErrorState();
                }
                break;
            }
            // Milestones failed: the spinner is hidden only while the fragment has a context, but
            // the empty view is shown whenever it exists, even without a context.
            case 1: {
                if (fragment.getContext() != null) {
                    final View progress = fragment.milestonesProgress;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                }
                final View empty = fragment.milestonesEmpty;
                if (empty != null) {
                    empty.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            }
            // Kinds 17, 15, 13, 11 and 9 hide the shared loading view and show a short toast.
            case 17:
            case 15:
            case 13:
            case 11:
            case 9: {
                if (fragment.getContext() != null) {
                    // These device actions share devicesProgress with the device list, so an error
                    // in any of them clears that one spinner.
                    fragment.devicesProgress.setVisibility(View.GONE);
                    // Fragment.getString needs the fragment attached, which the getContext() check
                    // above guards.
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.unexpected_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
            // Subscription history failed; handled like kind 1 but on the subscription history
            // spinner and empty view.
            case 7: {
                if (fragment.getContext() != null) {
                    final View progress = fragment.subscriptionHistoryProgress;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                }
                final View empty = fragment.subscriptionHistoryEmpty;
                if (empty != null) {
                    empty.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            }
            // Device list failed: only the spinner is hidden, no message appears, and the device
            // list stored by success kind 4 is left as it was.
            case 5: {
                if (fragment.getContext() != null) {
                    fragment.devicesProgress.setVisibility(View.GONE);
                    break;
                }
                break;
            }
            // Points history failed; handled like kind 1 on the points earned views.
            case 3: {
                if (fragment.getContext() != null) {
                    final View progress = fragment.pointsEarnedProgress;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                }
                final View empty = fragment.pointsEarnedEmpty;
                if (empty != null) {
                    empty.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            }
            // Every kind not listed above, including each even kind, lands here: the progress
            // dialog is dismissed, a non-cancelable Error dialog with an OK button is shown, and
            // the Volley error is logged.
            default: {
                if (fragment.getContext() != null) {
                    fragment.progressDialog.dismiss();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setTitle("Error");
                    // show() builds its own dialog from the builder, so setCancelable and the
                    // button added after this call still take effect.
                    builder.create();
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogButtonListener(4));
                    builder.show();
                    AppUtils.log("Error: Cannot login due to network error: " + volleyError.toString());
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final void onResponse(final String s) {
        // Most branches parse the body themselves, so a body that is not a JSON object ends in
        // that branch's catch; kind 4 hands the raw text to the fragment instead.
        switch (this.kind) {
            // The web page's request was answered; the page itself shows the outcome.
            case WEB_PAYMENT: {
                if (webActivity.getBaseContext() != null) {
                    webActivity.progressBar.setVisibility(View.GONE);
                }
                break;
            }
            case 0: {
                final ArrayList items = fragment.milestonesItems;
                if (fragment.getContext() != null) {
                    final View progress = fragment.milestonesProgress;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    try {
                        final JSONObject response = new JSONObject(s);
                        // getString coerces a numeric status to text, so both "0" and 0 count as
                        // success; a missing status throws JSONException and ends in the catch
                        // below, which shows the empty view.
                        if (response.getString("status").equals("0")) {
                            // The list is cleared only on success, so a failed status or parse
                            // keeps the previous items in the adapter behind the empty view.
                            items.clear();
                            // A missing or non-array "milestones" yields null and leaves the list
                            // empty. A non-object entry throws JSONException midway, keeping the
                            // items parsed so far without an adapter refresh.
                            final JSONArray milestones = response.optJSONArray("milestones");
                            if (milestones != null) {
                                // Example: two entries with only "label" set give two
                                // MilestoneItems whose key, value and type are empty strings.
                                for (int i = 0; i < milestones.length(); ++i) {
                                    final JSONObject jsonObject = milestones.getJSONObject(i);
                                    final String key = jsonObject.optString("key", "");
                                    final String label = jsonObject.optString("label", "");
                                    final String value = jsonObject.optString("value", "");
                                    final String type = jsonObject.optString("type", "");
                                    final MilestoneItem milestoneItem = new MilestoneItem();
                                    milestoneItem.key = key;
                                    milestoneItem.label = label;
                                    milestoneItem.value = value;
                                    milestoneItem.type = type;
                                    items.add(milestoneItem);
                                }
                            }
                            // The adapter is notified once, after the whole list is rebuilt.
                            final RecyclerView.Adapter adapter = fragment.milestonesAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Empty result, e.g. {"status":"0","milestones":[]}: the empty view is
                            // shown and the method returns; with at least one item the empty view
                            // is hidden instead.
                            if (items.isEmpty()) {
                                final View empty = fragment.milestonesEmpty;
                                if (empty != null) {
                                    empty.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                            final View empty = fragment.milestonesEmpty;
                            if (empty != null) {
                                empty.setVisibility(View.GONE);
                            }
                        }
                        else {
                            final View empty = fragment.milestonesEmpty;
                            if (empty != null) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    catch (JSONException e) {
                        // The failure is logged under fetchMilestones together with the raw
                        // response.
                        AppUtils.logError("fetchMilestones", s, e);
                        e.toString();
                        final View empty = fragment.milestonesEmpty;
                        if (empty != null) {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                break;
            }
            case 2: {
                // Points history follows kind 0's steps over "points_history" entries; a missing
                // "points" field defaults to "0" rather than to an empty string.
                final ArrayList items = fragment.pointsEarnedItems;
                if (fragment.getContext() != null) {
                    final View progress = fragment.pointsEarnedProgress;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    try {
                        final JSONObject response = new JSONObject(s);
                        if (response.getString("status").equals("0")) {
                            items.clear();
                            final JSONArray history = response.optJSONArray("points_history");
                            if (history != null) {
                                for (int j = 0; j < history.length(); ++j) {
                                    final JSONObject jsonObject = history.getJSONObject(j);
                                    final String dateCreated = jsonObject.optString("date_created", "");
                                    final String reason = jsonObject.optString("reason", "");
                                    final String points = jsonObject.optString("points", "0");
                                    final PointsHistoryItem pointsHistoryItem = new PointsHistoryItem();
                                    pointsHistoryItem.dateCreated = dateCreated;
                                    pointsHistoryItem.reason = reason;
                                    pointsHistoryItem.points = points;
                                    items.add(pointsHistoryItem);
                                }
                            }
                            final RecyclerView.Adapter adapter = fragment.pointsEarnedAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // As in kind 0, an empty list after success shows the empty view and
                            // any item hides it.
                            if (items.isEmpty()) {
                                final View empty = fragment.pointsEarnedEmpty;
                                if (empty != null) {
                                    empty.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                            final View empty = fragment.pointsEarnedEmpty;
                            if (empty != null) {
                                empty.setVisibility(View.GONE);
                            }
                        }
                        else {
                            final View empty = fragment.pointsEarnedEmpty;
                            if (empty != null) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    catch (JSONException e) {
                        AppUtils.logError("fetchPointsEarnedHistory", s, e);
                        e.toString();
                        final View empty = fragment.pointsEarnedEmpty;
                        if (empty != null) {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                break;
            }
            case 4: {
                if (fragment.getContext() != null) {
                    fragment.devicesProgress.setVisibility(View.GONE);
                    fragment.parseDevicesResponse(s);
                    // The raw response is stored under KEY_LOGGED_IN_DEVICES after the fragment
                    // parses it, so the stored copy is the same text the fragment saw.
                    AppUtils.putPrefString(fragment.getContext(), "KEY_LOGGED_IN_DEVICES", s);
                    break;
                }
                break;
            }
            case 6: {
                // Subscription history follows kind 0's steps with six string fields per
                // "subscription_history" entry, each defaulting to an empty string.
                final ArrayList items = fragment.subscriptionHistoryItems;
                if (fragment.getContext() != null) {
                    final View progress = fragment.subscriptionHistoryProgress;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    try {
                        final JSONObject response = new JSONObject(s);
                        if (response.getString("status").equals("0")) {
                            items.clear();
                            final JSONArray history = response.optJSONArray("subscription_history");
                            if (history != null) {
                                for (int k = 0; k < history.length(); ++k) {
                                    final JSONObject jsonObject = history.getJSONObject(k);
                                    final String dateCreated = jsonObject.optString("date_created", "");
                                    final String planName = jsonObject.optString("plan_name", "");
                                    // amount is kept as the text sent; no number parsing happens
                                    // here.
                                    final String amount = jsonObject.optString("amount", "");
                                    final String medium = jsonObject.optString("medium", "");
                                    final String oldDate = jsonObject.optString("old_date", "");
                                    final String newDate = jsonObject.optString("new_date", "");
                                    final SubscriptionHistoryItem subscriptionHistoryItem = new SubscriptionHistoryItem();
                                    subscriptionHistoryItem.dateCreated = dateCreated;
                                    subscriptionHistoryItem.planName = planName;
                                    subscriptionHistoryItem.amount = amount;
                                    subscriptionHistoryItem.medium = medium;
                                    subscriptionHistoryItem.oldDate = oldDate;
                                    subscriptionHistoryItem.newDate = newDate;
                                    items.add(subscriptionHistoryItem);
                                }
                            }
                            final RecyclerView.Adapter adapter = fragment.subscriptionHistoryAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (items.isEmpty()) {
                                final View empty = fragment.subscriptionHistoryEmpty;
                                if (empty != null) {
                                    empty.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                            final View empty = fragment.subscriptionHistoryEmpty;
                            if (empty != null) {
                                empty.setVisibility(View.GONE);
                            }
                        }
                        else {
                            final View empty = fragment.subscriptionHistoryEmpty;
                            if (empty != null) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    catch (JSONException e) {
                        AppUtils.logError("fetchSubscriptionHistory", s, e);
                        e.toString();
                        final View empty = fragment.subscriptionHistoryEmpty;
                        if (empty != null) {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                break;
            }
            case 8: {
                // The spinner is hidden before parsing, so it disappears even when no chooser
                // follows.
                if (fragment.getContext() != null) {
                    fragment.devicesProgress.setVisibility(View.GONE);
                    try {
                        // The share text is the response's "message"; if that is missing, the
                        // JSONException is only logged and neither a chooser nor a toast appears.
                        final String string = new JSONObject(s).getString("message");
                        try {
                            final Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.SUBJECT", "MyVJ account");
                            intent.putExtra("android.intent.extra.TEXT", string);
                            // The chooser wraps an ACTION_SEND text/plain intent, so any app that
                            // accepts plain text can be picked.
                            fragment.startActivity(Intent.createChooser(intent, "Invite a Friend"));
                        }
                        catch (ActivityNotFoundException e) {
                            e.getMessage();
                            if (fragment.getContext() != null) {
                                // No activity to handle the chooser gives a long toast; any other
                                // failure below gives a short one.
                                Toast.makeText(fragment.getContext(), fragment.getString(R.string.invite_unavailable), Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (Exception ex) {
                            ex.toString();
                            if (fragment.getContext() != null) {
                                Toast.makeText(fragment.getContext(), fragment.getString(R.string.invite_unavailable), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    catch (JSONException e) {
                        AppUtils.logError("fetchShareAccountBody", s, e);
                    }
                    break;
                }
                break;
            }
            case 10: {
                if (fragment.getContext() != null) {
                    // Block device: the spinner is hidden and the server message shown in an Ok
                    // dialog; fetchLoggedInDevices runs after the try, so the list reloads even
                    // when the message cannot be parsed.
                    fragment.devicesProgress.setVisibility(View.GONE);
                    try {
                        final String string2 = new JSONObject(s).getString("message");
                        final FragmentActivity activity = fragment.getActivity();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(string2);
                        builder.setPositiveButton("Ok", new DialogButtonListener(4));
                        builder.show();
                    }
                    catch (JSONException e) {
                        AppUtils.logError("blockDevice", s, e);
                    }
                    fragment.fetchLoggedInDevices();
                    break;
                }
                break;
            }
            case 12: {
                if (fragment.getContext() != null) {
                    fragment.devicesProgress.setVisibility(View.GONE);
                    try {
                        final String string3 = new JSONObject(s).getString("message");
                        final FragmentActivity activity = fragment.getActivity();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(string3);
                        // Rename uses DialogButtonListener kind 5 rather than 4; otherwise it
                        // matches the block branch, reload included.
                        builder.setPositiveButton("Ok", new DialogButtonListener(5));
                        builder.show();
                    }
                    catch (JSONException e) {
                        AppUtils.logError("renameDeviceOnline", s, e);
                    }
                    fragment.fetchLoggedInDevices();
                    break;
                }
                break;
            }
            case 14: {
                if (fragment.getContext() != null) {
                    fragment.devicesProgress.setVisibility(View.GONE);
                    try {
                        final String string4 = new JSONObject(s).getString("message");
                        final FragmentActivity activity = fragment.getActivity();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // Enable and disable show a non-cancelable dialog whose only way out is
                        // the Close button, then reload the device list.
                        builder.setCancelable(false);
                        builder.setMessage(string4);
                        builder.setPositiveButton("Close", new DialogButtonListener(0));
                        builder.show();
                    }
                    catch (JSONException e) {
                        AppUtils.logError("enableDevice", s, e);
                    }
                    fragment.fetchLoggedInDevices();
                    break;
                }
                break;
            }
            case 16: {
                if (fragment.getContext() != null) {
                    fragment.devicesProgress.setVisibility(View.GONE);
                    try {
                        final String string5 = new JSONObject(s).getString("message");
                        final FragmentActivity activity = fragment.getActivity();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        builder.setMessage(string5);
                        builder.setPositiveButton("Close", new DialogButtonListener(0));
                        builder.show();
                    }
                    catch (JSONException e) {
                        // Same handling as kind 14, logged under disableDevice on a parse error.
                        AppUtils.logError("disableDevice", s, e);
                    }
                    fragment.fetchLoggedInDevices();
                    break;
                }
                break;
            }
            default: {
                if (fragment.getContext() != null) {
                    try {
                        // A status of "0" shows the message with DialogButtonListener 2 and
                        // refreshes the session; any other status shows it with listener 3; a
                        // missing status or message is only logged.
                        final JSONObject response = new JSONObject(s);
                        if (response.getString("status").equals("0")) {
                            final FragmentActivity activity = fragment.getActivity();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(response.getString("message"));
                            builder.setPositiveButton("Close", new DialogButtonListener(2));
                            builder.show();
                            // refreshSession runs right after show(), without waiting for Close.
                            AppUtils.refreshSession(fragment.getActivity());
                        }
                        else {
                            final FragmentActivity activity = fragment.getActivity();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(response.getString("message"));
                            builder.setPositiveButton("Close", new DialogButtonListener(3));
                            builder.show();
                        }
                    }
                    catch (JSONException e) {
                        AppUtils.logError("usePoints_ProfileFragment", s, e);
                        e.toString();
                    }
                    // The progress dialog is dismissed after either dialog and even when parsing
                    // failed, but only while the fragment has a context.
                    fragment.progressDialog.dismiss();
                    break;
                }
                break;
            }
        }
    }
}
