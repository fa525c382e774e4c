/* Stand-in for Google Mobile Ads (no network): a load makes an ad ready for its unit, show() logs it and uses it up. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String mAdUnitId;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mLoaded = true;
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void show() {
		if(this.mLoaded) {
			this.mLoaded = false;
			Log.i("Ads", "Interstitial ad shown for unit " + this.mAdUnitId);
		}
	}
}
