/*
 * Builds a purchase prompt dialog entirely in code, with no layout XML: a centered vertical root
 * holds a fixed-size background panel and a close icon below it. The panel stacks a description
 * text and two tappable rows, and each row loads its background image from the app's assets. Taps
 * go to the one Listener set through setListener: the first row calls buyM, the second calls buyY,
 * and the close icon dismisses the dialog before calling close. The constructor builds the whole
 * view tree once, and the back key does not dismiss the dialog.
 */
package com.android.vending.v4.billing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContinueDialog extends Dialog {
	private Context mContext;
	 private LinearLayout rootView;
	    private LinearLayout popupBuy;
	    private TextView txtDes;
	    private LinearLayout ln_btn1;
	    private LinearLayout ln_btn2;
	   	private ImageView btnClose;
	    /**
	     * Prefix added before every asset file name; it is empty, so images are read from the root
	     * of the assets folder.
	     */
	    private String path = "";
	    /**
	     * Text for the panel's description; the embedded \n splits it over two lines.
	     */
	    private String des = "BabyPrediction,EthnicOrigin \nDaily Face,Remove ADS";
	    /**
	     * Receiver of button taps. It stays null until setListener is called, and each click
	     * handler checks it at click time, so a tap before then does nothing beyond the close
	     * icon's dismiss.
	     */
	    Listener listener;
	/**
	 * Uses the platform dialog theme and builds all views at once, so the dialog is ready to show
	 * when the constructor returns. The listener can be attached afterwards because the handlers
	 * read the field only when clicked.
	 */
	public ContinueDialog(Context mContext) {
		super(mContext, android.R.style.Theme_Dialog);
		this.mContext = mContext;
		initViewDialog(mContext);
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	   /**
	    * Builds the views from the outside in and ends with setContentView, and every size goes
	    * through Utils.dpToPx so the numbers are in dp. If any step throws, for example
	    * AssetManager.open on a missing file, control jumps to the empty catch: no views after
	    * that point are added and setContentView is not reached.
	    */
	   private void initViewDialog(Context context) {
	        try {
	            this.rootView = new LinearLayout(context);
	            LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	            this.rootView.setLayoutParams(paramsRoot);
	            this.rootView.setOrientation(LinearLayout.VERTICAL);
	            this.rootView.setGravity(Gravity.CENTER);
	            this.popupBuy = new LinearLayout(context);
	            // Fixed 334 x 454 dp panel whose children stack from the top. A 215 dp margin plus
	            // 90 dp of text reaches 305 dp, then two 60 dp rows reach 425 dp, which leaves 29
	            // dp at the bottom.
	            LinearLayout.LayoutParams params_popupBuy = new LinearLayout.LayoutParams(Utils.dpToPx(context, 334), Utils.dpToPx(context, 454));
	            this.popupBuy.setLayoutParams(params_popupBuy);
	            this.popupBuy.setOrientation(LinearLayout.VERTICAL);
	            Drawable bg_popupBuy = Drawable.createFromStream(context.getAssets().open(this.path + "popupwindow_buy_ad_bg.png"), null);
	            this.popupBuy.setBackground(bg_popupBuy);
	            this.rootView.addView(this.popupBuy);
	            this.txtDes = new TextView(context);
	            LinearLayout.LayoutParams params_txtDes = new LinearLayout.LayoutParams(Utils.dpToPx(context, 297), Utils.dpToPx(context, 90));
	            params_txtDes.setMargins(0, Utils.dpToPx(context, 215), 0, 0);
	            params_txtDes.gravity = Gravity.CENTER_HORIZONTAL;
	            this.txtDes.setLayoutParams(params_txtDes);
	            this.txtDes.setGravity(Gravity.CENTER);
	            this.txtDes.setText(this.des);
	            this.txtDes.setTextColor(Color.parseColor("#ff000000"));
	            this.txtDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
	            this.popupBuy.addView(this.txtDes);
	            // First row. Its vertical orientation stacks its two labels, and because plain
	            // TextViews are not clickable, a tap anywhere on the row reaches this row's
	            // listener.
	            this.ln_btn1 = new LinearLayout(context);
	            LinearLayout.LayoutParams params_ln_btn1 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 60));
	            params_ln_btn1.gravity = Gravity.CENTER_HORIZONTAL;
	            this.ln_btn1.setLayoutParams(params_ln_btn1);
	            this.ln_btn1.setOrientation(LinearLayout.VERTICAL);
	            Drawable bg_ln_btn1 = Drawable.createFromStream(context.getAssets().open(this.path + "popupwindow_buy_ad_free_day_bg.png"), null);
	            this.ln_btn1.setBackground(bg_ln_btn1);
	        	
	            // Does not dismiss the dialog; closing after a purchase choice is left to the
	            // listener.
	            this.ln_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	if (listener != null) {                    		
                    		listener.buyM();
                    	}
                    }
                });
	            this.popupBuy.addView(this.ln_btn1);
	            // Label boxes have fixed dp sizes, so the 20 sp text must fit inside 146 x 28 dp
	            // rather than the box growing.
	            TextView txtTryForFree = new TextView(context);
	            LinearLayout.LayoutParams params_txtTryForFree = new LinearLayout.LayoutParams(Utils.dpToPx(context, 146), Utils.dpToPx(context, 28));
	            params_txtTryForFree.gravity = Gravity.CENTER_HORIZONTAL;
	            params_txtTryForFree.setMargins(0, Utils.dpToPx(context, 5), 0, 0);
	            txtTryForFree.setLayoutParams(params_txtTryForFree);
	            txtTryForFree.setGravity(Gravity.CENTER);
	            txtTryForFree.setText("TRY FOR FREE");
	            txtTryForFree.setTextColor(Color.parseColor("#ffffffff"));
	            txtTryForFree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
	            this.ln_btn1.addView(txtTryForFree);
	            TextView txt3dayfree = new TextView(context);
	            LinearLayout.LayoutParams params_txt3dayfree = new LinearLayout.LayoutParams(Utils.dpToPx(context, 53), Utils.dpToPx(context, 14));
	            params_txt3dayfree.gravity = Gravity.CENTER_HORIZONTAL;
	            txt3dayfree.setLayoutParams(params_txt3dayfree);
	            txt3dayfree.setGravity(Gravity.CENTER);
	            txt3dayfree.setText("3 days free");
	            txt3dayfree.setTextColor(Color.parseColor("#ffffffff"));
	            txt3dayfree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
	            this.ln_btn1.addView(txt3dayfree);
	            // Second row, the same 246 x 60 dp as the first, placed directly under it with no
	            // margin.
	            this.ln_btn2 = new LinearLayout(context);
	            LinearLayout.LayoutParams params_ln_btn2 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 60));
	            params_ln_btn2.gravity = Gravity.CENTER_HORIZONTAL;
	            this.ln_btn2.setLayoutParams(params_ln_btn2);
	            this.ln_btn2.setOrientation(LinearLayout.VERTICAL);
	            Drawable bg_ln_btn2 = Drawable.createFromStream(context.getAssets().open(this.path + "popupwindow_buy_ad_month.png"), null);
	            this.ln_btn2.setBackground(bg_ln_btn2);
	            this.ln_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	if (listener != null) {                    		
                    		listener.buyY();
                    	}
                    }
                });
	            this.popupBuy.addView(this.ln_btn2);
	            TextView txtTryFor1Year = new TextView(context);
	            LinearLayout.LayoutParams params_txtTryFor1Year = new LinearLayout.LayoutParams(Utils.dpToPx(context, 165), Utils.dpToPx(context, 28));
	            params_txtTryFor1Year.gravity = Gravity.CENTER_HORIZONTAL;
	            params_txtTryFor1Year.setMargins(0, Utils.dpToPx(context, 8), 0, 0);
	            txtTryFor1Year.setLayoutParams(params_txtTryFor1Year);
	            txtTryFor1Year.setGravity(Gravity.CENTER);
	            txtTryFor1Year.setText("1 MONTH $14.99");
	            txtTryFor1Year.setTextColor(Color.parseColor("#ffffffff"));
	            txtTryFor1Year.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
	            this.ln_btn2.addView(txtTryFor1Year);
	            // The close icon is added to rootView, not to the panel, so it sits 11 dp below
	            // the panel and is centered by the root's gravity.
	            this.btnClose = new ImageView(context);
	            LinearLayout.LayoutParams params_btnClose = new LinearLayout.LayoutParams(Utils.dpToPx(context, 25), Utils.dpToPx(context, 25));
	            params_btnClose.setMargins(0, Utils.dpToPx(context, 11), 0, 0);
	            this.btnClose.setLayoutParams(params_btnClose);
	            Drawable bg_btnClose = Drawable.createFromStream(context.getAssets().open(this.path + "award_close.png"), null);
	            this.btnClose.setBackground(bg_btnClose);
	            // Dismisses first and then notifies, so the listener's close runs after the dialog
	            // has been removed.
	            this.btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	dismiss();
                      	if (listener != null) {                    		
                    		listener.close();
                    	}
                    }
                });
	            this.rootView.addView(this.btnClose);
	            setContentView(this.rootView);
	        } catch (Exception e) {
	        }
	    }
	   /**
	    * Returns without calling super, so the back key neither cancels nor dismisses the dialog.
	    */
	   @Override
	public void onBackPressed() {
		   return;
	}
   /**
    * Callbacks for the dialog's three controls. They are invoked from click handlers, so they run
    * on the UI thread.
    */
   public interface Listener
	{
		void buyM();
		void buyY();
		void close();
	}

}
