/*
 * Builds a styled screen whose six switches and one checkbox each show an ad, plus a button that
 * opens a web page and an image that closes the screen. onCreate inflates the layout, initialize
 * binds the views and their click handlers, and initializeLogic paints gradient backgrounds,
 * starts the AppLovin MAX SDK, creates and preloads one rewarded and one interstitial ad,
 * schedules two one-shot timer tasks and sets up Unity Ads. The fields re1, int1 and _timer are
 * shared by the click handlers, the timer tasks and onDestroy. Each MAX ad reloads itself from its
 * listener after it is hidden, and onDestroy cancels the timer and destroys both ads.
 */
package com.garnolix.heckk.mod.ff;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Page1Activity extends AppCompatActivity {
	
	/**
	 * One Timer runs both delayed tasks on its own background thread, which is why each task hops
	 * to the UI thread with runOnUiThread.
	 */
	private Timer _timer = new Timer();
	private Intent linkIntent = new Intent();
	
	private ScrollView vscroll1;
	private LinearLayout BAK;
	private ImageView imageview3;
	private LinearLayout ban2;
	private LinearLayout ban1;
	private LinearLayout MENU;
	private Button BTN;
	private ImageView imageview1;
	private LinearLayout ban3;
	private LinearLayout ban4;
	private Switch switch2;
	private Switch switch1;
	private Switch switch3;
	private Switch switch4;
	private Switch switch5;
	private Switch switch6;
	private SeekBar seekbar2;
	private CheckBox checkbox1;
	
	/**
	 * Rewarded MAX ad built in initializeLogic; switch3 and switch5 show it, and onDestroy
	 * destroys it.
	 */
	private MaxRewardedAd re1;
	/**
	 * Interstitial MAX ad built in initializeLogic; switch4, switch6 and the 35-second timer task
	 * show it.
	 */
	private MaxInterstitialAd int1;
	private TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.page1);
		// initialize must run first, because initializeLogic styles MENU, BTN and BAK and adds
		// banners to ban1 to ban4, all of which are found there.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		vscroll1 = findViewById(R.id.vscroll1);
		BAK = findViewById(R.id.BAK);
		imageview3 = findViewById(R.id.imageview3);
		ban2 = findViewById(R.id.ban2);
		ban1 = findViewById(R.id.ban1);
		MENU = findViewById(R.id.MENU);
		BTN = findViewById(R.id.BTN);
		imageview1 = findViewById(R.id.imageview1);
		ban3 = findViewById(R.id.ban3);
		ban4 = findViewById(R.id.ban4);
		switch2 = findViewById(R.id.switch2);
		switch1 = findViewById(R.id.switch1);
		switch3 = findViewById(R.id.switch3);
		switch4 = findViewById(R.id.switch4);
		switch5 = findViewById(R.id.switch5);
		switch6 = findViewById(R.id.switch6);
		seekbar2 = findViewById(R.id.seekbar2);
		checkbox1 = findViewById(R.id.checkbox1);
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Ends the activity, which in turn triggers onDestroy and its cleanup.
				finish();
			}
		});
		
		BTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The same Intent object is reused on every click; only its data and action are
				// set here.
				linkIntent.setData(Uri.parse("https://app-site.example/2022/05/100.html"));
				linkIntent.setAction(Intent.ACTION_VIEW);
				startActivity(linkIntent);
			}
		});
		
		switch2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The rewarded placement is shown only once Unity reports it ready; before the
				// load started in _UnityRewardedAds finishes, a tap does nothing.
				if (UnityAds.isReady("Rewarded_Android")) {
					UnityAds.show(Page1Activity.this, "Rewarded_Android");
				}
			}
		});
		
		switch1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Shows the Unity interstitial placement without a readiness check.
				UnityAds.show(Page1Activity.this, "Interstitial_Android");
			}
		});
		
		switch3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Shows the same rewarded ad as switch5; after it closes, onAdHidden in
				// re1_listener loads the next one.
				re1.showAd();
			}
		});
		
		switch4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				int1.showAd();
			}
		});
		
		switch5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				re1.showAd();
			}
		});
		
		switch6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				int1.showAd();
			}
		});
		
		checkbox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same behaviour as switch2: it shows the rewarded placement only when it is
				// ready.
				if (UnityAds.isReady("Rewarded_Android")) {
					UnityAds.show(Page1Activity.this, "Rewarded_Android");
				}
			}
		});
	}
	
	private void initializeLogic() {
		// Two-colour top-to-bottom gradient for MENU. setCornerRadii takes eight values, an x and
		// y radius for each corner in turn, so 17 everywhere gives evenly rounded 17 px corners,
		// edged by a 2 px stroke.
		int[] c = new int[]{
			Color.parseColor("#2B0087"),
			Color.parseColor("#0000FF")
		};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c);
		gd.setCornerRadii(new float[]{17, 17, 17, 17, 17, 17, 17, 17});
		gd.setStroke(2, Color.parseColor("#9FA8AB"));
		MENU.setElevation(60);
		MENU.setBackground(gd);
		// Both stops are the same colour, so BTN gets a solid fill; an 80 px radius gives a pill
		// shape whenever the button is at most 160 px tall.
		int[] c2 = new int[]{
			Color.parseColor("#00D500"),
			Color.parseColor("#00D500")
		};
		GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c2);
		gd2.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
		gd2.setStroke(2, Color.parseColor("#FEF7FF"));
		BTN.setElevation(60);
		BTN.setBackground(gd2);
		int[] c3 = new int[]{
			Color.parseColor("#006D8C"),
			Color.parseColor("#002D3B")
		};
		GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c3);
		// Zero radii and a zero-width stroke give BAK square corners and no visible border.
		gd3.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
		gd3.setStroke(0, Color.parseColor("#FEF7FF"));
		BAK.setElevation(60);
		BAK.setBackground(gd3);
		// The mediation provider is set before initializeSdk; the ad objects below are created
		// right away instead of inside the empty init callback.
		AppLovinSdk.getInstance(this).setMediationProvider("max");
		AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
			{
			}
		});
		// The listener is attached before the first loadAd so that load results reach it.
		re1 = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID",this );
		final MaxRewardedAdListener re1_listener = new MaxRewardedAdListener() {
			@Override
			public void onRewardedVideoCompleted(MaxAd _param1) {
				
			}
			
			@Override
			public void onRewardedVideoStarted(MaxAd _param1) {
				
			}
			
			@Override
			public void onAdLoaded(MaxAd _param1) {
				
			}
			
			@Override
			public void onAdDisplayed(MaxAd _param1) {
				
			}
			
			@Override
			public void onAdHidden(MaxAd _param1) {
				// Reloading on hide means the next tap on switch3 or switch5 has a fresh ad to
				// show.
				re1.loadAd();
			}
			
			@Override
			public void onAdClicked(MaxAd _param1) {
				
			}
			
			// Load and display errors for the rewarded ad are shown to the user as a message; the
			// interstitial listener below shows nothing.
			@Override
			public void onAdLoadFailed(String _param1, MaxError _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), _param2.getMessage());
			}
			
			@Override
			public void onAdDisplayFailed(MaxAd _param1, MaxError _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), _param2.getMessage());
			}
			
			@Override
			public void onUserRewarded(MaxAd _param1, MaxReward _param2) {
				
			}
		};
		re1.setListener(re1_listener);
		re1.loadAd();
		int1 = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID",this);
		final MaxAdListener int1_listener = new MaxAdListener() {
			@Override
			public void onAdLoaded(MaxAd _param1) {
				
			}
			
			@Override
			public void onAdDisplayed(MaxAd _param1) {
				
			}
			
			@Override
			public void onAdHidden(MaxAd _param1) {
				// The interstitial reloads only from here; its load-failure callback below does
				// nothing, so no retry happens after a failed load.
				int1.loadAd();
			}
			
			@Override
			public void onAdClicked(MaxAd _param1) {
				
			}
			
			@Override
			public void onAdLoadFailed(String _param1, MaxError _param2) {
				
			}
			
			@Override
			public void onAdDisplayFailed(MaxAd _param1, MaxError _param2) {
				
			}
		};
		int1.setListener(int1_listener);
		int1.loadAd();
		
		// timerTask is reassigned below; the first task stays scheduled because the Timer holds its
		// own reference.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int1.showAd();
					}
				});
			}
		};
		// Shows the interstitial once, 35000 ms (35 s) after the screen is created, unless
		// onDestroy cancels the timer first.
		_timer.schedule(timerTask, 35000);
		
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs 500 ms after creation: it initializes StartApp, then builds four
						// banners, each full width and wrap-content height. A view can have only
						// one parent, so each container from ban1 to ban4 gets its own Banner.
						StartAppSDK.init(Page1Activity.this, "YOUR_STARTAPP_APP_ID", false);
						Banner startAppBanner = new Banner(Page1Activity.this);
						startAppBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						
						ban1.addView(startAppBanner);
						Banner startAppBanner1 = new Banner(Page1Activity.this);
						startAppBanner1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						
						ban2.addView(startAppBanner1);
						Banner startAppBanner2 = new Banner(Page1Activity.this);
						startAppBanner2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						
						ban3.addView(startAppBanner2);
						Banner startAppBanner3 = new Banner(Page1Activity.this);
						startAppBanner3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						
						ban4.addView(startAppBanner3);
					}
				});
			}
		};
		_timer.schedule(timerTask, 500);
		// Unity Ads is initialized before _UnityRewardedAds registers its listener and starts
		// loading the rewarded placement.
		UnityAds.initialize(this,"YOUR_UNITY_GAME_ID",false,false);
		_UnityRewardedAds();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling drops any task that has not run yet, so closing the screen within 35 s means
		// the timed interstitial never appears.
		_timer.cancel();
		re1.destroy();
		int1.destroy();
	}
	
	public void _UnityRewardedAds() {
		// The anonymous listener captures this activity. It shows "Start" when an ad begins, one
		// message for each finish state, and "Error" on any Unity Ads error.
		UnityAds.setListener(new IUnityAdsListener() {
			@Override
			public void onUnityAdsStart(String placementId) {
				SketchwareUtil.showMessage(getApplicationContext(), "Start");
			}
			
			@Override
			public void onUnityAdsReady(String placementId) {
				
			}
			
			@Override
			public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
				// For enum constants, equals and == give the same result, so each finish state
				// produces exactly one of the three messages.
				if (result.equals(UnityAds.FinishState.COMPLETED)) {
					SketchwareUtil.showMessage(getApplicationContext(), "Complete");
				}
				if (result == UnityAds.FinishState.SKIPPED) {
					SketchwareUtil.showMessage(getApplicationContext(), "Skipped");
				}
				if (result == UnityAds.FinishState.ERROR) {
					SketchwareUtil.showMessage(getApplicationContext(), "Error");
				}
			}
			
			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
				SketchwareUtil.showMessage(getApplicationContext(), "Error");
			}
		});
		// Starts loading the rewarded placement that switch2 and checkbox1 check with isReady.
		UnityAds.load("Rewarded_Android");
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills index 0 with x and index 1 with y, both measured in pixels
		// from the window's top-left corner.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// The bound is max - min + 1, so the result includes both ends: min 3 and max 5 give
		// nextInt(3), which is 0 to 2, and adding 3 gives 3 to 5. With max below min, for example
		// min 5 and max 4, the bound is 0 and nextInt throws IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can also hold positions mapped to false, so only positions whose value
		// is true are added, as doubles; with nothing checked the list comes back empty.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the screen density; for example, 16 dp at density 2.0 gives
		// 32.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Reads the current display metrics, so the value follows the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
