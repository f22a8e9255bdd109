package app.resources;

import com.allelix.app.R;

/** Holds a drawable resource id. */
public abstract class DrawableResources {
  public static final int drawableId;

    static {
        drawableId = R.drawable.ic_placeholder;
    }
}
