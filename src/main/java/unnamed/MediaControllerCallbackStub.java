/*
 * Binder-side stub for the media controller callback interface. onTransact checks the interface
 * descriptor, then unpacks arguments per transaction code. Codes 1, 3, 9, 11, 12 and 13 are
 * forwarded as CallbackTarget.dispatch(what, value, extra) to a target that is held weakly. Codes
 * 2 and 4 to 8 are read where shown, reported through ErrorReporter and answered false. Code 10 is
 * read and dropped. If the target has already been collected, each forwarded event is dropped
 * silently.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class MediaControllerCallbackStub extends Binder implements MediaSessionListener {
    public static final int DEFAULT_VALUE;

    /**
     * Held through a WeakReference so this binder does not keep the target alive. Every dispatch
     * first checks get() for null.
     */
    public final WeakReference targetRef;

    static {
        DEFAULT_VALUE = 0;
    }

    public MediaControllerCallbackStub(CallbackTarget callbackTarget) {
        // Registers this object under the descriptor string, so queryLocalInterface with that
        // descriptor returns it in-process. The same string is the one enforceInterface checks in
        // onTransact.
        attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        this.targetRef = new WeakReference(callbackTarget);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is the interface descriptor query
        if (code != 1598968902) {
            // These stay null or false unless the parcel marks a value as present.
            PlaybackStateCompat playbackStateCompat = null;
            Bundle bundle = null;
            boolean value = false;
            switch (code) {
                case 1: {
                    // enforceInterface reads the descriptor token the caller wrote first and
                    // throws SecurityException if it does not match.
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    String readString = data.readString();
                    // A nonzero int means a non-null parcelable follows, and zero means null. In
                    // the zero case bundle stays null and dispatch receives null.
                    if (data.readInt() != 0) {
                        bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    }
                    CallbackTarget callbackTarget = (CallbackTarget) this.targetRef.get();
                    if (callbackTarget != null) {
                        // Code 1 carries a string plus an optional Bundle, both passed through
                        // unchanged under what-value 1.
                        callbackTarget.dispatch(1, readString, bundle);
                    }
                    return true;
                }
                case 2:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Codes that are not handled return false, so the caller's transact reports
                    // the transaction as not handled.
                    ErrorReporter.reportUnsupported();
                    return false;
                case 3:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        playbackStateCompat = (PlaybackStateCompat) PlaybackStateCompat.CREATOR.createFromParcel(data);
                    }
                    // Code 3 goes through onPlaybackStateChanged, which dispatches under
                    // what-value 2, not 3.
                    onPlaybackStateChanged(playbackStateCompat);
                    return true;
                case 4:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        MediaMetadataCompat metadata = (MediaMetadataCompat) MediaMetadataCompat.CREATOR.createFromParcel(data);
                    }
                    ErrorReporter.reportUnsupported();
                    return false;
                case 5:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The queue list is read only to consume the parcel, and is then discarded.
                    data.createTypedArrayList(MediaSessionCompat$QueueItem.CREATOR);
                    ErrorReporter.reportUnsupported();
                    return false;
                case 6:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        CharSequence sequence = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                    }
                    ErrorReporter.reportUnsupported();
                    return false;
                case 7:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        Bundle.CREATOR.createFromParcel(data);
                    }
                    ErrorReporter.reportUnsupported();
                    return false;
                case 8:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        ParcelableVolumeInfo volumeInfo = (ParcelableVolumeInfo) ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                    }
                    ErrorReporter.reportUnsupported();
                    return false;
                case 9: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    int readInt = data.readInt();
                    CallbackTarget callbackTarget = (CallbackTarget) this.targetRef.get();
                    if (callbackTarget != null) {
                        // The raw int is forwarded as the value, with no extra.
                        callbackTarget.dispatch(9, readInt, null);
                    }
                    return true;
                }
                case 10:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The int is consumed, and the call still returns true as handled without
                    // dispatching anything.
                    data.readInt();
                    return true;
                case 11: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        // Booleans arrive as ints, and any nonzero value reads as true.
                        value = true;
                    }
                    CallbackTarget callbackTarget = (CallbackTarget) this.targetRef.get();
                    if (callbackTarget != null) {
                        callbackTarget.dispatch(11, value, null);
                    }
                    return true;
                }
                case 12: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    int readInt = data.readInt();
                    CallbackTarget callbackTarget = (CallbackTarget) this.targetRef.get();
                    if (callbackTarget != null) {
                        callbackTarget.dispatch(12, readInt, null);
                    }
                    return true;
                }
                case 13: {
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    CallbackTarget callbackTarget = (CallbackTarget) this.targetRef.get();
                    if (callbackTarget != null) {
                        // Code 13 has no arguments, so both dispatch arguments are null.
                        callbackTarget.dispatch(13, null, null);
                    }
                    return true;
                }
                default:
                    // Codes not listed fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            // The reply carries the descriptor string, and nothing is read from data.
            reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
            return true;
        }
    }

    @Override // unnamed.MediaSessionListener
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        // Reachable both from code 3 and directly through MediaSessionListener. A null state is
        // passed on as it is.
        CallbackTarget callbackTarget = (CallbackTarget) this.targetRef.get();
        if (callbackTarget != null) {
            callbackTarget.dispatch(2, playbackStateCompat, null);
        }
    }
}
