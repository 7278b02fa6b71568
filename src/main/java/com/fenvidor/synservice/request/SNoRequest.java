/*
 * Loads the list of serial numbers. sNo sends a GET to the list_serialnos path under the base URL
 * with no parameters, and delivers the result through the callback, parsed as a JSONObject as
 * getTypeToken declares.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class SNoRequest extends BaseRequest<JSONObject> {
    public SNoRequest(Context context) {
    }
    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/list_serialnos", getBaseUrl());
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }
    public void sNo(final BaseCallBack<JSONObject> callback) {

        // An empty map is passed rather than null, so get always receives a parameter map here.
        super.get(
                getUrl(),
                callback,
                Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                        .build()));

    }
}
