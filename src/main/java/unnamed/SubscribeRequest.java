/*
 * Volley request whose POST parameters come from a SubscribeFragment. Each constructor passes
 * different arguments to ApiPostRequest and records a requestType. getParams then uses that type
 * to choose which fragment fields go on top of the base parameters. The fields are read only when
 * getParams runs, so the request sends the fragment's state at that moment, not at construction.
 */
package unnamed;

import com.android.volley.Response;
import com.renlera.frag.SubscribeFragment;

import java.util.Map;

public final class SubscribeRequest extends ApiPostRequest {
    /**
     * Selects the parameter set in getParams; the first three constructors fix it at 1, 2 and 3,
     * and the last one takes it from the caller.
     */
    public final int requestType;
    public final SubscribeFragment fragment;

    /**
     * Type 1 sends only the session id; the string passed to super is used here as a request tag.
     */
    public SubscribeRequest(SubscribeFragment subscribeFragment, String str, SubscribeResponseListener subscribeResponseListener, SubscribeResponseListener subscribeResponseListener2) {
        super(str, "TAG_VOLLEY_REQUEST_CHECK_TX_STATUS_SUBSCRIBE", subscribeResponseListener, subscribeResponseListener2);
        this.requestType = 1;
        this.fragment = subscribeFragment;
    }

    /**
     * Type 2 always posts to the fixed endpoint and asks for subscription images.
     */
    public SubscribeRequest(SubscribeFragment subscribeFragment, SubscribeResponseListener subscribeResponseListener, SubscribeResponseListener subscribeResponseListener2) {
        super("https://app.example/api-v3/mobile/app.php", subscribeResponseListener, subscribeResponseListener2, 0);
        this.requestType = 2;
        this.fragment = subscribeFragment;
    }

    /**
     * The byte only keeps this overload apart from the first one and is never read; type 3 sends
     * just the base parameters.
     */
    public SubscribeRequest(SubscribeFragment subscribeFragment, String str, SubscribeResponseListener subscribeResponseListener, SubscribeResponseListener subscribeResponseListener2, byte b) {
        super(1, str, subscribeResponseListener, subscribeResponseListener2);
        this.requestType = 3;
        this.fragment = subscribeFragment;
    }

    /**
     * A caller-chosen type; 0, or any value outside 1 to 3, sends phone, plan and session id.
     */
    public SubscribeRequest(SubscribeFragment subscribeFragment, String str, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int i) {
        super(str, responseListener, errorListener, 0);
        this.requestType = i;
        this.fragment = subscribeFragment;
    }

    @Override // unnamed.ApiPostRequest
    public final Map getParams() {
        Map<String, String> baseParam;
        // Each case starts from a fresh base map from AppUtils, so no entries carry over from one
        // call to the next.
        switch (this.requestType) {
            case 0:
                baseParam = AppUtils.getBaseParams(this.fragment.getContext());
                baseParam.put("phone", this.fragment.phoneNumberInput.getText().toString());
                baseParam.put("plan", this.fragment.selectedPlan);
                baseParam.put("payment_lap", this.fragment.sessionId);
                return baseParam;
            case 1:
                baseParam = AppUtils.getBaseParams(this.fragment.getContext());
                baseParam.put("payment_lap", this.fragment.sessionId);
                return baseParam;
            case 2:
                baseParam = AppUtils.getBaseParams(this.fragment.getContext());
                baseParam.put("action", "ACTION_GET_SUBSCRIPTION_IMAGES");
                return baseParam;
            case 3:
                return AppUtils.getBaseParams(this.fragment.getContext());
            // Same as case 0, so an unknown type still sends the full subscription parameters.
            default:
                baseParam = AppUtils.getBaseParams(this.fragment.getContext());
                baseParam.put("phone", this.fragment.phoneNumberInput.getText().toString());
                baseParam.put("plan", this.fragment.selectedPlan);
                baseParam.put("payment_lap", this.fragment.sessionId);
                return baseParam;
        }
    }
}
