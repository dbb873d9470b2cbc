/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app calls; no network, no ad shown. */
package com.google.android.gms.ads.initialization;

/**
 * Has no adapter status map, unlike the SDK's.
 */
public interface InitializationStatus {
}
