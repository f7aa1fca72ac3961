// Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient (not served by any registry): there is
// no IM server, so no message is ever received and the unread count is 0.
package io.rong.imlib;

public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public int getTotalUnreadCount() {
        return 0;
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "IM server is not available");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }
}
