/*
 * Interface that pairs adding and removing tv listeners, so implementers must supply both.
 */
package unnamed;

public interface ConfigurationChangeProvider {
    void addOnConfigurationChangedListener(tv listener);

    void removeOnConfigurationChangedListener(tv listener);
}
