/*
 * One-argument Kotlin function, shared as a single instance, that logs a failure message through
 * DialogUtils.
 */
package com.allelix.app.activities;

import app.util.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorLogger extends Lambda implements Function1 {
   public static final ErrorLogger INSTANCE = new ErrorLogger();

   @Override
   public Object invoke(Object o) {
      this.invoke((String) o);
      return Unit.INSTANCE;
   }

   public final void invoke(String message) {
      // Concatenation turns a null message into the text null.
      DialogUtils.logError("" + message);
   }

   ErrorLogger() {
      super(1);
   }
}
