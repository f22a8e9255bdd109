package app.resources2;

/** Holds a drawable resource id. */
public abstract class DrawableResources {
  public static final int drawableId;

    static {
        drawableId = 2131230851;
    }
}
