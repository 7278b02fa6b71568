/*
 * Sends username and otp_code as query parameters in a GET to getBaseUrl() + /Engapi/verifyOtp,
 * and passes the JSONObject reply to the callback.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class OTPRequest extends BaseRequest<JSONObject> {
    public OTPRequest(Context context) {

    }

    /**
     * A null for either value makes ImmutableMap.Builder throw. Once the values are copied into a
     * HashMap, the order of username and otp_code in the URL follows HashMap iteration.
     */
    public void otp(String username, String otp_code, final BaseCallBack<JSONObject> callBack) {
        super.get(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder().put("username", username)
                .put("otp_code", otp_code)
                .build()));

    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/verifyOtp", getBaseUrl());
    }
}
