/*
 * Purchase callback: sucees receives the pay code, fail receives an int.
 */
package com.syrovia.pay;

public abstract interface BuyListener
{
  public abstract void sucees(String paycode);

  public abstract void fail(int arg1);
}
