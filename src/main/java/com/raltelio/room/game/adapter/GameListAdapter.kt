/*
 * Binds each GameInfoResult to an item_game_list row, loading its picture into the round image
 * view with default_img passed alongside it, and showing its game name.
 */
package com.raltelio.room.game.adapter

import android.widget.TextView
import app.ext.loadAvatar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.service.result.GameInfoResult
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R

class GameListAdapter : BaseQuickAdapter<GameInfoResult, BaseHolder>(R.layout.item_game_list) {
    /**
     * Both views are looked up by id on every bind instead of being cached in the holder.
     */
    override fun convert(holder: BaseHolder, item: GameInfoResult) {
        with(holder) {
            val image = containerView.findViewById<RoundImageView>(R.id.id_image)
            image.loadAvatar(item.gamePic,R.drawable.default_img)

            containerView.findViewById<TextView>(R.id.tvName).text = item.gameName
        }
    }

}
