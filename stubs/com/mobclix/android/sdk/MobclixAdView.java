// Stand-in for the Mobclix SDK's MobclixAdView: a blank view that reaches no network; getAd() "loads" a blank ad.
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class MobclixAdView extends View {
    private final ArrayList<MobclixAdViewListener> mListeners = new ArrayList<MobclixAdViewListener>();

    public MobclixAdView(Context context) {
        super(context);
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        mListeners.add(listener);
    }

    public void getAd() {
        for (MobclixAdViewListener listener : mListeners)
            listener.onSuccessfulLoad(this);
    }
}
