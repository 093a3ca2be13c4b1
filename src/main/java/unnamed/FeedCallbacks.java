/*
 * Connects a FeedFragment to its Volley requests and to its filter pickers. onResponse passes the
 * raw response text to applyFeaturedMedia. The filter callbacks write into the fragment's
 * filterState and then call updateSectionsUi. onErrorResponse chooses its reaction by kind: a
 * toast for kinds 1, 2 and 4, or the full feed-failure handling for any other kind. Toasts appear
 * only while getContext returns non-null.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.FeedFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class FeedCallbacks implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Selects the onErrorResponse branch: 1 and 2 show a network-error toast, 4 shows a toast and
     * redraws item 0, and any other value runs the feed-failure path.
     */
    public final int kind;

    public final FeedFragment fragment;

    public FeedCallbacks(FeedFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    /**
     * For example, filterType 5 reaches case 4, and a null value sets sort to latest. Values that
     * match none of cases 1 to 8 change nothing but still trigger a UI refresh.
     */
    public void onFilterSelected(int filterType, String value, String name) {
        String str;
        // The filter type is unboxed from its enum: ordinal = type - 1.
        switch (filterType - 1) {
            case 1:
                // isEmpty is called on value, so cases 1 to 3 need a non-null value. An empty
                // value clears both id and name, and a null name is stored as an empty string.
                if (value.isEmpty()) {
                    this.fragment.filterState.categoryId = "";

                    this.fragment.filterState.categoryName = "";
                } else {
                    this.fragment.filterState.categoryId = value;

                    if (name == null) {
                        str = "";
                    } else {
                        str = name;
                    }
                    this.fragment.filterState.categoryName = str;
                }
                break;
            case 2:
                if (value.isEmpty()) {
                    this.fragment.filterState.vjId = "";

                    this.fragment.filterState.vjName = "";
                } else {
                    this.fragment.filterState.vjId = value;

                    if (name == null) {
                        str = "";
                    } else {
                        str = name;
                    }
                    this.fragment.filterState.vjName = str;
                }
                break;
            case 3:
                if (value.isEmpty()) {
                    this.fragment.filterState.actorId = "";
                    this.fragment.filterState.actorName = "";
                } else {
                    this.fragment.filterState.actorId = value;
                    // Unlike cases 1 and 2, name is stored as given, so a null name stays null.
                    this.fragment.filterState.actorName = name;
                }
                break;
            case 4:
                // Only null falls back to latest; an empty string is stored as it is.
                if (value != null) {
                    str = value;
                } else {
                    str = "latest";
                }
                this.fragment.filterState.sort = str;
                break;
            case 5:
                if (value != null) {
                    str = value;
                } else {
                    str = "";
                }
                this.fragment.filterState.contentType = str;
                break;
            case 6:
                if (value != null) {
                    str = value;
                } else {
                    str = "";
                }
                this.fragment.filterState.episodes = str;

                // Choosing an episode range also forces the content type to "2" (series).
                if (!str.isEmpty()) {
                    // Set only for a non-empty range; clearing the range leaves contentType at its
                    // current value.
                    this.fragment.filterState.contentType = "2";
                }
                break;

            case 7:
                if (value != null) {
                    str = value;
                } else {
                    str = "";
                }
                this.fragment.filterState.year = str;
                break;

            case 8:
                // One quality is stored as a one-element list, and a null or empty value clears
                // the list.
                if (value != null && !value.isEmpty()) {
                    this.fragment.filterState.qualities = new ArrayList(Collections.singletonList(value));
                } else {
                    this.fragment.filterState.qualities = new ArrayList();
                }
                break;

            default:
                break;
        }


        // Runs for every filterType, unmatched ones included, so the sections redraw even when
        // filterState is unchanged.
        this.fragment.updateSectionsUi();
    }

    @Override
    public void onResponse(String response) {
        this.fragment.applyFeaturedMedia(response);
    }

    public void onCategorySelected(String title, String imgUrl) {
        // title goes to actorId and imgUrl goes to actorName, with each null replaced by an empty
        // string.
        this.fragment.filterState.actorId = title == null ? "" : title;

        this.fragment.filterState.actorName = imgUrl == null ? "" : imgUrl;
        this.fragment.updateSectionsUi();
    }

    public void onLanguagesSelected(ArrayList languageNames) {
        // The caller's list object itself becomes qualities, so any later change the caller makes
        // to it shows up in filterState.
        this.fragment.filterState.qualities = languageNames;
        this.fragment.updateSectionsUi();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorText;

        switch (this.kind) {
            case 1:
                if (this.fragment.getContext() != null) {
                    Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.unexpected_network_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (this.fragment.getContext() != null) {
                    Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.unexpected_network_error), Toast.LENGTH_SHORT).show();
                }
                break;

            case 4:
                error.toString();

                // item 0 of feedAdapter is redrawn even when the fragment has no context for the
                // toast.
                if (this.fragment.getContext() != null) {
                    Toast.makeText(this.fragment.getContext(), "Error Loading...", Toast.LENGTH_SHORT).show();
                }
                this.fragment.feedAdapter.notifyItemChanged(0);
                break;
            default:
                // Reached for kind 3 and any kind other than 1, 2 and 4. Failures are logged only
                // while no sections are loaded, so errors after content is shown are not reported.
                ArrayList sections = this.fragment.sections;

                if (sections.isEmpty()) {
                    // A null error gives empty text. That text matches no pattern, so the failure
                    // is logged as Other with a null error.
                    if (error == null) {
                        errorText = "";
                    } else {
                        errorText = error.toString();
                    }

                    String[] appStrings = AppUtils.strings;

                    // Handshake failures are tested first and get their own event. Other SSL and
                    // certificate errors share a second event. Text matching neither these nor the
                    // connectivity names goes to Other.
                    if (errorText.contains("javax.net.ssl.SSLHandshakeException")) {
                        AppUtils.logError("Feed_failed_to_load_SSLHandshakeException", error);
                    } else if (!errorText.contains("javax.net.ssl.SSLException") && !errorText.contains("CertPathValidatorException") && !errorText.contains("CertificateException")) {
                        // connectivity failures are not reported
                        if (!errorText.contains("UnknownHostException") && !errorText.contains("ConnectException") && !errorText.contains("NoConnectionError") && !errorText.contains("TimeoutError") && !errorText.contains("SocketTimeoutException")) {
                            AppUtils.logError("Feed_failed_to_load_Other", error);
                        }
                    } else {
                        AppUtils.logError("Feed_failed_to_load_SSL_or_CertificateException", error);
                    }
                }

                // The loading indicators are hidden and the list is shown. With no sections, the
                // error layout takes the place of both the list and the empty layout.
                this.fragment.firstLoadProgressLayout.setVisibility(View.GONE);
                this.fragment.loadingLayout.setVisibility(View.GONE);
                this.fragment.feedRecyclerView.setVisibility(View.VISIBLE);
                if (sections.isEmpty()) {
                    this.fragment.emptyLayout.setVisibility(View.GONE);

                    this.fragment.errorLayout.setVisibility(View.VISIBLE);
                    this.fragment.feedRecyclerView.setVisibility(View.GONE);
                }

                // The pull-to-refresh spinner is stopped only when HOME_REVAMP_ENABLED is false.
                if (!App.HOME_REVAMP_ENABLED) {
                    this.fragment.swipeRefresh.setRefreshing(false);
                }

                // For example, a null error makes logPrefix two spaces, then [null], then two
                // spaces.
                this.fragment.logPrefix = "  [" + error + "]  ";
                // Marks the request as finished before the retry below starts a new load.
                this.fragment.requestInFlight = false;
                // Retries once: feedEnabled is set false after loadFeed(true, false). A second
                // failure with still no sections therefore stops here unless feedEnabled is set
                // true again.
                if (sections.isEmpty() && this.fragment.feedEnabled) {
                    this.fragment.loadFeed(true, false);
                    this.fragment.feedEnabled = false;
                }


        }
    }

}
