package com.module.basis.system.net.upload;

/**
 * Told how far a download (response body) has got.
 */
public interface ProgressResponseListener {
    /**
     * @param bytesRead     bytes read so far
     * @param contentLength whole length, -1 when the server did not say
     * @param done          true once the body is read to its end
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
