/*
 * Decides whether two locales count as the same. Pseudolocales never match another locale;
 * otherwise the check falls back to keys from LocaleKeys or, when the first locale has no key, to
 * country codes.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleUtils {

    public static final Locale[] PSEUDO_LOCALES;

    static {
        Locale[] arr = new Locale[2];

        arr[0] = new Locale("en", "XA");
        arr[1] = new Locale("ar", "XB");

        PSEUDO_LOCALES = arr;
    }

    /**
     * Parses a BCP 47 tag such as en-US into a Locale.
     */
    public static Locale toLocale(String languageTag) {
        Locale locale = Locale.forLanguageTag(languageTag);
        return locale;
    }

    public static boolean isSameLocale(Locale first, Locale countryLocale) {
        boolean result = true;

        if (!first.equals(countryLocale)) {
            String s = first.getLanguage();
            String s2 = countryLocale.getLanguage();

            result = false; // If language is not equals, no need a deeper check

            // If both language are equals, then we can check deeper
            if (s.equals(s2)) {
                // Pseudolocales are always different, no matter the country.
                for (Locale localE : PSEUDO_LOCALES) {
                    if (localE.equals(first)) {
                        return false;
                    }
                }

                for (Locale locale2 : PSEUDO_LOCALES) {
                    if (locale2.equals(countryLocale)) return false;
                }

                // Only the first locale's key decides which path is taken, so the check is not
                // symmetric: when that key is empty, a first locale with no country matches any
                // second locale of the same language.
                String firstKey = LocaleKeys.keyFor(first);

                if (firstKey.isEmpty()) {
                    String country1 = first.getCountry();
                    String country2 = countryLocale.getCountry();

                    return country1.isEmpty() || country1.equals(country2);
                }

                result = firstKey.equals(LocaleKeys.keyFor(countryLocale));
            }
        }
        return result;
    }
}
