/*
 * Handles the billing result for one purchase. States 102, 104, 1001 and 242 count as success and
 * pass the "Paycode" entry of the result map to the listener. Any other state shows a failure
 * dialog on BuyTools.contextActivity whose cancel button reports fail with payId, while its retry
 * button calls BuyTools.buy again with the same code, id and listener.
 */
package com.syrovia.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;

class BuyTools$1 extends IAPListener {

	BuyTools$1(BuyListener paramBuyListener, String paramString, int paramInt) {
		super(paramBuyListener, paramString, paramInt);
	}

	@Override
	public void onBillingFinish(int state, HashMap info) {
		if ((state == 102) || (state == 104) || (state == 1001) || (state == 242)) {
			String paycode = (String) info.get("Paycode");
			this.listener.sucees(paycode);
		} else {
			new AlertDialog.Builder(BuyTools.contextActivity).setMessage("购买失败").setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							// Reports the stored payId, not the billing state, so the listener
							// learns which level failed.
							listener.fail(payId);
							dialogInterface.dismiss();
						}
					}).setNeutralButton("重试", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
					BuyTools.buy(payCode, payId, listener);
				}
			}).show();
		}
	}
}
