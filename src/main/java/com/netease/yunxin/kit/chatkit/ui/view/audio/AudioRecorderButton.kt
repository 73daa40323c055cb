/*
 * Shared constants for audio recording: the three recording states, four message codes, the cancel
 * swipe distance and the maximum length.
 */
package com.netease.yunxin.kit.chatkit.ui.view.audio

/**
 * 状态  未开始录音  录音中  想要取消
 */
const val STATE_NORMAL = 1

const val STATE_RECORDERING = 2

const val STATE_WANT_TO_CALCEL = 3

/**
 * The message codes run consecutively from 0x110 to 0x113, so no two share a value.
 */
const val MSG_AUDIO_PREPARED = 0x110

const val MSG_CURRENT_TIME = 0x111

const val MSG_DIALOG_DISMISS = 0x112

const val MSG_COUNT_DOWN_DONE = 0x113

//上滑取消的距离
const val DISTANCE_Y_CANCEL = 50

//最大录音时间
const val MAX_LENGTH = 60
