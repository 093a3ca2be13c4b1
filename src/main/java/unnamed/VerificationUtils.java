package unnamed;

/**
 * Utilities related to package verification.
 */
public abstract class VerificationUtils {
    /**
     * A single static instance built with this tag and shared by every caller.
     */
    public static final RoomStatement LOGGER = new RoomStatement("PhoneskyVerificationUtils");
}
