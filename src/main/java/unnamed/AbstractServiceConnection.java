/*
 * Empty abstract base combining BindingListener with Android's ServiceConnection for subclasses to
 * implement.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class AbstractServiceConnection implements BindingListener, ServiceConnection
{
}
