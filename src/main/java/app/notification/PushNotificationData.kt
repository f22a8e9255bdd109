package app.notification

/**
 * The push payload that opens Home ("notification_data" / "notification_data_home", Gson JSON). No
 * member of it is read yet.
 */
class PushNotificationData
