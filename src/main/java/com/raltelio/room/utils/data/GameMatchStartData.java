/*
 * Plain Serializable holder for a match id and two time values.
 */
package com.raltelio.room.utils.data;

import java.io.Serializable;

public class GameMatchStartData implements Serializable {
    public String matchId;
    public long keepTime;
    public long thirdStartTime;
}
