package controls;

/**
 * What a touch on the slide image asks of the slide controller.
 */
public interface SlideControlListener {
    void onSlideClick();

    void onSwipeLeft();

    void onSwipeRight();
}
