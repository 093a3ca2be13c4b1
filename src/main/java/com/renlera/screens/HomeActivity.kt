/*
 * Hosts the app's main screen and runs most app-wide startup work. onCreate may register a TV
 * preview channel, then starts the download service, subscribes to messaging topics, registers a
 * local receiver, schedules periodic work, checks free storage and installs the first list
 * fragment. Navigation runs through the show*Fragment methods in two modes chosen by
 * MyVjApp.isWatchMode. In watch mode each call hands a fresh fragment to the transaction and
 * records currentScreenType; otherwise each fragment is created once, cached in a field and passed
 * to the transaction's o and q calls, with currentFragment tracking the target. onCreate must run
 * before the other callbacks, because it sets fragmentManager, lifecycleListenerHub and
 * myScheduledExecutor, which they dereference with !!.
 */
package com.renlera.screens

import a2.c0_2

import ab.e_2

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.d_2
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2

import checks.DeviceChecks

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.renlera.MyVjApp
import com.renlera.R
import com.renlera.network.services.MyDownloadService
import com.renlera.network.workers.ReportPlayBackPositionsWorker
import com.renlera.network.workers.SyncSettingsWorker
import com.renlera.network.workers.UpdateChannelWorker

import e2.s_2

import f.c_2
import f.g0_2

import fragments.CategoryListFragment
import fragments.DetailFragment
import fragments.FragmentHost
import fragments.GridFragment
import fragments.ProfileFragment

import gd.h0_2
import gd.i0_2
import gd.j0_2

import helpers.AppDialogBuilder
import helpers.ITvListener
import helpers.ListenerHub
import helpers.RequestQueueHolder
import helpers.ServiceLocator
import helpers.Utils

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import k4.g_2

import l.i4

import listeners.NavigationListener

import q1.e0_2

import q4.a0_2
import q4.p_2
import q4.x_2
import q4.y_2

import settings.SettingKeys

import ta.m_2

import x3.o0_2

/**
 * handleBackPress delegates to onBackPressed and always returns true, so callers of the
 * FragmentHost interface treat every back event as consumed.
 */
