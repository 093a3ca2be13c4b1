/*
 * Pairs a country locale with its dial code, sorts by localized country name, and travels between
 * components as a Parcelable. Each instance builds its own collator from the default locale when
 * it is constructed, and compareTo uses the receiver's collator on upper-cased display names. The
 * parcel constructor reads the fields in the same order that writeToParcel writes them: the locale
 * as a serializable, then the dial code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.Collator;
import java.util.Locale;

/**
 * Holds a country locale and its dial code.
 */
public final class PhoneCountry implements Comparable, Parcelable {
    public static final Creator<PhoneCountry> CREATOR = new ParcelableCreatorFactory2(10);
    /** The country locale */
    public final Locale locale;
    /** The country dial code */
    public final int dialCode;
    /** Collator for comparing countries alphabetically */
    public final Collator collator = Collator.getInstance(Locale.getDefault());

    public PhoneCountry(int dialCode, Locale locale) {
        // Primary strength ignores case and accent differences, so names that differ only in those
        // compare equal.
        collator.setStrength(Collator.PRIMARY);

        this.locale = locale;
        this.dialCode = dialCode;
    }

    /**
     * Restores an instance from a parcel.
     */
    public PhoneCountry(Parcel in) {
        collator.setStrength(Collator.PRIMARY);

        locale = (Locale) in.readSerializable();
        dialCode = in.readInt();
    }

    /**
     * @param locale The locale for entry
     * @return The textual emoji representation of the country flag
     */
    public static String flagEmoji(@NonNull Locale locale) {
        String country = locale.getCountry();
        // Shifts each uppercase letter of the two-letter country code from 'A' into the Unicode
        // regional indicator range, so "US" becomes two indicator symbols that render as a flag. A
        // country code shorter than two characters makes codePointAt throw.
        int firstChar = Character.codePointAt(country, 0) - 0x41 + 0x1F1E6;
        int secondChar = Character.codePointAt(country, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }

    @Override
    public int compareTo(@NonNull Object o) {
        PhoneCountry that = ((PhoneCountry) o);

        Locale defaultLocale = Locale.getDefault();

        String country1 = this.locale.getDisplayCountry().toUpperCase(defaultLocale);
        String country2 = that.locale.getDisplayCountry().toUpperCase(defaultLocale);

        return collator.compare(country1, country2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        PhoneCountry that = (PhoneCountry) obj;

        // Equality and the hash use only the dial code and the locale; the collator is left out.
        if (dialCode != that.dialCode) return false;
        return locale != null ? locale.equals(that.locale) : that.locale == null;
    }

    @Override
    public int hashCode() {
        int result = locale != null ? locale.hashCode() : 0;
        result = 31 * result + dialCode;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return flagEmoji(this.locale) + " " + this.locale.getDisplayCountry() + " +" + this.dialCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.locale);
        dest.writeInt(this.dialCode);
    }
}
