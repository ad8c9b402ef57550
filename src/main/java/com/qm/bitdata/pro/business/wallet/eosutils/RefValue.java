/*
 * A generic holder whose public data field can be read or replaced.
 */
package com.qm.bitdata.pro.business.wallet.eosutils;

public class RefValue<T>
{
  public RefValue()
  {
	  data = null;
  }

  public RefValue(T data)
  {
    this.data = data;
  }
  public T data;
}
