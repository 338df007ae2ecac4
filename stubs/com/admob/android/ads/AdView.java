// Stand-in for the AdMob SDK's AdView: a blank view that reaches no network; each request "receives" a blank ad.
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public void setRequestInterval(int seconds) {
    }

    public void setKeywords(String keywords) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void requestFreshAd() {
        if (mListener != null)
            mListener.onReceiveAd(this);
    }
}
