/*
 * Launch screen that shows one full-screen asset image and, after 1.5 seconds, routes the user
 * onward: to MineActivity if either configured product is owned, otherwise to the MainAward
 * paywall. The ownership check uses the billing processor that BaseActivity.onCreate creates
 * before this onCreate continues.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridalio.gosumine.mycraftsurvival.theminecrafting2k20.MineActivity;

public class SplashActivity extends BaseActivity {
	Context mContext;
	ImageView bgSplash;
	LinearLayout screenMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(this);

		// new Handler() binds to the looper of the calling thread, here the main thread, so
		// nextActivity and its startActivity calls run on the UI thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This method will be executed once the timer is over
				finish();
				nextActivity();
			}
		}, 1500);
	}

	private void initView(Context context) {
		try{
			screenMain = new LinearLayout(context);
			ViewGroup.LayoutParams paramsRoot = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			screenMain.setLayoutParams(paramsRoot);

			bgSplash = new ImageView(context);
			LinearLayout.LayoutParams paramsbgSplash= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			bgSplash.setLayoutParams(paramsbgSplash);

			Drawable drawbgSplash = Drawable.createFromStream(getAssets().open(
					"splash12.png"), null);
			bgSplash.setBackground(drawbgSplash);
			screenMain.addView(bgSplash);
			setContentView(screenMain);
		}catch(Exception e) {}
	}

	private void nextActivity(){
		try {
			// Owning either product is enough to skip the paywall. Both branches use the same
			// finish-then-start sequence with the no-animation flag.
			if (checkPayIAP(Config.PRODUCT_ID_IAP) || checkPayIAP(Config.PRODUCT_ID_IAP_2)) {
				finish();
				Intent intent = new Intent(this, MineActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}else{
				finish();
				Intent intent = new Intent(this, MainAward.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onBackPressed() {
		return;
	}
}
