package com.meltario.android;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Stand-in for the ad service, which this build cannot reach. It shows no ad: the ad WebView is
 * hidden, and where the caller hands in an alternative image view, that one is shown instead.
 */
public class AdHelper {

	public static void meltarioAdRenderer_fourColumnIcons2(Context context, WebView adView,
			int appId, String backgroundColor, String style, String language) {
		showAlternative(adView, null);
	}

	public static void meltarioAdRenderer(Context context, WebView adView,
			ImageView alternativeAdView, int devcode, int appId, int adType) {
		showAlternative(adView, alternativeAdView);
	}

	public static void meltarioAdRendererWithFrameLayout(Context context, WebView adView,
			ImageView alternativeAdView, int devcode, int appId, int adType) {
		showAlternative(adView, alternativeAdView);
	}

	private static void showAlternative(WebView adView, ImageView alternativeAdView) {
		adView.setVisibility(View.GONE);
		if (alternativeAdView != null) {
			alternativeAdView.setVisibility(View.VISIBLE);
		}
	}
}
