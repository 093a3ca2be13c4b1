/*
 * Gathers many unrelated interface implementations into one class; each instance carries an
 * integer type, and only provideExecutor reads it, choosing between two qualified executors. The
 * companion object builds a data store, picking its producer by whether a native library loads,
 * and computes an activity's visible display bounds through hidden platform fields, with public
 * fallbacks. writeSessionConfig and readSessionConfig are a pair: a SessionConfig is written as
 * JSON bytes and decoded back with the same serializer and charset, and unreadable input surfaces
 * as CorruptionException. The remaining overrides are mostly identity results, constants,
 * axis-only point arithmetic and thin wrappers over Bitmap, WorkManager and Play services Task
 * calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.DisplayCutout
import android.webkit.WebView
import androidx.datastore.core.CorruptionException
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Qualified
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

/**
 * The type code passed to the constructor changes behavior only in provideExecutor, where 4
 * selects the background executor and any other value selects the lite one; every other method
 * ignores it.
 */
class CompatHelper(val type: Int) :
    RegistrarForKind,
    ImposterContext,
    NavigationHelper,
    AlarmEventProducer,
    DataSerializer,
    RegistrarForBroadcasts,
    Continuation<Bundle?, Any?>,
    SuccessContinuation<Bundle?, Bundle?>,
    ListenerRegistrationHelper,
    StreamEncoder,
    deleteConfirmDialogDelegate,
    RegistrarForSessionExitTime,
    UnreadMessagesListener,
    KRegistrar {
    companion object {
        /**
         * Shared zero-length array, so each getEmptyArray call returns this same instance rather
         * than allocating a new one.
         */
        val EMPTY_STRINGS: Array<String> = emptyArray()
        /**
         * Default session configuration with every field null, handed out by createEmpty when
         * there is no stored value yet.
         */
        val EMPTY_SESSION_CONFIG: SessionConfig = SessionConfig(null, null, null, null, null)
        /**
         * Preconstructed shared instances keyed by type code; because only provideExecutor reads
         * type, they behave alike except that TYPE_FOUR picks the background executor.
         */
        val TYPE_ONE: CompatHelper = CompatHelper(1)
        val TYPE_TWO: CompatHelper = CompatHelper(2)
        val TYPE_THREE: CompatHelper = CompatHelper(3)
        val TYPE_FOUR: CompatHelper = CompatHelper(4)
        val TYPE_FIVE: CompatHelper = CompatHelper(5)
        val TYPE_EIGHT: CompatHelper = CompatHelper(8)
        val TYPE_NINE: CompatHelper = CompatHelper(9)
        val TYPE_ELEVEN: CompatHelper = CompatHelper(11)
        val TYPE_TWELVE: CompatHelper = CompatHelper(12)
        val TYPE_THIRTEEN: CompatHelper = CompatHelper(13)
        val TYPE_FOURTEEN: CompatHelper = CompatHelper(14)
        val TYPE_SIXTEEN: CompatHelper = CompatHelper(16)
        val TYPE_SEVENTEEN: CompatHelper = CompatHelper(17)
        val POOL_ZERO: PoolDef = PoolDef(0)
        val POOL_ONE = PoolDef(1)
        const val ZERO = 0

        @JvmStatic
        fun createDataStore(
            serializerImpl: DataSerializer, fileProducer: FileProducer,
            scope: CoroutineScopeImpl, initializer: Initializer
        ): DataStoreImpl {
            val defaultMigrations = DefaultMigrations
            try {
                // Loading succeeds or throws; the outcome alone decides which producer the
                // single-process store is given, while the migrations, file producer and scope are
                // the same on both paths.
                System.loadLibrary("datastore_shared_counter")
            } catch (e: Throwable) {
                // Only a missing library or a denied load counts as "unavailable"; any other
                // Throwable, including other Errors, propagates to the caller.
                if (e !is UnsatisfiedLinkError && e !is SecurityException) {
                    throw e
                }
                // Without the native shared counter the default coordinator producer is used.
                return DataStoreImpl(
                    SingleProcessDataStore(
                        serializerImpl,
                        ProducerDefaults.DEFAULT, initializer
                    ),
                    CollectionsHelper.listOf(
                        DataMigration(
                            defaultMigrations,
                            null, 4
                        )
                    ), fileProducer, scope
                )
            }
            // Reached only when the native library loaded, so the producer is built from the
            // supplied scope instead of the default.
            return DataStoreImpl(
                SingleProcessDataStore(
                    serializerImpl, ProducerFactory(
                        scope, 2
                    ), initializer
                ),
                CollectionsHelper.listOf(
                    DataMigration(
                        defaultMigrations,
                        null, 4
                    )
                ), fileProducer, scope
            )
        }

        @JvmStatic
        fun getVisibleDisplayRect(activity: Activity): Rect {
            val finalRect = Rect()
            val configuration = activity.resources.configuration
            try {
                val _windowConfiguration = Configuration::class.java
                    .getDeclaredField("windowConfiguration")
                _windowConfiguration.isAccessible = true
                val windowConfiguration =
                    _windowConfiguration[configuration]
                // In multi-window mode the window's full bounds are used; otherwise the app
                // bounds, which leave out system decorations, so the navigation-bar step below can
                // add them back.
                finalRect.set(
                    if (activity.isInMultiWindowMode) {
                        windowConfiguration.javaClass.getDeclaredMethod(
                            "getBounds"
                        ).invoke(windowConfiguration) as Rect
                    } else {
                        windowConfiguration.javaClass.getDeclaredMethod(
                            "getAppBounds"
                        ).invoke(windowConfiguration) as Rect
                    }
                )
            } catch (e: ReflectiveOperationException) {
                // Any failure in the reflective lookup falls back to the public display rectangle,
                // and the later corrections still run on it.
                activity.windowManager.defaultDisplay.getRectSize(finalRect)
            }
            val display = activity.windowManager.defaultDisplay
            val displaySize = Point()
            // getRealSize gives the whole physical display, decorations included, so it is the
            // target the edges are compared against.
            display.getRealSize(displaySize)
            if (!activity.isInMultiWindowMode) {
                // Extend the bounds over the navigation bar when it touches an edge of the display.
                val navigationBarResId =
                    activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                // When the dimension does not exist, getIdentifier returns 0, the height stays 0,
                // and the checks below only match edges that already touch the display.
                val navigationBarHeight =
                    if (navigationBarResId > 0) activity.resources.getDimensionPixelSize(
                        navigationBarResId
                    ) else 0
                // Example portrait 1080x2400 with bottom 2274 and a 126 px bar: 2274 + 126 = 2400
                // equals the display height, so bottom becomes 2400; in landscape 2400x1080 with
                // right 2274 the right edge is extended instead, and a left edge of exactly 126
                // means the bar sits on the left, so left drops to 0.
                val bottomWithNav = finalRect.bottom + navigationBarHeight
                if (bottomWithNav == displaySize.y) {
                    finalRect.bottom = bottomWithNav
                } else {
                    val rightWithNav = finalRect.right + navigationBarHeight
                    if (rightWithNav == displaySize.x) {
                        finalRect.right = rightWithNav
                    } else if (finalRect.left == navigationBarHeight) {
                        finalRect.left = 0
                    }
                }
            }
            // Runs only when the rect is still smaller than the display on some axis, so a
            // full-screen result needs no cutout lookup.
            if ((finalRect.width() < displaySize.x || finalRect.height() < displaySize.y) && !activity.isInMultiWindowMode) {
                // The display cutout is read from the hidden DisplayInfo to widen the bounds by its safe insets.
                var cutout: DisplayCutout? = null
                try {
                    val displayInfoClass = Class.forName("android.view.DisplayInfo")
                    // getConstructor finds only a public no-argument constructor; if none exists
                    // the ReflectiveOperationException below leaves cutout null.
                    val displayInfoConstructor = displayInfoClass.getConstructor()
                    displayInfoConstructor.isAccessible = true
                    val displayInfo = displayInfoConstructor.newInstance()
                    val getDisplayInfoMethod =
                        display.javaClass.getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
                    getDisplayInfoMethod.isAccessible = true
                    getDisplayInfoMethod.invoke(display, displayInfo)
                    val displayCutoutField =
                        displayInfo.javaClass.getDeclaredField("displayCutout")
                    displayCutoutField.isAccessible = true
                    val object1 = displayCutoutField[displayInfo]
                    if (object1 is DisplayCutout) {
                        cutout = object1
                    }
                } catch (e: ReflectiveOperationException) {
                }
                // Each edge is corrected on its own: a gap exactly equal to that side's safe inset
                // is taken as the cutout area and absorbed, e.g. top 80 with safeInsetTop 80 makes
                // top 0, and a 2400 px display with bottom 2320 and safeInsetBottom 80 makes
                // bottom 2400.
                if (cutout != null) {
                    if (finalRect.left == cutout.safeInsetLeft) {
                        finalRect.left = 0
                    }
                    if (displaySize.x - finalRect.right == cutout.safeInsetRight) {
                        finalRect.right += cutout.safeInsetRight
                    }
                    if (finalRect.top == cutout.safeInsetTop) {
                        finalRect.top = 0
                    }
                    if (displaySize.y - finalRect.bottom == cutout.safeInsetBottom) {
                        finalRect.bottom += cutout.safeInsetBottom
                    }
                }
            }
            return finalRect
        }
    }

    override fun scrollToPosition(pos: Int, kl: GridItemListener) {
        (kl.layoutManager as DiscreteScrollLayoutManager).W(pos)
    }
    /**
     * Returns the shared EMPTY_STRINGS instance on every call.
     */
    override fun getEmptyArray(): Array<String> {
        return EMPTY_STRINGS
    }
    /**
     * The second argument is ignored; selectFirst and firstOf below do the same.
     */
    override fun firstOrDefault(a: Int, b: Int): Int {
        return a
    }

    /**
     * Only IOException is turned into false; a buffer that is not a ByteBuffer fails the cast with
     * ClassCastException, which propagates.
     */
    override fun writeBuffer(buffer: Any?, file: File, options: Options): Boolean {
        try {
            BufferWriter.write(buffer as ByteBuffer?, file)
            return true
        } catch (e: IOException) {
            return false
        }
    }

    override fun isActive(): Boolean {
        return true
    }

    /**
     * Moves the point left along x only, e.g. (500, 300) with o = 120 gives (380, 300) in
     * destination, leaving p itself untouched.
     */
    override fun subtractOffset(p: Point, o: Int, destination: Point) {
        destination.set(p.x - o, p.y)
    }

    override fun onPageSelected(position: Int) {}
    /**
     * Copies len bytes starting at index i into a new array, e.g. i = 2, len = 3 takes
     * source[2..4]; a range past the end of source makes arraycopy throw
     * IndexOutOfBoundsException, and a negative len fails when the array is allocated.
     */
    override fun copyBytes(i: Int, source: ByteArray, len: Int): ByteArray {
        val buf = ByteArray(len)
        System.arraycopy(source, i, buf, 0, len)
        return buf
    }
    /**
     * Returns the shared all-null config, not a new copy.
     */
    override fun createEmpty(): Any? {
        return EMPTY_SESSION_CONFIG
    }

    /**
     * Uses the same charset constant as readSessionConfig, so the bytes written here decode back
     * to the same config; the output stream must be a FileOutputStream or the cast throws.
     */
    @Throws(IOException::class)
    override fun writeSessionConfig(value: Any?, output: OutputStreamHolder) {
        val config = value as SessionConfig
        val bytes = SessionJson.encode(SessionConfig.serializer(), config).toByteArray(Charsets.a)
        (output.stream as FileOutputStream).write(bytes)
    }

    override fun onReset() {}
    /**
     * The item spans offset on each side of pos.x, and it counts as overlapping when that span
     * crosses the range -extraArg to adapterSize + extraArg. Example: pos.x 500, offset 300 gives
     * 200..800, which overlaps 0..1080 when extraArg is 0.
     */
    override fun isOverlapping(
        pos: Point, offset: Int,
        viewSize: Int, adapterSize: Int, extraArg: Int
    ): Boolean {
        val start = pos.x - offset
        val end = pos.x + offset
        return start < adapterSize + extraArg && end > -extraArg
    }

    override fun selectFirst(a: Int, b: Int): Int {
        return a
    }

    /**
     * Signed horizontal distance: center.x 540 and x 700 give 160, and points left of center give
     * negative values.
     */
    override fun getDistanceFromCenter(center: Point, x: Float, y: Float): Float {
        return x - center.x
    }

    override fun getPendingOffset(pending: Int): Int {
        return pending
    }

    override fun transcode(resource: ResourceValue, options: Options): ResourceValue {
        return resource
    }

    /**
     * Always throws, so any caller reaching it fails with UnsupportedOperationException.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    /**
     * Returns true when either end test passes: the view taken at index 0 is checked against -u,
     * and the view at index y() - 1 is checked against u + n and against I() - 1.
     */
    override fun canScroll(stackManager: DiscreteScrollLayoutManager): Boolean {
        val rv = stackManager.Q
        val v1 = (rv.layoutManager as DiscreteScrollLayoutManager).x(0)
        val v2 =
            (rv.layoutManager as DiscreteScrollLayoutManager).x((rv.layoutManager as DiscreteScrollLayoutManager).y() - 1)
        val center = stackManager.u
        val limit = center + stackManager.n
        val canGoRight = androidx.recyclerview.widget.e.D(v1) > -center && androidx.recyclerview.widget.e.N(
            v1
        ) > 0
        val canGoLeft: Boolean =
            androidx.recyclerview.widget.e.G(v2) < limit && androidx.recyclerview.widget.e.N(v2) < stackManager.I() - 1
        return canGoRight || canGoLeft
    }

    /**
     * Any failure while reading or decoding, whether I/O or JSON, is rethrown as
     * CorruptionException with the original exception as its cause.
     */
    @Throws(CorruptionException::class)
    override fun readSessionConfig(input: FileInputStream): Any {
        return try {
            val string =
                String(
                    WorkSpecIdConverter.readBytes(input),
                    Charsets.a
                )
            SessionJson.decode<SessionConfig>(
                SessionConfig.serializer(),
                string
            )
        } catch (exception: Exception) {
            throw CorruptionException("Cannot parse session configs", exception)
        }
    }
    /**
     * A bundle holding the "google.messenger" key is replaced by an already-completed task with a
     * null result; any other bundle, null included, passes through unchanged.
     */
    override fun then(o: Bundle?): Task<Bundle?> {
        val state = CloudMessagingState.STATE
        return if (o != null && o.containsKey("google.messenger")) {
            Tasks.forResult(
                null
            )
        } else {
            Tasks.forResult(o)
        }
    }

    override fun then(task: Task<Bundle?>): Any? {
        // A null task result throws NullPointerException at the non-null assertion; a bundle
        // without "notification_data" yields null instead of a payload.
        val receivedData = task.result!!.getParcelable<Intent>("notification_data")
        return receivedData?.let { NotificationPayload(it) }
    }
    override fun createBitmapFallback(
        width: Int,
        height: Int,
        config: Bitmap.Config?
    ): Bitmap {
        // A null config throws at the non-null assertion instead of reaching Bitmap.createBitmap.
        return Bitmap.createBitmap(width, height, config!!)
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Loads the worker class by name, requires it to be a ListenableWorker subclass (asSubclass
     * throws ClassCastException otherwise), and instantiates it through its (Context,
     * WorkerParameters) constructor; any failure in either step is rethrown unchanged.
     */
    fun createWorker2(
        appContext: Context,
        workerClassName: String,
        workerParams: WorkerParameters
    ): ListenableWorker? {
        val clazz = try {
            Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
        } catch (exception: Throwable) {
            WorkLogger.get()
            val level = LogSettings.LEVEL
            throw exception
        }
        val instance: ListenableWorker = try {
            val constructor = clazz.getDeclaredConstructor(
                Context::class.java,
                WorkerParameters::class.java
            )
            constructor.newInstance(appContext, workerParams)
        } catch (exception: Throwable) {
            WorkLogger.get()
            val level = LogSettings.LEVEL
            throw exception
        }
        // The instance is returned only when its d flag is false; otherwise a detailed
        // IllegalStateException is raised through the helper below.
        if (!instance.d) {
            return instance
        }
        ThrowingExtractorsFactory.throwIllegalStateWithDetails(
            "WorkerFactory (",
            javaClass.name, ") returned an instance of a ListenableWorker (",
            workerClassName, ") which has already been invoked. createWorker() " +
                    "must always return a new instance of a ListenableWorker."
        )
        // Reached only if the helper above returns normally.
        return null
    }

    override fun firstOf(a: Int, b: Int): Int {
        return a
    }

    /**
     * Output order and size match orig.components; entries whose a is null are added as they are,
     * and the rest become a new Component with the same remaining fields but a
     * WrappedComponentFactory in place of the original factory.
     */
    fun wrapComponents(
        orig: ComponentRegistrar
    ): List<Any?> {
        val wrappedComponents = mutableListOf<Any?>()
        for (component in orig.components) {
            val originalName = component.a
            var wrapping: Component<*> = component
            // Components that carry a name get a wrapped factory.
            if (originalName != null) {
                val factory = WrappedComponentFactory(2, originalName, component)
                wrapping = Component(
                    originalName, component.b, component.c, component.d,
                    component.e, factory, component.g
                )
            }
            wrappedComponents.add(wrapping)
        }
        return wrappedComponents
    }

    /**
     * Returns 0 whatever index is passed.
     */
    override fun getFixedIndex(a: Int): Int {
        return 0
    }

    /**
     * Each encoder is registered for two classes, so both types in every pair are serialized by
     * the same encoder; the registry must be an EncoderRegistryBuilder or the cast throws.
     */
    override fun configure(ac: EncoderRegistry) {
        val builder = ac as EncoderRegistryBuilder
        builder.registerEncoder(LogEvent::class.java, LogEventEncoder)
        builder.registerEncoder(LogEventBatch::class.java, LogEventEncoder)

        builder.registerEncoder(ClientMetrics::class.java, ClientMetricsEncoder)
        builder.registerEncoder(ClientMetricsAlt::class.java, ClientMetricsEncoder)

        builder.registerEncoder(ClientInfo::class.java, ClientInfoEncoder)
        builder.registerEncoder(AndroidClientInfo::class.java, ClientInfoEncoder)

        builder.registerEncoder(ClientDataWrapper::class.java, ClientDataEncoder)
        builder.registerEncoder(AndroidClientData::class.java, ClientDataEncoder)

        builder.registerEncoder(ComplianceRecord::class.java, ComplianceRecordEncoder)
        builder.registerEncoder(ComplianceRecordAlt::class.java, ComplianceRecordEncoder)

        builder.registerEncoder(ProtoComplianceData::class.java, ComplianceDataEncoder)
        builder.registerEncoder(ComplianceData::class.java, ComplianceDataEncoder)

        builder.registerEncoder(PrivacyContextProto::class.java, PrivacyContextEncoder)
        builder.registerEncoder(PrivacyContext::class.java, PrivacyContextEncoder)

        builder.registerEncoder(PrivacyRequestProto::class.java, PrivacyRequestEncoder)
        builder.registerEncoder(PrivacyRequest::class.java, PrivacyRequestEncoder)

        builder.registerEncoder(ProtoCollectionProto::class.java, ProtoCollectionEncoder)
        builder.registerEncoder(ProtoCollectionAlt::class.java, ProtoCollectionEncoder)

        builder.registerEncoder(ProtoDetailProto::class.java, ProtoDetailEncoder)
        builder.registerEncoder(ProtoDetailAlt::class.java, ProtoDetailEncoder)
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        // Once recycled, the bitmap's pixels are released and it can no longer be drawn.
        bitmap.recycle()

    }

    /**
     * Changes only x, by whatever DirectionOffsets.offset returns for a and b, and updates p in
     * place.
     */
    override fun offsetPoint(a: Int, b: Int, p: Point) {
        p.set(p.x + DirectionOffsets.offset(a, b), p.y)
    }

    override fun provideExecutor(container: ComponentContainer): Any {
        // Both branches wrap a qualified Executor from the component container; only the qualifier
        // tag differs.
        return when (type) {
            4 -> ExecutorDispatchers.fromExecutor(
                container.get(
                    Qualified(
                        BackgroundTag::class.java,
                        Executor::class.java
                    )
                )
            )
            else -> ExecutorDispatchers.fromExecutor(
                container.get(
                    Qualified(
                        LiteTag::class.java,
                        Executor::class.java
                    )
                )
            )
        }
    }

    /**
     * Always false, so nothing is ever skipped through this implementation.
     */
    override fun shouldSkip(): Boolean {
        return false
    }

}
