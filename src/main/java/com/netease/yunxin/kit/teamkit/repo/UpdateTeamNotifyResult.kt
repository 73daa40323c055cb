/*
 * Passes its Void argument back unchanged as the suspend function's result.
 */
package com.netease.yunxin.kit.teamkit.repo

internal suspend fun updateTeamNotifyResult(data: Void?) = data
