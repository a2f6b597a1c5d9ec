/*
 * Callback invoked with the ActionParam the user chose, together with a progress dialog handed to
 * the handler.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.widget.CustomProgressDialog;

public abstract interface ParamSelectListener
{
  public abstract void onParamSelected(ActionParam actionParam, CustomProgressDialog dialog);
}
