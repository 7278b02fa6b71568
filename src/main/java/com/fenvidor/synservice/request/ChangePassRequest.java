/*
 * Posts username, new_password and confirm_password as form fields to getBaseUrl() +
 * /Engapi/changePwdFromForgot through update. The callback receives the raw response string rather
 * than a parsed JSONObject, despite the JSONObject type argument.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ChangePassRequest extends BaseRequest<JSONObject> {

    public ChangePassRequest(Context context) {

    }

    // The passwords go in a form body (POST), not in the URL
    public void changePass(String username, String new_password, String confirm_password, final BaseCallBack<String> callBack) {
        // A null for any of the three values makes ImmutableMap.Builder throw
        // NullPointerException, so nothing is posted. All three fields are sent even when the two
        // passwords differ.
        super.update(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder().put("username", username)
                .put("new_password", new_password)
                .put("confirm_password", confirm_password)
                .build()));
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/changePwdFromForgot", getBaseUrl());
    }
}
