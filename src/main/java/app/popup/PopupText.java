/*
 * Fixed titles for the attendance popups; getText returns the sentence shown to the user. Each
 * constant name matches a PopupType constant of the same name.
 */
package app.popup;

/**
 * Titles of the attendance popups.
 */
public enum PopupText {
    restartSection("You have missed too many attendance checks. Restart this section to continue."),
    restartSeminar("You have missed too many attendance checks. Restart the seminar to continue."),
    simple("Please confirm that you are still watching."),
    attemptLimit("You have missed too many attendance checks and reached the limit of restarts.");

    private final String text;

    PopupText(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }
}
