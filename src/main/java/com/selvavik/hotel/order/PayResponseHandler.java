/*
 * Handles the server reply to a pay request and sends the user down the matching payment path. On
 * result 1, a client URL goes to PayRequest, whose completion makes PayFinishedListener query the
 * order again. Otherwise a pay URL opens the wallet app or a web pay page, chosen by payMethod,
 * and sets awaitingPayReturn. Result 1 with neither URL shows a toast whose text is set only in
 * debug mode.
 */
package com.selvavik.hotel.order;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.pay.PayRequest;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.data.AppConstants;

import java.net.URLEncoder;
import java.util.Map;

final class PayResponseHandler implements HttpTaskCallback {
    final OrderPayActivity activity;
    /**
     * Compared against "alipay", "alipay_wap" and "alipay_www". Any other value with a pay_url
     * opens nothing but still sets awaitingPayReturn.
     */
    final String payMethod;

    PayResponseHandler(OrderPayActivity activity, String payMethod) {
        super();
        this.activity = activity;
        this.payMethod = payMethod;
    }

    @Override
    public void onResult(Map<String, Object> map, AsyncDialogTask task, int updateResult, String message) {
        // Result 1 is success and 200 shows nothing. Any other code shows message as a toast.
        if (updateResult == 1) {
            String clientUrl = CommonUtils.getMapString(map, "alipay_client_url");
            String payUrl = CommonUtils.getMapString(map, "pay_url");
            // When both URLs are present, the client URL takes precedence.
            if (!TextUtils.isEmpty(clientUrl)) {
                (new PayRequest(activity, "", new PayFinishedListener(PayResponseHandler.this))).pay(clientUrl);
            } else if (!TextUtils.isEmpty(payUrl)) {
                if (TextUtils.equals("alipay", payMethod)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // An http or https pay URL is wrapped into the wallet's scheme as its
                        // qrcode parameter; any other URL is passed on as is. Both branches pin
                        // the intent to one package, so when that app is missing, startActivity
                        // throws ActivityNotFoundException and the toast suggests choosing another
                        // payment method.
                        if (payUrl.startsWith("http")) {
                            payUrl = "alipayqr://platformapi/startapp?said=10000007&clientversion=3.7.0.0718&?_s=web-other&qrcode=" + payUrl;
                            intent.setPackage("com.eg.android.AlipayGphone");
                        } else {
                            intent.setPackage("com.eg.android.AlipayGphone");
                        }
                        intent.setData(Uri.parse(payUrl));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast(activity, "还没有安装支付宝钱包，你还可以选择其他支付方式~");
                    }
                } else if (TextUtils.equals("alipay_wap", payMethod) || TextUtils.equals("alipay_www", payMethod)) {
                    // The pay URL is encoded with URLEncoder.encode, using the platform default
                    // charset, and sent as the content parameter of a fixed web page that opens in
                    // the in-app web view.
                    String webPayUrl = (new StringBuilder()).append("http://h.hotel.example/hotelWeb/hotelMemRegister/test/test.toHtml?toAliPay&content=").append(URLEncoder.encode(payUrl)).toString();
                    WebViewActivity.start(activity, webPayUrl);
                }
                // Set after both the wallet and web branches, including when the wallet app could
                // not be started.
                activity.awaitingPayReturn = true;
            } else {
                String toastText = "";
                if (AppConstants.isDebugMode)
                    toastText = "\u7F3A\u5C11pay_url\u6216alipay_client_url";
                // Outside debug mode the toast is shown with an empty string.
                ToastUtil.showToast(activity, toastText);
            }
        } else if (updateResult != 200) {
            ToastUtil.showToast(activity, message);
        }
    }
}
