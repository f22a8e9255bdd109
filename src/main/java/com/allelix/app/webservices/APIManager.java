/*
 * Keeps a shared, time-filtered list of message-center entries up to date. getMessageCenterList
 * fetches entries through ApiInteractor, stores them in the list held by HomeActivity.Companion,
 * filters them at once and starts a Handler loop. That loop reruns updateMessages each second;
 * every run replaces the shared list with the entries still inside their date window and sends a
 * broadcast so listeners can redraw. startMessagesHandler and stopMessagesHandler share the
 * handler and monitor fields.
 */
package com.allelix.app.webservices;

import api.FailureCallback;
import api.SuccessListener;

import app.player.PlayerUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.allelix.app.MyApp;
import com.allelix.app.activities.HomeActivity;
import com.allelix.app.models.MessageCenterModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class APIManager {
   public static final Companion Companion = new Companion();
   private static final APIManager instance = new APIManager();

   private Handler handler;
   private Runnable monitor;

   public static final class Companion {
      private Companion() {
      }
      public final APIManager getInstance() {
         return APIManager.instance;
      }
   }

   public static APIManager getInstance() {
      return instance;
   }

   public APIManager() {
      this.monitor = new Runnable() {
         public void run() {
            APIManager.this.updateMessages();
            Handler handler = APIManager.this.getHandler();
            if (handler != null) {
               // Re-posting itself keeps the loop going at a one-second period; if the handler has
               // been set to null, the loop ends after this run.
               handler.postDelayed(this, 1000);
            }
         }
      };
   }

   public final void getMessageCenterList(final SuccessListener successCallback, final boolean isFromNotification) {
      MyApp mContext = MyApp.getInstance();
      ApiInteractor.INSTANCE.getMessageCenterList(mContext, new SuccessListener() {
         @Override
         public void onSuccess(Object result) {
            // The interactor reports an untyped result; anything that is not an ArrayList throws
            // ClassCastException here.
            onSuccess((ArrayList<MessageCenterModel>) result);
         }

         @SuppressLint({"SimpleDateFormat"})
         public void onSuccess(ArrayList<MessageCenterModel> list) {
            ArrayList<MessageCenterModel> arrayList;
            Log.e("MSGGG", "API call for Message");
            HomeActivity.Companion homeStateAccessor = HomeActivity.Companion;
            if (!homeStateAccessor.getMessageCenterList().isEmpty()) {
               // Clearing empties the old list object in place, so any code still holding that
               // reference also sees it empty.
               homeStateAccessor.getMessageCenterList().clear();
            }
            if (list == null) {
               arrayList = new ArrayList();
            } else {
               arrayList = list;
            }
            homeStateAccessor.setMessageCenterList(arrayList);
            APIManager.this.updateMessages();
            APIManager.this.startMessagesHandler();
            homeStateAccessor.setRatingDialogOpen(isFromNotification);
            SuccessListener successListener = successCallback;
            if (successListener != null) {
               // The callback gets the filtered copy made by updateMessages, not the list the
               // server returned.
               successListener.onSuccess(homeStateAccessor.getMessageCenterList());
            }
         }
      }, new FailureCallback() {
         // Failures are ignored: the shared list stays as it was and the caller's callback is not
         // invoked.
         public void onFailure(String str) {
         }
      });
   }

   public final Handler getHandler() {
      return this.handler;
   }

   public final Runnable getMonitor() {
      return this.monitor;
   }

   public final void setHandler(Handler handler2) {
      this.handler = handler2;
   }

   public final void setMonitor(Runnable runnable) {
      this.monitor = runnable;
   }

   public final void startMessagesHandler() {
      if (this.handler == null) {
         // The handler is created on first use; the no-argument Handler binds to the Looper of the
         // thread calling this.
         this.handler = new Handler();
      }
      Runnable runnable = this.monitor;
      if (runnable != null) {
         Handler handler2 = this.handler;
         if (handler2 != null) {
            // Removing pending posts first means repeated starts restart one loop instead of
            // running several side by side.
            handler2.removeCallbacks(runnable);
            handler2.postDelayed(runnable, 0);
         }
      }
   }

   public final void stopMessagesHandler() {
      try {
         Runnable runnable = this.monitor;
         if (runnable != null) {
            Handler handler2 = this.handler;
            // If no handler was ever created, this dereference throws and the catch only logs it.
            handler2.removeCallbacks(runnable);
         }
      } catch (Exception e) {
         Log.e("ThreadUtil:", "Error:" + e);
      }
   }

   /* Keeps only the messages whose start/end window contains the current time. */
   public final void updateMessages() {
      List listNotFiltered = new ArrayList();
      // An entry is kept only when both dates are present and PlayerUtils.isCurrentlyBetween
      // returns true; a missing start or end date drops it.
      for (Object element : HomeActivity.Companion.getMessageCenterList()) {
         MessageCenterModel model = (MessageCenterModel) element;
         boolean amITheWeatherMan = false;
         boolean amITheWeatherMan1 = false;
         Boolean currentlyBetween = null;
         if (model.getDateEnd() != null) {
            Date dateStart = model.getDateStart();
            if (dateStart != null) {
               currentlyBetween = Boolean.valueOf(PlayerUtils.isCurrentlyBetween(dateStart, model.getDateEnd()));
            }
            if (Boolean.TRUE.equals(currentlyBetween)) {
               amITheWeatherMan1 = true;
            }
            amITheWeatherMan = amITheWeatherMan1;
         }
         if (amITheWeatherMan) {
            listNotFiltered.add(element);
         }
      }
      HomeActivity.Companion.setMessageCenterList(new ArrayList<>(listNotFiltered));
      Intent intent = new Intent();
      // This is sent on every run, so receivers of this action are notified once a second while
      // the loop runs.
      intent.setAction("com.ce21.broadcast.MY_NOTIFICATION");
      MyApp.getInstance().sendBroadcast(intent);
   }
}
