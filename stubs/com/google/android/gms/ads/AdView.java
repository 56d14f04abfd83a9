// Stand-in for the ads SDK's banner view: a loaded request shows a placeholder, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request and fills in at once; the SDK loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0, 96, 160));
	}
}
