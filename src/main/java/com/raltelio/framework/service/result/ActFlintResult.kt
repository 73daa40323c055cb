/*
 * Serializable holder of activity page URLs, read only through getters because the fields are
 * private; room_home and game_center start empty, while fight_landlord has a built-in default.
 */
package com.raltelio.framework.service.result

import java.io.Serializable

class ActFlintResult : Serializable {
    private var room_home: String = ""

    private var game_center: String = ""

    private var fight_landlord: String = "https://act.vendor.example/act/game-rounds/fight-landlord"

    fun getFightLandlord(): String {
        return fight_landlord
    }

    fun getGameCenter(): String {
        return game_center;
    }

    fun getRoomHome(): String {
        return room_home;
    }
}
