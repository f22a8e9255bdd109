package app.onboarding;

/**
 * The onboarding pager's steps, by what each page asks of the user. index is the page's position in
 * the pager, the same order as the adapter's pages.
 */
public enum OnBoardingPage {
    WELCOME(0),
    STORAGE(1),
    CALENDAR(2),
    NOTIFICATION(3),
    CONVENIENCE(4);

    private final int index;

    OnBoardingPage(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
