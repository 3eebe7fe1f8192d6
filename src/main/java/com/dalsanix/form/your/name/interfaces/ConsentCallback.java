package com.dalsanix.form.your.name.interfaces;

/**
 * Told when the consent check at a screen's start has ended, whatever its outcome, and when ad
 * removal has been bought.
 */
public interface ConsentCallback {
    void onConsentChecked();
}
