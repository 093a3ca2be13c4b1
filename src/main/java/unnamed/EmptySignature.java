/*
 * Shared singleton u21 whose b method writes nothing into the given MessageDigest, so it adds no
 * bytes to any digest.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements u21 {
    public static final EmptySignature b = new EmptySignature();

    @Override // unnamed.u21
    public final void b(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
