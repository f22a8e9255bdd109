/*
 * Enumerates the action identifiers for alerts, slides, media, go-live, certificate codes and
 * polling, each bound to the string that getValue exposes.
 */
package app.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlertAction {

    ALERT_SHOW("alert:showAlert"),
    ALERT_CLEAR("alert_clearAlerts"),
    SPEAKER_ALERT_SHOW("alert:showSpeakerGraphicAlert"),
    SPEAKER_ALERT_CLEAR("alert_clearSpeakerGraphicAlert"),
    ALERT_FORCE_RELOAD("alert:forceReload"),
    SLIDE_CHANGE("slide:changeSlide"),
    SLIDE_ADD("slide:addSlide"),
    SLIDE_HIDE("slide:HideSlide"),
    SLIDE_DELETE("slide:DeleteSlideSet"),
    MEDIA_CHANGE("media:changeMedia"),
    GO_LIVE_SHOW("golive:ShowLive"),
    CERT_CODE_SHOW("certCode:showCertCode"),
    POLLING_CHANGE_TIME("polling:changeTime"),
    POLLING_HIDE_QUESTION("polling:hideQuestion"),
    POLLING_RESET_POLL("polling:resetPoll");
    private static final EnumEntries<AlertAction> lookup = EnumEntriesKt.enumEntries(values());

    private final String value;

    /**
     * Returns the string bound to the constant, for example "slide:changeSlide" for SLIDE_CHANGE
     * or "polling:resetPoll" for POLLING_RESET_POLL.
     */
    public final String getValue() {
        return value;
    }


    AlertAction(String value) {
        this.value = value;
    }
}
