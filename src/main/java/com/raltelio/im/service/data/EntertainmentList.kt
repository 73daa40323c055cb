/*
 * Describes one entertainment-list entry, combining room fields such as team, channel and price
 * with a member's profile fields; Gson annotations let JSON fill it, and it travels between
 * Android components as a Parcelable. writeToParcel writes the nineteen fields in declaration
 * order, and CREATOR.createFromParcel reads them back in exactly that order. Adding, removing or
 * reordering a field therefore means editing both methods and the constructor call at the end of
 * the reader. Nullable numbers carry a 0/1 presence flag before the value, and strings rely on
 * Parcel's own null handling.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson accepts either the JSON key uid or id for uid, and either icon or avatar for icon. These
 * names play no part in the parcel layout, which depends only on field order.
 */
data class EntertainmentList(
        val teamId: Long? = null
        ,
        val tid: String? = null
        ,
        val followStatus: Int? = null
        ,
        val anchorFlag: Int? = null
        ,
        val price: Int? = null
        ,
        val showType: Int? = null
        ,
        val activeStatus: Int? = null
        ,
        val channelName: String? = null
        ,
        val operateType: ArrayList<Int>? = null
        ,
        val picUrl: String? = null
        ,
        val nickname: String? = null
        ,
        @SerializedName(value = "uid", alternate = ["id"])
        val uid: Long? = null
        ,
        val identity: Int? = null
        ,
        val clubNick: String? = null
        ,
        @SerializedName(value = "icon", alternate = ["avatar"])
        val icon: String? = null
        ,
        val introduce: String? = null
        ,
        val sex: Int? = null
        ,
        val status: Int? = null
        ,
        val age: Int? = null
):Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (teamId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Longs get the same int flag as Ints, followed by a writeLong. So teamId=42 writes
            // the int 1 then the long 42, and the reader must use readLong at this position.
            dest.writeLong(teamId)
        }
        dest.writeString(tid)
        if (followStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(followStatus)
        }
        if (anchorFlag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(anchorFlag)
        }
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(price)
        }
        if (showType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(showType)
        }
        if (activeStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(activeStatus)
        }
        dest.writeString(channelName)
        if (operateType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val __operateTypesize = operateType.size
            dest.writeInt(__operateTypesize)
            for (index in 0..__operateTypesize - 1) {
                // The list is written as flag, size, then each Int with no per-element flag, so
                // [2, 5] gives 1, 2, 2, 5, and a null list gives a lone 0.
                dest.writeInt(operateType[index])
            }
        }
        dest.writeString(picUrl)
        dest.writeString(nickname)
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // uid uses the long form like teamId.
            dest.writeLong(uid)
        }
        if (identity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(identity)
        }
        dest.writeString(clubNick)
        dest.writeString(icon)
        dest.writeString(introduce)
        if (sex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sex)
        }
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        if (age == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(age)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EntertainmentList> {
            // Each read below consumes exactly what the matching write produced. Reading out of
            // order raises no error but assigns values to the wrong fields.
            override fun createFromParcel(source: Parcel): EntertainmentList {   
                val teamId:Long?
                if (source.readInt() == 0) {
                    teamId = null
                } else {
                    teamId = source.readLong()
                }
                val tid:String? = source.readString()
                val followStatus:Int?
                if (source.readInt() == 0) {
                    followStatus = null
                } else {
                    followStatus = source.readInt()
                }
                val anchorFlag:Int?
                if (source.readInt() == 0) {
                    anchorFlag = null
                } else {
                    anchorFlag = source.readInt()
                }
                val price:Int?
                if (source.readInt() == 0) {
                    price = null
                } else {
                    price = source.readInt()
                }
                val showType:Int?
                if (source.readInt() == 0) {
                    showType = null
                } else {
                    showType = source.readInt()
                }
                val activeStatus:Int?
                if (source.readInt() == 0) {
                    activeStatus = null
                } else {
                    activeStatus = source.readInt()
                }
                val channelName:String? = source.readString()
                val operateType:ArrayList<Int>?
                if (source.readInt() == 0) {
                    operateType = null
                } else {
                    val __operateTypesize = source.readInt()
                    // ArrayList(size) only presizes capacity, and the list is still filled by add.
                    // A size of 0 runs the loop zero times.
                    operateType = ArrayList(__operateTypesize)
                    for (index in 0..__operateTypesize-1) {
                        operateType.add(source.readInt())
                    }
                }
                val picUrl:String? = source.readString()
                val nickname:String? = source.readString()
                val uid:Long?
                if (source.readInt() == 0) {
                    uid = null
                } else {
                    uid = source.readLong()
                }
                val identity:Int?
                if (source.readInt() == 0) {
                    identity = null
                } else {
                    identity = source.readInt()
                }
                val clubNick:String? = source.readString()
                val icon:String? = source.readString()
                val introduce:String? = source.readString()
                val sex:Int?
                if (source.readInt() == 0) {
                    sex = null
                } else {
                    sex = source.readInt()
                }
                val status:Int?
                if (source.readInt() == 0) {
                    status = null
                } else {
                    status = source.readInt()
                }
                val age:Int?
                if (source.readInt() == 0) {
                    age = null
                } else {
                    age = source.readInt()
                }
                // Arguments are positional and must stay aligned with the constructor's parameter
                // order.
                return EntertainmentList(teamId, tid, followStatus, anchorFlag, price, showType, activeStatus, channelName, operateType, picUrl, nickname, uid, identity, clubNick, icon, introduce, sex, status, age)
            }
			
            override fun newArray(size: Int) = arrayOfNulls<EntertainmentList>(size)
        }
    }
}
