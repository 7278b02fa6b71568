package com.fenvidor.synservice.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenvidor.synservice.AppConfig;

/**
 * The app's Application: one Volley queue for every request, the connectivity check each screen
 * makes before a request, and the portal's address.
 */
public class SyndicateApplication extends Application {

    /**
     * Preference that points the app at another portal (e.g. the stand-in on this machine).
     */
    public static final String BACKEND_URL = "backend_url";

    private static SyndicateApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized SyndicateApplication getInstance() {
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    public String getBackendUrl() {
        String url = PreferencesUtil.getFromPrefs(this, BACKEND_URL, "");
        return url.isEmpty() ? AppConfig.BASE_URL : url;
    }

    public String getBackendImageUrl() {
        return AppConfig.BASE_IMAGE_URL;
    }
}
