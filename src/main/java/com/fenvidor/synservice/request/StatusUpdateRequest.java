/*
 * Sends a service-request status update. statusUpdate POSTs the caller's JSON body to the
 * update_service_request path under the base URL with an empty parameter map, and the JSONObject
 * response goes to the callback. The class declares no constructor, so only the implicit
 * no-argument one exists.
 */
package com.fenvidor.synservice.request;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class StatusUpdateRequest extends BaseRequest<JSONObject> {


    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/update_service_request", getBaseUrl());
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }

    public void statusUpdate( JSONObject TransBody, final BaseCallBack<JSONObject> callback) {

        // The argument order for post is URL, parameters, callback, body, the same order PostRetry
        // in RetryRequest uses.
        super.post(
                getUrl(),
                Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                        .build()),
                callback,
                TransBody
        );
    }
}
