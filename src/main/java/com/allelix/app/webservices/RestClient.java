/*
 * Builds the Retrofit ApiInterface that the app shares through static fields. Constructing a
 * RestClient records it as the instance and builds a client without the authorization interceptor.
 * Calling initRestClient again with addAuthorization true replaces the static apiInterface with
 * one that sends the stored token. Callers that fetched getApiInterface earlier keep the old
 * object.
 */
package com.allelix.app.webservices;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.util.AppConstants;
import app.util.AppUtils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class RestClient {
   private static ApiInterface apiInterface;
   private static RestClient instance;

   public RestClient(Context context) {
      instance = this;
      initRestClient(context, false);
   }

   public static ApiInterface getApiInterface() {
      return apiInterface;
   }

   public static RestClient getInstance() {
      return instance;
   }

   public void initRestClient(Context context, boolean addAuthorization) {
      // Dates use this pattern, where Z is a numeric offset such as +0530; lenient mode accepts
      // loosely formed JSON.
      Gson gson = (new GsonBuilder()).serializeNulls().registerTypeAdapterFactory(new ItemTypeAdapterFactory()).setLenient().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
      OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
      okHttpClient.connectTimeout(2L, TimeUnit.MINUTES);
      okHttpClient.readTimeout(2L, TimeUnit.MINUTES);
      okHttpClient.writeTimeout(2L, TimeUnit.MINUTES);
      final String authToken = AppUtils.getStringPreference(context, "token");
      // The Authorization interceptor is added only when the flag is true and a non-empty token is
      // stored; otherwise requests go out without that header.
      if (!TextUtils.isEmpty(authToken) && addAuthorization) {
         okHttpClient.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            request.addHeader("Authorization", authToken);
            request.addHeader("Device", AppConstants.userAgent);
            request.addHeader("UserAgent", System.getProperty("http.agent"));
            request.addHeader("TenantGroup", "SampleMobileTenants");
            return chain.proceed(request.build());
         });
      }

      okHttpClient.addNetworkInterceptor(chain -> {
         Request.Builder request = chain.request().newBuilder();
         // A JSON content type is set only when the request has no Content-Type header of its own.
         if (chain.request().header("Content-Type") == null) {
            request.removeHeader("Content-Type");
            request.addHeader("Content-Type", "application/json; charset=utf-8");
         }
         // Requests without a body are marked with a gzip Content-Encoding.
         if (chain.request().body() == null) {
            request.addHeader("Content-Encoding", "gzip");
         }
         request.addHeader("Device", AppConstants.userAgent);
         request.addHeader("UserAgent", System.getProperty("http.agent"));
         request.addHeader("TenantGroup", "SampleMobileTenants");
         return chain.proceed(request.build());
      });
      Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(ApiConstant.BASE_URL);
      Dispatcher dispatcher = new Dispatcher();
      // At most five requests run at once across all hosts; further calls wait in the dispatcher
      // queue.
      dispatcher.setMaxRequests(5);
      okHttpClient.dispatcher(dispatcher);
      retrofitBuilder.client(okHttpClient.build());
      retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
      apiInterface = retrofitBuilder.build().create(ApiInterface.class);
   }
}
