/*
 * Plain data for one referral: the referred name, its points, and an awarded flag held as an int.
 */
package unnamed;

/**
 * One entry of the referrals[] answer (E45): who was referred, the points for it and whether they
 * were awarded (1) yet.
 */
public final class ReferralItem {
    public String referred;
    public int points;
    public int awarded;
}
