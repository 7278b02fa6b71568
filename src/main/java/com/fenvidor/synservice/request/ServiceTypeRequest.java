/*
 * Loads the list of service types with a parameterless GET to the servicetype_list path under the
 * base URL. serviceType passes the callback straight to the inherited get, and getTypeToken tells
 * it to expect a JSONObject.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ServiceTypeRequest extends BaseRequest<JSONObject> {
    public ServiceTypeRequest(Context context) {
    }
    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/servicetype_list", getBaseUrl());
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }
    public void serviceType(final BaseCallBack<JSONObject> callback) {

            // The builder has no put calls, so it yields an empty mutable HashMap, and the
            // parameter map handed to get is empty.
            super.get(
                    getUrl(),
                    callback,
                    Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                            .build()));

        }
}
