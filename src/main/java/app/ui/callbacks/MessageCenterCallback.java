/*
 * Listener told when a message center model arrives or changes, with its type.
 */
package app.ui.callbacks;

import com.allelix.app.models.MessageCenterModel;

public interface MessageCenterCallback {
    void onMessageReceived(MessageCenterModel model, int messageType);

    void onMessageUpdated(MessageCenterModel model, int messageType);
}
