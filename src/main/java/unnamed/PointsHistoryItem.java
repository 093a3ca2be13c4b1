/*
 * Plain data for one points history entry: date, reason and points, all kept as strings.
 */
package unnamed;

/**
 * One entry of the points_history[] answer (E51).
 */
public final class PointsHistoryItem {
    public String dateCreated;
    public String reason;
    public String points;
}
