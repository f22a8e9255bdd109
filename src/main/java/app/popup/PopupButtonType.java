package app.popup;

/**
 * Buttons of the attendance popups, with their labels (the confirm label gets the remaining time appended).
 */
public enum PopupButtonType {
    restartSection("Restart Section"),
    restartSeminar("Restart Seminar"),
    confirmAttendance("Confirm"),
    resumeWithoutCredit("Resume Without Credit"),
    quitTheSeminar("Quit The Seminar"),
    ok("OK");

    private final String title;

    PopupButtonType(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
