/*
 * Dialog task that asks ProtocolApi to unbind the card with the given id, sending the secure
 * username stored in the WebSession of the bind channel derived from that same id.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;

final class UnbindTask extends AsyncDialogTask {
    String cardId;

    @Override
    protected final Object requestData() {
        return ProtocolApi.unbindCard(this.cardId, WebSession.getInstance(this.context, TypeUtils.getBindChannel(this.cardId)).getSecure("username"));
    }

    public UnbindTask(Context context, String cardId) {
        super(context, "正在解除绑定...");
        this.cardId = cardId;
    }
}
