/*
 * Plain mutable holder whose four public fields stay null until assigned.
 */
package unnamed;

/**
 * One entry of the milestones[] answer (E50).
 */
public final class MilestoneItem {
    public String key;
    public String label;
    public String value;
    // "count" values are shown with grouping separators.
    public String type;
}
