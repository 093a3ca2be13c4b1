/*
 * Receives the result of the referral list request and fills the given fragment from it. On
 * success it parses a JSON object whose "referrals" array holds objects with "referred", "points"
 * and "awarded", appends one ReferralItem per entry to the fragment's list, and refreshes the
 * adapter. On a parse or network error it hides the list, shows a toast and dismisses the
 * fragment.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.R;
import com.renlera.frag.ReferralListFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReferralResponseHandler implements Response.Listener<String>, Response.ErrorListener {
    public final ReferralListFragment fragment;

    public ReferralResponseHandler(ReferralListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // A null context means the fragment is no longer attached, so the response is dropped
        // without touching its views.
        if (fragment.getContext() == null)
            return;

        fragment.binding.progressBar.setVisibility(View.GONE);
        fragment.binding.recyclerView.setVisibility(View.VISIBLE);

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray refs = jsonObject.getJSONArray("referrals");

            // An empty array dismisses the fragment but does not return; the loop then adds
            // nothing and the adapter is still notified.
            if (refs.length() < 1) {
                Toast.makeText(fragment.getContext(), "You have not yet referred anyone.", Toast.LENGTH_LONG).show();
                fragment.dismiss();
            }

            for (int i = 0; i < refs.length(); i++) {
                JSONObject ref = refs.getJSONObject(i);

                ReferralItem item = new ReferralItem();
                item.referred = ref.getString("referred");
                item.points = ref.getInt("points");
                item.awarded = ref.getInt("awarded");
                // Items are appended rather than replacing earlier ones, so a second response for
                // the same fragment adds its entries again.
                fragment.referrals.add(item);
            }

            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException | NullPointerException e) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.internal_error), Toast.LENGTH_SHORT).show();

            fragment.binding.progressBar.setVisibility(View.GONE);
            fragment.binding.recyclerView.setVisibility(View.GONE);

            e.toString();
            fragment.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.getContext() == null)
            return;

        fragment.binding.progressBar.setVisibility(View.GONE);
        fragment.binding.recyclerView.setVisibility(View.GONE);

        Toast.makeText(fragment.getContext(), fragment.getString(R.string.unexpected_network_error), Toast.LENGTH_SHORT).show();

        error.toString();
        fragment.dismiss();
    }

    public ReferralResponseHandler(ReferralListFragment fragment, String ignored) {
        this.fragment = fragment;
    }
}
