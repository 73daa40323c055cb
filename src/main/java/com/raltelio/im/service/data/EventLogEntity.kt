/*
 * Wraps an optional club event log record with a list row type so that one adapter can show
 * different rows. It parcels the object as a presence flag, then the nested record inline, then
 * the type.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @Description: 群事件日志实体
 */
data class EventLogEntity(
        val clubEventLogData: ClubEventLogData?,
        override val itemType: Int,
): Parcelable,MultiItemEntity {

    companion object CREATOR : Parcelable.Creator<EventLogEntity> {

        /**
         * Item type codes; each is returned from itemType and distinguishes list rows.
         */
        const val APPLY_JOIN_CLUB_HANDLE = 1000 //申请加群事件(处理)
        const val APPLY_JOIN_CLUB = 2000 // 申请加群事件(忽略)
        const val INVITE_ARTIST = 3000  //邀请艺人事件(邀请用户所在集团下艺人)
        const val ARTIST_RECEIVE_INVITE = 4000 //艺人收到邀请(艺人收到邀请事件日志)

        override fun createFromParcel(parcel: Parcel): EventLogEntity =
                with(parcel) {
                    // Arguments are evaluated left to right, so the flag and the nested record are
                    // consumed before the trailing itemType int, mirroring writeToParcel.
                    EventLogEntity(
                            if (readInt() == 0) null else  ClubEventLogData.createFromParcel(parcel),
                            readInt()
                    )
                }

        override fun newArray(size: Int): Array<EventLogEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            if (clubEventLogData == null) writeInt(0) else {
                writeInt(1)
                clubEventLogData.writeToParcel(parcel,flags)
            }
            // itemType is non-null, so it is always written last with no flag in front of it.
            writeInt(itemType)

        }
    }

}
