/*
 * Declares the Room database at schema version 4, holding UserInfo rows and exposing its UserDao.
 */
package com.raltelio.framework.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.dao.UserDao
import com.raltelio.framework.service.result.UserInfo

@Database(entities = [UserInfo::class],version = 4,exportSchema = false)
abstract class PartyDB : RoomDatabase() {
    abstract fun getUserInfoDao():UserDao
}
