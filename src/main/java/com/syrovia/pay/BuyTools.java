package com.syrovia.pay;

import android.app.Activity;

import mm.purchasesdk.Purchase;

/**
 * The game's glue to the billing SDK: init starts it once for the activity that shows its
 * dialogs, and buy orders one pay code, answered through BuyTools$1.
 */
public class BuyTools {

	/**
	 * Set only by init; buy passes it to every order, so before init runs orders get a null
	 * activity.
	 */
	public static Activity contextActivity;

	public static void init(Activity activity, String appId, String appKey) {
		contextActivity = activity;
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo(appId, appKey);
		purchase.init(activity, new IAPListener());
	}

	public static void buy(String payCode, int payId, BuyListener listener) {
		Purchase.getInstance().order(contextActivity, payCode, new BuyTools$1(listener, payCode, payId));
	}
}
