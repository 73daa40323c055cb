/*
 * Passes the nullable Void result straight through unchanged to the caller.
 */
package com.netease.yunxin.kit.teamkit.repo

suspend fun removeMembersResult(value: Void?) = value
