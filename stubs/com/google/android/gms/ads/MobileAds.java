/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app calls; no network, no ad shown. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** There is nothing to start, so initialisation completes at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This calls back synchronously with an empty status; the SDK reports each adapter's
        // state.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
