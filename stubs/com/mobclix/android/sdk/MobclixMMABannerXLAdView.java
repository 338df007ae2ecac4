// Stand-in for the Mobclix SDK's MobclixMMABannerXLAdView: a blank banner, as MobclixAdView.
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {
    public MobclixMMABannerXLAdView(Context context) {
        super(context);
    }
}
