/*
 * Posts a map of form fields built by the caller to getBaseUrl() + /Engapi/service_request through
 * update, and returns the raw response string. It relies on the implicit constructor, which reads
 * String as its type argument.
 */
package com.fenvidor.synservice.request;

import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;
import java.util.HashMap;

public class NewServiceRequest extends BaseRequest<String>{

    /**
     * The map is sent as it is; each key becomes a form field name, and an empty map posts an
     * empty form.
     */
    public void newService(HashMap<String,String> paramsHashMap, final BaseCallBack<String> callBack){
        super.update(getUrl(), callBack,  paramsHashMap);
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<String>(){}.getType();
    }

    @Override
    public String getUrl() {
        return String.format("%s/Engapi/service_request", getBaseUrl());
    }
}
