package com.dalsanix.form.your.name.datalayers.serverad;

import java.util.List;

/**
 * Gets the maker's other apps from the server; an empty list when they could not be fetched.
 */
public interface OnAdLoaded {
    void onAdLoaded(List<ServerAd> serverAds);
}
