/*
 * Stand-in for the ads SDK's mediation adapter class; the app only names it as the key of the
 * non-personalised-ads extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
