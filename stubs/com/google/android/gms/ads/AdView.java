// Stand-in for the AdView of Google's ads SDK, which is not served here; an ad service is not
// rebuilt. It is a plain view that the layout can inflate, and it never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
