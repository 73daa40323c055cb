package com.raltelio.im.club.data

/** Posted with "EDIT_CLUB_NOTICE" once a club's notice is saved: the club and its new notice. */
data class ClubEditSuccess(val clubId: String, val notice: String)
