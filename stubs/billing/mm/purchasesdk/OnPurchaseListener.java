/*
 * Billing stand-in: the billing SDK can't be had here. This is the callback it answers through,
 * with the methods that com.syrovia.pay.IAPListener overrides.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);

	void onQueryFinish(int code, HashMap info);

	void onUnsubscribeFinish(int code);
}
