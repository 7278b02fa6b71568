/*
 * Shows a "Network Failure" dialog that asks whether to retry a request. On "Yes", if the method
 * string matches, it starts the callback's progress dialog and sends the request again through a
 * new RetryRequest. On "No", the dialog just closes and nothing is retried.
 */
package com.fenvidor.synservice.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.fenvidor.synservice.request.RetryRequest;

import java.util.Map;

import org.json.JSONObject;

public final class DialogUtil {

    /**
     * Retries a GET request, passing the same url, callback and query params to RetryRequest.get.
     */
    public static void NetworkDialog(final String url, final BaseCallBack callBack, final Map<String, String> params, final String method, Context context) {

        new AlertDialog.Builder(context).setMessage("You want to Retry?").setTitle("Network Failure")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The match is case-sensitive, so only "Get" retries; "GET", "get" or any
                        // other value makes "Yes" just close the dialog. A null method throws on
                        // click.
                        if (method.equals("Get")) {
                            RetryRequest retryRequest = new RetryRequest();
                            // Progress is shown before the request is reissued, using the same
                            // callback that receives the result.
                            callBack.startProgressDialog("Please Wait","Loading..,");
                            retryRequest.get(url, callBack, params);
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            // The empty handler still lets the button close the dialog, with no retry.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    /**
     * The POST variant takes both URL params and a JSON body, and passes them to
     * RetryRequest.PostRetry.
     */
    public static void PostNetworkDialog(final String Url, final BaseCallBack callBack, final Map<String, String> Urlparams,
                                         final JSONObject params, final String method, Context context) {

        new AlertDialog.Builder(context).setMessage("You want to Retry?").setTitle("Network Failure")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The method must be lowercase "post", which differs from the "Get"
                        // spelling in NetworkDialog.
                        if (method.equals("post")) {
                            RetryRequest retryRequest = new RetryRequest();
                            callBack.startProgressDialog("Please Wait","Loading..,");
                            // The argument order here is url, URL params, callback, body, which
                            // differs from get's order of url, callback, params.
                            retryRequest.PostRetry(Url, Urlparams, callBack, params);
                         }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            // Declining only dismisses the dialog.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }
}
