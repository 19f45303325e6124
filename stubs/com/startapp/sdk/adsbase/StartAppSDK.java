// Stand-in for the StartApp (Start.io) SDK, which no registry here serves: it only records the
// app id that the screens start it with; the banners it would serve are placeholders.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

	private static String appId;

	private StartAppSDK() {
	}

	public static void init(Context context, String id, boolean returnAdsEnabled) {
		appId = id;
	}
}
