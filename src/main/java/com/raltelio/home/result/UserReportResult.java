/*
 * Holds a list of user reports, each with a user id, nickname, avatar, report text and timestamp,
 * and uses Java serialization rather than Parcel.
 */
package com.raltelio.home.result;

import java.io.Serializable;
import java.util.List;

public class UserReportResult implements Serializable {
    public List<UserReportData> list;

    public static class UserReportData implements Serializable {

        public long uid;
        public String nickname;
        public String avatar;
        public String report;
        public long timestamp;
    }
}
