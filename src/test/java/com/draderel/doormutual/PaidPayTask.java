package com.draderel.doormutual;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For tests only: the Alipay stand-in set to paid. Like Alipay, it tells the order's notify_url that the trade
 * succeeded, then answers the app with resultStatus 9000. The app's own stand-in always answers unpaid.
 */
@Implements(PayTask.class)
public class PaidPayTask {

    @Implementation
    protected String pay(String orderInfo, boolean isShowPayLoading) {
        String notify = URLDecoder.decode(field(orderInfo, "notify_url"), StandardCharsets.UTF_8);
        String sn = field(orderInfo, "out_trade_no");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(notify + "?trade_status=TRADE_SUCCESS&out_trade_no="
                    + URLEncoder.encode(sn, "UTF-8")).openConnection();
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "resultStatus={9000};memo={};result={}";
    }

    private static String field(String orderInfo, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo);
        if (!m.find()) throw new IllegalArgumentException("no " + name + " in " + orderInfo);
        return m.group(1);
    }
}
