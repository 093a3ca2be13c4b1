/*
 * Plain data holder with public, mutable string fields. They are filled by whatever parses the
 * history answer, and no value is checked here.
 */
package unnamed;

/**
 * One entry of the subscription_history[] answer (E52): the subscription ran from oldDate to newDate.
 */
public final class SubscriptionHistoryItem {
    public String dateCreated;
    public String planName;
    public String amount;
    public String medium;
    public String oldDate;
    public String newDate;
}
