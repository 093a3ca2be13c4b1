/*
 * Callback contract reporting a transfer's success with its data and count, or its failure.
 */
package unnamed;

public interface TransferListener {
    void onSuccess(Charsets remoteFile, Object data, TransferDestination destination, int num, Charsets localFile);
    void onFailure(Charsets remoteFile, Exception exception, TransferDestination destination, int state);
}
