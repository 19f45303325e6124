/*
 * Opens each screen under Robolectric and checks it through its views: that the listed ids exist
 * on both, the two-colour gradient backgrounds, that the back image finishes the screen, that BTN
 * starts a view intent with the screen's link, and the public helpers each screen offers. Expected
 * helper values are read from the same views and display metrics, so they hold on whatever device
 * config Robolectric uses. Toasts are read through ShadowToast, and started intents through the
 * activity's shadow, which records them instead of launching anything.
 */
package com.garnolix.heckk.mod.ff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Opening the screens, their back image and link, the toast helper and their own helpers. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static void assertGradient(Activity screen, int id, String top, String bottom) {
		// The cast fails the test with ClassCastException if the view's background is not a
		// GradientDrawable.
		GradientDrawable background = (GradientDrawable) screen.findViewById(id).getBackground();
		// getColors gives the stops in order, so top must be the first colour; BTN's plain colour
		// still appears as two equal stops.
		assertArrayEquals(new int[]{Color.parseColor(top), Color.parseColor(bottom)}, background.getColors());
	}

	@Test
	public void bothScreensOpenWithTheirViewsAndBackgrounds() {
		// Ids both screens must share; a null from either screen fails the test.
		int[] ids = {R.id.vscroll1, R.id.BAK, R.id.imageview3, R.id.ban2, R.id.ban1, R.id.MENU, R.id.BTN,
			R.id.imageview1, R.id.ban3, R.id.ban4, R.id.switch2, R.id.switch1, R.id.switch3, R.id.switch4,
			R.id.switch5, R.id.switch6, R.id.seekbar2, R.id.checkbox1};
		Activity page = Robolectric.buildActivity(PageActivity.class).setup().get();
		Activity page1 = Robolectric.buildActivity(Page1Activity.class).setup().get();
		for (int id : ids) {
			assertNotNull(page.findViewById(id));
			assertNotNull(page1.findViewById(id));
		}
		assertGradient(page, R.id.MENU, "#FF00B9", "#330029");
		assertGradient(page, R.id.BAK, "#FF00B9", "#330029");
		assertGradient(page, R.id.BTN, "#00D500", "#00D500");
		assertGradient(page1, R.id.MENU, "#2B0087", "#0000FF");
		assertGradient(page1, R.id.BAK, "#006D8C", "#002D3B");
		assertGradient(page1, R.id.BTN, "#00D500", "#00D500");
	}

	@Test
	public void backImageClosesEachScreen() {
		Activity page = Robolectric.buildActivity(PageActivity.class).setup().get();
		Activity page1 = Robolectric.buildActivity(Page1Activity.class).setup().get();
		page.findViewById(R.id.imageview3).performClick();
		page1.findViewById(R.id.imageview3).performClick();
		// isFinishing becomes true as soon as finish is called; the screens are not moved through
		// their closing lifecycle here.
		assertTrue(page.isFinishing());
		assertTrue(page1.isFinishing());
	}

	private static void assertOpensLink(Activity screen, String url) {
		screen.findViewById(R.id.BTN).performClick();
		// getNextStartedActivity returns null when nothing was started, and the next line then
		// fails with a NullPointerException.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}

	@Test
	public void btnOpensEachScreensLink() {
		assertOpensLink(Robolectric.buildActivity(PageActivity.class).setup().get(), "https://blog.example/2022/05/100.html");
		assertOpensLink(Robolectric.buildActivity(Page1Activity.class).setup().get(), "https://app-site.example/2022/05/100.html");
	}

	@Test
	public void sketchwareUtilShowsAShortToast() {
		Activity page = Robolectric.buildActivity(PageActivity.class).setup().get();
		SketchwareUtil.showMessage(page, "Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void helpersOfBothScreens() {
		// xhdpi fixes the density at 2, so getDip(10) is expected to give 20.
		PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
		Page1Activity page1 = Robolectric.buildActivity(Page1Activity.class).setup().get();
		ListView list = new ListView(page);
		list.setAdapter(new ArrayAdapter<>(page, android.R.layout.simple_list_item_multiple_choice, new String[]{"a", "b", "c", "d"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(1, true);
		list.setItemChecked(3, true);
		// Item 1 is unchecked again but stays in the checked-position array with a false value;
		// the helper must skip it, leaving position 3, returned as the double 3.0.
		list.setItemChecked(1, false);
		View menu = page.findViewById(R.id.MENU);
		int[] location = new int[2];
		menu.getLocationInWindow(location);
		float density = page.getResources().getDisplayMetrics().density;

		page.showMessage("Page");
		assertEquals("Page", ShadowToast.getTextOfLatestToast());
		page1.showMessage("Page1");
		assertEquals("Page1", ShadowToast.getTextOfLatestToast());
		// Fifty draws check that both bounds are inclusive: every value from 3 through 5 is
		// allowed, nothing outside.
		for (int i = 0; i < 50; i++) {
			int a = page.getRandom(3, 5);
			int b = page1.getRandom(3, 5);
			assertTrue(a >= 3 && a <= 5 && b >= 3 && b <= 5);
		}
		// Equal bounds must return that one value.
		assertEquals(7, page.getRandom(7, 7));
		assertEquals(7, page1.getRandom(7, 7));
		assertEquals(Arrays.asList(3.0), page.getCheckedItemPositionsToArray(list));
		assertEquals(Arrays.asList(3.0), page1.getCheckedItemPositionsToArray(list));
		assertEquals(10 * density, page.getDip(10), 0.001f);
		assertEquals(10 * density, page1.getDip(10), 0.001f);
		// The location helpers must agree with getLocationInWindow, read from the same MENU view.
		assertEquals(location[0], page.getLocationX(menu));
		assertEquals(location[1], page.getLocationY(menu));
		assertEquals(location[0], page1.getLocationX(menu));
		assertEquals(location[1], page1.getLocationY(menu));
		// The display size helpers are compared with the resources' display metrics, in pixels.
		int width = page.getResources().getDisplayMetrics().widthPixels;
		int height = page.getResources().getDisplayMetrics().heightPixels;
		assertEquals(width, page.getDisplayWidthPixels());
		assertEquals(height, page.getDisplayHeightPixels());
		assertEquals(width, page1.getDisplayWidthPixels());
		assertEquals(height, page1.getDisplayHeightPixels());
	}
}
