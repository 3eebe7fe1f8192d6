package com.dalsanix.form.your.name.b;

/**
 * Told when a consent response has been fetched and kept in ConsentHolder.
 */
public interface ConsentFetchCallback {
    void registerConnectivityReceiver();
}
