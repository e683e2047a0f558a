/*
 * Creates empty matches of four types, but only after init has supplied a competition; earlier
 * calls throw MatchCreationException.
 */
package com.fffsoftware.tables.database.factory;

import com.fffsoftware.tables.model.Competition;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.Match;

/**
 * Makes an empty match of a given type once it is initialised with the competition.
 */
public class MatchFactory {
    /**
     * createMatch accepts exactly the range GROUP to SINGLE, 0 to 3, so these values must stay
     * contiguous.
     */
    public static final int GROUP = 0;
    public static final int FIRST_LEG = 1;
    public static final int SECOND_LEG = 2;
    public static final int SINGLE = 3;

    private Competition competition;

    public void init(Competition competition) {
        this.competition = competition;
    }

    public Match createMatch(int type) throws MatchCreationException {
        if (competition == null)
            throw new MatchCreationException("MatchFactory used before init");
        if (type < GROUP || type > SINGLE)
            throw new MatchCreationException("Unknown match type " + type);
        // The new match has only its type set, with no round, number 0 and team ids -1.
        return new Match(new Fixture(type));
    }
}
