package app.player;

/**
 * Where the viewer's seminar comes from; its name travels as the "is_from" extra.
 */
public enum AppMode {
    NORMAL,
    OFFLINE,
    DEMO
}
