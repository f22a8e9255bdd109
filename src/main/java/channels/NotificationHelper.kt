package channels

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Makes the notification channels the app's services register.
 */
object NotificationHelper {
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(id: String, name: String, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)
}
