/*
 * Implements OnPurchaseListener by printing one line to standard output for each callback and
 * doing nothing else. It keeps the pay code, callback and pay id given at construction so that
 * subclasses such as BuyTools$1 can use them when billing finishes.
 */
package com.syrovia.pay;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IAPListener implements OnPurchaseListener {

	/**
	 * 支付code
	 */
	public String payCode;

	/**
	 * 支付回调
	 */
	public BuyListener listener;

	/**
	 * 支付id
	 */
	public int payId;

	/**
	 * Leaves payCode and listener null and payId 0.
	 */
	public IAPListener() {
	}

	public IAPListener(BuyListener listener, String payCode, int payId) {
		this.payCode = payCode;
		this.listener = listener;
		this.payId = payId;
	}

	@Override
	public void onAfterApply() {
		System.out.println("IAPListener onAfterApply");
	}

	@Override
	public void onAfterDownload() {
		System.out.println("IAPListener onAfterDownload");
	}

	@Override
	public void onBeforeApply() {
		System.out.println("IAPListener onBeforeApply");
	}

	@Override
	public void onBeforeDownload() {
		System.out.println("IAPListener onBeforeDownload");
	}

	@Override
	public void onBillingFinish(int arg1, HashMap arg2) {
		System.out.println("IAPListener onBillingFinish");
	}

	@Override
	public void onInitFinish(int paramInt) {
		System.out.println("IAPListener onInitFinish");
	}

	@Override
	public void onQueryFinish(int arg1, HashMap arg2) {
		System.out.println("IAPListener onQueryFinish");
	}

	@Override
	public void onUnsubscribeFinish(int arg1) {
		System.out.println("IAPListener onUnsubscribeFinish");
	}

}
