// Stand-in for the AdMob SDK's AdListener: what an AdView tells of its ads.
package com.admob.android.ads;

public interface AdListener {
    void onFailedToReceiveAd(AdView view);

    void onFailedToReceiveRefreshedAd(AdView view);

    void onReceiveAd(AdView view);

    void onReceiveRefreshedAd(AdView view);
}
