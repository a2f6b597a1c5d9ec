/*
 * Wraps each backend endpoint in one static call. The method builds its URL from a relative path
 * with BaseProtocol.buildUrl and wraps its arguments as NameValue pairs under the server's key
 * names. It then names the class the reply becomes, adds a parser for some endpoints, and returns
 * what execute() yields. The overloads of BaseProtocol.create decide how the request goes out:
 * some take METHOD.POST, some two boolean flags, and one takes parameters built by OrderHelper,
 * while uploadMessage alone posts a file through HttpClient and maps the reply with fastjson. No
 * method checks or caches its reply, and the outside state read is limited to AppConstants and the
 * application's last known location.
 */
package com.selvavik.hotel.protocol;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.SixForFive.GivemoneyResult;
import com.selvavik.hotel.SixForFive.PreSixForFive;
import com.selvavik.hotel.SixForFive.Sixforfive;
import com.selvavik.hotel.balance.BalanceAmountModel;
import com.selvavik.hotel.balance.BalanceHelpModel;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.ActionParamParser;
import com.selvavik.hotel.model.ActionParams;
import com.selvavik.hotel.model.AppStartInfo;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.BindHighProModel;
import com.selvavik.hotel.model.BillingListModel;
import com.selvavik.hotel.model.CardPwd;
import com.selvavik.hotel.model.CardSuggest;
import com.selvavik.hotel.model.Comment;
import com.selvavik.hotel.model.CommentDialogInfo;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.ConsumerServiceMsgList;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.FunnelFormParser;
import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.model.NoticeList;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.model.OrderVerifyParser;
import com.selvavik.hotel.model.PayOptions;
import com.selvavik.hotel.model.SignResult;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.model.UpSmsResult;
import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.model.UserBalance;
import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.model.UsersBalances;
import com.selvavik.hotel.order.OrderHelper;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.protocol.model.HotelDetailParser;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.protocol.model.PullListResult;
import com.selvavik.hotel.protocol.model.UnbindCardResult;
import com.selvavik.hotel.protocol.model.UserCenterResult;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.protocol.parser.BindHighProParser;
import com.selvavik.hotel.protocol.parser.CommentParser;
import com.selvavik.hotel.protocol.parser.HighProParser;
import com.selvavik.hotel.protocol.parser.HotelCardParser;
import com.selvavik.hotel.protocol.parser.HotelsParser;
import com.selvavik.hotel.protocol.parser.MainNoticeParser;
import com.selvavik.hotel.protocol.parser.OrderDetailParser;
import com.selvavik.hotel.protocol.parser.OrderListParser;
import com.selvavik.hotel.protocol.parser.TagsListParser;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 和服务器对接的所有接口
 */
public final class ProtocolApi {
    /**
     * 空对象
     */
    public static final Object EMPTY = null;

