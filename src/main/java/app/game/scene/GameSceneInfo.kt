package app.game.scene

import com.google.gson.JsonObject

/**
 * The current game scene as sent to H5 games: a JSON object {"scene": .., "params": {..}} (built
 * by GameUtils.getGameSceneDate).
 */
typealias GameSceneInfo = JsonObject
