/*
 * Converts a dp length to whole screen pixels using the display density.
 */
package com.android.vending.v4.billing;

import android.content.Context;

public class Utils {
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
