/*
 * Bundles the club and user lists of a search and flattens both into a Parcel. Each list is
 * written as a presence flag, then its size, then every element through the element's own
 * writeToParcel. createFromParcel reads the same layout back in the same order.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class HomeSearchResult(
    var clubList: ArrayList<ClubResult>?,
    var userList: ArrayList<UserResult>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, two clubs give 1, 2 and two club bodies; a null list gives only 0, and an
        // empty list gives 1, 0.
        if (clubList == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(clubList!!.size)
            for(club in clubList!!){
                club.writeToParcel(out, flags)
            }
        }
        if(userList == null) out.writeInt(0) else{
            out.writeInt(1)
            out.writeInt(userList!!.size)
            for(user in userList!!){
                user.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeSearchResult> {
            override fun createFromParcel(parcel: Parcel): HomeSearchResult {
                val clubList = if(parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = arrayListOf<ClubResult>()
                    var index = 0
                    // Reads exactly as many elements as the stored size, so an empty list is
                    // restored as empty rather than null.
                    while (index != size){
                        list.add(ClubResult.CREATOR.createFromParcel(parcel))
                        index ++
                    }
                    list
                }
                // Must run after the club loop, because the user section follows every club body
                // in the Parcel.
                val userList =  if(parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = arrayListOf<UserResult>()
                    var index = 0
                    while (index != size){
                        list.add(UserResult.CREATOR.createFromParcel(parcel))
                        index ++
                    }
                    list
                }
                return HomeSearchResult(clubList, userList)
            }

            override fun newArray(size: Int): Array<HomeSearchResult?> {
                return arrayOfNulls(size)
            }

        }

    }
}
