// Stand-in for RongCloud Push io.rong.push.notification.PushNotificationMessage (not served by any
// registry): the sender and target of one push notification.
package io.rong.push.notification;

public class PushNotificationMessage {

    private final String senderId;
    private final String senderName;
    private final String targetId;
    private final String targetUserName;

    public PushNotificationMessage(String senderId, String senderName, String targetId, String targetUserName) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.targetId = targetId;
        this.targetUserName = targetUserName;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
