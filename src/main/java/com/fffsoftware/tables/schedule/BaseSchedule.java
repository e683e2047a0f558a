/*
 * Holds a league id and that league's rounds, and finds a round by id with a linear scan.
 */
package com.fffsoftware.tables.schedule;

import com.fffsoftware.tables.round.Round;

/**
 * The knockout rounds of one league.
 */
public class BaseSchedule {
    protected final int leagueId;
    protected Round[] rounds;

    public BaseSchedule(int leagueId) {
        this.leagueId = leagueId;
    }

    /** The round with this id, or null. */
    public Round getRound(int roundId) {
        // rounds stays null until it is assigned, and then nothing is found. If two rounds share
        // an id, the first in array order is returned.
        if (rounds != null)
            for (Round round : rounds)
                if (round.getRoundId() == roundId)
                    return round;
        return null;
    }
}
