/*
 * Shows a speaker name and company banner for the seminar's speaker graphic alerts. updateAlert
 * and stopAlerts apply SignalR action payloads to the seminar's alert list, inserting or replacing
 * entries or marking them stopped, without touching the view. refreshCurrentAlert is what changes
 * the screen: it picks the earliest-triggered alert that is due, not stopped and not expired, and
 * shows it, or hides the banner when none qualifies. currentAlert remembers what is displayed so a
 * repeated show of the same alert is skipped, and clear resets it along with the handler state.
 */
package alert;

import kotlin.text.StringsKt;

import app.player.PlayerUtils;

import app.util.DialogUtils;

import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.ActionSignalR;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.SpeakerGraphicAlert;

import graphics.GraphicData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SpeakerGraphicOverlay {

    private LinearLayout ll_speakerName;
    private TextView txt_speakerName;
    private TextView txt_speakerCompany;
    private Seminar seminar;
    private VideoViewerActivity activity;
    /**
     * Alert now on screen, compared by equals in showAlert; null while the banner is hidden.
     */
    private SpeakerGraphicAlert currentAlert;
    private Handler handler;
    private Runnable hideTask;

    /**
     * seminar and activity may be null, but the three views are required; the initial
     * refreshCurrentAlert shows or hides the banner right away.
     */
    public SpeakerGraphicOverlay(Seminar seminar, VideoViewerActivity videoViewerActivity, LinearLayout ll_speaker_name, TextView txt_speakerName, TextView txt_speakerCompany) {
        Intrinsics.checkNotNullParameter(ll_speaker_name, "ll_speaker_name");
        Intrinsics.checkNotNullParameter(txt_speakerName, "txt_speakerName");
        Intrinsics.checkNotNullParameter(txt_speakerCompany, "txt_speakerCompany");
        this.seminar = seminar;
        this.activity = videoViewerActivity;
        this.ll_speakerName = ll_speaker_name;
        this.txt_speakerName = txt_speakerName;
        this.txt_speakerCompany = txt_speakerCompany;
        refreshCurrentAlert();
    }

    /**
     * isMarkAsStop is only logged. Visibility 8 is View.GONE, so the banner stops taking up layout
     * space.
     */
    private void closeAlert(boolean isMarkAsStop) {
        Log.e("close", "closeAlert isMarkasStop: " + isMarkAsStop);

        this.currentAlert = null;
        this.ll_speakerName.setVisibility(8);
    }

    /**
     * Returns early when the same alert is already shown, so the text is not rewritten. Visibility
     * 0 is View.VISIBLE, and missing graphic data leaves both TextViews empty. Any pending handler
     * callbacks are cancelled.
     */
    private void showAlert(SpeakerGraphicAlert speakerGraphicAlert, long duration) {
        if (Intrinsics.areEqual(this.currentAlert, speakerGraphicAlert)) {
            return;
        }
        this.currentAlert = speakerGraphicAlert;
        this.ll_speakerName.setVisibility(0);
        GraphicData graphicData = speakerGraphicAlert.getGraphicData();
        this.txt_speakerName.setText(graphicData != null ? graphicData.getName() : null);
        this.txt_speakerCompany.setText(graphicData != null ? graphicData.getCompany() : null);
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Parses one alert from the JSON object in the payload and upserts it into the seminar's list
     * by alertId: it replaces the first entry with an equal id, or else appends. Blank data is
     * ignored, and malformed JSON propagates as a JSONException through sneakyThrow.
     */
    public final void updateAlert(ActionSignalR actionSignalR) {
        try {
            Intrinsics.checkNotNullParameter(actionSignalR, "actionSignalR");
            String data = actionSignalR.getData();
            if (data == null || StringsKt.isBlank(data)) {
                return;
            }
            JSONObject jSONObject = new JSONObject(actionSignalR.getData());
            String jsonString = PlayerUtils.getJsonString(jSONObject, "GraphicOverlayId");
            // Unparseable numbers become null, except DisplayTime, which defaults to 0.
            Integer alertId = jsonString != null ? StringsKt.toIntOrNull(jsonString) : null;
            String jsonString2 = PlayerUtils.getJsonString(jSONObject, "GraphicData");
            String graphicData = jsonString2 != null ? jsonString2.toString() : null;
            String jsonString3 = PlayerUtils.getJsonString(jSONObject, "DisplayDuration");
            Double displayDuration = jsonString3 != null ? StringsKt.toDoubleOrNull(jsonString3) : null;
            String jsonString4 = PlayerUtils.getJsonString(jSONObject, "DisplayTime");
            int displayTime = 0;
            if (jsonString4 != null) {
                Integer parsedDisplayTime = StringsKt.toIntOrNull(jsonString4);
                if (parsedDisplayTime != null) {
                    displayTime = parsedDisplayTime.intValue();
                }
            }
            String jsonString5 = PlayerUtils.getJsonString(jSONObject, "IsStopped");
            // Boolean.parseBoolean accepts only "true" in any letter case, so any other present
            // text yields false; absent fields stay null.
            Boolean isStopped = jsonString5 != null ? Boolean.valueOf(Boolean.parseBoolean(jsonString5)) : null;
            String jsonString6 = PlayerUtils.getJsonString(jSONObject, "IsLive");
            Boolean isLive = null;
            if (jsonString6 != null) {
                isLive = Boolean.valueOf(Boolean.parseBoolean(jsonString6));
            }
            SpeakerGraphicAlert speakerGraphicAlert = new SpeakerGraphicAlert(alertId, graphicData, displayDuration, isStopped, null, Integer.valueOf(displayTime), isLive);
            int index = -1;
            int position = 0;
            Seminar seminar1 = this.seminar;
            if (seminar1 != null) {
                List<SpeakerGraphicAlert> speakerGraphicAlerts = seminar1.getSpeakerGraphicAlerts();
                if (speakerGraphicAlerts != null) {
                    // Linear search for the first matching id. Two null ids compare equal, so an
                    // alert without a GraphicOverlayId replaces the first entry that also has no
                    // id.
                    Iterator<SpeakerGraphicAlert> it = speakerGraphicAlerts.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (Intrinsics.areEqual(it.next().getAlertId(), speakerGraphicAlert.getAlertId())) {
                            index = position;
                            break;
                        } else {
                            ++position;
                        }
                    }
                }
            }
            // When no entry matches, the alert is appended and the method returns; the banner is
            // not refreshed here.
            if (index == -1) {
                Seminar seminar2 = this.seminar;
                if (seminar2 != null) {
                    List<SpeakerGraphicAlert> speakerGraphicAlerts2 = seminar2.getSpeakerGraphicAlerts();
                    if (speakerGraphicAlerts2 != null) {
                        speakerGraphicAlerts2.add(speakerGraphicAlert);
                    }
                }
                return;
            }
            Seminar seminar3 = this.seminar;
            if (seminar3 != null) {
                List<SpeakerGraphicAlert> speakerGraphicAlerts3 = seminar3.getSpeakerGraphicAlerts();
                if (speakerGraphicAlerts3 != null) {
                    speakerGraphicAlerts3.set(index, speakerGraphicAlert);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The payload is a JSON array of alert ids, and each alert whose id equals an element is
     * flagged stopped, so a later refreshCurrentAlert filters it out. Matching uses equals on the
     * parsed element, so an id sent as a quoted string does not match an Integer alertId.
     */
    public final void stopAlerts(ActionSignalR actionSignalR) {
        try {
            Intrinsics.checkNotNullParameter(actionSignalR, "actionSignalR");
            String data = actionSignalR.getData();
            if (data == null || StringsKt.isBlank(data)) {
                return;
            }
            JSONArray jSONArray = new JSONArray(actionSignalR.getData());
            if (jSONArray.length() <= 0) {
                return;
            }
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                Seminar seminar2 = this.seminar;
                if (seminar2 != null) {
                    List<SpeakerGraphicAlert> speakerGraphicAlerts = seminar2.getSpeakerGraphicAlerts();
                    if (speakerGraphicAlerts != null) {
                        for (SpeakerGraphicAlert next : speakerGraphicAlerts) {
                            if (Intrinsics.areEqual(next.getAlertId(), jSONArray.get(i))) {
                                next.setStopped(Boolean.TRUE);
                                DialogUtils.logError("Stop ->>>" + next.getAlertId());
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Chooses which alert to display for the seminar's current relative second, or hides the
     * banner.
     */
    public final void refreshCurrentAlert() {
        Seminar seminar2 = this.seminar;
        if ((seminar2 != null ? seminar2.getSpeakerGraphicAlerts() : null) == null) {
            return;
        }
        int relativeTimeSecond = seminar2 != null ? seminar2.getRelativeTimeSecond() : 0;
        List<SpeakerGraphicAlert> list = null;
        if (seminar2 != null) {
            List<SpeakerGraphicAlert> speakerGraphicAlerts = seminar2.getSpeakerGraphicAlerts();
            if (speakerGraphicAlerts != null) {
                ArrayList arrayList = new ArrayList();
                for (Object next : speakerGraphicAlerts) {
                    SpeakerGraphicAlert speakerGraphicAlert = (SpeakerGraphicAlert) next;
                    Integer triggerTime = speakerGraphicAlert.getTriggerTime();
                    // An alert qualifies when its trigger time (null counts as 0) is at or before
                    // now, it is not stopped, and it has alert text. It must also either end after
                    // now or have a display duration of exactly 0.0, which keeps it regardless of
                    // end time.
                    if ((triggerTime != null ? triggerTime.intValue() : 0) <= relativeTimeSecond && !Intrinsics.areEqual(speakerGraphicAlert.isStopped(), Boolean.TRUE) && speakerGraphicAlert.getAlertText() != null && (((double) relativeTimeSecond) < speakerGraphicAlert.getEndTime() || Intrinsics.areEqual(speakerGraphicAlert.getDisplayDuration(), 0.0d))) {
                        arrayList.add(next);
                    }
                }
                list = arrayList;
            }
        }
        if (list != null && !list.isEmpty()) {
            // Sorting with TriggerTimeComparator puts the earliest trigger time first; ties keep
            // list order because sortedWith is stable.
            SpeakerGraphicAlert speakerGraphicAlert2 = (SpeakerGraphicAlert) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(list, new TriggerTimeComparator()));
            if (speakerGraphicAlert2 == null) {
                return;
            }
            Double displayDuration = speakerGraphicAlert2.getDisplayDuration();
            // A null display duration throws here.
            Intrinsics.checkNotNull(displayDuration);
            // Positive durations re-check the end using truncated longs. With endTime 100.5 and
            // now 100, the filter passes (100 < 100.5) but 100 < 100 fails here, so the method
            // returns and leaves the banner as it was.
            if (displayDuration.doubleValue() > 0.0d) {
                long currentTime = (long) relativeTimeSecond;
                long remaining = (long) (speakerGraphicAlert2.getEndTime() - ((double) currentTime));
                long endTime = (long) speakerGraphicAlert2.getEndTime();
                if (-99999999L <= currentTime && currentTime < endTime) {
                    showAlert(speakerGraphicAlert2, remaining);
                }
                return;
            }
            // A zero or negative duration shows the alert with no remaining time passed.
            showAlert(speakerGraphicAlert2, 0L);
            return;
        }
        // Nothing qualifies, so the banner is hidden and currentAlert is reset.
        closeAlert(true);
    }

    /**
     * Forgets the displayed alert, so the next showAlert for it is not skipped, then cancels and
     * drops the handler and the hide task; the banner's visibility is left unchanged.
     */
    public final void clear() {
        this.currentAlert = null;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        Runnable runnable = this.hideTask;
        if (!(runnable == null || (handler2 = this.handler) == null)) {
            handler2.removeCallbacks(runnable);
        }
        this.handler = null;
        this.hideTask = null;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
