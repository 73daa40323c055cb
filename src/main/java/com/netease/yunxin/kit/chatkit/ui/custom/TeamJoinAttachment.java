/*
 * Holds the details of a member joining a club group as a custom attachment of the team-join type.
 * parseData fills the details from JSON; on failure it logs the error and keeps the old value.
 * getContent builds the welcome text from the nickname and member number.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.raltelio.imui.data.TeamJoinDetailData;
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import app.json.JsonParser;
import app.log.Logger;

import org.json.JSONObject;

public class TeamJoinAttachment extends CustomAttachment {

    private String TAG = TeamJoinAttachment.class.getSimpleName();
    private TeamJoinDetailData data;

    public TeamJoinAttachment() {
        super(CustomTypeEnum.TEAM_JOIN.getValue());
    }

    @Override
    public String getContent() {
        // If parseData never succeeded, data is null and the first getter throws; the catch logs
        // it and returns an empty string. Example: nickname "Li" and member number 12 produce
        // 欢迎Li成为俱乐部第12名成员.
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("欢迎");
            builder.append(data.getNickname());
            builder.append("成为俱乐部第");
            builder.append(data.getTeamMemberNo());
            builder.append("名成员");
            return builder.toString();
        } catch (Exception exception) {
            Logger logger = Logger.INSTANCE;
            logger.logException(TAG, exception);
            return "";
        }
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            this.data = JsonParser.fromJson(data.toString(), TeamJoinDetailData.class);
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            logger.logException(TAG, e);
        }
    }

    public TeamJoinDetailData getTeamJoinData() {
        return data;
    }

    @Override
    public JSONObject packData() {
        return null;
    }

    public void setTeamJoinData(TeamJoinDetailData data) {
        this.data = data;
    }
}
