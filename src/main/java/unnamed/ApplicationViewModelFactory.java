/*
 * Passes the given Application to ApplicationBase and adds no behaviour of its own.
 */
package unnamed;

import android.app.Application;

public class ApplicationViewModelFactory extends ApplicationBase {
    public ApplicationViewModelFactory(Application application) {
        super(application);
    }
}
