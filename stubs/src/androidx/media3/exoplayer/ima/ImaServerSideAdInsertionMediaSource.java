// Stand-in for androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource (the IMA
// ad-insertion module), which is not in this build. It does no ad work: it only holds the
// members the app names (an AdsLoader built from a Context and an AdViewProvider).
package androidx.media3.exoplayer.ima;

import android.content.Context;
import androidx.media3.common.AdViewProvider;

/**
 * The Builder ignores both arguments, and the AdsLoader it builds loads no ads, unlike IMA's.
 */
public final class ImaServerSideAdInsertionMediaSource {
    private ImaServerSideAdInsertionMediaSource() {
    }

    public static final class AdsLoader {
        private AdsLoader() {
        }

        public static final class Builder {
            public Builder(Context context, AdViewProvider adViewProvider) {
            }

            public AdsLoader build() {
                return new AdsLoader();
            }
        }
    }
}
