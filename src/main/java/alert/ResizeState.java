/*
 * Mutable holder for a scale mode and an enabled flag. The mode starts as ScaleMode.NORMAL, and
 * enabled starts false, the Java default.
 */
package alert;

import app.player.ScaleMode;

public final class ResizeState {
    private ScaleMode mode;
    private boolean enabled;

    public final ScaleMode getMode() {
        return this.mode;
    }


    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public final void setMode(ScaleMode mode) {
        this.mode = mode;
    }

    public ResizeState() {
        this.mode = ScaleMode.NORMAL;
    }
}
