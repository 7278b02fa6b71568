/*
 * An abstract data callback that works out its host Activity from whichever Activity, Fragment or
 * DialogFragment it was built with, and uses that Activity to show a reusable loader view, a
 * progress dialog and simple alert dialogs. Subclasses override the empty onSuccess, onError and
 * onException as they need. After the no-argument constructor no host is set, so only the
 * overloads that take an explicit Activity or Context can be used.
 */
package com.fenvidor.synservice.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 *  CallBack Class with various content of its own.
 */
public abstract class BaseCallBack<T> implements DataCallback<T> {

    /**
     * Each constructor sets at most one of these three hosts, and getActivity checks them in this
     * order.
     */
    private Activity activity;
    private Fragment fragment;
    private DialogFragment dialogFragment;
    private LoaderDialogView loaderDialogView;
    private Context context;

    private ProgressDialog pDialog;
    public BaseCallBack(Activity activity){
        this.activity = activity;
    }
    public BaseCallBack(Fragment fragment){ this.fragment = fragment;}
    public BaseCallBack(DialogFragment dialogFragment){ this.dialogFragment = dialogFragment;}
    public BaseCallBack(){}


    public void startLoadingView(){
        // The loader view is created once and then reused, so later calls only show it again.
        if(loaderDialogView == null) {
            loaderDialogView = new LoaderDialogView(getActivity());
        }
        loaderDialogView.show();
    }
    public void startLoadingView(Activity activity){
        // Once the loader exists, the activity passed to later calls is ignored.
        if(loaderDialogView == null) {
            loaderDialogView = new LoaderDialogView(activity);
        }
        loaderDialogView.show();
    }
    public void hideLoadingView(){
        // If no loader was ever started, this does nothing.
        if(loaderDialogView != null) {
            loaderDialogView.hide();
        }
    }
    public void startProgressDialog(final String title, final String msg){
        // Each call builds a new dialog and replaces pDialog, and taps outside the dialog do not
        // close it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setTitle(title);
        pDialog.setMessage(msg);
        pDialog.show();
    }
    public void startProgressDialog(final String title, final String msg, Context context){
        pDialog = new ProgressDialog(context);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setTitle(title);
        pDialog.setMessage(msg);
        pDialog.show();
    }
    public void hideProgressDialog(){
        if(pDialog != null){
            pDialog.dismiss();
            // Clearing the reference makes a repeated hide a no-op.
            pDialog = null;
        }
    }
    public void ShowDialog(String msg,Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // The OK listener is empty, so tapping the button only closes the dialog.
        alertDialogBuilder.setTitle("Message!").setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        }).show();

    }
    public void showAlertBox(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Warning!").setMessage("Check Internet Connection").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        }).show();
    }

    /**
     * When the fragment is not attached, its getActivity may return null. The exception comes only
     * when no host was given at all.
     */
    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        if (fragment != null) {
            return fragment.getActivity();
        }
        if (dialogFragment != null) {
            return dialogFragment.getActivity();
        }
        throw new RuntimeException("Neither Activity nor fragment is set");
    }

    /**
     * These are empty defaults, so a subclass overrides only the outcomes it handles.
     */
    @Override
    public void onSuccess() {

    }
    @Override
    public void onError(String error) {

    }

    @Override
    public void onException(Throwable e) {

    }
}
