// Stand-in for the AdMob SDK's AdManager: the ad service is not rebuilt; the publisher id is kept nowhere.
package com.admob.android.ads;

public class AdManager {
    public static void setPublisherId(String publisherId) {
    }
}
