/*
 * Gives every Retrofit call one outcome handler: a 200 response goes to the subclass's onSuccess,
 * and everything else becomes a toast or a dialog. onResponse dismisses the optional progress
 * dialog, picks a branch by status code and request URL, and routes most errors through onFailure,
 * which turns the exception type into a message. A 426 status instead shows an update dialog that
 * opens the app's store listing.
 */
package com.allelix.app.webservices;

import app.util.DialogUtils;

import android.accounts.AccountsException;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.allelix.app.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public abstract class RetrofitCallback<T> implements Callback<T> {
   private final Context context;
   private ProgressDialog progressDialog;

   public RetrofitCallback(Context context, ProgressDialog progressDialog2) {
      progressDialog = progressDialog2;
      this.context = context;
   }

   /**
    * Without a progress dialog, both handlers skip dismissal.
    */
   public RetrofitCallback(Context context) {
      this.context = context;
   }

   public abstract void onSuccess(T t);

   public void onFailure(Call<T> call, Throwable t) {
      String error;
      // Cancelled calls show no message, but the progress dialog is still dismissed below.
      if (!call.isCanceled()) {
         t.printStackTrace();
         // Order matters: timeout, unknown host and connect failures are all IOExceptions, so they
         // must be tested before the general IOException branch.
         if (t instanceof SocketTimeoutException) {
            error = ApiConstant.TIMEOUT;
         } else if (t instanceof UnknownHostException) {
            error = ApiConstant.NO_INTERNET;
         } else if (t instanceof ConnectException) {
            error = ApiConstant.SERVER_NOT_RESPONDING;
         } else if ((t instanceof JSONException) || (t instanceof JsonSyntaxException)) {
            error = ApiConstant.PARSE_ERROR;
         } else if (t instanceof IOException) {
            // Other IOExceptions show their own message; onResponse relies on this to display the
            // unexpected-response text.
            error = t.getMessage();
         } else {
            error = ApiConstant.SOMETHING_WRONG;
         }
         DialogUtils.showToast(context, error);
      }
      if (progressDialog != null) {
         DialogUtils.dismissProgress(progressDialog);
      }
   }

   public void onResponse(Call<T> call, Response<T> response) {
      if (progressDialog != null) {
         DialogUtils.dismissProgress(progressDialog);
      }
      // Only code 200 counts as success; a 204 response, for example, has no error body and falls
      // through to the generic something-went-wrong message.
      if (response.isSuccessful() && response.code() == 200) {
         onSuccess(response.body());
      } else if (response.errorBody() != null && response.code() == 400 && response.raw().request().url().toString().startsWith(ApiConstant.BASE_URL + "mobile/customertenant")) {
         onFailure(call, new AccountsException());
      } else if (response.errorBody() != null && response.code() == 401 && response.raw().request().url().toString().startsWith(ApiConstant.BASE_URL + "token/mobile/")) {
         onFailure(call, new AccountsException());
      } else if (response.errorBody() != null && response.code() == 404 && response.raw().request().url().toString().startsWith(ApiConstant.BASE_URL + "mobile/seminars/mylist")) {
         onFailure(call, new AccountsException());
      } else if (response.errorBody() == null || response.code() != 426) {

         if (response.errorBody() != null) {
            try {
               String string = response.errorBody().string();
               ResponseModel responseModel = (ResponseModel) new Gson().fromJson(string, ResponseModel.class);
               // An error body that parses but has no message is reported as an unexpected
               // response through the IOException branch of onFailure.
               if (responseModel == null || TextUtils.isEmpty(responseModel.getMessage())) {
                  onFailure(call, new IOException(ApiConstant.UNEXPECTED_RESPONSE));
               } else {
                  DialogUtils.showToast(context, responseModel.getMessage());
               }
            } catch (IOException e) {
               onFailure(call, e);
               e.printStackTrace();
            } catch (JsonSyntaxException e2) {
               onFailure(call, e2);
               e2.printStackTrace();
            }
         } else {
            DialogUtils.showMessage(context, ApiConstant.SOMETHING_WRONG);
         }
      } else {
         // HTTP 426: the app version is outdated, send the user to the store listing
         DialogUtils.showDialog(context, context.getString(R.string.update), context.getString(R.string.msg_update), dialog -> {
            String packageName = context.getPackageName();
            try {
               // Package names containing debug are mapped to the release package by removing
               // .debug before the store-app URI is opened.
               if (packageName.contains("debug")) {
                  context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName.replace(".debug", ""))));
               } else {
                  context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
               }
            } catch (ActivityNotFoundException anfe) {
               // When no app handles the store-app URI, the web listing is opened instead.
               if (packageName.contains("debug")) {
                  context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName.replace(".debug", ""))));
               } else {
                  context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
               }
            }
         });
      }
   }

   public RetrofitCallback(Context context, ProgressDialog progressDialog2, boolean multi) {
      progressDialog = progressDialog2;
      this.context = context;
   }
}
