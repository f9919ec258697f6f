package com.dq.riji.widget;

/**
 * 语音播放（发布页只声明了该类型的字段，未调用任何方法）
 */
public class MediaManager {
}
