/*
 * Application entry point that starts shared services once per process and keeps a static handle
 * to itself. onCreate runs its set-up in a fixed order: it publishes the instance, then
 * initialises the API helper, Firebase, Crashlytics, the REST client, the app key and the serif
 * font override. It then gets Analytics and schedules a unique periodic background job that needs
 * a network connection. Last, a stored positive customer id becomes the Analytics user id, and
 * getWorkManagerConfiguration supplies a default WorkManager configuration.
 */
package com.allelix.app;

import api.ApiCallHelper;
import config.HeaderBinding;

import app.util.AppUtils;
import app.util.TypefaceUtil;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.allelix.app.seminar.service.WorkManagerService;
import com.allelix.app.webservices.RestClient;

import java.util.concurrent.TimeUnit;

public class MyApp extends Application implements Configuration.Provider {
   /**
    * Null until onCreate runs; getInstance hands this to code that needs an application context
    * without one of its own.
    */
   private static MyApp instance;
   protected String appKey;
   private FirebaseAnalytics firebaseAnalytics;

   public static MyApp getInstance() {
      return instance;
   }

   /**
    * Only works after onCreate has assigned firebaseAnalytics; before that the field is null.
    */
   public void setUserId(String userId) {
      this.firebaseAnalytics.setUserId(userId);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      ApiCallHelper.init();
      // Returns the app FirebaseInitProvider already started; where no provider ran, starts it
      // from the google_app_id resources.
      FirebaseApp.initializeApp(this);
      FirebaseCrashlytics.getInstance().setCustomKey("Build_Name", "Acme");
      new RestClient(this);
      this.appKey = HeaderBinding.getAppKey(this, "Ce21");
      TypefaceUtil.overrideTypeface(this.getApplicationContext(), "SERIF", "fonts/Montserrat-Regular.otf");
      this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
      // Fifteen minutes is the shortest period WorkManager accepts for periodic work, and the
      // constraint lets the job run only while connected.
      PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WorkManagerService.class, 15L, TimeUnit.MINUTES).setConstraints(constraints).build();
      // KEEP leaves an already enqueued job named worktag in place, so each app start does not
      // restart its schedule.
      WorkManager.getInstance(this.getApplicationContext()).enqueueUniquePeriodicWork("worktag", ExistingPeriodicWorkPolicy.KEEP, request);
      int customerId = AppUtils.getIntPreference(this, "customer_id");
      // Only a positive stored id is sent; zero or below leaves the Analytics user id unset.
      if (customerId > 0) {
         this.setUserId(String.valueOf(customerId));
      }
   }

   /**
    * Used by WorkManager.getInstance where its start-up provider has not already initialised it.
    */
   @Override
   public Configuration getWorkManagerConfiguration() {
      return new Configuration.Builder().build();
   }

   @Override
   public void onTerminate() {
      super.onTerminate();
   }
}
