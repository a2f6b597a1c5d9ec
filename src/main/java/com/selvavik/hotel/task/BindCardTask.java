/*
 * Binds a hotel membership card for a token and reports the outcome as a HotelCard. The
 * constructor reads the member's session fields from the WebSession chosen by the token's bind
 * channel, and requestData later sends all of them through ProtocolApi.bindCard.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;

import java.util.List;

public final class BindCardTask extends AsyncDialogTask {

    String token;
    String userName;
    String cardNo;
    String userRank;
    String userPoint;
    String memberName;
    String mobile;
    String idCard;
    String email;

    @Override
    protected final Object requestData() {
        return queryBoundCard();
    }

    public BindCardTask(Context context, String title) {
        // The second argument becomes the token here, and an empty string is passed to the
        // superclass constructor in its place.
        this(context, title, "");
    }

    public BindCardTask(Context context, String token, String exCardNo) {
        super(context, exCardNo);
        this.token = token;

        // With an empty or null token no session is read, so every profile field stays null when
        // bindCard is called.
        if (!TextUtils.isEmpty(this.token)) {
            // The channel picks which WebSession instance holds this token's session values; all
            // eight lookups use that same instance.
            int channel = TypeUtils.getBindChannel(token);
            userRank = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "session.userrank");
            userName = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "username");
            cardNo = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "session.cardno");
            mobile = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "session.mobile");
            userPoint = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "session.userpoint");
            memberName = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "session.name");
            idCard = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "session.idcard");
            email = WebSession.getInstance(InnmallApp.getInstance(), channel).get(
                    "session.email");
        }
    }

    public final HotelCard queryBoundCard() {
        CardListResult result = ProtocolApi.bindCard(token, userName, cardNo, userRank, mobile,
                userPoint, memberName, idCard, email);
        HotelCard card = new HotelCard();
        // Success needs a non-null result and a non-empty binding list; only the first bound card
        // is returned, marked with stat 1.
        if (result != null && CommonUtils.sizeOf((List) result.binding) > 0) {
            card = result.binding.get(0);
            card.setStat(1);
        } else {
            // 未绑定
            card.setStat(0);
            // A null result means the request gave nothing back, so a fixed fallback message is
            // used instead of the server's message.
            card.setMsg(result != null ? result.getMsg() : "绑定失败~");
        }
        return card;
    }
}
