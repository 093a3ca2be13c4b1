/*
 * Binder interface for receiving one ItemData result; each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultListener extends IInterface {
    public void notifyResult(ItemData itemData) throws RemoteException;
}
