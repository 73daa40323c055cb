/*
 * Shows the fragment_game_club layout and adds no behavior; enableImmersionBar returns true and
 * onDestroyView only calls super.
 */
package com.raltelio.home.find

import com.raltelio.framework.base.BaseFragment
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar

class GameClubFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_game_club

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
