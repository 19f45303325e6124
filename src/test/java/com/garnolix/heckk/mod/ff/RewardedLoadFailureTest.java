package com.garnolix.heckk.mod.ff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The MAX ads' load failures. The AppLovin SDK keeps one MaxRewardedAd per ad unit for the whole
 * JVM, and a load whose failure Robolectric dropped when it reset the main looper after an earlier
 * test stays "already loading". So this test has a class, and so a JVM (surefire's reuseForks is
 * off), alone.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedLoadFailureTest {

	@Test
	public void onlyTheRewardedLoadFailureShowsItsError() throws InterruptedException {
		Robolectric.buildActivity(PageActivity.class).setup();
		Robolectric.buildActivity(Page1Activity.class).setup();
		// Each screen's rewarded load fails without network and toasts once, giving two toasts
		// within 20 s.
		assertTrue(AdsTest.waitFor(() -> ShadowToast.shownToastCount() >= 2, 20000));
		// A third toast in the next 2 s would mean another ad's failure also shows one.
		assertFalse(AdsTest.waitFor(() -> ShadowToast.shownToastCount() > 2, 2000));
		assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
	}
}
