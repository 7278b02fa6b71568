/*
 * Sends a GET to getBaseUrl() + /Engapi/history_on_hold with req_id as the only query parameter,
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

public class OnHoldListRequest extends BaseRequest<JSONObject> {
    public OnHoldListRequest(Context context) {

    }

    /**
     * ImmutableMap.Builder throws on a null req_id, so no request is queued. A req_id of "42"
     * gives .../history_on_hold?req_id=42.
     */
    public void getOnhold(String req_id, final BaseCallBack<JSONObject> callBack) {
        super.get(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder().put("req_id", req_id)
                .build()));

    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/history_on_hold", getBaseUrl());
    }
}
