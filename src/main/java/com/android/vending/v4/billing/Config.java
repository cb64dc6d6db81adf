/*
 * Billing constants: the merchant ID given to BillingProcessor, and the two product IDs the
 * screens buy and check.
 */
package com.android.vending.v4.billing;

public class Config {
	public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    public static final String MERCHANT_ID = null;
	public static final String PRODUCT_ID_IAP = "iap.mine.19.99";
	public static final String PRODUCT_ID_IAP_2 = "iap.mine.9.99";

}
