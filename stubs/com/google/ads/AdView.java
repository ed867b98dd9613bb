// Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): a plain empty view
// that a layout can hold. It shows and loads no ads, and takes no room.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void loadAd(AdRequest request) {
	}

	// Nothing was loaded, so there is nothing to release.
	public void destroy() {
	}
}
