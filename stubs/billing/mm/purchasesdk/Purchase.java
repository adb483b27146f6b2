/*
 * Billing stand-in that answers unpaid: the billing SDK can't be had here. Every order ends in
 * onBillingFinish with ORDER_FAILED. Only a test's own call to answerPaid(true) makes it answer
 * paid, with the ordered code under "Paycode"; no start, setting or property does.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_FAILED = 401;

	private static final Purchase instance = new Purchase();

	private String appId;
	private String appKey;
	private boolean paid;

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		if (paid) {
			info.put("Paycode", payCode);
			listener.onBillingFinish(ORDER_OK, info);
		} else {
			listener.onBillingFinish(ORDER_FAILED, info);
		}
	}

	/** For tests only: makes the next orders answer paid, or unpaid again. */
	public void answerPaid(boolean paid) {
		this.paid = paid;
	}
}
