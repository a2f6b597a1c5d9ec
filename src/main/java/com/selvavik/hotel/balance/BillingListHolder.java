/*
 * Wraps one BillingListModel, set in the constructor and read back through getModel.
 */
package com.selvavik.hotel.balance;

import com.selvavik.hotel.model.BillingListModel;

public final class BillingListHolder{

    private BillingListModel model;

    public BillingListHolder(BillingListModel result) {
        model = result;
    }

    public final BillingListModel getModel() {
        return model;
    }

}
