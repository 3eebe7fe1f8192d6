package com.dalsanix.form.your.name.interfaces;

/**
 * Told when a consent response has been fetched and kept in ConsentHolder.
 */
public interface ConsentFetchCallback {
    void onConsentFetched();
}
