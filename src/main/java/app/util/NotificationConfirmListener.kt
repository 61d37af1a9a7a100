/*
 * Callback receiving a confirmed notification's message; may throw InterruptedException.
 */
package app.util

/**
 * 通知被确认时的回调。
 */
public interface NotificationConfirmListener {
    @Throws(InterruptedException::class)
    fun onNotificationConfirmed(message: String)
}
