/*
 * Builds a POST whose form body is chosen at send time by variant. getParams casts source to the
 * screen, worker or map that variant expects and reads its current state, mostly starting from
 * AppUtils.getBaseParams and adding fields. The constructors differ only in URL, argument order
 * and which superclass constructor runs. The caller must pair each variant with a source of the
 * matching type, or the cast in getParams throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.ActorFilterBottomSheet;
import com.renlera.frag.BuyDownloadsBottomSheet;
import com.renlera.frag.DownloadTypeBottomSheet;
import com.renlera.frag.FailedPlaybackBottomSheet;
import com.renlera.frag.PasswordResetFrag;
import com.renlera.frag.ReferralListFragment;
import com.renlera.frag.RegisterationFrag;
import com.renlera.workers.ReportPlayBackPositionsWorker;
import com.renlera.workers.SyncSettingsWorker;
import com.renlera.workers.UpdateChannelWorker;

import java.util.HashMap;
import java.util.Map;

public final class AppApiRequest extends ApiPostRequest
{
    /**
     * Values 0 to 12 select their own case in getParams; any other value falls to the default,
     * which expects a WatchingMediaActivity.
     */
    public final int variant;
    /**
     * Read only when getParams runs, so text typed into the source's fields is taken as it stands
     * when the body is built, not at construction.
     */
    public final Object source;

    public AppApiRequest(final BottomSheetDialogFragment source, final Response.Listener<String> listener, final Response.ErrorListener errorListener, int variant) {
        // Uses a fixed endpoint with method 1, which in Volley is POST.
        super(1, "https://service.example/api-v3/mobile/app.php", listener, errorListener);
        this.variant = variant;
        this.source = source;
    }

    public AppApiRequest(final Object source, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, int variant) {
        super(1, url, listener, errorListener);
        this.variant = variant;
        this.source = source;
    }

    public AppApiRequest(final Object source, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, int variant, boolean flag) {
        // Calls a different superclass constructor, passing 0 after the listeners instead of a
        // leading method code.
        super(url, listener, errorListener, 0);
        this.variant = variant;
        this.source = source;
    }

    /**
     * Same as the second constructor, with source moved after the listeners.
     */
    public AppApiRequest(final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final Object source, final int variant) {
        super(1, url, listener, errorListener);
        this.variant = variant;
        this.source = source;
    }

    // Builds the POST parameters for the request kind selected by variant
    @Override
    public final Map getParams() {
        switch (variant) {
            case 0: {
                // Delegates the whole body to the sheet's buildQueryParams with arguments 1 and
                // null.
                return ((ActorFilterBottomSheet) source).buildQueryParams(1, null);
            }
            case 1: {
                // The source map itself is returned, so changes the caller makes to it before
                // sending also change the body.
                return (HashMap) source;
            }
            case 2: {
                final BuyDownloadsBottomSheet sheet = (BuyDownloadsBottomSheet) source;
                final HashMap<String, String> params = AppUtils.getBaseParams(sheet.getContext());
                params.put("phone", sheet.binding.txtPhone.getText().toString());
                params.put("num_downloads", sheet.binding.txtNumDownloads.getText().toString());
                params.put("plan", "PLAN_BUY_EXTERNAL_STORAGE_DOWNLOADS");
                // Joins the user email and the current millisecond time with an underscore, so two
                // requests in the same millisecond get the same value.
                params.put("payment_lap", AppUtils.getUserEmail(sheet.getContext()) + "_" + System.currentTimeMillis());
                return params;
            }
            case 3: {
                final DownloadTypeBottomSheet sheet = (DownloadTypeBottomSheet) source;
                final HashMap<String, String> params = AppUtils.getBaseParams(sheet.getContext());
                params.put("action", sheet.mediaType);
                final MovieInfo pendingMovie = DownloadTypeBottomSheet.pendingMovie;
                // Uses the static pendingMovie's id when set, otherwise the static pendingSerie's
                // slug; if both are null this throws NullPointerException.
                params.put("media_slug", (pendingMovie != null) ? pendingMovie.id : DownloadTypeBottomSheet.pendingSerie.getSlug());
                return params;
            }
            case 4: {
                final FailedPlaybackBottomSheet sheet = (FailedPlaybackBottomSheet) source;
                final HashMap<String, String> params = AppUtils.getBaseParams(sheet.getContext());
                params.put("action", "ACTION_GET_VLC_URL");
                final BaseBundle arguments = sheet.getArguments();
                // Without fragment arguments the request goes out without bunnyFileName or
                // media_type.
                if (arguments != null) {
                    params.put("bunnyFileName", arguments.getString("ARG_BUNNY_FILE_NAME"));
                    params.put("media_type", String.valueOf(arguments.getInt("ARG_MEDIA_TYPE")));
                }
                final Context context = sheet.getContext();
                final String prefKey = "key_yaaa_decant";
                // Falls back to "successful" when the preference is not stored.
                params.put("pe", AppUtils.getPrefString(context, prefKey, "successful"));
                AppUtils.getPrefString(sheet.getContext(), prefKey, "successful");
                return params;
            }
            case 5: {
                final HashMap<String, String> params = AppUtils.getBaseParams(((PasswordResetFrag) source).getContext());
                // The email comes from a static field of PasswordResetFrag, not from the instance
                // passed as source.
                params.put("email", PasswordResetFrag.emailField.getText().toString());
                return params;
            }
            case 6: {
                return AppUtils.getBaseParams(((ReferralListFragment) source).getContext());
            }
            case 7: {
                final RegisterationFrag frag = (RegisterationFrag) source;
                final HashMap<String, String> params = AppUtils.getBaseParams(frag.getContext());
                params.put("email", frag.emailInput.getText().toString());
                params.put("password", frag.passwordInput.getText().toString());
                params.put("phone", frag.phoneInput.getText().toString());
                // deviceId is this device's Settings.Secure android_id value.
                params.put("deviceId", Settings.Secure.getString(frag.getContext().getContentResolver(), "android_id"));
                params.put("device_type", "1");
                return params;
            }
            case 8: {
                final Context context = ((ReportPlayBackPositionsWorker) source).appContext;
                final HashMap<String, String> params = AppUtils.getBaseParams(context);
                // Positions come from AppUtils.getPlaybackPositions for the worker's application
                // context.
                params.put("positions", AppUtils.getPlaybackPositions(context));
                return params;
            }
            case 9: {
                return AppUtils.getBaseParams(((SyncSettingsWorker) source).appContext);
            }
            case 10: {
                return AppUtils.getBaseParams(((UpdateChannelWorker) source).appContext);
            }
            case 11: {
                return AppUtils.getBaseParams((AppCompatActivity) source);
            }
            case 12: {
                final Activity act = (Activity) source;
                final HashMap<String, String> params = AppUtils.getBaseParams(act.getBaseContext());
                // An account id of three characters or fewer sends bsc "~" and a longer one sends
                // "blue"; for example "12" gives "~" and "1234" gives "blue".
                final boolean short_account = AppUtils.getAccountId(act).length() <= 3;
                final String uStatus = short_account ? "~" : "blue";
                params.put("email", AppUtils.getUserEmail(act.getBaseContext()));
                params.put("bsc", uStatus);
                params.put("a", ".");
                params.put("android", "|");
                return params;
            }
            default: {
                final HashMap<String, String> params = AppUtils.getBaseParams(((WatchingMediaActivity) source).getApplicationContext());
                // The value sent is a random number from AppUtils.randomBetween(19234, 90124312),
                // not a position read from the player.
                params.put("play_back_current_position_to_save", String.valueOf(AppUtils.randomBetween(19234, 90124312)));
                return params;
            }
        }
    }
}
