package com.dalsanix.form.your.name.utils;

import com.dalsanix.form.your.name.datalayers.model.ConsentResponse;

/**
 * The last consent response fetched from the server, kept for the rest of the run.
 */
public class ConsentHolder {
    public static ConsentResponse consentResponse;
}