    /**
     * 查询周边酒店
     */
    public static Hotels searchHotels(String la, String ln, String checkin, String checkout, String pageSize) {
        // The search centre goes out as lat and lnt, and the stay dates use the capitalised keys
        // checkIn and checkOut. pageSize is renamed to resultCount, and tudemode is the fixed text
        // "0". The from field carries whatever AppConstants.userPhone holds when the call runs, so
        // calling before that field is set sends its current value. HotelsParser turns the reply
        // into Hotels.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/kflq_speedsearch"), Hotels.class, new HotelsParser(),
                new NameValue("lat", la),
                new NameValue("lnt", ln),
                new NameValue("checkIn", checkin),
                new NameValue("checkOut", checkout),
                new NameValue("resultCount", pageSize),
                new NameValue("tudemode", "0"),
                new NameValue("from", AppConstants.userPhone)).execute();
    }

    /**
     * 获取漏斗动态表单
     */
    public static FunnelForm getFunnelForm(String la, String ln, String cityName) {
        // Only the position and the city name are sent. FunnelFormParser builds the FunnelForm
        // from the reply, and the result is returned without any check.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/kflq_screening"), FunnelForm.class, new FunnelFormParser(),
                new NameValue("lat", la),
                new NameValue("lnt", ln),
                new NameValue("city", cityName)).execute();
    }

    public static String initSearch(String lastAccessTimestamp) {
        // Uses the POST overload with no parser slot, so the reply comes back as a raw String for
        // the caller to decode.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotelsearch/v1/initsearch"), BaseProtocol.METHOD.POST, String.class,
                new NameValue("city", lastAccessTimestamp)).execute();
    }

    public static String autoComplete(String city, String keyword, String uuid) {
        // The three fields city, keyword and uuid are posted together, and the String reply is
        // left undecoded for the caller.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotelsearch/v1/autocomplete"), BaseProtocol.METHOD.POST, String.class,
                new NameValue("city", city), new NameValue("keyword", keyword),
                new NameValue("uuid", uuid)).execute();
    }

    public static String getCityList(String lastAccessTimestamp) {
        // The caller's timestamp goes out as versionDate, and the reply is handed back as a plain
        // String rather than a model.
        return BaseProtocol.create(BaseProtocol.buildUrl("/city/list"), BaseProtocol.METHOD.POST, String.class,
                new NameValue("versionDate", lastAccessTimestamp)).execute();
    }

    /**
     * 定位城市: the city of the position every request carries (curLat/curLnt)
     */
    public static String locateCity() {
        // No NameValue pairs are built here, and the raw String reply is returned for the caller
        // to parse.
        return BaseProtocol.create(BaseProtocol.buildUrl("/city/locate"), BaseProtocol.METHOD.POST, String.class).execute();
    }

    /**
     * 附近酒店介绍: the introduction of the hotel nearest to the position
     */
    public static String getNearbyIntroduction(String la, String ln) {
        // Goes through the overload without a METHOD argument and passes null in the parser slot,
        // yet the reply is still typed as a plain String.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/nearbyintro"), String.class, null,
                new NameValue("lat", la),
                new NameValue("lnt", ln)).execute();
    }

    public static String getMyFavorites() {
        // Takes no arguments and builds no pairs, and the favourites list comes back as a raw
        // String rather than a model class.
        return BaseProtocol.create(BaseProtocol.buildUrl("/userhome/v1/myfavorites"), BaseProtocol.METHOD.POST, String.class).execute();
    }

    public static UserAuthResult authDevice() {
        // The value sent as pushToken is read from AppConstants.userName at the moment of the
        // call, and the reply maps straight onto UserAuthResult without a custom parser.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/authdevice"), UserAuthResult.class, null,
                new NameValue("pushToken", AppConstants.userName)).execute();
    }

    /**
     * 获取酒店详情
     */
    public static HotelDetailResult getHotelDetail(String hid, String fromChange, String toChange, String type,
                                                   String corp, String comm, String lastUpdateTimestamp, String roomTypesTimestamp) {
        // Both position strings start empty, so the request still carries curLat and curLnt as
        // empty values when no fix is available.
        String lat = "";
        String lng = "";
        // Takes the application-wide location client's last known fix rather than a position
        // passed in by the caller.
        InnLocation last = InnmallApp.getInstance().locationClient.getLastLocation();
        if (last != null) {
            // String concatenation renders the double as decimal text, e.g. a latitude of 31.23
            // becomes "31.23".
            lat = "" + last.getLatitude();
            lng = "" + last.getLongitude();
        }

        // Uses the v2 detail path. corp is sent as op, comm as fromSource, and the two timestamps
        // as detailChangeTime and roomStatusChangeTime. HotelDetailParser builds the
        // HotelDetailResult.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v2/kflq_hoteldetail"), HotelDetailResult.class, new HotelDetailParser(),
                new NameValue("type", type),
                new NameValue("op", corp),
                new NameValue("fromSource", comm),
                new NameValue("hid", hid),
                new NameValue("curLnt", lng),
                new NameValue("checkIn", fromChange),
                new NameValue("checkOut", toChange),
                new NameValue("curLat", lat),
                new NameValue("detailChangeTime", lastUpdateTimestamp),
                new NameValue("roomStatusChangeTime", roomTypesTimestamp)).execute();
    }

    public static OrderVerifyInfo verifyOrder(Order order) {
        // This endpoint expects lowercase checkin and checkout, unlike the search calls.
        // canUseCoin is "1" when order.isUseCoin() is true and "0" otherwise, and roomNum is the
        // decimal text of the count, e.g. 2 rooms send "2". OrderVerifyParser maps the reply.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/kflq_verify"), OrderVerifyInfo.class,
                new OrderVerifyParser(),
                new NameValue("hid", order.getHid()),
                new NameValue("roomId", order.getRoomType()),
                new NameValue("checkin", order.getCheckIn()),
                new NameValue("checkout", order.getCheckOut()),
                new NameValue("userRank", order.getUserRank()),
                new NameValue("ratePlanId", order.getRatePlanId()),
                new NameValue("canUseCoin", order.isUseCoin() ? "1" : "0"),
                new NameValue("roomNum", String.valueOf(order.getRoomNum())),
                new NameValue("coupon", String.valueOf(order.getCoupon()))).execute();
    }

    /**
     * 创建订单
     */
    public static OrderCreateInfo createOrder(Order order) {
        // Sends a snapshot of the order's getters at call time, so fields set on the order
        // afterwards are not part of the booking. The room count goes out as roomcount here, not
        // roomNum as in verifyOrder, and canUseCoin follows the same 1/0 rule. With no parser, the
        // reply maps directly onto OrderCreateInfo.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/kflq_create"), OrderCreateInfo.class,
                null,
                new NameValue("hid", order.getHid()),
                new NameValue("roomId", order.getRoomType()),
                new NameValue("fnPrice", order.getFnPrice()),
                new NameValue("price_total", order.getTotalPrice()),
                new NameValue("checkin", order.getCheckIn()),
                new NameValue("checkout", order.getCheckOut()),
                new NameValue("userRank", order.getUserRank()),
                new NameValue("guestname", order.getRealCheckName()),
                new NameValue("contactphone", order.getRealCheckPhone()),
                new NameValue("ratePlanId", order.getRatePlanId()),
                new NameValue("hotelname", order.getHotelName()),
                new NameValue("roomtypename", order.getRoomTypeName()),
                new NameValue("canUseCoin", order.isUseCoin() ? "1" : "0"),
                new NameValue("roomcount", String.valueOf(order.getRoomNum())),
                new NameValue("vouchData", order.getVouchData()),
                new NameValue("coupon", String.valueOf(order.getCoupon()))).execute();
    }

    public static BaseModel cancelOrder(Order order) {
        // Only order.getOrderId() is used, sent as innerId, and no other order field affects the
        // request.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/cancel"), BaseModel.class, null,
                new NameValue("innerId", order.getOrderId())).execute();
    }

    public static ActionParam translateOrder(Order order) {
        // Uses capitalised checkIn and checkOut keys, unlike verifyOrder, and converts bookingType
        // with String.valueOf. ActionParamParser turns the reply into a single ActionParam.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/translate"), ActionParam.class, new ActionParamParser(),
                new NameValue("hid", order.getHid()),
                new NameValue("roomId", order.getRoomType()),
                new NameValue("checkIn", order.getCheckIn()),
                new NameValue("checkOut", order.getCheckOut()),
                new NameValue("ratePlanId", order.getRatePlanId()),
                new NameValue("bookingType", String.valueOf(order.getBookingType()))).execute();
    }

    /**
     * 校验登陆的验证码
     * /user/v1/phoneauth
     */
    public static VarifyPhone verifyPhone(String phone, String code) {
        // The debug marker is written before the request is made, so it records the attempt rather
        // than the outcome.
        LogUtil.logDebug("PhoneVerify", "0");
        // Phone and code go out as phone and validateCode, and the reply maps straight onto
        // VarifyPhone.
        VarifyPhone varifyPhone = BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/phoneauth"), VarifyPhone.class, null,
                new NameValue("phone", phone), new NameValue("validateCode", code)).execute();
        return varifyPhone;
    }

    public static VarifyPhone verifyUpdatedPhone(String phone, String code) {
        LogUtil.logDebug("UpdatePhoneVerify", "0");
        // Same request shape as verifyPhone, but against phoneauth2 and after its own log tag, so
        // the two flows can be told apart in the debug log.
        VarifyPhone varifyPhone = BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/phoneauth2"), VarifyPhone.class, null,
                new NameValue("phone", phone), new NameValue("validateCode", code)).execute();
        return varifyPhone;
    }

    /**
     * 获取验证码
     */
    public static String getAlidateCode() {
        // Builds no pairs, and the reply is returned as a raw String.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/alidatecode"), String.class, null, null).execute();
    }

    /**
     * 验证码登陆
     */
    public static UserAuthResult authPhone(String sessionId, String phone, String code, String asignDeviceId) {
        // The four arguments are sent by position under verify, phone, name and idcard, so callers
        // must keep that order. The reply maps onto UserAuthResult without a parser.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/authphone"), UserAuthResult.class, null,
                new NameValue("verify", sessionId),
                new NameValue("phone", phone),
                new NameValue("name", code),
                new NameValue("idcard", asignDeviceId)).execute();
    }

    /**
     * 更新手机号
     */
    public static UserAuthResult updatePhone(String sessionId, String phone, String code, String asignDeviceId) {
        // Uses the same four keys as authPhone in the same positions; only the updatePhone path
        // differs.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/updatePhone"), UserAuthResult.class, null,
                new NameValue("verify", sessionId),
                new NameValue("phone", phone),
                new NameValue("name", code),
                new NameValue("idcard", asignDeviceId)).execute();
    }

    /**
     * 微信登陆
     */
    public static UserAuthResult authWx(String code) {
        // The authorization code is the only field, and the result is held in a local and returned
        // unchanged.
        UserAuthResult result = BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/authwx"), UserAuthResult.class, null,
                new NameValue("code", code)).execute();
        return result;
    }

    /**
     * 支付宝登录
     */
    public static UserAuthResult authAlipay(String alipayUserId, String authCode) {
        // The two Alipay values go out under the snake_case keys alipay_user_id and auth_code,
        // while most other endpoints here use camelCase or lowercase keys.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/authalipay"), UserAuthResult.class, null,
                new NameValue("alipay_user_id", alipayUserId),
                new NameValue("auth_code", authCode)).execute();
    }

    /**
     * 微信登陆
     */
    public static UserAuthResult authWxV2(String code) {
        // Identical to authWx except for the authwxV2 path, so both endpoint versions stay
        // reachable from the client.
        UserAuthResult result = BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/authwxV2"), UserAuthResult.class, null,
                new NameValue("code", code)).execute();
        return result;
    }

    public static UploadOrderResult uploadOrder(Order order) {
        // Instead of inline pairs, this overload takes the parameters built by
        // OrderHelper.buildRequestParams(order), along with POST and two boolean flags whose
        // meaning lives in BaseProtocol. The uploaded field set is therefore defined in
        // OrderHelper, not here.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/kflq_upload"), BaseProtocol.METHOD.POST, true,
                UploadOrderResult.class, null, OrderHelper.buildRequestParams(order), false).execute();
    }

    public static OrderListResult getOrderList(String sinceId, String pageSize) {
        // Both paging values are passed through as strings unchanged, and OrderListParser builds
        // the OrderListResult from the reply.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/kflq_list"), OrderListResult.class, new OrderListParser(),
                new NameValue("sinceId", sinceId),
                new NameValue("pageSize", pageSize)).execute();
    }

    public static Order getOrderDetail(String orderInnerId) {
        // The inner id is sent as innerId, the same key cancelOrder and deleteOrder use, and
        // OrderDetailParser builds the returned Order.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/kflq_detail"), Order.class, new OrderDetailParser(),
                new NameValue("innerId", orderInnerId)).execute();
    }

    public static BaseModel deleteOrder(String orderInnerId) {
        // Takes the inner id string directly, whereas cancelOrder reads it from an Order; the
        // reply is a bare BaseModel.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/delete"), BaseModel.class, null,
                new NameValue("innerId", orderInnerId)).execute();
    }

    public static UserCenterResult getUserCenter() {
        // Builds no pairs, and the reply maps onto UserCenterResult with no parser.
        return BaseProtocol.create(BaseProtocol.buildUrl("/userhome/v1/kflq_homeinfo"), UserCenterResult.class, null, null).execute();
    }

    public static CardListResult getBoundCards() {
        // Builds no pairs, and the bound cards come back as a CardListResult, the same type
        // bindCard returns.
        return BaseProtocol.create(BaseProtocol.buildUrl("/mmb/v1/kflq_boundlist"), CardListResult.class, null, null).execute();
    }

    public static CardListResult bindCard(String brandType, String username, String lastName, String cardNumber, String cardUserName,
                                          String phone, String birthDay, String iDType, String iDNum) {
        // The nine arguments map by position onto the keys below, so a caller that swaps two
        // arguments sends them under the wrong keys; nothing here checks them. The reply is the
        // same CardListResult type as getBoundCards.
        return BaseProtocol.create(BaseProtocol.buildUrl("/mmb/v1/kflq_binding"), CardListResult.class, null,
                new NameValue("brandType", brandType),
                new NameValue("username", username),
                new NameValue("cardNo", lastName),
                new NameValue("cardName", cardNumber),
                new NameValue("mobile", cardUserName),
                new NameValue("userpoint", phone),
                new NameValue("name", birthDay),
                new NameValue("idcard", iDType),
                new NameValue("email", iDNum)).execute();
    }

    public static com.selvavik.hotel.model.MemberCardDetail getMemberCardDetail(String brandType) {
        // The result type is written with its full package because it is not among the imports,
        // and brandType is the only field.
        return BaseProtocol.create(BaseProtocol.buildUrl("/mmb/v1/kflq_cardintro"), com.selvavik.hotel.model.MemberCardDetail.class, null,
                new NameValue("brandType", brandType)).execute();
    }

    public static HotelCard getMyCard(String brandType) {
        // HotelCardParser builds the HotelCard, unlike getMemberCardDetail, which maps its reply
        // without a parser.
        return BaseProtocol.create(BaseProtocol.buildUrl("/mmb/v1/kflq_mycard"), HotelCard.class, new HotelCardParser(),
                new NameValue("brandType", brandType)).execute();
    }

    public static BaseModel unbindCard(String brandType, String cardNo) {
        // brandType and the card argument, sent as loginName, go out together, and the reply is a
        // bare BaseModel.
        return BaseProtocol.create(BaseProtocol.buildUrl("/mmb/v1/unbinding"), BaseModel.class, null,
                new NameValue("brandType", brandType),
                new NameValue("loginName", cardNo)).execute();
    }

    public static String getSettings() {
        // Settings come back as a raw String from the /userhome path, while updateSettings posts
        // to a different path under /user.
        return BaseProtocol.create(BaseProtocol.buildUrl("/userhome/v1/kflq_setting"), String.class, null, null).execute();
    }

    public static ConsumerServiceMsgList getNewMessages(String createTime) {
        // The caller's time value is sent as timeline, and the reply maps onto
        // ConsumerServiceMsgList.
        return BaseProtocol.create(BaseProtocol.buildUrl("/usermsg/v1/getNewMessages"), ConsumerServiceMsgList.class, null,
                new NameValue("timeline", createTime)).execute();
    }

    public static BaseModel updateMessages(String msgIds, int op) {
        // op is an int handed to NameValue as is, so its text form is decided by NameValue. msgids
        // is a single string, so several ids have to be combined into it by the caller.
        return BaseProtocol.create(BaseProtocol.buildUrl("/usermsg/v1/updateMessages"), BaseModel.class, null,
                new NameValue("msgids", msgIds),
                new NameValue("optype", op)).execute();
    }

    /**
     * Does not go through BaseProtocol.create. The declared IOException from the upload or from
     * reading the reply passes straight to the caller.
     */
    public static ConsumerServiceMsgModel uploadMessage(String msgGuid, String msgType, String msgContent, String filePath) throws IOException {
        //创建集合
        ArrayList<NameValue> values = new ArrayList<>(4);
        // Only the three text fields go into the list; the file itself travels separately under
        // the image field.
        values.add(new NameValue("msgguid", msgGuid));
        values.add(new NameValue("msgtype", msgType));
        // After the post, the whole reply body is read as one String and fastjson maps it onto
        // ConsumerServiceMsgModel. The empty last argument is the file name.
        values.add(new NameValue("text", msgContent));
        //参数依次为 url，参数列表，文件字段名，文件路径，文件名
        return JSON.parseObject(HttpClient.getInstance().postFile((BaseProtocol.buildUrl("/usermsg/v1/uploadMessage")), values, "image", filePath, "").readString(),
                ConsumerServiceMsgModel.class);
    }

    public static BaseModel updateSettings(NameValue... params) {
        // Callers choose the fields, and the varargs array is forwarded as given, so one setting
        // can be changed by passing only its pair.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/kflq_setting"), BaseProtocol.METHOD.POST, BaseModel.class, params).execute();
    }

    public static BaseModel logout() {
        // Passes null where other POST calls pass pairs, so the request carries no fields of its
        // own.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/logout"), BaseProtocol.METHOD.POST, BaseModel.class, null).execute();
    }

    public static BaseModel cancelFavorite(String detail) {

        // The argument is sent as hid. This call uses the POST overload, while addFavorite uses
        // the overload without a METHOD argument.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/cancelfavorite"), BaseProtocol.METHOD.POST, BaseModel.class,
                new NameValue("hid", detail)).execute();
    }

    public static BaseModel addFavorite(String detail) {
        // Same single hid field as cancelFavorite, but without an explicit METHOD, and with null
        // in the parser slot.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/addfavorite"), BaseModel.class, null,
                new NameValue("hid", detail)).execute();
    }

    public static BaseModel reportHotelError(String hid, int wrongName, int wrongAddress, int wrongPhone, String more, String contact) {
        // The three int flags go to NameValue raw under name, address and phone, so their text
        // form comes from NameValue. more and contact carry the caller's free text.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/hotelugc"), BaseProtocol.METHOD.POST, BaseModel.class,
                new NameValue("hid", hid),
                new NameValue("name", wrongName),
                new NameValue("address", wrongAddress),
                new NameValue("phone", wrongPhone),
                new NameValue("more", more),
                new NameValue("contact", contact)).execute();
    }

    public static BaseModel reportWeb(String phone, String channelId, String webAction, String actionCfg, String actionUUID,
                                      String cfgVersion, String isSuccess, String netType, String resultJson, String cookie, String errorInfo) {
        // Both boolean flags are true here, as in addComment, while sendSearchFeedback passes true
        // and false; their effect is defined in BaseProtocol. Eleven fields describe one web
        // action run, with cookie sent as updata and errorInfo as errmsg.
        return BaseProtocol.create(BaseProtocol.buildUrl("/webcfg/v1/webreport"), BaseProtocol.METHOD.POST, true, true, BaseModel.class, null,
                new NameValue("loginname", phone),
                new NameValue("channel_id", channelId),
                new NameValue("action", webAction),
                new NameValue("function", actionCfg),
                new NameValue("runidx", actionUUID),
                new NameValue("cfg_version", cfgVersion),
                new NameValue("result", isSuccess),
                new NameValue("nettype", netType),
                new NameValue("data", resultJson),
                new NameValue("updata", cookie),
                new NameValue("errmsg", errorInfo)).execute();
    }

    public static UpSmsResult upSms(String mobile) {
        // The mobile number is the only field, and the reply maps onto UpSmsResult.
        return BaseProtocol.create(BaseProtocol.buildUrl("/assist/sm/upsmsto"), UpSmsResult.class, null,
                new NameValue("mobile", mobile)).execute();
    }

    /**
     * 修改卡的密码
     */
    public static BaseModel userChangePassword(String cardNo, String oldPassword, String newPassword) {
        // Card number, old password and new password are posted as cardno, oldpassword and
        // newpassword. No rule on the new password is applied here.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/changepassword"), BaseProtocol.METHOD.POST, BaseModel.class,
                new NameValue("cardno", cardNo),
                new NameValue("oldpassword", oldPassword),
                new NameValue("newpassword", newPassword)).execute();
    }

    /**
     * 找回密码: 发送短信验证码
     */
    public static BaseModel sendPasswordMsg(String phone) {
        // Starts the recovery flow: the code sent to this phone is what userModifyPassword and
        // resetPassword later post as validateCode, so this call has to come first.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/sendpasswordmsg"), BaseModel.class, null,
                new NameValue("phone", phone)).execute();
    }

    /**
     * 找回密码: 凭短信验证码设新密码
     */
    public static BaseModel userModifyPassword(String phone, String code, String newPassword) {
        // Needs the code from sendPasswordMsg, and posts the new password in the same request as
        // the phone and that code.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/modifypassword"), BaseProtocol.METHOD.POST, BaseModel.class,
                new NameValue("phone", phone),
                new NameValue("validateCode", code),
                new NameValue("newpassword", newPassword)).execute();
    }

    /**
     * 密码登录
     */
    public static UserAuthResult userLogin(String phone, String password) {
        // Phone and password are posted in one request. The reply maps onto UserAuthResult, the
        // same type the code-based and third-party logins return.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/login"), BaseProtocol.METHOD.POST, UserAuthResult.class,
                new NameValue("phone", phone),
                new NameValue("password", password)).execute();
    }

    /**
     * 找回密码: 凭短信验证码重设密码, 新密码以短信发到手机
     */
    public static BaseModel resetPassword(String phone, String code) {
        // Sends the same phone and validateCode pair as userModifyPassword, but no newpassword
        // field.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/resetpassword"), BaseProtocol.METHOD.POST, BaseModel.class,
                new NameValue("phone", phone),
                new NameValue("validateCode", code)).execute();
    }

    /**
     * 找回密码: 校验旧手机号帐户的身份证号
     */
    public static BaseModel verifyIdentity(String idcard, String phone) {
        // idcard and phone are posted together, and the reply is a bare BaseModel.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/verifyid"), BaseProtocol.METHOD.POST, BaseModel.class,
                new NameValue("idcard", idcard),
                new NameValue("phone", phone)).execute();
    }

    /**
     * 找回密码: 帐户换到新手机号, 凭发到新手机的验证码
     */
    public static BaseModel resetPhone(String idcard, String oldPhone, String newPhone, String code) {
        // The old number goes out as oldphone and the new one as phone, so the key phone here
        // holds the new number, unlike verifyIdentity.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/resetphone"), BaseProtocol.METHOD.POST, BaseModel.class,
                new NameValue("idcard", idcard),
                new NameValue("oldphone", oldPhone),
                new NameValue("phone", newPhone),
                new NameValue("validateCode", code)).execute();
    }

    public static CardPwd queryPassword(String brandType) {
        // brandType is the only field, and the reply maps onto CardPwd without a parser.
        return BaseProtocol.create(BaseProtocol.buildUrl("/webcfg/v1/querypasswd"), CardPwd.class, null,
                new NameValue("brandType", brandType)).execute();
    }

    public static String getRecommendBiz(String city, String stype) {
        // Uses the v2 recommend path with city and stype as the only fields, and the reply stays a
        // raw String.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmall_recommend/v2/biz"), String.class, null,
                new NameValue("city", city),
                new NameValue("stype", stype)).execute();
    }

    public static String getRecommendBizSecond(String city, String stype) {
        // Builds exactly the request getRecommendBiz builds: same path, same two fields and same
        // String result.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmall_recommend/v2/biz"), String.class, null,
                new NameValue("city", city),
                new NameValue("stype", stype)).execute();
    }

    public static CheckVersionBean checkVersion() {
        // Posts with null for the pairs, and the reply maps onto CheckVersionBean.
        return BaseProtocol.create(BaseProtocol.buildUrl("/system/v1/checkversion"), BaseProtocol.METHOD.POST, CheckVersionBean.class, null).execute();
    }

    public static User getUser() {
        // Passes only the URL, the result class and null, and the reply maps onto User.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/show"), User.class, null).execute();
    }

    public static PullListResult getPullList() {
        // Same three-argument form as getUser, with the reply mapped onto PullListResult.
        return BaseProtocol.create(BaseProtocol.buildUrl("/system/v1/getpulllist"), PullListResult.class, null).execute();
    }

    /**
     * 解绑微信
     */
    public static UserAuthResult unbindWx() {
        // Sends nothing but the request itself, and returns the UserAuthResult type used by the
        // login calls.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/unbindingwx"), UserAuthResult.class, null).execute();
    }

    public static AppStartInfo getAppStartInfo() {
        // Same three-argument form, with the reply mapped onto AppStartInfo.
        return BaseProtocol.create(BaseProtocol.buildUrl("/system/v1/iamcoming"), AppStartInfo.class, null).execute();
    }

    public static ActionParams grabHotel(String hid, String checkIn, String checkOut) {
        // Hotel id and the two dates, under checkIn and checkOut, are sent. The reply maps onto
        // ActionParams rather than the single ActionParam that translateOrder returns.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/clientgrab"), ActionParams.class, null,
                new NameValue("hid", hid),
                new NameValue("checkIn", checkIn),
                new NameValue("checkOut", checkOut)).execute();
    }

    public static MainNotice getHomeNotice(double latitude, double longitude) {
        // Latitude and longitude are passed as doubles, not strings, so their text form comes from
        // NameValue, and MainNoticeParser builds the MainNotice.
        return BaseProtocol.create(BaseProtocol.buildUrl("/home/v1/kflq_homepage"), MainNotice.class, new MainNoticeParser(),
                new NameValue("lat", latitude),
                new NameValue("lnt", longitude)).execute();
    }

    public static String sendSearchFeedback(String curCity, String searchCity, String source, String sourceKey,
                                            String keyword, ArrayList<String> addInfos, HashMap<String, String> extraInfos,
                                            String resultHid, String selectedCode) {
        // addInfos and extraInfos are handed to NameValue as a list and a map, so how they are
        // written into the request is up to NameValue. Several keys differ from the parameter
        // names, e.g. source goes out as entry and sourceKey as source.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotelsearch/v1/feedback"), BaseProtocol.METHOD.POST, true, false, String.class, null,
                new NameValue("curcity", curCity),
                new NameValue("city", searchCity),
                new NameValue("entry", source),
                new NameValue("source", sourceKey),
                new NameValue("keyword", keyword),
                new NameValue("keywordlist", addInfos),
                new NameValue("result", extraInfos),
                new NameValue("index", resultHid),
                new NameValue("uuid", selectedCode)).execute();

    }

    public static SignResult signAlipay(String total_fee) {
        // The amount is passed through as the caller's string with no formatting or range check
        // here, and the reply maps onto SignResult.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmallpay/alipay/trade/sign"), SignResult.class, null,
                new NameValue("total_fee", total_fee)).execute();
    }

    public static UsersBalances getWallet() {
        // Same wallet path as getUserBalance; the two differ only in the class the reply is mapped
        // onto.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmallpay/wallet"), UsersBalances.class, null, null).execute();
    }

    /** The same wallet, read with its display symbol, description and top-up ways. */
    public static UserBalance getUserBalance() {
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmallpay/wallet"), UserBalance.class, null, null).execute();
    }

    public static UserBalanceDetail getBalanceDetail() {
        // Builds no pairs, and the reply maps onto UserBalanceDetail from a separate detail path.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmallpay/detail"), UserBalanceDetail.class, null, null).execute();
    }

    public static BaseModel withdraw(String balance, String uid) {
        // balance and uid are sent exactly as given, with no amount check in this method.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmallpay/withdraw"), BaseModel.class, null, new NameValue("balance", balance), new NameValue("uid", uid)).execute();
    }

    public static BalanceAmountModel getBalanceAmount(String cardNo) {
        // The card number is the only field, and the reply maps onto BalanceAmountModel.
        return BaseProtocol.create(BaseProtocol.buildUrl("/balance/v1/amount"), BalanceAmountModel.class, null,
                new NameValue("cardNo", cardNo)).execute();
    }

    public static BalanceHelpModel getBalanceHelp() {
        return BaseProtocol.create(BaseProtocol.buildUrl("/balance/v1/help"), BalanceHelpModel.class, null, null).execute();
    }

    /**
     * All four values are passed through unchanged, so paging numbers must already be text, e.g.
     * "1" and "20".
     */
    public static BillingListModel getBalanceList(String cardNo, String pageIndex, String pageSize, String direction) {
        // direction "" lists all, "101" income and "102" expense.
        return BaseProtocol.create(BaseProtocol.buildUrl("/balance/v1/list"), BillingListModel.class, null,
                new NameValue("cardNo", cardNo),
                new NameValue("pageIndex", pageIndex),
                new NameValue("pageSize", pageSize),
                new NameValue("direction", direction)).execute();
    }

    public static String addComment(Comment comment) {
        // The Comment is reduced to one text by createCommitText and sent as the single comment
        // field. The two true flags match reportWeb, and the reply stays a raw String.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmall_comments/v1/add"), BaseProtocol.METHOD.POST, true, true, String.class, null, new NameValue("comment", comment.createCommitText())).execute();
    }

    public static TagsListModel getTagsList() {
        // TagsListParser builds the model, and no pairs are passed.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmall_comments/v1/ragslist"), TagsListModel.class, new TagsListParser(), null).execute();
    }

    public static CommentInfo getHotelComments(String hid, String pageIndex, String pageSize) {
        // hid and the two paging strings are sent, and CommentParser builds the CommentInfo.
        return BaseProtocol.create(BaseProtocol.buildUrl("/innmall_comments/v1/hotelist"), CommentInfo.class, new CommentParser(),
                new NameValue("hid", hid),
                new NameValue("pagesize", pageIndex),
                new NameValue("pagemax", pageSize)).execute();
    }

    public static StarHotelCropList getStarHotelCorpList(String loginName) {
        // The argument goes out under the snake_case key brand_type, as in the other /highlevel
        // calls.
        return BaseProtocol.create(BaseProtocol.buildUrl("/highlevel/v1/corplist"), StarHotelCropList.class, null,
                new NameValue("brand_type", loginName)).execute();
    }

    public static StarHotelCropList updateStarHotelCorpList(String loginName, Object accountId) {
        // accountId is typed Object and sent as binding, so any value can be passed and its text
        // form is left to NameValue.
        return BaseProtocol.create(BaseProtocol.buildUrl("/highlevel/v1/update_corplist"), StarHotelCropList.class, null, new NameValue("brand_type", loginName), new NameValue("binding", accountId)).execute();

    }

    public static CreditCard getCreditCard(String loginName) {
        // Same brand_type field as getStarHotelCorpList, with the reply mapped onto CreditCard.
        return BaseProtocol.create(BaseProtocol.buildUrl("/highlevel/v1/get_creditcard"), CreditCard.class, null,
                new NameValue("brand_type", loginName)).execute();
    }

    public static NoticeList getMsgList(String pageSize, String pageIndex) {
        // page_size comes first in this signature and page_index second, the reverse of
        // getBalanceList's order, so callers must not swap them.
        return BaseProtocol.create(BaseProtocol.buildUrl("/userhome/v1/msglist"), NoticeList.class, null,
                new NameValue("page_size", pageSize),
                new NameValue("page_index", pageIndex)).execute();
    }

    public static PayOptions getPayOptions(Order order) {
        // Only order.getOrderId() is used, sent as innerId like cancelOrder, and the reply maps
        // onto PayOptions.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/payVerify"), PayOptions.class, null,
                new NameValue("innerId", order.getOrderId())).execute();
    }

    public static CardSuggest getBindSuggestList() {
        // Builds no pairs, and the reply maps onto CardSuggest without a parser.
        return BaseProtocol.create(BaseProtocol.buildUrl("/mmb/v1/bind_suggest_list"), CardSuggest.class, null, null).execute();
    }

    public static UnbindCardResult getNoBoundList() {
        // Builds no pairs, and the reply maps onto UnbindCardResult, separate from the bound list
        // that getBoundCards reads.
        return BaseProtocol.create(BaseProtocol.buildUrl("/mmb/v1/kflq_noboundlist"), UnbindCardResult.class, null, null).execute();
    }

    public static HighProModel getHighProCorpList() {
        // HighProParser builds the model, and no pairs are passed.
        return BaseProtocol.create(BaseProtocol.buildUrl("/highlevel/v1/kflq_corplist"), HighProModel.class, new HighProParser(), null).execute();
    }

    public static BindHighProModel updateHighProCorpList(Object binding) {
        // binding is typed Object, as in updateStarHotelCorpList, and BindHighProParser builds the
        // reply.
        return BaseProtocol.create(BaseProtocol.buildUrl("/highlevel/v1/kflq_update_corplist"), BindHighProModel.class, new BindHighProParser(), new NameValue("binding", binding)).execute();
    }

    public static PreSixForFive getPreSixForFive() {
        // Builds no pairs, and the reply maps onto PreSixForFive.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/prefiveGiveOne"), PreSixForFive.class, null, null).execute();
    }

    public static Sixforfive getSixForFiveActivity() {
        // Builds no pairs, and the reply maps onto Sixforfive without a parser.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/fiveGiveOneActivity"), Sixforfive.class, null, null).execute();
    }

    public static BaseModel popSixForFive() {
        // Builds no pairs, and the reply is a bare BaseModel.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/fiveGiveOnePopOne"), BaseModel.class, null, null).execute();
    }

    public static GivemoneyResult giveWxMoney(Order order, int wallet) {
        // The order's inner id goes out as orderInnerId, and the int wallet goes out as type.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/givemewxmoney"), GivemoneyResult.class, null,
                new NameValue("orderInnerId", order.getOrderId()),
                new NameValue("type", wallet)).execute();
    }

    /**
     * 品牌特惠
     */
    public static com.selvavik.hotel.model.CheapHotelsInfo getCheapHotels(String city, String lat, String lnt) {
        // City and position are sent as strings, and the result type is fully qualified because it
        // is not imported.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/brandpromotion"), com.selvavik.hotel.model.CheapHotelsInfo.class, null,
                new NameValue("city", city),
                new NameValue("lat", lat),
                new NameValue("lnt", lnt)).execute();
    }

    public static com.selvavik.hotel.model.DoorOrderList getTuanOrders() {
        // Builds no pairs, and the fully qualified DoorOrderList class receives the reply.
        return BaseProtocol.create(BaseProtocol.buildUrl("/order/v1/tuan_list"), com.selvavik.hotel.model.DoorOrderList.class, null, null).execute();
    }

    public static GetActivityListResult getActivityList() {
        // Builds no pairs, and the reply maps onto GetActivityListResult.
        return BaseProtocol.create(BaseProtocol.buildUrl("/user/v1/getActivityList"), GetActivityListResult.class, null, null).execute();
    }

    public static CommentDialogInfo getOrderCommentInfo() {
        // Builds no pairs, and the reply maps onto CommentDialogInfo.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/orderCommentInfo"), CommentDialogInfo.class, null, null).execute();
    }

    public static BaseModel submitOrderComment(String hid, String orderId, String userId, String comment, int star, int hotelScore, int serviceScore) {
        // star goes out as side, and serviceScore as innmallScore. The three int scores are handed
        // to NameValue raw, so their text form is decided there.
        return BaseProtocol.create(BaseProtocol.buildUrl("/hotel/v1/orderComment"), BaseModel.class, null,
                new NameValue("hid", hid),
                new NameValue("orderID", orderId),
                new NameValue("userID", userId),
                new NameValue("content", comment),
                new NameValue("side", star),
                new NameValue("hotelScore", hotelScore),
                new NameValue("innmallScore", serviceScore)).execute();
    }
}
