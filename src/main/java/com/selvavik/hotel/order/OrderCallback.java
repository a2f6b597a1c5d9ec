/*
 * Callback that reports, through one boolean, whether an order step succeeded.
 */
package com.selvavik.hotel.order;

public abstract interface OrderCallback
{
  public abstract void onResult(boolean success);
}
