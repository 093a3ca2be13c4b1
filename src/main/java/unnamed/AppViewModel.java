/*
 * Application-scoped view model that only passes the Application on to its ApplicationViewModel
 * base.
 */
package unnamed;

import android.app.Application;

public class AppViewModel extends ApplicationViewModel {
   public AppViewModel(Application application) {
      super(application);
   }
}
