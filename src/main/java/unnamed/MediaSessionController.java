/*
 * Plain mutable holder whose two fields stay null until set.
 */
package unnamed;

/**
 * A VJ as parsed from the VJs list: key is the id sent as vj_id, name the label shown.
 */
public final class MediaSessionController {
    public String key;
    public String name;
}
