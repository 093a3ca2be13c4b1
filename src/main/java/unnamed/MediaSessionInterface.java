/*
 * Binder interface to a media session for reading its playback state and registering or
 * unregistering a MediaSessionListener; each call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public interface MediaSessionInterface extends IInterface {
   PlaybackStateCompat getPlaybackState() throws RemoteException;

   void registerCallback(MediaSessionListener callback) throws RemoteException;

   void unregisterCallback(MediaSessionListener callback) throws RemoteException;
}
