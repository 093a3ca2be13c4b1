package unnamed;

import java.io.IOException;

/**
 * Appendable that indents every line written to the delegate by two spaces.
 */
public final class IndentingAppendable implements Appendable {
    /**
     * True before the first write and after each trailing newline, so the next write starts with
     * two spaces.
     */
    public boolean atLineStart = true;
    public final Appendable delegate;

    public IndentingAppendable(Appendable appendable) {
        this.delegate = appendable;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        this.atLineStart = c == '\n';
        this.delegate.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        // null is written as nothing, not as the text "null".
        if (charSequence == null) {
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int i, int i2) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        // Only the last character of the range decides. A newline in the middle of the range does
        // not indent the line after it.
        this.atLineStart = charSequence.length() > 0 && charSequence.charAt(i2 - 1) == '\n';
        this.delegate.append(charSequence, i, i2);
        return this;
    }
}
