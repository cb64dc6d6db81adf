/*
 * Full-screen activity that offers a subscription or a rewarded ad before the user moves on to
 * MineActivity. onCreate builds the layout in code, then creates the AdController and registers
 * this activity as its reward callback. The continue image opens a ContinueDialog, whose purchase
 * taps are passed to iAPFreeClick and iAPSubClick, and the preview image calls showAdsControl on
 * the controller. The screen is left through exitPay, which is reached from the close icon or from
 * onRewardSuccess, while the back key is ignored.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalio.gosumine.mycraftsurvival.theminecrafting2k20.MineActivity;
import com.us.enginehai.AdController;
import com.us.enginehai.RewardInterface;

public class MainAward extends BaseActivity implements ContinueDialog.Listener,RewardInterface {
	RelativeLayout rootView;
	RelativeLayout rl_bottom;
	ImageView btnContinue;
	ImageView btnFreeview;
	ImageView btnClose;
	TextView txtdes;
	LinearLayout ln_banner;
	/**
	 * Replaced with a new dialog on each continue tap.
	 */
	ContinueDialog dialogContinue;
	String path="";
	String des = "3 days free, then $19.99/year,you may \nunsubscribe at anytime.";
	/**
	 * Assigned in initAds and read by showAd.
	 */
	private AdController ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(this);
		// Passing this works because the activity is both the Context and the RewardInterface.
		initAds(this);
	}
	private void initAds(final RewardInterface rewardInterface){
		try{
			// From the main thread, as in onCreate, runOnUiThread runs the Runnable at once, so ad
			// is assigned before onCreate returns.
			runOnUiThread(new Runnable() {
				public void run()
				{
					ad = new AdController(MainAward.this);
					ad.setOnListenerRewardInterface(rewardInterface);
				}
			});
		}catch (Exception e){}
	}
	/**
	 * Layout: a white bottom strip of fixed height, a banner filling the space above it, and the
	 * close icon added last so it is drawn on top at the top-left. Sizes are written as a number
	 * divided by 3 with integer division, for example 654/3 = 218 dp for the strip.
	 */
	private void initView(Context context){
		try{
			rootView = new RelativeLayout(context);
			RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(paramsRoot);

			rl_bottom = new RelativeLayout(context);
			RelativeLayout.LayoutParams param_rl_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 654/3));
			param_rl_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,  RelativeLayout.TRUE);
			rl_bottom.setLayoutParams(param_rl_bottom);
			rl_bottom.setBackgroundColor(Color.parseColor("#ffffffff"));
			// Id 30 is the anchor that the banner's ABOVE rule refers to.
			rl_bottom.setId(30);
			rootView.addView(rl_bottom);

			btnContinue = new ImageView(context);
			// 738/3 x 168/3 gives 246 x 56 dp, and with a 23 dp top margin the button spans 23 to
			// 79 dp inside the strip.
			RelativeLayout.LayoutParams param_btnContinue = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 738/3), Utils.dpToPx(context, 168/3));
			param_btnContinue.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			param_btnContinue.setMargins(0, Utils.dpToPx(context, 69/3), 0, 0);
			btnContinue.setId(31);

			Drawable bg_btnContinue = Drawable.createFromStream(getAssets().open(path+"award_continue.png"), null);
			btnContinue.setBackground(bg_btnContinue);
			btnContinue.setLayoutParams(param_btnContinue);
			btnContinue.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					showDialog();
				}
			});
			rl_bottom.addView(btnContinue);

			btnFreeview = new ImageView(context);
			RelativeLayout.LayoutParams param_btnFreeview = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 738/3), Utils.dpToPx(context, 168/3));
			param_btnFreeview.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// The 88 dp margin places this button from 88 to 144 dp, 9 dp under the continue
			// button.
			param_btnFreeview.setMargins(0, Utils.dpToPx(context, 264/3), 0, 0);
			btnFreeview.setId(32);
			Drawable bg_btnFreeview = Drawable.createFromStream(getAssets().open(path+"award_preview.png"), null);
			btnFreeview.setBackground(bg_btnFreeview);
			btnFreeview.setLayoutParams(param_btnFreeview);
			btnFreeview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					showAd();
				}
			});
			rl_bottom.addView(btnFreeview);
			txtdes = new TextView(context);
			RelativeLayout.LayoutParams param_txtdes = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 822/3), Utils.dpToPx(context, 84/3));
			param_txtdes.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// BELOW id 32 puts the 28 dp text at 144 to 172 dp, inside the 218 dp strip.
			param_txtdes.addRule(RelativeLayout.BELOW, 32);
			txtdes.setLayoutParams(param_txtdes);
			txtdes.setGravity(Gravity.CENTER);
			txtdes.setText(des);
			txtdes.setTextColor(Color.parseColor("#ff929292"));
			txtdes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			rl_bottom.addView(txtdes);

			ln_banner = new LinearLayout(context);
			// The MATCH_PARENT height is cut off by the ABOVE rule, so the banner fills from the
			// top of the screen down to the strip.
			RelativeLayout.LayoutParams params_ln_banner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			params_ln_banner.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			params_ln_banner.addRule(RelativeLayout.ABOVE, 30);
			ln_banner.setLayoutParams(params_ln_banner);
			Drawable bg_ln_banner = Drawable.createFromStream(getAssets().open(path+"banner.png"), null);
			ln_banner.setBackground(bg_ln_banner);
			rootView.addView(ln_banner);

			btnClose = new ImageView(context);
			RelativeLayout.LayoutParams param_btnClose = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 90/3), Utils.dpToPx(context, 90/3));
			param_btnClose.setMargins(Utils.dpToPx(context, 30/3), Utils.dpToPx(context, 30/3), 0, 0);
			btnClose.setLayoutParams(param_btnClose);
			Drawable drawbtnCancel = Drawable.createFromStream(getAssets().open(path+"award_close.png"), null);
			btnClose.setBackground(drawbtnCancel);
			btnClose.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					exitPay();
				}
			});
			// Added after the banner so it is drawn over it. With no alignment rules it sits at
			// the top-left with 10 dp margins.
			rootView.addView(btnClose);
			setContentView(rootView);
		}catch(Exception e) {}
	}

	protected void showAd()
	{
		try{
			runOnUiThread(new Runnable() {
				public void run()
				{
					ad.showAdsControl();

				}
			});
		}catch (Exception e){}
	}
	/**
	 * Touches outside do not cancel the dialog and it ignores the back key, so it closes only
	 * through its close icon or the listener. The transparent window background lets the panel
	 * image's own edges show.
	 */
	private void showDialog(){
		dialogContinue = new ContinueDialog(this);
		dialogContinue.setCanceledOnTouchOutside(false);
		dialogContinue.setListener(this);
		dialogContinue.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		WindowManager.LayoutParams wmlp = dialogContinue.getWindow().getAttributes();
		wmlp.windowAnimations = android.R.anim.cycle_interpolator;
		dialogContinue.show();
	}
	/**
	 * setFlags replaces all intent flags with NO_ANIMATION to suppress the transition. Calling
	 * finish first only schedules this activity to close, so the new one still starts.
	 */
	protected void exitPay()
	{
		finish();
		Intent intent = new Intent(this, MineActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);

	}
	/**
	 * Needs no action here, since the dialog has already dismissed itself before calling this.
	 */
	@Override
	public void close() {

	}
	/**
	 * The first dialog row, labelled as the free trial, is routed to iAPFreeClick.
	 */
	@Override
	public void buyM() {
		iAPFreeClick();

	}
	/**
	 * The second dialog row is routed to iAPSubClick.
	 */
	@Override
	public void buyY() {
		iAPSubClick();

	}

	/**
	 * The back key is swallowed, so this screen is left only through exitPay.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
	/**
	 * A completed reward leads to the same exit as the close icon.
	 */
	@Override
	public void onRewardSuccess() {
		exitPay();
	}
}
