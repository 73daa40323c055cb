/*
 * Second count at which updateCurTime switches to its countdown display.
 */
@file:JvmName("AudioDialogManagerKt")

package com.netease.yunxin.kit.chatkit.ui.view.audio

const val COUNT_DOWN = 55
