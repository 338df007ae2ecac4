// Stand-in for the Mobclix SDK's MobclixAdViewListener: what a MobclixAdView tells of its ads.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    String keywords();

    boolean onOpenAllocationLoad(MobclixAdView view, int code);

    void onCustomAdTouchThrough(MobclixAdView view, String string);

    void onAdClick(MobclixAdView view);

    void onFailedLoad(MobclixAdView view, int code);

    void onSuccessfulLoad(MobclixAdView view);

    String query();
}
