/*
 * Lets one small object stand in for many unrelated callback interfaces by binding an int selector
 * and two arguments at construction and unpacking them when the callback fires. Where the instance
 * is handed decides which interface method runs. Inside invoke, create, onComplete and onSuccess,
 * kind then picks the branch, while every other method always uses the two arguments in one fixed
 * way. The fields are final and set once, so a single instance can fire any number of times with
 * the same bound arguments. The changing input arrives only as the callback's own parameter: a
 * listener, a task, a result or a container.
 */
package unnamed;

// Library-internal kinds of MultiTypeCallback moved out of the build: Media3 (analytics listener events,
// extractors factory, event dispatcher), WorkManager (setForegroundAsync completer), Firebase components,
// firebase-messaging, FirebaseUI auth (sign-in handlers, KickoffActivity), Play services credentials;
// nothing in the app constructs them.

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.DownloadTypeBottomSheet;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many callback interfaces. kind selects the branch in invoke, create, onComplete
 * and onSuccess; the other methods ignore it. firstArg and secondArg are cast per method, so a
 * wrong kind or argument type fails with ClassCastException only when the callback fires.
 */
public final class MultiTypeCallback implements androidx.palette.graphics.Palette.PaletteAsyncListener, OnFailureListener, OnCompleteListener, ComponentRegistrar2, ListenerSet.Event, ListenerSet.IterationFinishedEvent, ExtractorsFactory, ResponseListener, OnSuccessListener, ActionListener, ResultHandler, Consumer, ProviderListener {

    /**
     * Values are meaningful per method: 3 to 12 for invoke(Object), 2 for create's traced branch,
     * 1 and 16 for onComplete, and 17, 18, 23 and 24 for onSuccess. A number that no case names in
     * a given method drops into that method's default branch instead of failing, so a mistyped
     * kind shows up only as a wrong cast later.
     */
    public final int kind;
    /**
     * May be null where a branch allows it: onComplete kind 16 treats null like an empty string,
     * and onSuccess kind 24 branches on null.
     */
    public final Object secondArg;
    public final Object firstArg;

    /**
     * No argument is checked here. A null is stored as given and only fails when a method
     * dereferences it, for example onCancel with a null firstArg.
     */
    public MultiTypeCallback(final int kind, final Object firstArg, final Object secondArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.kind = kind;
    }

    /**
     * Notifies firstArg, then secondArg; if the first throws, the second is not notified.
     */
    @Override
    public void onProvider(final Provider provider) {
        ((ProviderListener) firstArg).onProvider(provider);
        ((ProviderListener) secondArg).onProvider(provider);
    }

