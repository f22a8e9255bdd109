package app.download

/**
 * Called before a service registers its notification channels; the channels need nothing set up
 * beforehand, so there is nothing to do.
 */
object NotificationChannelHelper {
    fun prepare() {
    }
}