class HomeActivity : MyBaseActivity(), ITvListener, FragmentHost, NavigationListener,
    View.OnClickListener {
    /**
     * Assigned in onCreate from ServiceLocator. onStart adds this activity to its listeners and
     * onStop removes it, and both use !!, so it must be set before onStart runs.
     */
    var lifecycleListenerHub: ListenerHub? = null
    /**
     * Found in onCreate right after setContentView and used as the anchor view for the permission
     * messages; it stays null until then.
     */
    var topMainActivity: View? = null
    /**
     * Registered in onCreate for four actions: subscription info, the all-features flag, no-space
     * and auth failure.
     */
    var localBroadcastReceiver: g0_2? = null
    /**
     * Assigned only in onStart when in-app updates are allowed by the stored setting; onStop uses
     * ?. so it may stay null.
     */
    var appUpdateManager: e_2? = null
    /**
     * A single val instance is passed both to b in onStart and to c in onStop, so the unregister
     * call gets the same object that was registered.
     */
    val installStateListener = j0_2(this)
    /**
     * Created by startScheduledTicks, which onCreate calls. onDestroy calls shutdownNow through
     * !!, so the activity must have got that far in onCreate.
     */
    var myScheduledExecutor: ScheduledExecutorService? = null

    /**
     * Copy of supportFragmentManager set in onCreate. Every show*Fragment method dereferences it
     * with !!, so none of them may run before onCreate reaches its transaction section.
     */
    var fragmentManager: FragmentManager? = null
    /**
     * Used in non-watch mode only. Each show method passes it to ft.o before passing the target to
     * ft.q, then reassigns it, and onBackPressed compares it by identity with homeFragment.
     */
    var currentFragment: Fragment? = null
    /**
     * Set only in onCreate in non-watch mode. showHomeFragment never creates it, so it relies on
     * onCreate having done so.
     */
    var homeFragment: CategoryListFragment? = null
    /**
     * This field and the ones below are filled lazily in non-watch mode, on the first call of the
     * matching show method, and reused afterwards. Watch mode never reads them.
     */
    var mystuff: CategoryListFragment? = null
    var fragmentSecondaryListFragment: CategoryListFragment? = null
    var fragmentThirdListFragment: CategoryListFragment? = null
    var gridFragment: GridFragment? = null
    var featureFragment: DetailFragment? = null
    var profileFragment: ProfileFragment? = null

    val logTag = ">>>HomeActivity"

    /**
     * Reset to 0 every time startScheduledTicks restarts the executor.
     */
    var scheduledTickCount = 0

    /**
     * Updated only in watch mode, where fragments are not cached. onBackPressed treats 1 as the
     * home screen; non-watch mode relies on currentFragment instead.
     */
    var currentScreenType = 1 /*  1 == HOME|CATEGORY
                                          2 == MYSTUFF
                                          3 == SECONDARY|RECOMMENDED
                                          4 == THIRD|NEW UPDATES
                                          5 == Category List
                                          6 == DETAIL
                                          7 == PROFILE
                                         */

    @SuppressLint("RestrictedApi", "ShowToast")
    fun showUpdateReadySnackbar() {
        val color = resources.getColor(R.color.colorDangerRed)
        // The anchor is looked up again by id rather than taken from topMainActivity, so this
        // method works even before onCreate has assigned that field, as long as the layout is set.
        val snackbar = m_2.g(
            findViewById(R.id.top_main_activity),
            "New app is ready!",
            -2
        )
        snackbar.h("Install", t3.j_2(this, 9))

        //Change text color and show snackbar
        (snackbar.i.getChildAt(0) as SnackbarContentLayout)
            .actionView
            .setTextColor(color)
        snackbar.i()
    }

    /**
     * Chooses between two paths based on d0.f_2.c for POST_NOTIFICATIONS. When it returns true, a
     * notification_access_required message with an OK action from c_2(this, 10) is shown.
     * Otherwise a cannot_post_notif message is shown and, on API 33 and later, the permission is
     * requested with notificationPermissionRequestCode. The answer to that request comes back in
     * onRequestPermissionsResult.
     */
    @SuppressLint("RestrictedApi", "ShowToast")
    fun requestNotificationPermission() {
        if (d0.f_2.c(
                this,
                "android.permission.POST_NOTIFICATIONS"
            )
        ) {
            val snackbar =
                m_2.f(
                    topMainActivity,
                    R.string.notification_access_required,
                    -2
                )
            val listener = c_2(
                this,
                10
            )
            snackbar.h(snackbar.h.getText(R.string.ok), listener)
            snackbar.i()
        } else {
            // Notification permission has not been granted yet. Request it directly.
            m_2
                .f(topMainActivity, R.string.cannot_post_notif, 0)
                .i()
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu). On older
            // versions only the message is shown and no request is made.
            if (Build.VERSION.SDK_INT >= 33) {
                d0.f_2.b(
                    this,
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    notificationPermissionRequestCode
                )
            }
        }
    }

    /**
     * Although it is declared after its first use, a property initializer runs at construction, so
     * this is 1 before any method runs. It must stay different from the 0 that
     * onRequestPermissionsResult reserves for storage.
     */
    val notificationPermissionRequestCode = 1

    /**
     * Shows the policy text from the privacy_policy_content resource with accept and decline
     * callbacks, created from i0_2 with 4 and 3. onCreate calls it until the stored
     * HAS_ACCEPTED_PRIVACY_POLICY flag parses as true.
     */
    fun showPrivacyPolicyDialog() {
        val privacyPolicy = SpannableString("abc")
        Linkify.addLinks(privacyPolicy, Linkify.ALL)
        val builder = AppDialogBuilder(this)
        builder.a.m = false
        val dialogBuilder = builder.l(getString(R.string.app_name) + " Privacy Policy")
        dialogBuilder.h(getString(R.string.privacy_policy_content))
        dialogBuilder.k(getString(R.string.accept), i0_2(this, 4))
        dialogBuilder.i(getString(R.string.decline), i0_2(this, 3))
        val pp = dialogBuilder.g()
        // Setting LinkMovementMethod on the dialog's message TextView lets link spans in it
        // respond to taps. If the lookup throws a NullPointerException, the stack trace is printed
        // and the dialog stays open without tappable links.
        try {
            (pp.findViewById<View>(android.R.id.message) as TextView)
                .movementMethod = LinkMovementMethod.getInstance()
        } catch (nne: NullPointerException) {
            nne.printStackTrace()
        }
    }

    /**
     * Does anything only when Utils.isSetupAllowed holds and the API level is at least 24, where
     * NotificationManager.areNotificationsEnabled exists, and only while notifications are
     * disabled. The first time, it shows an explanation dialog; on later calls it goes straight to
     * requestNotificationPermission. onStart calls it only after the privacy policy flag is true.
     */
    fun explainNotificationPermission() {
        if (Utils.isSetupAllowed(baseContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val areNotificationsEnabled = manager!!.areNotificationsEnabled()
            if (!areNotificationsEnabled) {
                // The flag is stored as text. parseBoolean returns true only for "true", ignoring
                // case, so a missing setting (default "false") or any other text leads to the
                // explanation dialog.
                val isAlreadyAsked = java.lang.Boolean.parseBoolean(
                    Utils.getSetting(
                        baseContext,
                        "KEY_ALREADY_EXPLAINED_NOTIF_PERMISSION_REQUEST",
                        java.lang.String.valueOf(false)
                    )
                )
                if (isAlreadyAsked) {
                    requestNotificationPermission()
                } else {
                    val builder = AppDialogBuilder(this)
                    builder.a.m = false
                    val dialogBuilder = builder.l("Notification Permission")
                    dialogBuilder.h("This android version requires that you ALLOW notification permission for the app to send you important notifications.<br><br>" +
                            "Tap on ALLOW on the next dialog to grant the permission")
                    dialogBuilder.k("Allow", i0_2(this, 6))
                    dialogBuilder.j("Cancel", i0_2(this, 5))
                    dialogBuilder.g()
                    // The flag is saved as soon as the dialog is shown, not when Allow is tapped,
                    // so Cancel also counts as explained. The next qualifying onStart calls
                    // requestNotificationPermission directly.
                    Utils.saveSetting(baseContext,
                        "KEY_ALREADY_EXPLAINED_NOTIF_PERMISSION_REQUEST",
                        true.toString()
                    )
                }
            }
        }
    }

    /**
     * Looks at every extra key. movie_slug opens details with type 1 and serie_slug with type 2,
     * and each handled key is removed from the intent. Example: extras {movie_slug: "film-a"} lead
     * to Utils.openDetails(this, 1, "film-a", null, null), and the key is gone afterwards. Other
     * keys are left untouched.
     */
    fun handleSlugExtras(intent: Intent) {
        if (intent.extras != null) {
            for (key in intent.extras!!.keySet()) {
                // String.valueOf turns any extra type into text, so a numeric slug extra still
                // works, and a null extra becomes the text "null".
                val value = java.lang.String.valueOf(intent.extras!![key])
                if (key == "movie_slug") {
                    Utils.openDetails(
                        this,
                        1,
                        value,
                        null,
                        null
                    )
                    intent.removeExtra(key)
                } else if (key == "serie_slug") {
                    Utils.openDetails(
                        this,
                        2,
                        value,
                        null,
                        null
                    )
                    intent.removeExtra(key)
                }
            }
        }
    }

    /**
     * Hides the soft keyboard attached to the given view's window with flags 0. If the input
     * method service is missing, nothing happens.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onListenerUpdate() {}
    override fun handleBackPress(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Treats the home screen specially: in watch mode that is currentScreenType 1, otherwise
     * currentFragment being homeFragment. On home, a back press either leaves the activity or
     * scrolls the list to the top. On any other screen it returns to home instead of leaving.
     * Example: on the grid screen (type 5) back calls showHomeFragment, and from home a later back
     * press may exit.
     */
    override fun onBackPressed() {
        if (MyVjApp.isWatchMode && currentScreenType == 1
            || !MyVjApp.isWatchMode && currentFragment === homeFragment
        ) {

            if (MyVjApp.isWatchMode) {
                // Finds the watch-mode home list by the d_2.E(1) tag that onCreate and
                // showHomeFragment give it. The cast requires a CategoryListFragment with that tag
                // to be attached.
                val fragment =
                    supportFragmentManager.findFragmentByTag(d_2.E(1)) as CategoryListFragment
                val layoutManager = fragment.layoutManager
                val firstView = layoutManager.U0(0, layoutManager.w(), true, false)
                if (firstView != null) {
                    o0_2.M(firstView)
                }
                // Leave when the list already shows its first item
                val layoutManager1 = fragment.layoutManager
                val firstView1 = layoutManager1.U0(0, layoutManager1.w(), true, false)
                // The exit test uses the second lookup: a null view, or a value of 0 or less from
                // o0_2.M, falls through to the default back handling and returns. Any positive
                // value scrolls the list to the top and keeps the activity open.
                if (firstView1 == null || o0_2.M(firstView1) <= 0) {
                    super.onBackPressed()
                    return
                }
                (supportFragmentManager.findFragmentByTag(d_2.E(1)) as CategoryListFragment).scrollToTop()
            } else {
                // Non-watch mode applies the same test to the cached homeFragment, which onCreate
                // set; !! fails if this runs before that.
                val fragment = homeFragment!!
                val layoutManager = fragment.layoutManager
                val firstView = layoutManager.U0(0, layoutManager.w(), true, false)
                if (firstView != null) {
                    o0_2.M(firstView)
                }
                // Leave when the list already shows its first item
                val layoutManager1 = fragment.layoutManager
                val firstView1 = layoutManager1.U0(0, layoutManager1.w(), true, false)
                if (firstView1 == null || o0_2.M(firstView1) <= 0) {
                    super.onBackPressed()
                    return
                }
                homeFragment!!.scrollToTop()
            }
        } else {
            // Any screen other than home goes back to home rather than closing the activity.
            showHomeFragment()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType
        // setContentView must come before any findViewById call, including the top_main_activity
        // lookup two lines below.
        setContentView(R.layout.activity_main)
        val decorView: View = window.decorView
        // Lets the content draw behind the system bars while keeping the layout stable when they
        // show or hide.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        topMainActivity = findViewById(R.id.top_main_activity)
        val context = baseContext
        // A negative result from checkChannelPrograms resets IS_INSTALLED to "false". In watch
        // mode the channel setup below then runs again on this same launch.
        if (Utils.checkChannelPrograms(context) < 0L) {
            Utils.saveSetting(
                context,
                SettingKeys.IS_INSTALLED,
                false.toString()
            )
        }
        if (MyVjApp.isWatchMode) {
            if (Utils.isSetupAllowed(context)) {
                // True when IS_INSTALLED reads "false", which includes a missing setting because
                // the default is "false". True means the channel still has to be created. Example:
                // on first launch nothing is stored, so the comparison gives true and a channel is
                // inserted.
                val IsSetUp =
                    Utils.getSetting(
                        context,
                        SettingKeys.IS_INSTALLED,
                        false.toString()
                    ) == false.toString()
                //Set UP Channel if Setup is false
                if (IsSetUp) { //Set up Channel
                    // The ContentValues held in builder.b get type TYPE_PREVIEW, display name
                    // "Latest" and the app link URI as a string. They are then passed through
                    // k4.d_2 into the insert on g_2.a.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val builder = h2.d_2(8)
                        (builder.b as ContentValues).put("type", "TYPE_PREVIEW")
                        (builder.b as ContentValues).put("display_name", "Latest")
                        val appLinkIntentUri = Uri.parse(
                            "https://streamapp.example/"
                        )
                        (builder.b as ContentValues).put(
                            "app_link_intent_uri",
                            appLinkIntentUri?.toString()
                        )
                        var channelUri: Uri? = null
                        // An IllegalArgumentException from the insert is recorded in Crashlytics
                        // and leaves channelUri null, so the steps below are skipped.
                        channelUri = try {
                            context.getContentResolver().insert(
                                g_2.a,
                                k4.d_2(builder).a()
                            )
                        } catch (e: IllegalArgumentException) {
                            e.toString()
                            FirebaseCrashlytics.getInstance()
                                .recordException(RuntimeException("Failed Create Channel URI on this TV", e))
                            null
                        }
                        // -1 marks "no channel". Only an id of 0 or more, parsed from a non-null
                        // URI, continues the setup.
                        var channelId: Long = -1
                        if (channelUri != null) {
                            try {
                                // ContentUris.parseId reads the last path segment as a long; for
                                // example, a URI ending in /42 gives 42.
                                channelId = ContentUris.parseId(channelUri)
                            } catch (npe: NullPointerException) {
                                npe.toString()
                                FirebaseCrashlytics.getInstance()
                                    .recordException(RuntimeException("Failed to get channelId from channelUri", npe))
                            }
                        }
                        if (channelId >= 0) {
                            // The drawable is decoded and written as a PNG at quality 100 to
                            // TvContract's logo URI for this channel id. The stream is closed in
                            // finally even if compress or flush fails.
                            val channelLogo = BitmapFactory.decodeResource(
                                context.getResources(),
                                R.drawable.channel_logo
                            )
                            val logoUri = TvContract.buildChannelLogoUri(channelId)
                            // A missing channel logo is not fatal, so write failures are ignored
                            try {
                                val out: OutputStream? = context.getContentResolver()
                                    .openOutputStream(logoUri)
                                try {
                                    channelLogo.compress(Bitmap.CompressFormat.PNG, 100, out)
                                    out!!.flush()
                                } finally {
                                    out?.close()
                                }
                            } catch (sqlie: SQLiteException) {
                            } catch (ioe: IOException) {
                            }
                            // TvContract.requestChannelBrowsable exists only from API 26 (O). On
                            // older versions the channel is created but the system is not asked to
                            // make it browsable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                TvContract.requestChannelBrowsable(context, channelId)
                            }
                            // The id is kept under DEFAULT_CHANNEL_ID through storeSetting.
                            // IS_INSTALLED is then set to "true", so later launches take the else
                            // branch unless checkChannelPrograms reports a negative value again.
                            Utils.storeSetting(
                                context,
                                "DEFAULT_CHANNEL_ID",
                                channelId.toString()
                            )
                            Utils.saveSetting(
                                context,
                                SettingKeys.IS_INSTALLED,
                                true.toString()
                            )
                            Utils.checkChannelPrograms(context)
                        } else {
                            // IS_INSTALLED stays "false" here, so the next watch-mode launch tries
                            // the channel setup again.
                            FirebaseCrashlytics.getInstance()
                                .recordException(
                                        RuntimeException(
                                        "We did not setUp defaukt channel coz we got an error and failed to get channel ID"
                                    )
                                )
                        }
                    } //End LOLLIPOP
                } //Ends Set Up the Channel
                else {
                    // The channel already exists, so only checkChannelPrograms runs.
                    Utils.checkChannelPrograms(context)
                }
            }
        } //End is WatchMode


        // get uid for user
        val cxt: Context = baseContext
        // When a user email is stored, it becomes the Crashlytics user id and is also handed to
        // the analytics instance along with the user_email key. With no email, nothing is set.
        val uid: String? = Utils.getUserEmail(baseContext)
        if (uid != null) {
            FirebaseCrashlytics.getInstance().setUserId(uid)
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(cxt)
            mFirebaseAnalytics.a!!.zzN(uid)
            mFirebaseAnalytics.a!!.zzO(null, "user_email", uid, false)
        }
        // onStart and onStop use this hub with !!, so this assignment must not be moved out of
        // onCreate.
        lifecycleListenerHub = ServiceLocator.getListenerHub(baseContext)

        // init service
        try {
            s_2.t
            // Sends the media3 download service INIT action to MyDownloadService. startService
            // throws IllegalStateException when the app may not start a background service; the
            // code then retries through e0_2.U with the extra foreground=true. A failure there is
            // only printed, and onCreate continues.
            startService(
                Intent(
                    this,
                    MyDownloadService::class.java
                )
                    .setAction("androidx.media3.exoplayer.downloadService.action.INIT")
            )
        } catch (e: IllegalStateException) {
            try {
                s_2.t
                e0_2.U(
                    this,
                    Intent(
                        this,
                        MyDownloadService::class.java
                    )
                        .setAction("androidx.media3.exoplayer.downloadService.action.INIT")
                        .putExtra(
                            "foreground",
                            true
                        )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        // handle intent for slugs
        handleSlugExtras(intent)


        // subscribe to the topics
        FirebaseMessaging.c().i.onSuccessTask(g6.s_2("general"))
            .addOnCompleteListener(c0_2())

        // Topic subscriptions: "general" always, "dev" only when the stored email contains
        // "streamapp", a per-user topic from Utils.getUserTopic, and "tv" only in watch mode. A
        // null email skips only the dev topic.
        val UID: String? =
            Utils.getUserEmail(baseContext)
        if (UID != null && UID.contains("streamapp")) {
            FirebaseMessaging.c().i.onSuccessTask(g6.s_2("dev"))
        }

        FirebaseMessaging.c()
            .i.onSuccessTask(g6.s_2(Utils.getUserTopic(baseContext)))

        if (MyVjApp.isWatchMode) {
            FirebaseMessaging.c().i.onSuccessTask(g6.s_2("tv"))
        }

        // retrieve the current token
        val messaging = FirebaseMessaging.c()
        // The token arrives asynchronously: the runnable submitted to messaging.f completes
        // tokenSource, and only then does the j7.k_2 listener run, after onCreate has returned.
        val tokenSource = TaskCompletionSource<String>()
        messaging.f.execute(h6.n_2(16, messaging, tokenSource))
        tokenSource.task.addOnCompleteListener(j7.k_2(this, 2))

        // Launch counter kept as text: the stored value is parsed, incremented and saved back. For
        // example, "4" becomes "5", and a missing setting starts from "0", giving "1".
        val count = java.lang.Integer.parseInt(
            Utils.getSetting(
                baseContext, "KEY_OPEN_COUNT", "0"
            )
        )
        Utils.saveSetting(
            baseContext,
            "KEY_OPEN_COUNT", java.lang.String.valueOf(count + 1)
        )

        // DeviceChecks.checkDevice runs only on API 23 (M) and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            DeviceChecks.checkDevice(this)
        }

        //Register BroadCast Receiver
        localBroadcastReceiver = g0_2(this, 13)
        val intentFilter = IntentFilter("ACTION_UPDATE_SUBSCRIPTION_INFO")
        intentFilter.addAction("ACTION_KEY_IS_ALLOWED_ALL_FEATURES_CHANGED")
        intentFilter.addAction("ACTION_NO_SPACE")
        intentFilter.addAction("ACTION_GOOGLE_AUTH_FAILED")
        // The receiver built from g0_2(this, 13) is registered on the object returned by l1.b_2.a
        // for all four actions in the filter.
        l1.b_2.a(baseContext).b(localBroadcastReceiver!!, intentFilter)

        //Check if the user has Accepted the Privacy Policy
        val userAlreadyAcceptPP =
            Utils.getSetting(
                baseContext,
                "HAS_ACCEPTED_PRIVACY_POLICY",
                MySettingsActivity.DEFAULT_PRIVACY_POLICY_ACCEPTED
            )
        // The dialog appears on every launch until the stored flag parses as true. The default
        // comes from MySettingsActivity.DEFAULT_PRIVACY_POLICY_ACCEPTED.
        if (!java.lang.Boolean.parseBoolean(userAlreadyAcceptPP)) {
            showPrivacyPolicyDialog()
        }
        // Enqueued on every onCreate under the unique name SyncSettingsWorker; see the companion
        // method.
        scheduleSyncSettingsWork()

        //Schedule the channel update
        if (MyVjApp.isWatchMode && Utils.isSetupAllowed(baseContext)) {
            // contentTriggers is always empty, so the last argument is an empty set on every API
            // level. The same argument pattern is repeated in onResume and in
            // scheduleSyncSettingsWork.
            val contentTriggers = LinkedHashSet<Nothing>()
            val constrains = q4.e_2(
                p_2.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                if (Build.VERSION.SDK_INT >= 24) contentTriggers.toSet() else emptySet()
            )
            // A 6-hour periodic request for UpdateChannelWorker, tagged and enqueued under the
            // name "UpdateChannelWorker" with code 2, while the other two workers use 4. It runs
            // only in watch mode when setup is allowed.
            val workBuilder: a0_2 =
                x_2(
                    UpdateChannelWorker::class.java, 6L,
                    TimeUnit.HOURS
                )
            workBuilder.b.j = constrains
            workBuilder.c.add("UpdateChannelWorker")
            val workRequest: y_2 = workBuilder.a() as y_2
            r4.a0_2.x(baseContext).v(
                "UpdateChannelWorker",
                2,
                workRequest
            )
        }
        // Must run in onCreate, because onDestroy shuts the executor down with !!.
        startScheduledTicks()

        // Begin the transaction
        fragmentManager = supportFragmentManager
        // Sets up the first screen. Watch mode passes a new CategoryListFragment(0, "") to ft.f
        // with the d_2.E(1) tag that onBackPressed looks up. Non-watch mode creates homeFragment,
        // passes it to ft.e with an empty tag and makes it currentFragment.
        val ft = a_2(fragmentManager!!)
        if (MyVjApp.isWatchMode) {
            ft.f(
                R.id.container,
                CategoryListFragment.newInstance(0, ""),
                d_2.E(1)
            )
            ft.j(true)
            currentScreenType = 1
        } else {
            homeFragment = CategoryListFragment.newInstance(0, "")
            ft.e(R.id.container, homeFragment, "", 1)
            ft.j(true)
            currentFragment = homeFragment
        }

        // handle intent for deep linking
        handleDeepLink(intent)

        Utils.getUserTopic(baseContext)

        // Free space check on the download directory: usableSpace in bytes divided by 1024*1024
        // gives whole megabytes, rounded down. Below 50 MB the amount is recorded and a dialog is
        // shown. Example: 52,428,799 bytes gives 49 MB and a warning, while 52,428,800 gives 50
        // and no warning. The directory must not be null because of !!.
        val pathFile: File? = ServiceLocator.getDownloadDirectory(baseContext)
        val stroage_capacity_Bytes = File(pathFile!!.absoluteFile.toString()).usableSpace
        val storage_capacity_MBytes =
            (stroage_capacity_Bytes / (1024 * 1024)).toInt()
        if (storage_capacity_MBytes < 50) {
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException(
                    "Warned Storage Space. " + storage_capacity_MBytes + " MB"
                )
            )
            val builder = AppDialogBuilder(
                this
            )
            builder.a.m = false
            val dialogBuilder = builder.l("Low Storage")
            dialogBuilder.h("The Storage space (" + storage_capacity_MBytes + " MB) on your device is running out. Please free-Up some storage for the app to run well.")
            dialogBuilder.k(
                this.getString(R.string.ok),
                i0_2(this, 2)
            )
            dialogBuilder.g()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow interrupts a tick that is running and drops pending ones, so no tick runs
        // against the activity after it is destroyed.
        myScheduledExecutor!!.shutdownNow()
    }

    /**
     * Called when the activity is reused for a new intent. A search intent is rebroadcast locally
     * as _ACTION_NEW_SEARCH_ with its query under EXTRA_SERACH_QUERY, spelled as the receiver
     * expects. The inner intent only shadows the parameter inside the if block, so the deep-link
     * and slug handlers below get the incoming intent, not the broadcast.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra("query")
            val intent = Intent(
                "_ACTION_NEW_SEARCH_"
            )
                .putExtra(
                    "EXTRA_SERACH_QUERY",
                    query
                )
            l1.b_2.a(baseContext)
                .c(intent)
        }

        // handleintent for deep linking and for slugs
        handleDeepLink(intent)
        handleSlugExtras(intent)
    }

    /**
     * A RuntimeException from super.onPause is recorded in Crashlytics and swallowed, not
     * rethrown.
     */
    override fun onPause() {
        try {
            super.onPause()
        } catch (ree: RuntimeException) {
            ree.toString()
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Unable to pause Home activity", ree))
        }
    }

    /**
     * Request code 0 shows the storage messages and notificationPermissionRequestCode (1) shows
     * the notification ones. A result counts as granted only when there is exactly one result and
     * it is PERMISSION_GRANTED. An empty array, as delivered when a request is cancelled, shows
     * the denied message.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) {
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                m_2.f(topMainActivity, R.string.storage_permission_granted, -1) //Show it
                    .i()
            } else {
                m_2.f(topMainActivity, R.string.storage_permission_denied, -1) //Show it
                    .i()
            }
        } else if (requestCode == notificationPermissionRequestCode) {
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                m_2.f(topMainActivity, R.string.notification_permission_granted, -1) //Show it
                    .i()
            } else {
                m_2.f(topMainActivity, R.string.notification_permission_denied, -1) //Show it
                    .i()
            }
        }
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (iae: IllegalArgumentException) {
            iae.toString()
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("IllegalArgumentException on onresume on Hom Activity", iae))
        }

        val willRequestPlayInstallSyncInstances = java.lang.Boolean.parseBoolean(
            Utils.getSetting(
                baseContext,
                "KEY_IS_INSTALL_API_AVAILABLE",
                java.lang.String.valueOf(true))
        )
        // The PLAY_INSTALL_SYNC request is queued only when KEY_IS_INSTALL_API_AVAILABLE parses as
        // false. The default "true" skips it, as does any stored text equal to "true" ignoring
        // case.
        if (!willRequestPlayInstallSyncInstances) {
            val r1 = h0_2(
                this,
                Utils.PLAY_INSTALL_SYNC,
                gd.e0_2(this, 0),
                gd.e0_2(this, 1),
                1
            )
            RequestQueueHolder.getInstance(applicationContext).addToRequestQueue(r1)
        }

        // Queued on every resume, regardless of settings, with callbacks from gd.e0_2 using 2 and
        // 3. Its last argument is 0, where the request above passes 1.
        val r2 = h0_2(
            this,
            Utils.SYNC_REACT_NATIVE_SERVER,
            gd.e0_2(this, 2),
            gd.e0_2(this, 3),
            0
        )
        RequestQueueHolder.getInstance(applicationContext).addToRequestQueue(r2)


        // The reporting interval in minutes comes from a stored setting, default "15". For
        // example, a stored "30" gives a 30-minute period. The request is enqueued under the name
        // "ReportPlayBackPositionsWorker" with code 4 on every resume.
        val intervalMinutes = Integer.parseInt(Utils.getSetting(
                baseContext,
                "KEY_INTERVAL_REPORT_PLAYBACK_POSITIONS_MINUTES", "15"
            ))
        val cxt: Context = baseContext
        val contentTriggers = LinkedHashSet<Nothing>()
        val constrains = q4.e_2(
            p_2.CONNECTED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            if (Build.VERSION.SDK_INT >= 24) contentTriggers.toSet() else emptySet()
        )
        val workBuilder: a0_2 =
            x_2(
                ReportPlayBackPositionsWorker::class.java,
                intervalMinutes.toLong(),
                TimeUnit.MINUTES
            )
        workBuilder.b.j = constrains
        workBuilder.c.add("ReportPlayBackPositionsWorker")
        val workRequest: y_2 = workBuilder.a() as y_2
        r4.a0_2.x(cxt).v(
            "ReportPlayBackPositionsWorker",
            4,
            workRequest
        )
    }

    override fun onStart() {
        try {
            super.onStart()
        }catch (bte: WindowManager.BadTokenException) {
            bte.toString()
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException(
                    "BadTokenException",
                    bte
                )
            )
        }
        // Paired with removeListener in onStop, so the activity is a hub listener only while it is
        // started.
        lifecycleListenerHub!!.listeners.add(this)
        val allowedAppUpdate = java.lang.Boolean.parseBoolean(
            Utils.getSetting(
                baseContext,
                "KEY_SHOULD_ALLOW_IN_APP_UPDATE",
                java.lang.String.valueOf(true)
            )
        )
        // In-app update checks run only when KEY_SHOULD_ALLOW_IN_APP_UPDATE parses as true; the
        // default is "true".
        if (allowedAppUpdate) {
            // Lazily create the shared in-app update component
            val updateComponent = synchronized(ab.b_2::class.java) {
                if (ab.b_2.a == null) {
                    val appContext: Context? = applicationContext
                    ab.b_2.a = i4(j.a_2(appContext ?: this, 9, 0))
                }
                ab.b_2.a
            }
            appUpdateManager = (updateComponent.g as bb.d_2).zza() as e_2
            // installStateListener is registered first. Then a() is called once for the success
            // listener and again for the failure listener.
            appUpdateManager!!.b(installStateListener)
            appUpdateManager!!.a().addOnSuccessListener(
                gd.e0_2(this, 4)
            )
            appUpdateManager!!.a().addOnFailureListener(
                sa.a_2(this, 25)
            )
        }

        //Alert the User About Notification Permission
            val userHasAcceptedPP = java.lang.Boolean.parseBoolean(
                Utils.getSetting(
                    baseContext,
                    "HAS_ACCEPTED_PRIVACY_POLICY",
                    MySettingsActivity.DEFAULT_PRIVACY_POLICY_ACCEPTED
                )
            )
            // Until the privacy policy flag is true, the notification permission flow is skipped,
            // so on first launch the policy dialog from onCreate comes first.
            if (userHasAcceptedPP) {
                explainNotificationPermission()
            }
    }

    override fun onStop() {
        // Leaves the hub before super.onStop and removes the install listener afterwards. The ?.
        // call skips the removal when onStart never created the manager.
        lifecycleListenerHub!!.removeListener(this)
        super.onStop()
        appUpdateManager?.c(installStateListener)
    }

    /**
     * Handles three link prefixes on the intent data. Invite links pass the rest of the link to
     * Utils.handleInvite as the reference id. Watch links open a movie (type 1) and watch-serie
     * links open a series (type 2); the slug is the rest of the link with every "/" removed, so
     * "my-film/" becomes "my-film". The watch prefix ends in "/" and the series one in "-", so
     * neither prefix matches the other's links. Data without a match is ignored.
     */
    fun handleDeepLink(mIntent: Intent) {
        val action = mIntent.action
        val data = mIntent.data
        if (data != null) {
            if (data.toString().startsWith("https://streamapp.example/invite/")) {
                val refId = data.toString().substring("https://streamapp.example/invite/".length)
                Utils.handleInvite(this, refId)
            } else if (data.toString().startsWith("https://streamapp.example/watch/")) {
                val slug = data.toString().substring("https://streamapp.example/watch/".length).replace("/", "")
                Utils.openDetails(
                    this,
                    1,
                    slug,
                    null,
                    null
                )
            } else if (data.toString().startsWith("https://streamapp.example/watch-serie/")) {
                val slug = data.toString().substring("https://streamapp.example/watch-serie/".length).replace("/", "")
                Utils.openDetails(
                    this,
                    2,
                    slug,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Restarts the ticker. The count goes back to 0, and any earlier executor is shut down before
     * a new one is made, so only one ticker is live. gd.a_2(this, 6) runs at once and then every 5
     * seconds on the executor's single background thread, not the main thread. A slow run delays
     * the next one instead of overlapping it.
     */
    fun startScheduledTicks() {
        scheduledTickCount = 0
        if (myScheduledExecutor != null) {
            myScheduledExecutor!!.shutdownNow()
        }
        myScheduledExecutor = Executors.newSingleThreadScheduledExecutor()

        // This schedule a runnable task every 5 seconds
        myScheduledExecutor!!.scheduleAtFixedRate(
            gd.a_2(this, 6),
            0L,
            5L,
            TimeUnit.SECONDS
        )
    }

    /**
     * Watch mode builds a new DetailFragment on every call, with empty param1 and param2, and
     * records screen type 6. Non-watch mode creates featureFragment only once, passing it to ft.e
     * and ft.o in the same transaction, then applies ft.o to currentFragment and ft.q to
     * featureFragment.
     */
    fun showDetailFragment() {

        // Begin a transaction with the fragment manager
        val ft = a_2(fragmentManager!!)

        //Set Animations
        ft.h(
            R.anim.fab_slide_in_from_left,
            R.anim.fab_slide_out_to_right
        )
        if (MyVjApp.isWatchMode) {
            val nextFragment = DetailFragment()
            val bundle = Bundle()
            bundle.putString("param1", "")
            bundle.putString("param2", "")
            nextFragment.arguments = bundle
            ft.f(R.id.container, nextFragment, null)
            ft.j(true)
            currentScreenType = 6
        } else {
            if (featureFragment == null) {
                val nextFragment = DetailFragment()
                val bundle = Bundle()
                bundle.putString("param1", "")
                bundle.putString("param2", "")
                nextFragment.arguments = bundle
                featureFragment = nextFragment
                ft.e(R.id.container, nextFragment, "", 1)
                ft.o(featureFragment)
            }
            ft.o(currentFragment)
            ft.q(featureFragment)
            ft.j(true)
            currentFragment = featureFragment
        }
    }

    /**
     * Same pattern as the detail screen with GridFragment and column-count 3. Watch mode records
     * screen type 5, and non-watch mode caches the instance in gridFragment.
     */
    fun showGridFragment() {

        // Begin a transaction with the fragment manager
        val ft = a_2(fragmentManager!!)

        //Set Animations
        ft.h(
            R.anim.fab_slide_in_from_left,
            R.anim.fab_slide_out_to_right
        )
        if (MyVjApp.isWatchMode) {
            val nextFragment = GridFragment()
            val bundle = Bundle()
            bundle.putInt("column-count", 3)
            nextFragment.arguments = bundle
            ft.f(
                R.id.container,
                nextFragment,
                null
            )
            ft.j(true)
            currentScreenType = 5
        } else {
            if (gridFragment == null) {
                val nextFragment = GridFragment()
                val bundle = Bundle()
                bundle.putInt("column-count", 3)
                nextFragment.arguments = bundle
                gridFragment = nextFragment
                ft.e(R.id.container, nextFragment, "", 1)
                ft.o(gridFragment)
            }
            ft.o(currentFragment)
            ft.q(gridFragment)
            ft.j(true)
            currentFragment = gridFragment
        }
    }

    /**
     * No lazy creation here: non-watch mode reuses homeFragment from onCreate. Watch mode passes a
     * new list with the d_2.E(1) tag each time, so the tag lookup in onBackPressed finds it, and
     * records type 1.
     */
    fun showHomeFragment() {

        // Begin a transaction with the fragment manager
        val ft = a_2(fragmentManager!!)

        //Set Animations
        ft.h(
            R.anim.fab_slide_in_from_left,
            R.anim.fab_slide_out_to_right
        )
        if (MyVjApp.isWatchMode) {
            ft.f(
                R.id.container,
                CategoryListFragment.newInstance(0, ""),
                d_2.E(1)
            )
            ft.j(true)
            currentScreenType = 1
        } else {
            ft.o(currentFragment)
            ft.q(homeFragment)
            ft.j(true)
            currentFragment = homeFragment
        }
    }

    /*
                                            SECONDARY FRAGMENT
                                            ---------------------------------------------
                                        */
    fun showSecondaryListFragment() {

        // Begin a transaction with the fragment manager
        val ft = a_2(fragmentManager!!)
        //Set Animations
        ft.h(
            R.anim.fab_slide_in_from_left,
            R.anim.fab_slide_out_to_right
        )
        if (MyVjApp.isWatchMode) {
            ft.f(
                R.id.container,
                CategoryListFragment.newInstance(1, ""),
                null
            )
            ft.j(true)
            currentScreenType = 3
        } else {
            if (fragmentSecondaryListFragment == null) {
                fragmentSecondaryListFragment =
                    CategoryListFragment.newInstance(1, "")
                ft.e(
                    R.id.container,
                    fragmentSecondaryListFragment,
                    "",
                    1
                )
                ft.o(fragmentSecondaryListFragment)
            }
            ft.o(currentFragment)
            ft.q(fragmentSecondaryListFragment)
            ft.j(true)
            currentFragment = fragmentSecondaryListFragment
        }
    }

    /**
     * Uses newInstance(0, "SPECIAL_ACTION_SHOW_MY_STUFF"). Watch mode records type 2; non-watch
     * mode caches the instance in mystuff.
     */
    fun showMyStuffFragment() {

        // Begin a transaction with the fragment manager
        val ft = a_2(fragmentManager!!)
        //Set Animations
        ft.h(
            R.anim.fab_slide_in_from_left,
            R.anim.fab_slide_out_to_right
        )
        if (MyVjApp.isWatchMode) {
            ft.f(
                R.id.container,
                CategoryListFragment.newInstance(
                    0,
                    "SPECIAL_ACTION_SHOW_MY_STUFF"
                ),
                null
            )
            ft.j(true)
            currentScreenType = 2
        } else {
            if (mystuff == null) {
                mystuff = CategoryListFragment.newInstance(
                    0,
                    "SPECIAL_ACTION_SHOW_MY_STUFF"
                )
                ft.e(
                    R.id.container,
                    mystuff,
                    "",
                    1
                )
                ft.o(mystuff)
            }
            ft.o(currentFragment)
            ft.q(mystuff)
            ft.j(true)
            currentFragment = mystuff
        }
    }

    /**
     * ProfileFragment gets an empty Bundle as arguments. Watch mode records type 7; non-watch mode
     * caches it in profileFragment.
     */
    fun showProfileFragment() {

        // Begin a transaction with the fragment manager
        val ft = a_2(fragmentManager!!)

        //Set Animations
        ft.h(
            R.anim.fab_slide_in_from_left,
            R.anim.fab_slide_out_to_right
        )
        if (MyVjApp.isWatchMode) {
            val nextFragment =
                ProfileFragment()
            val bundle = Bundle()
            nextFragment.arguments = bundle
            ft.f(
                R.id.container,
                nextFragment,
                null
            )
            ft.j(true)
            currentScreenType = 7
        } else {
            if (profileFragment == null) {
                val nextFragment =
                    ProfileFragment()
                val bundle = Bundle()
                nextFragment.arguments = bundle
                profileFragment = nextFragment
                ft.e(
                    R.id.container,
                    profileFragment,
                    "",
                    1
                )
                ft.o(profileFragment)
            }

            ft.o(currentFragment)
            ft.q(profileFragment)
            ft.j(true)
            currentFragment = profileFragment
        }
    }

    /**
     * Uses newInstance(2, ""). Watch mode records type 4; non-watch mode caches it in
     * fragmentThirdListFragment.
     */
    fun showThirdListFragment() {

        // Begin a transaction with the fragment manager
        val ft = a_2(fragmentManager!!)

        //Set Animations
        ft.h(
            R.anim.fab_slide_in_from_left,
            R.anim.fab_slide_out_to_right
        )
        if (MyVjApp.isWatchMode) {
            ft.f(
                R.id.container,
                CategoryListFragment.newInstance(2, ""),
                null
            )
            ft.j(true)
            currentScreenType = 4
        } else {
            if (fragmentThirdListFragment == null) {
                fragmentThirdListFragment =
                    CategoryListFragment.newInstance(2, "")
                ft.e(
                    R.id.container,
                    fragmentThirdListFragment,
                    "",
                    1
                )
                ft.o(fragmentThirdListFragment)
            }
            ft.o(currentFragment)
            ft.q(fragmentThirdListFragment)
            ft.j(true)
            currentFragment = fragmentThirdListFragment
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Static, so callers without an activity can use it. It builds a 6-hour periodic request
         * for SyncSettingsWorker, tagged and enqueued under that name with code 4. Unlike the
         * other two schedules it takes no Context, so when r4.a0_2.w() returns null it throws
         * IllegalStateException with the message shown.
         */
        @JvmStatic
        fun scheduleSyncSettingsWork() {
            val contentTriggers = LinkedHashSet<Nothing>()
            val constrains = q4.e_2(
                p_2.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                if (Build.VERSION.SDK_INT >= 24) contentTriggers.toSet() else emptySet()
            )
            val workBuilder: a0_2 =
                x_2(
                    SyncSettingsWorker::class.java, 6L,
                    TimeUnit.HOURS
                )
            workBuilder.b.j = constrains
            workBuilder.c.add("SyncSettingsWorker")
            val workRequest = workBuilder.a() as y_2
            val workManager = r4.a0_2.w()
                ?: throw IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
            workManager
                .v(
                    "SyncSettingsWorker",
                    4,
                    workRequest
                )
        }
    }
}
