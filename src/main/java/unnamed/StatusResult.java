package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A result that carries a {@link com.google.android.gms.common.api.Status}.
 */
public interface StatusResult {

  /** Returns the {@link Status} of the operation. */
  Status getStatus();
}
