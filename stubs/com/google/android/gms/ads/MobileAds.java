// Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** The real SDK starts its services here; the stand-in has none to start. */
    public static void initialize(Context context, String applicationCode) {
    }
}
