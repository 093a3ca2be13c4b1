/*
 * Binder interface with two calls, each taking a string, a bundle and a callback; either can throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
    void request(String str, Bundle bundle, RequestCallback callback) throws RemoteException;
    
    void send(String status, Bundle response, SendCallback callback) throws RemoteException;
}
