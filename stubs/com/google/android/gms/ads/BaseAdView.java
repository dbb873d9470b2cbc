/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app calls; no network, no ad shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, whereas the SDK's BaseAdView is a ViewGroup.
 */
public class BaseAdView extends View {
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing is fetched: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
