/*
 * Fetches the warranty date and machine status for a serial number. warrantyMachine prints a line
 * to standard output, then sends a GET to the get_warrentydate_machinestatus path under the base
 * URL. The serial number goes under "serialno", and the JSONObject result returns through the
 * callback.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class WarrantyMachineRequest  extends BaseRequest<JSONObject> {
     public WarrantyMachineRequest(Context context) {
    }

    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/get_warrentydate_machinestatus", getBaseUrl());
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }
    public void warrantyMachine(String SerialNo, final BaseCallBack<JSONObject> callback) {
        System.out.println("Recieved a request");
        // A null SerialNo makes the ImmutableMap builder throw NullPointerException after the
        // print, so the line appears but no request is made.
        super.get(
                getUrl(),
                callback,
                Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                        .put("serialno", SerialNo)
                        .build()));

    }

}
