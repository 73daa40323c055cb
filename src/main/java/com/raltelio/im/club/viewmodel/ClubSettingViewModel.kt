/*
 * Extends the team setting view model with two private Boolean LiveData holders.
 */
package com.raltelio.im.club.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel

class ClubSettingViewModel : TeamSettingViewModel() {

    private val roTeamDisableEvent = MutableLiveData<Boolean>()
    private val updateNotify = MutableLiveData<Boolean>()
}
