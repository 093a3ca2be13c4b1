/*
 * Pairs the owning fragment with a kind; the adapters read host to call back into that fragment.
 */
package unnamed;

/**
 * Handed to the download list adapters so their row clicks reach the fragment that holds the
 * list: kind 10 for DownloadFragmentInApp, kind 13 for ExternalDownloadsFragment_3.
 */
public final class DownloadRowListener {
    public final Object host;
    public final int kind;

    public DownloadRowListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
