/*
 * Holds a friend id and a message. Gson serializes the two private fields under these names.
 */
package com.dq.riji.im.server.request;

/**
 * 好友邀请，转成 json 发送
 */
public class FriendInvitationRequest {
    private String friendId;
    private String message;

    public FriendInvitationRequest(String friendId, String message) {
        this.friendId = friendId;
        this.message = message;
    }
}
