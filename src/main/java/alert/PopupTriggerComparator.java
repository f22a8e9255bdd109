/*
 * Orders popups by ascending trigger time for PopupController's due-list sort, using Kotlin's
 * compareValues, which puts a null time first.
 */
package alert;

import com.allelix.app.seminar.model.PopupModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PopupTriggerComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((PopupModel)first).getTriggerTime(), ((PopupModel)second).getTriggerTime());
   }
}
