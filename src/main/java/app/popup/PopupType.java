package app.popup;

/**
 * Kinds of attendance popup; AttendanceController dispatches a button click on the shown popup's type.
 */
public enum PopupType {
    restartSection,
    restartSeminar,
    simple,
    question,
    attemptLimit,
    limitReached
}
