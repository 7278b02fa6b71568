/*
 * Re-sends a call to a URL the caller supplies, not one this class builds. retry issues a GET with
 * the given query parameters, and PostRetry a POST with parameters and a JSON body; both report to
 * the given callback. getUrl returns only the base URL, with no path added.
 */
package com.fenvidor.synservice.request;

import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RetryRequest  extends BaseRequest<JSONObject> {
    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {}.getType();
    }
    @Override
    public String getUrl() {
        return String.format("%s", getBaseUrl());
    }

    public void retry(String url,BaseCallBack callback, HashMap<String,String> transParams) {

        super.get(
                url,
                callback, transParams

               );

    }
    public void PostRetry(String url,Map<String, String> params, final BaseCallBack callback, JSONObject TransBody) {
        super.post(
                url,
                params,
                callback,
               TransBody
        );
    }

}
