// Stand-in for the Unity Ads 3.x SDK, which no registry here serves. It fetches and plays no ad:
// initialize marks the SDK started, load makes a placement ready, and show "plays" a ready
// placement at once (start, then completed) or reports an error for one that is not ready.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	/**
	 * Empty here, so onUnityAdsError is never called; the real enum has error constants.
	 */
	public enum UnityAdsError { }

	private static boolean initialized;
	private static IUnityAdsListener listener;
	private static final Set<String> ready = new HashSet<>();

	private UnityAds() {
	}

	public static void initialize(Activity activity, String gameId, boolean testMode, boolean enablePerPlacementLoad) {
		initialized = true;
	}

	public static void setListener(IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static void load(String placementId) {
		if (initialized && ready.add(placementId) && listener != null) {
			listener.onUnityAdsReady(placementId);
		}
	}

	public static boolean isReady(String placementId) {
		return ready.contains(placementId);
	}

	public static void show(Activity activity, String placementId) {
		boolean wasReady = ready.remove(placementId);
		if (listener == null) {
			return;
		}
		if (wasReady) {
			listener.onUnityAdsStart(placementId);
		}
		listener.onUnityAdsFinish(placementId, wasReady ? FinishState.COMPLETED : FinishState.ERROR);
	}
}
