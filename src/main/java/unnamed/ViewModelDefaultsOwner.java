/*
 * Supplies an owner's default view-model creation extras and provider factory.
 */
package unnamed;

public interface ViewModelDefaultsOwner {
    ViewModelCreationExtras getDefaultViewModelCreationExtras();

    ViewModelProviderFactory getDefaultViewModelProviderFactory();
}
