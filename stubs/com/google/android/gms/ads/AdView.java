// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a plain view that shows
// nothing; it takes the size, unit id and request it is given and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
