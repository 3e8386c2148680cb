package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad library's interstitial ad, which no package serves under this name. No ad is
 * ever loaded here: a() (loaded?) answers false and b() (show) shows nothing.
 */
public class f {
    public f(Context context) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
