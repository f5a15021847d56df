package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad service's banner: an empty view that loads no ad. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        // Placement and size are ignored.
        super(context);
    }

    public void loadAd() {
    }
}
