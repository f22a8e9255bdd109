package app.notification

/**
 * The data map of a push message, as the JSON string extra "notification_data" carries it to the
 * screen the tap opens. No field of it is read yet.
 */
class PushNotificationData
