package com.dq.riji.im.server.response;

/**
 * 好友邀请的响应（调用方未读取任何字段）
 */
public class FriendInvitationResponse {
}
