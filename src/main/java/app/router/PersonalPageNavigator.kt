/*
 * Builds the ARouter route and puts the user id under the Long extra "uid". The target screen must
 * read it with the same key and type.
 */
package app.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens a user's personal homepage (the home module's MineHomePageActivity) for a user id.
 */
object PersonalPageNavigator {

    fun openPersonalPage(userId: Long) {
        ARouter.getInstance().build("/home/MineHomePageActivity")
            .withLong("uid", userId)
            .navigation()
    }
}
