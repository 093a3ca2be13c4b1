/*
 * Abstract view-model base that hands the Application straight to ApplicationViewModel.
 */
package unnamed;

import android.app.Application;

public abstract class BaseViewModel extends ApplicationViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }
}
