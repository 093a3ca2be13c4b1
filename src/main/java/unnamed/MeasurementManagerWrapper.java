/*
 * Wraps a platform MeasurementManager by handing it to the base class.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerWrapper extends MeasurementManagerBase {
    public MeasurementManagerWrapper(final MeasurementManager measurementManager) {
        super(measurementManager);
    }
}
