/*
 * Base activity that gives its subclasses Google Play billing through one BillingProcessor,
 * created in onCreate and released in onDestroy. Subclasses check ownership with checkPayIAP or
 * checkPaySUB and start purchases with paymentIAP, paymentSUB or the two click helpers. Purchase
 * results return through onActivityResult into the processor, which reports them to
 * billingHandler. The bp field is only set between onCreate and onDestroy, so every billing call
 * must fall inside that window.
 */
package com.android.vending.v4.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BaseActivity extends Activity{
	protected Activity mActivity;
	private BillingProcessor bp;
	/**
	 * Only billingHandler's onProductPurchased sets this to true, and onCreate resets it, so it
	 * covers purchases completed while this instance lives.
	 */
	protected boolean isPurchased = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=this;
		isPurchased=false;
		initBilling();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The processor claims results that belong to its own purchase flow; only unclaimed
		// results reach the superclass.
		if (!bp.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		// bp is non-null here because onCreate always creates it before any destroy.
		bp.release();
		super.onDestroy();
	}
	private void initBilling(){

		bp = new BillingProcessor(this,
				"YOUR_LICENSE_KEY",Config.MERCHANT_ID, billingHandler);

	}
	private void showToastMsg(final String msg){
		runOnUiThread(new Runnable() {
			public void run()
			{
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	BillingProcessor.IBillingHandler
	billingHandler = new BillingProcessor.IBillingHandler() {
		@Override
		public void onProductPurchased(@NonNull String productId, @Nullable
				TransactionDetails
						details) {
			try {
				isPurchased =true;
			}
			catch (Exception e){}
		}
		@Override
		public void onPurchaseHistoryRestored() {
		}

		@Override
      public void onBillingError(int errorCode, @Nullable Throwable error) {
			showToastMsg("Buy Error");
      }

		@Override
		public void onBillingInitialized() {
		}
	};
	public boolean checkPayIAP(String key_iap){
		return bp.isPurchased(key_iap);
	}
	public boolean checkPaySUB(String key_sub){
		return bp.isSubscribed(key_sub);
	}
	public void paymentIAP(String key_iap){
		bp.purchase(mActivity, key_iap);
	}
	public void paymentSUB(String key_sub){
		bp.subscribe(mActivity,key_sub);
	}
	/**
	 * Returns null when no class has that name; the exception is only printed.
	 */
	public Class<?> getClass(String name){
		Class<?> classType = null;
		try {
			classType = Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return classType;
	}
	public void iAPFreeClick(){
		paymentIAP(Config.PRODUCT_ID_IAP);
	}

	public void iAPSubClick(){
		paymentIAP(Config.PRODUCT_ID_IAP_2);
	}
}