    /**
     * The dispatcher and load data are bound once, and o is the single listener being notified.
     * One instance therefore serves a whole listener iteration, with only o changing per call.
     */
    @Override
    public void accept(final Object o) {
        MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) firstArg, (MediaLoadData) secondArg, (MediaSourceEventListener) o);
    }

    /**
     * The cancel listener and the worker runnable share one flag, and the listener is attached
     * before the work is queued. With a null future no listener is attached. Returns a fixed
     * label.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        Executor executor = (Executor) this.firstArg;
        ForegroundWorker foregroundWorker = (ForegroundWorker) this.secondArg;
        // Starts false. CancelOnComplete and DispatchRunnable2 receive the same instance, so a
        // change made through one is visible to the other across threads.
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        CancelOnComplete cancelOnComplete = new CancelOnComplete(atomicBoolean, 0);
        ListenableFuture listenableFuture = completer.future;
        if (listenableFuture != null) {
            listenableFuture.addListener(cancelOnComplete, DirectExecutor.INSTANCE);
        }
        // execute may hand the runnable to another thread, so the label below can be returned
        // before the worker has run at all.
        executor.execute(new DispatchRunnable2(atomicBoolean, completer, foregroundWorker, 7));
        return "setForegroundAsync";
    }

    @Override
    public Extractor[] createExtractors() {
        // The result depends only on the two bound arguments. Calls through either
        // createExtractors overload and after any of the setters all pass the same factory and
        // Format.
        return DefaultMediaSourceFactory.a((DefaultMediaSourceFactory) this.firstArg, (Format) this.secondArg);
    }

    /**
     * These setters ignore their argument and return this, so chained configuration has no effect
     * on the extractors created.
     */
    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(final int n) {
        return this;
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(final boolean b) {
        return this;
    }

    /**
     * uri and map are ignored; the result matches createExtractors().
     */
    @Override
    public Extractor[] createExtractors(final Uri uri, final Map map) {
        return this.createExtractors();
    }

    @Override
    public void invoke(final Object o) {
        // firstArg is always the EventTime; secondArg's type depends on kind: 3
        // PlaybackParameters, 4 TrackSelectionParameters, 5 Player.Commands, 7 AudioAttributes, 8
        // Metadata, 9 Tracks, 10 a List, 11 DeviceInfo, 12 VideoSize. Any other kind, 6 included,
        // expects a CueGroup.
        switch (this.kind) {
            // Because this is the fallback, kind 6 and every unlisted number reach the CueGroup
            // cast. For example, kind 0 bound with a VideoSize fails here with ClassCastException,
            // while kind 12 with the same VideoSize takes the branch below.
            default: {
                DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) this.firstArg, (CueGroup) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 12: {
                DefaultAnalyticsCollector.o((AnalyticsListener.EventTime) this.firstArg, (VideoSize) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 10: {
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) this.firstArg, (List) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 11: {
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) this.firstArg, (DeviceInfo) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 9: {
                DefaultAnalyticsCollector.v((AnalyticsListener.EventTime) this.firstArg, (Tracks) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 8: {
                DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) this.firstArg, (Metadata) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 7: {
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) this.firstArg, (AudioAttributes) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 5: {
                DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) this.firstArg, (Player.Commands) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 4: {
                DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) this.firstArg, (TrackSelectionParameters) this.secondArg, (AnalyticsListener) o);
                return;
            }
            case 3: {
                DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) this.firstArg, (PlaybackParameters) this.secondArg, (AnalyticsListener) o);
                return;
            }
        }
    }

    /**
     * Iteration-finished form: firstArg is the collector and secondArg the Player; the flags come
     * from the listener set.
     */
    @Override
    public void invoke(final Object o, final FlagSet set) {
        // kind is not consulted here, so any kind works as long as firstArg is the collector and
        // secondArg the Player. The FlagSet is passed on unchanged.
        DefaultAnalyticsCollector.A((DefaultAnalyticsCollector) this.firstArg, (Player) this.secondArg, (AnalyticsListener) o, set);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(final SubtitleParser.Factory factory) {
        return this;
    }

    @Override
    public Object create(final LocalBroadcastManager localBroadcastManager) {
        // Kind 2 wraps a delegate; every other kind builds a Component named by firstArg whose
        // value depends on secondArg's kind.
        switch (this.kind) {
            default: {
                // Stays empty when the value cannot be determined.
                String value = "";
                final AnimatorLogger logType = (AnimatorLogger) this.secondArg;
                // The Context is looked up from the container by class on every call, before
                // logType is examined, so even the installer branch needs it registered.
                final Context context = (Context) localBroadcastManager.get(Context.class);
                // 25, 26 and 27 select a specific field; any other logType kind falls to the
                // installer lookup.
                switch (logType.kind) {
                    case 25: {
                        final ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            // For example, an app targeting SDK 34 yields the value "34".
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 26: {
                        final ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // minSdkVersion exists on ApplicationInfo only from API 24, hence the
                        // version check.
                        if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                            // On API 23 and below the version check fails, so the value stays
                            // empty even though ApplicationInfo exists.
                            value = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        break;
                    }
                    case 27: {
                        // A device reporting several features is classified by the first match, in
                        // the order tv, watch, auto, embedded; embedded is checked only on API 26
                        // and up.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    }
                    default: {
                        // A null installer leaves the value empty.
                        final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        // Any installer name that is present, even an empty one, is passed on to
                        // FirebaseCommonRegistrar.a.
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                    }
                }
                // firstArg always names the component, so a missing value still produces an entry
                // with an empty string rather than no entry.
                return new Component((String) this.firstArg, value);
            }
            case 2: {
                final ComponentWrapper componentWrapper = (ComponentWrapper) this.secondArg;
                try {
                    // endSection in finally keeps the trace section balanced even when the
                    // delegate throws.
                    Trace.beginSection((String) this.firstArg);
                    // The return value is computed before the finally block runs, so the section
                    // closes only after create has finished.
                    return componentWrapper.delegate.create(localBroadcastManager);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Cancels the operation before running the callback.
     */
    @Override
    public void onCancel() {
        ((CancellableOperation) this.firstArg).cancel();
        ((ResultCallback) this.secondArg).run();
    }

    @Override
    public void onComplete(final Task task) {
        // Labels are matched by value, not position, so case 1 after default is still reachable.
        // No branch can fall through because each one ends in return.
        switch (this.kind) {
            // Every outcome is reported as an error: code 10 on success with a non-empty
            // secondArg, 9 on success with an empty or null one, 7 on failure.
            case 16: {
                final EmailLinkHandler emailLinkHandler = (EmailLinkHandler) this.firstArg;
                final String value = (String) this.secondArg;
                if (task.isSuccessful()) {
                    if (!TextUtils.isEmpty(value)) {
                        emailLinkHandler.setResult(ResponseFactory.error(new FirebaseUiException(10)));
                    } else {
                        emailLinkHandler.setResult(ResponseFactory.error(new FirebaseUiException(9)));
                    }
                } else {
                    emailLinkHandler.setResult(ResponseFactory.error(new FirebaseUiException(7)));
                }
                return;
            }
            // Any kind other than 1 and 16 hands the stored intent to the service.
            default: {
                final FirebaseMessagingService service = (FirebaseMessagingService) this.firstArg;
                final Intent intent = (Intent) this.secondArg;
                // The Task itself is ignored on this path. The intent bound at construction is
                // delivered whether the task succeeded or failed.
                service.a(intent);
                return;
            }
            // The task result string becomes the first UserInfo field, next to the email held in
            // secondArg; failures pass the task's own exception through.
            case 1: {
                final TaskSink taskSink = (TaskSink) this.firstArg;
                final String email = (String) this.secondArg;
                if (task.isSuccessful()) {
                    // Only the first two UserInfo fields are filled; the remaining three are
                    // always null on this path.
                    taskSink.setResult(ResponseFactory.success(new UserInfo((String) task.getResult(), email, null, null, null)));
                } else {
                    taskSink.setResult(ResponseFactory.error(task.getException()));
                }
                return;
            }
        }
    }

    /**
     * The credential bound at construction is paired with the failure, so the handler learns which
     * credential failed without the listener tracking it.
     */
    @Override
    public void onFailure(final Exception ex) {
        ((CredentialHandler) this.firstArg).handleCredentialFailure((Credential) this.secondArg, ex);
    }

    @Override
    public void onSuccess(final Object o) {
        // o is cast to AuthResult only in kinds 18, 23 and 17. Kind 24 and the default branch
        // never read it, so any result type passes through them.
        switch (this.kind) {
            case 18: {
                ((EmailSignInHandler) this.firstArg).handleSignIn((ErrorUtils) this.secondArg, (AuthResult) o);
                return;
            }
            case 23: {
                final AuthSignInViewModel viewModel = (AuthSignInViewModel) this.firstArg;
                final GridItemListener itemListener = (GridItemListener) this.secondArg;
                final AuthResult authResult = (AuthResult) o;
                // The item is read from the listener when sign-in succeeds, not when this callback
                // was built, so it reflects the listener's state at that moment.
                viewModel.onSignIn(itemListener.getItem(), authResult.user, authResult.additionalInfo, true);
                return;
            }
            case 17: {
                final EmailLinkHandler emailLinkHandler = (EmailLinkHandler) this.firstArg;
                final AuthResult authResult = (AuthResult) o;
                final Application application = emailLinkHandler.application;
                // Initialization runs before the response is built from the signed-in user's
                // profile.
                FirebaseInitializer.initialize(application);
                // The user and its profile must be non-null here. The email, display name and
                // photo URL come from the signed-in user, and the provider label is fixed.
                emailLinkHandler.handleResult(new RequestBuilder(new UserInfo("emailLink", authResult.user.profile.email, null, authResult.user.profile.displayName, authResult.user.getPhotoUrl())).build(), authResult);
                return;
            }
            case 24: {
                final KickoffActivity activity = (KickoffActivity) this.firstArg;
                final Bundle bundle = (Bundle) this.secondArg;
                // Only a null bundle calls start(); a non-null one starts nothing.
                if (bundle != null) {
                    final int ignored = KickoffActivity.f;
                } else {
                    activity.e.start();
                }
                return;
            }
            // Any kind not listed above forwards secondArg to the handler.
            default: {
                // Every kind not named above lands here, including kinds meant for other methods.
                // Kind 1 used with onSuccess, for example, casts firstArg to SignInResultHandler
                // and fails if it holds something else.
                final SignInResultHandler handler = (SignInResultHandler) this.firstArg;
                final PendingAuthData pendingData = (PendingAuthData) this.secondArg;
                handler.proceed(pendingData);
                return;
            }
        }
    }

}
