/*
 * After an HTTP task reports type 1, looks up the saved credit card by its id in hex form and
 * caches it through PrefsUtil. It then copies the card's issuer, number, expiry year and expiry
 * month into the activity's queryParams.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TaskCallback;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.utility.PrefsUtil;

import java.util.Map;

final class CreditCardLoadCallback implements TaskCallback{
final OrderConfirmActivity activity;
final int cardId;
CreditCardLoadCallback(OrderConfirmActivity activity, int i)
{
    this.activity = activity;
    cardId = i;
    
}

public void onResult(Map<String, Object> params, HttpTask task, int type) {
    if(type==1){
        CreditCard card;
        try {
            // A stat other than 1, a null card or any exception from the lookup leaves queryParams
            // unchanged.
            card = ProtocolApi.getCreditCard(TypeUtils.intToHex(cardId));
              if(card!=null && card.getStat()==1){
                  PrefsUtil.saveCreditCard(card);
                  activity.queryParams.put("creditCardType", card.issuer);
                  activity.queryParams.put("creditCardNumber", card.cardno);
                  activity.queryParams.put("expireYear", card.eyear);
                  activity.queryParams.put("expireMonth", card.emonth);
              }
        } catch (Exception e) {
        }
    }
}
}
