/*
 * Bottom sheet that lets the user choose between an in-app and an external download for one movie
 * or series. The media is read from the static pendingMovie or pendingSerie field when the sheet
 * is created. onCreate copies that media's title and poster into fields, onCreateView binds both
 * choice cards and buttons to DownloadTypeClickListener, and enqueueDownload swaps the cards for a
 * progress bar and queues an AppApiRequest. A local receiver for sync-worker success is registered
 * in onCreate and unregistered in onDestroyView, and opening and closing are reported through
 * AppUtils.onSheetOpened and onSheetClosed.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;

import java.util.ArrayList;

import unnamed.AppApiRequest;
import unnamed.AppUtils;
import unnamed.RequestErrorHandler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.DataPromptAction;
import unnamed.DownloadTypeClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AlertDialog;
import unnamed.RequestQueueProvider;
import unnamed.SeriesItem;
import unnamed.DownloadTypeViews;
import android.widget.Toast;
import unnamed.DialogShowAction;
import unnamed.MultiTypeCallback;
import unnamed.AppBroadcastReceiver;
import unnamed.MovieInfo;

public class DownloadTypeBottomSheet extends BottomSheetDialogFragment {
    private ArrayList<String> seasonNames = new ArrayList<>();
    /**
     * Stays null when neither pending input is set; otherwise it records which of the two was
     * read.
     */
    public String mediaType = null;
    /**
     * Valid only between onCreateView and onDestroyView; enqueueDownload uses it without a null
     * check.
     */
    public DownloadTypeViews binding;
    public String mediaTitle;
    public String mediaSubtitle;
    public String mediaImage;
    /**
     * Run after each dismiss, provided it is set before then.
     */
    public Runnable onDismissAction;
    public AppBroadcastReceiver downloadReceiver;

    /**
     * These static inputs must be set before the sheet is created. If both are set, the movie
     * wins. Both are cleared in onDestroy, unless the activity is being recreated for a
     * configuration change, so a later sheet does not pick up stale media.
     */
    public static MovieInfo pendingMovie;

    public static SeriesItem pendingSerie;

    public static void promptUseDataIfNeeded(AppCompatActivity activity) {
        // Returns without a dialog unless wifi-only downloading is enabled and the device is not
        // on WiFi. For example, wifi-only on while on mobile data shows the prompt, and wifi-only
        // off returns at once.
        if (!AppUtils.isWifiOnlyEnabled(activity)
                || AppUtils.isOnWifi(activity)) return;

        AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                .setTitle("Use Data?")
                .setMessage("Do you want to start Downloading using Data?");

        alert.setPositiveButton("Use Data", new DataPromptAction(activity, 0));

        alert.setNegativeButton("Wait for WiFi", new DataPromptAction(activity, 1));

        alert.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && getActivity().isChangingConfigurations()) return;
        pendingMovie = null;

        pendingSerie = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        AppUtils.onSheetClosed(getContext());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        AppUtils.onSheetClosed(getContext());

        if (onDismissAction != null) {
            onDismissAction.run();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Paired with the onSheetClosed calls made in onCancel and onDismiss.
        AppUtils.onSheetOpened(getContext());

        // Assumes the superclass returns a BottomSheetDialog; any other type throws ClassCastException
        // here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogShowAction(dialog, 1));

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        downloadReceiver = new AppBroadcastReceiver(this, 3);

        // Register for sync worker success
        IntentFilter filter = new IntentFilter("ACTION_SYNC_WORKER_SUCCEEDED");
        // Registered on every creation; the matching unregister happens in onDestroyView, with
        // failures ignored.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, filter);

        if (pendingMovie != null) {
            mediaType = "ACTION_DOWNLOAD_MOVIE";

            mediaTitle = pendingMovie.getTitle();
            mediaSubtitle = pendingMovie.buildSubtitle();
            mediaImage = pendingMovie.getPosterUrl();

        } else if (pendingSerie != null) {
            // No subtitle is built for a series, so mediaSubtitle stays null on this path.
            mediaType = "ACTION_DOWNLOAD_SERIE";

            // get media info
            mediaTitle = pendingSerie.name;

            mediaImage = pendingSerie.getPosterUrl();

        } else {
            // With neither input set the sheet still opens, but mediaType and the media fields
            // stay null.
            AppUtils.logError("unknown media type");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code must match the one used when storage permission was requested. Only a single
        // granted result starts the download; anything else, including an empty result from an
        // interrupted request, shows the toast.
        if (requestCode == 1934833) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enqueueDownload();
            } else {
                Toast.makeText(getContext(), "Please ALLOW Storage permission to download", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download_type, container, false);

        // missingId always holds the id being looked up, so if a view is missing the report names
        // the first one absent and a NullPointerException is thrown.
        int missingId = R.id.btn_external_action;
        MaterialButton btnExternal = (MaterialButton) root.findViewById(R.id.btn_external_action);
        if (btnExternal != null) {
            missingId = R.id.btn_in_app_action;
            MaterialButton btnInApp = (MaterialButton) root.findViewById(R.id.btn_in_app_action);
            if (btnInApp != null) {
                missingId = R.id.card_external;
                MaterialCardView cardExternal = (MaterialCardView) root.findViewById(R.id.card_external);
                if (cardExternal != null) {
                    missingId = R.id.card_in_app;
                    MaterialCardView cardInApp = (MaterialCardView) root.findViewById(R.id.card_in_app);
                    if (cardInApp != null) {
                        missingId = R.id.layoutCardsContainer;
                        LinearLayout layoutCardsContainer = (LinearLayout) root.findViewById(R.id.layoutCardsContainer);
                        if (layoutCardsContainer != null) {
                            missingId = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
                            if (progressBar != null) {
                                missingId = R.id.txtRemaningDownloads;
                                TextView txtRemaningDownloads = (TextView) root.findViewById(R.id.txtRemaningDownloads);
                                if (txtRemaningDownloads != null) {
                                    // The layout root is cast to LinearLayout, so the layout must
                                    // keep one at its root.
                                    binding = new DownloadTypeViews((LinearLayout) root, btnExternal, btnInApp, cardExternal,
                                            cardInApp, layoutCardsContainer, progressBar, txtRemaningDownloads);

                                    // With nothing stored the default "0" gives "0 Downloads
                                    // Remaining"; a stored "5" gives "5 Downloads Remaining".
                                    txtRemaningDownloads
                                            .setText(AppUtils.getPrefString(getContext(), "KEY_NUM_EXTERNAL_DOWNLOADS", "0")
                                                    .concat(" Downloads Remaining"));

                                    AppUtils.getPrefString(getContext(), "KEY_NUM_EXTERNAL_DOWNLOADS", "!");

                                    // The loading bar is hidden and the cards shown here;
                                    // enqueueDownload reverses this.
                                    binding.progressBar.setVisibility(View.GONE);

                                    binding.layoutCardsContainer.setVisibility(View.VISIBLE);

                                    // One listener instance per choice serves both the card and
                                    // its button, so tapping either does the same thing.
                                    DownloadTypeClickListener inAppClick = new DownloadTypeClickListener(this, 0);

                                    binding.cardInApp.setOnClickListener(inAppClick);
                                    binding.btnInApp.setOnClickListener(inAppClick);

                                    DownloadTypeClickListener externalClick = new DownloadTypeClickListener(this, 1);

                                    binding.cardExternal.setOnClickListener(externalClick);
                                    binding.btnExternal.setOnClickListener(externalClick);

                                    return binding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }


    public void enqueueDownload() {

        // The cards are swapped out before the context check, so a detached fragment is left
        // showing the progress bar with no request sent.
        binding.layoutCardsContainer.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);

        Context context = getContext();
        if (context == null) return;

        // Success goes to MultiTypeCallback and errors to RequestErrorHandler; the request runs on
        // the shared queue from RequestQueueProvider.
        AppApiRequest mediaRequest = new AppApiRequest(this, new MultiTypeCallback(15, this, context),
                new RequestErrorHandler(this, 11), 3);

        RequestQueueProvider.getInstance(getContext()).add(mediaRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view holder keeps the sheet from holding its views after they are torn
        // down.
        binding = null;

        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppUtils.trackScreenView();

        // Only in full mode is the sheet registered with the host HomeActivity's poll task; a host
        // of another type or a missing activity throws, and that exception is swallowed.
        if (App.fullMode) {
            try {
                ((HomeActivity) getActivity()).pollTask.register(this);
            } catch (Exception e) {
                e.toString();
            }
        }
    }
}
