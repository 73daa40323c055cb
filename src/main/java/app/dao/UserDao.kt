/*
 * Room DAO reading and writing UserInfo rows in table_user_info by user_id; inserting an existing
 * key replaces the row.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltelio.framework.service.result.UserInfo

@Dao
interface UserDao{

    @Query("SELECT * FROM table_user_info WHERE user_id = :id")
    fun queryUserInfo(id:Long): UserInfo?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserInfo(userInfo: UserInfo)

}
