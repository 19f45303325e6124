/*
 * Drives both screens under Robolectric and checks their ads through side effects: toasts counted
 * by ShadowToast, AppLovin verbose log lines captured by ShadowLog, listeners taken out of the MAX
 * ad objects by reflection, and the UnityAds ready set. open builds a screen and turns on verbose
 * logging so the showAd and loadAd calls reach the log. tap and maxShows clear the toast or log
 * record before clicking, so each check sees only that click's effects. waitFor pumps the main
 * looper so posted callbacks and delayed work run while real time passes.
 */
package com.garnolix.heckk.mod.ff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.ads.banner.Banner;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens' Unity, MAX and StartApp ads (the MAX load failures are in RewardedLoadFailureTest).
 * The MAX ads come from the real AppLovin SDK, whose requests fail at once here (no network);
 * Unity Ads and StartApp are the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Log line prefixes for a MAX show call. maxShows cuts each matching line to the text through
	 * its opening parenthesis, so the lists it returns compare equal to these constants.
	 */
	private static final String MAX_REWARDED = "[MaxRewardedAd] showAd(";
	private static final String MAX_INTERSTITIAL = "[MaxInterstitialAd] showAd(";

	private static Activity open(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// The checks below read the SDK's log, so verbose logging is set for the showAd and loadAd
		// lines to be written.
		AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(true);
		return activity;
	}

	/** Runs the main looper until the condition holds, for at most the given time. */
	static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The do-while runs the body at least once, so a zero or negative time still idles the
		// looper and tests the condition once, as the computed waits at the end of the
		// interstitial timing test may give.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			// Sleeping between checks lets real time advance for work that waits on the wall clock
			// rather than on the looper.
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Taps the view, with the toasts shown before it forgotten. */
	private static void tap(Activity screen, int id) {
		// Resetting makes shownToastCount count only the toasts from this tap.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
	}

	/** The MAX showAd calls, as the SDK's verbose log tells them, that a tap on the view makes. */
	private static List<String> maxShows(Activity screen, int id) {
		// Clearing first keeps earlier screens' and earlier taps' log lines out of the result.
		ShadowLog.clear();
		screen.findViewById(id).performClick();
		List<String> shows = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith(MAX_REWARDED) || item.msg.startsWith(MAX_INTERSTITIAL)) {
				// Whatever follows the parenthesis is dropped, so a matching line becomes exactly
				// MAX_REWARDED or MAX_INTERSTITIAL.
				shows.add(item.msg.substring(0, item.msg.indexOf('(') + 1));
			}
		}
		return shows;
	}

	/**
	 * The first tap, with the placement loaded at start, must give exactly two toasts, "Start" and
	 * then "Complete" last. The second tap finds the placement no longer ready. UnityAds.show on
	 * an unready placement reports an ERROR finish, so zero toasts means the screen checked
	 * readiness and did not call show.
	 */
	private static void assertUnityRewardedOnce(Class<? extends Activity> screen, int id) {
		Activity activity = open(screen);
		tap(activity, id);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("Start"));
		assertEquals("Complete", ShadowToast.getTextOfLatestToast());
		tap(activity, id);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void unityRewardedShowsOnlyWhenReady() {
		assertUnityRewardedOnce(PageActivity.class, R.id.switch2);
		assertUnityRewardedOnce(Page1Activity.class, R.id.switch2);
		assertUnityRewardedOnce(Page1Activity.class, R.id.checkbox1);
	}

	/**
	 * One "Error" toast per tap: no interstitial placement is made ready, so show skips the start
	 * callback and finishes with ERROR.
	 */
	private static void assertUnityError(Activity screen, int id) {
		tap(screen, id);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unityInterstitialShowsWithoutACheck() {
		Activity page = open(PageActivity.class);
		assertUnityError(page, R.id.switch1);
		assertUnityError(page, R.id.switch5);
		assertUnityError(page, R.id.checkbox1);
		assertUnityError(open(Page1Activity.class), R.id.switch1);
	}

	@Test
	public void maxRewardedSwitches() {
		Activity page = open(PageActivity.class);
		Activity page1 = open(Page1Activity.class);
		// Each switch must log exactly one showAd call, of the rewarded kind and no interstitial
		// one.
		List<String> rewarded = Collections.singletonList(MAX_REWARDED);
		assertEquals(rewarded, maxShows(page, R.id.switch3));
		assertEquals(rewarded, maxShows(page, R.id.switch6));
		assertEquals(rewarded, maxShows(page1, R.id.switch3));
		assertEquals(rewarded, maxShows(page1, R.id.switch5));
	}

	@Test
	public void maxInterstitialSwitches() {
		Activity page = open(PageActivity.class);
		Activity page1 = open(Page1Activity.class);
		List<String> interstitial = Collections.singletonList(MAX_INTERSTITIAL);
		assertEquals(interstitial, maxShows(page, R.id.switch4));
		assertEquals(interstitial, maxShows(page1, R.id.switch4));
		assertEquals(interstitial, maxShows(page1, R.id.switch6));
	}

	/** The listener that the screen gave the MAX ad in the named field, as the SDK holds it. */
	private static MaxAdListener maxListener(Activity screen, String field) throws ReflectiveOperationException {
		// The screen's ad field is private and read by name, so renaming it in the screen breaks
		// this lookup.
		Field adField = screen.getClass().getDeclaredField(field);
		adField.setAccessible(true);
		Object ad = adField.get(screen);
		for (Field implField : ad.getClass().getDeclaredFields()) {
			if (implField.getType() == MaxFullscreenAdImpl.class) {
				implField.setAccessible(true);
				// adListener is declared in the superclass of MaxFullscreenAdImpl, so the lookup
				// goes through getSuperclass; asking the impl class itself would throw
				// NoSuchFieldException.
				Field listener = MaxFullscreenAdImpl.class.getSuperclass().getDeclaredField("adListener");
				listener.setAccessible(true);
				return (MaxAdListener) listener.get(implField.get(ad));
			}
		}
		// Reached when the ad object holds no MaxFullscreenAdImpl field; the message names the
		// screen field that was searched.
		throw new AssertionError(field);
	}

	@Test
	public void maxAdsLoadAgainOnceHidden() throws ReflectiveOperationException {
		for (Class<? extends Activity> screen : Arrays.asList(PageActivity.class, Page1Activity.class)) {
			Activity activity = open(screen);
			for (String field : new String[]{"re1", "int1"}) {
				String load = (field.equals("re1") ? "[MaxRewardedAd]" : "[MaxInterstitialAd]") + " loadAd(";
				ShadowLog.clear();
				// The screen's own listener is invoked as if the ad had closed. A null ad is
				// passed, so the check holds only if the reload ignores that argument.
				maxListener(activity, field).onAdHidden(null);
				assertTrue(screen.getSimpleName() + "." + field,
						ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(load)));
			}
		}
	}

	@Test
	public void appLovinStartsInMaxMode() throws InterruptedException {
		Activity page = open(PageActivity.class);
		AppLovinSdk sdk = AppLovinSdk.getInstance(page);
		assertEquals("max", sdk.getMediationProvider());
		// Initialisation finishes asynchronously, so it is polled for up to ten seconds rather
		// than checked once.
		assertTrue(waitFor(sdk::isInitialized, 10000));
	}

	@Test
	public void maxInterstitialShowsOnce35SecondsAfterStart() throws InterruptedException {
		// The timers of screens that earlier tests opened fire first.
		waitFor(() -> false, 35500);
		// The clock starts after the earlier screens' timers have run, so both deadlines count
		// from just before these two screens open.
		long start = System.currentTimeMillis();
		open(PageActivity.class);
		open(Page1Activity.class);
		ShadowLog.clear();
		// The remaining time is computed from start, so time spent opening the screens counts
		// against it; if opening took 800 ms, this waits 33200 ms.
		assertFalse(waitFor(() -> interstitialShows() > 0, 34000 - (System.currentTimeMillis() - start)));
		waitFor(() -> false, 37000 - (System.currentTimeMillis() - start));
		// Two shows, one from each screen's timer, and neither repeats before 37 seconds.
		assertEquals(2, interstitialShows());
	}

	private static long interstitialShows() {
		// Counts every interstitial show line logged since the last ShadowLog.clear.
		return ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith(MAX_INTERSTITIAL)).count();
	}

	@Test
	public void startAppBannersFillTheirHoldersAfterHalfASecond() throws InterruptedException {
		for (Class<? extends Activity> screen : Arrays.asList(PageActivity.class, Page1Activity.class)) {
			Activity activity = open(screen);
			LinearLayout ban4 = activity.findViewById(R.id.ban4);
			// Setup must leave the holders empty; the banners arrive only after the delay.
			assertEquals(0, ban4.getChildCount());
			assertTrue(waitFor(() -> ban4.getChildCount() > 0, 5000));
			// Once ban4 is filled, each of the four holders must hold exactly one Banner, so a
			// second fill would fail the count.
			for (int id : new int[]{R.id.ban1, R.id.ban2, R.id.ban3, R.id.ban4}) {
				LinearLayout holder = activity.findViewById(id);
				assertEquals(1, holder.getChildCount());
				assertTrue(holder.getChildAt(0) instanceof Banner);
			}
		}
		// A screen closed before the half second gets none: its timer ends with it.
		ActivityController<PageActivity> closed = Robolectric.buildActivity(PageActivity.class).setup();
		// The back image finishes the screen before its banner delay runs out.
		closed.get().findViewById(R.id.imageview3).performClick();
		closed.pause().stop().destroy();
		LinearLayout ban1 = closed.get().findViewById(R.id.ban1);
		// Waiting 1.5 seconds, three times the delay, gives a pending fill ample time to appear.
		assertFalse(waitFor(() -> ban1.getChildCount() > 0, 1500));
	}

	@Test
	public void unityRewardedIsLoadedAtStart() {
		// Each screen's own start loads the placement again after the other's tap has shown it.
		tap(open(PageActivity.class), R.id.switch2);
		// UnityAds keeps its ready set in static state, so one screen's show empties the placement
		// for the other screen as well.
		assertFalse(UnityAds.isReady("Rewarded_Android"));
		Activity page1 = open(Page1Activity.class);
		assertTrue(UnityAds.isReady("Rewarded_Android"));
		tap(page1, R.id.switch2);
		assertFalse(UnityAds.isReady("Rewarded_Android"));
		open(PageActivity.class);
		assertTrue(UnityAds.isReady("Rewarded_Android"));
	}
}
