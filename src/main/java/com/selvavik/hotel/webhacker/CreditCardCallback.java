/*
 * On status 1, fetches the credit card for the owning task's account, saves it to preferences when
 * its stat is 1, and posts CreditCardUpdatedEvent.
 */
package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.data2.CreditCardUpdatedEvent;
import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.utility.PrefsUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

final class CreditCardCallback implements TaskCallback {
    final HttpTask owner;

    CreditCardCallback(HttpTask task) {
        this.owner = task;
    }

    @Override
    public final void onResult(Map<String, Object> map, HttpTask task, int status) {
        if (status == 1) {
            try {
                // Uses the account of the task given at construction, not the task passed to
                // onResult.
                CreditCard card = ProtocolApi.getCreditCard(TypeUtils.intToHex(this.owner.accountId));
                if (card != null && card.getStat() == 1) {
                    PrefsUtil.saveCreditCard(card);
                }
                // The event is posted even when the card is null or not saved; it is skipped only
                // if the fetch or save throws.
                EventBus.getDefault().post(new CreditCardUpdatedEvent());
            } catch (Exception ex) {
            }
        }
    }
}
