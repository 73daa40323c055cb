/*
 * Holds one user's profile fields and converts them to and from an Android Parcel by hand.
 * writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so the two methods must change together. One added, removed or
 * reordered field shifts every later read. Nullable Int and Long values and the nested City and
 * Hometown records are preceded by a 0/1 presence flag, the photos list is preceded by its size,
 * and Booleans travel as ints.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PersonInfoResult(
    val age: Int? = 0,
    val anchorStatus: Int = 0,
    val avatar: String = "",
    val city: City? = City(),
    val constellation: Int? = -1,
    val coverUrl: String = "",
    val emotion: String? = "",
    val height: Int? = 0,
    val hometown: Hometown? = Hometown(),
    val id: Long = 0L,
    val introduce: String? = "",
    val nickname: String = "",
    val photos: MutableList<Photo> = mutableListOf(),
    val role: Int = 0,
    private val self: Boolean = false,
    val sex: Int = 0,
    val showType: Int = 0,
    val weight: Int? = 0,
    val online: Boolean = false,//是否在线
    @SerializedName("isFollow")
    var followStatus: Int = 0,  //是否关注   0:未关注  1:已关注
    var sayHiFlag: Boolean = false,
    //所加入的房间Id
    val roomId: Long? = 0,
    //所加入的房间类型
    val channelName: String? = ""
) : Parcelable {
    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        if (age == null) {
            // For null only the 0 flag is written and the reader then skips the value, so a null
            // age comes back as null rather than the default 0.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(age)
        }
        parcel.writeInt(anchorStatus)
        parcel.writeString(avatar)
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // City writes its record inline with no length prefix, so City.CREATOR must consume
            // exactly what this writes, or every field after it is misaligned.
            city.writeToParcel(parcel, flags)
        }
        if (constellation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(constellation)
        }
        parcel.writeString(coverUrl)
        parcel.writeString(emotion)
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        if (hometown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hometown.writeToParcel(parcel, flags)
        }
        parcel.writeLong(id)
        parcel.writeString(introduce)
        parcel.writeString(nickname)
        // The size prefix tells the reader how many Photo records follow; for example, three
        // photos write 3 and then three records, and an empty list writes only 0.
        parcel.writeInt(photos.size)
        for (photo in photos) {
            photo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(role)
        parcel.writeInt(if (self) 1 else 0)
        parcel.writeInt(sex)
        parcel.writeInt(showType)
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeInt(followStatus)
        parcel.writeInt(if (sayHiFlag) 1 else 0)
        if (roomId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written as a Long to match readLong on the reading side, so channelName is read from
            // the correct position.
            parcel.writeLong(roomId)
        }
        parcel.writeString(channelName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonInfoResult> = object : Parcelable.Creator<PersonInfoResult> {
            override fun createFromParcel(source: Parcel?): PersonInfoResult {
                // The flag decides whether a value follows: ints 1, 25 give age 25, while a lone 0
                // gives null and the next int is taken as anchorStatus. source!! throws if the
                // Parcel is null.
                val age = if (source!!.readInt() == 0) null else source.readInt()
                val anchorStatus = source.readInt()
                val avatar = source.readString()
                val city = if (source.readInt() == 0) null else City.CREATOR.createFromParcel(source)
                val constellation = if (source.readInt() == 0) null else source.readInt()
                val coverUrl = source.readString()
                val emotion = source.readString()
                val height = if (source.readInt() == 0) null else source.readInt()
                val hometown = if (source.readInt() == 0) null else Hometown.CREATOR.createFromParcel(source)
                val id = source.readLong()
                val introduce = source.readString()
                val nickname = source.readString()
                val photosSize = source.readInt()
                val photos = mutableListOf<Photo>()
                // Reads exactly photosSize Photo records before role; a size of 0 leaves the list
                // empty.
                repeat(photosSize) {
                    photos.add(Photo.CREATOR.createFromParcel(source))
                }
                val role = source.readInt()
                // Any nonzero int reads as true, mirroring the 1/0 written for self, online and
                // sayHiFlag.
                val self = source.readInt() != 0
                val sex = source.readInt()
                val showType = source.readInt()
                val weight = if (source.readInt() == 0) null else source.readInt()
                val online = source.readInt() != 0
                val followStatus = source.readInt()
                val sayHiFlag = source.readInt() != 0
                val roomId = if (source.readInt() == 0) null else source.readLong()
                val channelName = source.readString()
                return PersonInfoResult(
                    age = age,
                    anchorStatus = anchorStatus,
                    avatar = avatar!!,
                    city = city,
                    constellation = constellation,
                    coverUrl = coverUrl!!,
                    emotion = emotion,
                    height = height,
                    hometown = hometown,
                    id = id,
                    introduce = introduce,
                    nickname = nickname!!,
                    photos = photos,
                    role = role,
                    self = self,
                    sex = sex,
                    showType = showType,
                    weight = weight,
                    online = online,
                    followStatus = followStatus,
                    sayHiFlag = sayHiFlag,
                    roomId = roomId,
                    channelName = channelName
                )
            }

            // Supplies a null-filled array of the requested size.
            override fun newArray(size: Int): Array<PersonInfoResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
