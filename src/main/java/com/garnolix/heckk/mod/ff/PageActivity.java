/*
 * Builds one screen whose controls show ads from three SDKs and open a web page. onCreate inflates
 * the layout, initialize binds views and click handlers, and initializeLogic styles three views,
 * sets up AppLovin MAX rewarded and interstitial ads, schedules two timed tasks on a shared Timer,
 * and starts Unity Ads with its listener. The MAX objects re1 and int1 are created in
 * initializeLogic but used by click handlers and onDestroy, so those handlers depend on onCreate
 * calling initialize and then initializeLogic in that order. onDestroy cancels the timer and
 * destroys both MAX ads.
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

public class PageActivity extends AppCompatActivity {
	
	/**
	 * One timer runs both scheduled tasks from initializeLogic; cancelling it in onDestroy drops
	 * whichever task has not run yet.
	 */
	private Timer _timer = new Timer();
	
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
	 * Reused on every BTN click; setData and setAction overwrite the previous values each time.
	 */
	private Intent linkIntent = new Intent();
	/**
	 * Assigned in initializeLogic, which runs after initialize, so the switch handlers that call
	 * showAd rely on that order.
	 */
	private MaxRewardedAd re1;
	private MaxInterstitialAd int1;
	/**
	 * Holds only the most recent task; the first task stays scheduled after reassignment because
	 * the Timer keeps its own reference.
	 */
	private TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.page);
		// initializeLogic styles views that initialize looks up, so this order is needed.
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
		
		// The image works as a back control by closing this activity.
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		BTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// ACTION_VIEW with an https URI lets the system pick an app that can open the
				// page.
				linkIntent.setData(Uri.parse("https://blog.example/2022/05/100.html"));
				linkIntent.setAction(Intent.ACTION_VIEW);
				startActivity(linkIntent);
			}
		});
		
		switch2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The rewarded placement is shown only when it reports ready; the interstitial
				// handlers below call show without this check.
				if (UnityAds.isReady("Rewarded_Android")) {
					UnityAds.show(PageActivity.this, "Rewarded_Android");
				}
			}
		});
		
		// The switch's checked state is never read; each click shows the interstitial placement.
		switch1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				UnityAds.show(PageActivity.this, "Interstitial_Android");
			}
		});
		
		switch3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Shows whatever rewarded ad was loaded in initializeLogic or reloaded in
				// onAdHidden after the last one closed.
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
				UnityAds.show(PageActivity.this, "Interstitial_Android");
			}
		});
		
		// Shares the single MaxRewardedAd with switch3, so one loaded ad serves whichever switch
		// is tapped first.
		switch6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				re1.showAd();
			}
		});
		
		checkbox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				UnityAds.show(PageActivity.this, "Interstitial_Android");
			}
		});
	}
	
	/**
	 * Each braced block builds its own GradientDrawable, so no two views share a drawable. Ad
	 * setup then runs in this order: SDK init, rewarded ad, interstitial, two timer tasks, Unity
	 * init.
	 */
	private void initializeLogic() {
		{
			    int[] mColors = { 
			    Color.parseColor("#FF00B9"), Color.parseColor("#330029") 
			};
			GradientDrawable mGD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
			// The eight values are x and y radii for the four corners, so 20 rounds every corner
			// equally.
			mGD.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
			mGD.setStroke(3, Color.parseColor("#FFFFFF"));
			MENU.setElevation(60);
			MENU.setBackground(mGD);
		}
		{
			int[] mColors = { 
			    Color.parseColor("#00D500"), Color.parseColor("#00D500") 
			};
			GradientDrawable mGD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
			mGD.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
			mGD.setStroke(2, Color.parseColor("#FEF7FF"));
			BTN.setElevation(60);
			BTN.setBackground(mGD);
		}
		{
			int[] mColors = { 
			    Color.parseColor("#FF00B9"), Color.parseColor("#330029") 
			};
			GradientDrawable mGD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
			// All-zero radii give square corners, and a zero-width stroke draws no border, leaving
			// only the gradient.
			mGD.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
			mGD.setStroke(0, Color.parseColor("#FFFFFF"));
			BAK.setElevation(60);
			BAK.setBackground(mGD);
		}
		
		AppLovinSdk.getInstance(this).setMediationProvider("max");
		// The init callback is empty; the ads below are created and loaded without waiting for it.
		AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
			{
			}
		});
		re1 = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
		MaxRewardedAdListener re1_listener = new MaxRewardedAdListener() {
		
		@Override
		public void onAdLoaded(final MaxAd ad) {// Rewarded ad is ready to be shown.
		}
		
		@Override
		public void onAdLoadFailed(final String adUnitId, final MaxError error) {// Rewarded ad failed to load. 
		// A load failure is shown to the user as a message with the SDK's error text. The
		// interstitial listener below shows nothing.
			SketchwareUtil.showMessage(getApplicationContext(), error.getMessage());
		}
		
		@Override
		public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {// Rewarded ad failed to display.
			SketchwareUtil.showMessage(getApplicationContext(), error.getMessage());
		}
		
		@Override
		public void onAdDisplayed(final MaxAd ad) {}
		
		@Override
		public void onAdClicked(final MaxAd ad) {}
		
		// Reloading on hide keeps a rewarded ad ready for the next tap on switch3 or switch6.
		@Override
		public void onAdHidden(final MaxAd ad) {
			re1.loadAd();
		}
		
		@Override
		public void onRewardedVideoStarted(final MaxAd ad) {}
		
		@Override
		public void onRewardedVideoCompleted(final MaxAd ad) {}
		
		@Override
		public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
		
		}
		
		};
		// The listener is attached before the first loadAd so the load result reaches it.
		re1.setListener(re1_listener);
		
		re1.loadAd();
		int1 = new 
		MaxInterstitialAd
		("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
				MaxAdListener int1_listener = new MaxAdListener() {
		    @Override
		    public void onAdLoaded(final MaxAd ad) {// Interstitial ad is ready to be shown.
		    }
		
		    @Override
		    public void onAdLoadFailed(final String adUnitId, final MaxError error) {// Interstitial ad failed to load.
		    }
		
		    @Override
		    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {// Interstitial ad failed to display.
		    }
		
		    // Reloading after each close keeps an interstitial ready for switch4 and the timed
		    // show.
		    @Override
		    public void onAdHidden(final MaxAd ad) {int1.loadAd();}
		
		    @Override
		    public void onAdClicked(final MaxAd ad) {}
		
		    @Override
		    public void onAdDisplayed(final MaxAd ad) {}
		};
		int1.setListener(int1_listener);
		int1.loadAd();
		// Runs once, 35000 ms (35 s) after setup; Timer tasks run off the UI thread, so showAd is
		// posted through runOnUiThread.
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
		_timer.schedule(timerTask, 35000);
		// Reassigning timerTask does not cancel the 35-second task already scheduled.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// StartApp is initialized about 500 ms after setup, just before the
						// banners are built; each of ban1 to ban4 gets its own Banner because a
						// view can have only one parent.
						StartAppSDK.init(PageActivity.this, "YOUR_STARTAPP_APP_ID", false);
						Banner banner;
						banner = new Banner(PageActivity.this);
						// Width fills the container and height wraps the banner's content.
						banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						ban1.addView(banner);
						banner = new Banner(PageActivity.this);
						banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						ban2.addView(banner);
						banner = new Banner(PageActivity.this);
						banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						ban3.addView(banner);
						banner = new Banner(PageActivity.this);
						banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						ban4.addView(banner);
					}
				});
			}
		};
		_timer.schedule(timerTask, 500);
		// _UnityRewardedAds runs right after this to register the listener and request the
		// rewarded placement.
		UnityAds.initialize
		(PageActivity.this,
			"YOUR_UNITY_GAME_ID",
			false,
			false);
		_UnityRewardedAds();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops any task that has not run, so neither the 35-second
		// interstitial nor the banners are attempted after the activity is gone; both MAX ads are
		// then released.
		_timer.cancel();
		re1.destroy();
		int1.destroy();
	}
	/**
	 * Registers one Unity Ads listener that shows a message for events on any placement, then
	 * requests the rewarded placement that switch2 checks with isReady.
	 */
	public void _UnityRewardedAds() {
		UnityAds.setListener(new IUnityAdsListener() {
			@Override
			public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
				// For enum constants equals and == give the same result; a finish state matching
				// none of the three branches shows nothing.
				if(result.equals(UnityAds.FinishState.COMPLETED)) 
				{
				SketchwareUtil.showMessage(getApplicationContext(), "Complete");
				}
				if(result == UnityAds.FinishState.SKIPPED) 
				{
				SketchwareUtil.showMessage(getApplicationContext(), "Skipped");
				}
				if(result == UnityAds.FinishState.ERROR) 
				{
				SketchwareUtil.showMessage(getApplicationContext(), "Error");
				}
			}
			
			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
				SketchwareUtil.showMessage(getApplicationContext(), "Error");
			}
			
			@Override
			public void onUnityAdsStart(String placementId) {
				SketchwareUtil.showMessage(getApplicationContext(), "Start");
			}
			
			// Readiness is checked in switch2 with isReady, so nothing is done here.
			@Override
			public void onUnityAdsReady(String placementId) {
				
			}
		});
		UnityAds.load("Rewarded_Android");
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity staying
		// alive.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window.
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
		// nextInt's bound is exclusive, so adding 1 makes _max reachable: for 3 and 5, nextInt(3)
		// gives 0 to 2 and the result is 3 to 5. If _max is below _min the bound is not positive
		// and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array may hold positions whose value is false, so only true entries are
		// added, as doubles, in key order.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the display density: 10 on a density 2.0 screen gives 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in pixels from the current display metrics, which follow the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
