/*
 * Maps five level keys to pay codes and prices and starts purchases through BuyTools. init
 * forwards the app id and key to BuyTools.init. showDialog posts an unlock dialog to the UI
 * thread, and tapping its unlock button runs pay, which turns the key into a pay code through
 * getPayCode and calls BuyTools.buy with that code, the key and the listener. getLevelId reverses
 * getPayCode, turning a code such as the one returned to BuyListener.sucees back into its key.
 * getBuyLevel is a separate lookup from an index to a number.
 */
package com.syrovia.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PayJava {
    
    /**
     * Keys 1 to 5; each is paired with PAY_LEVEL_n by getPayCode and getLevelId and with a message
     * in showDialog.
     */
    public static final int KEY_LEVEL_1 = 1;
    
    public static final int KEY_LEVEL_2 = 2;
    
    public static final int KEY_LEVEL_3 = 3;
    
    public static final int KEY_LEVEL_4 = 4;
    
    public static final int KEY_LEVEL_5 = 5;

    
    public static final String PAY_LEVEL_1 = "YOUR_PAYCODE_01";
    
    public static final String PAY_LEVEL_2 = "YOUR_PAYCODE_02";
    
    public static final String PAY_LEVEL_3 = "YOUR_PAYCODE_03";
    
    public static final String PAY_LEVEL_4 = "YOUR_PAYCODE_04";
    
    public static final String PAY_LEVEL_5 = "YOUR_PAYCODE_05";

    
    /**
     * Not final and read only by init, so any change must be made before init runs.
     */
    public static String PAY_APP_ID = "YOUR_APP_ID";
    
    public static String PAY_APP_KEY = "YOUR_APP_KEY";
    
    /**
     * Index 1 gives 10, 2 gives 25, and every other value, including 0 and negatives, gives 45.
     */
    public static final int getBuyLevel(int idx){
        switch(idx){
        case 1:
            return 10;
        case 2:
            return 25;
        default:
        }
        return 45;
    }

    /**
     * Shows the unlock dialog for the given level on the UI thread.
     * @param context
     * @param payId
     * @param listener
     */
    public static void showDialog(final Activity context, final int payId, final BuyListener listener) {
        // Posting to the UI thread lets callers on any thread request the dialog.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                // A payId outside 1 to 5 leaves the dialog without a message.
                if (payId == KEY_LEVEL_1) {
                    dialog.setMessage("2.00元解锁挑战工厂模式");
                } else if (payId == KEY_LEVEL_2) {
                    dialog.setMessage("4.00元解锁挑战室内模式");
                } else if (payId == KEY_LEVEL_3) {
                    dialog.setMessage("8.00元解锁挑战街道模式");
                } else if (payId == KEY_LEVEL_4) {
                    dialog.setMessage("10.00元解锁挑战学校模式");
                } else if (payId == KEY_LEVEL_5) {
                    dialog.setMessage("0.01元特价解锁挑战太空模式");
                }
                // The give-up button has no listener, so tapping it only dismisses the dialog.
                dialog.setNegativeButton("解锁", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PayJava.pay(payId, listener);
                    }
                }).setNeutralButton("放弃", null).create().show();
            }
        });
    }
    
    public static void init(Activity act){
        BuyTools.init(act, PAY_APP_ID, PAY_APP_KEY);
    }
    
    /**
     * 
     * @param paycode
     * @return level id for the pay code, or 0 if unknown
     */
    public static int getLevelId(String paycode){
        // Calling equals on the constant makes a null paycode return 0 instead of throwing.
        if (PAY_LEVEL_1.equals(paycode)) return 1;
        if (PAY_LEVEL_2.equals(paycode)) return 2;
        if (PAY_LEVEL_3.equals(paycode)) return 3;
        if (PAY_LEVEL_4.equals(paycode)) return 4;
        if (PAY_LEVEL_5.equals(paycode)) return 5;
        return 0;
    }

    /**
     * Returns null for any key outside 1 to 5.
     */
    public static String getPayCode(int key) {
        String payMoney = null;
        if (key == KEY_LEVEL_1) {
            payMoney = PAY_LEVEL_1;
        } else if (key == KEY_LEVEL_2) {
            payMoney = PAY_LEVEL_2;
        } else if (key == KEY_LEVEL_3) {
            payMoney = PAY_LEVEL_3;
        } else if (key == KEY_LEVEL_4) {
            payMoney = PAY_LEVEL_4;
        } else if (key == KEY_LEVEL_5) {
            payMoney = PAY_LEVEL_5;
        } 
        return payMoney;
    }
    
    public static void pay(int key, BuyListener listener) {
        // The key is passed as payId so that a failure reported through BuyTools$1 names this
        // level.
        BuyTools.buy(getPayCode(key), key, listener);
    }
}
