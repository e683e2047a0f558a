/*
 * Gives the draws their own names for match fields. Goals read and write the same result scores,
 * the lot number is the match number, the match day is the round, and a second leg is type
 * SECOND_LEG.
 */
package com.fffsoftware.tables.model;

import com.fffsoftware.tables.database.factory.MatchFactory;

/**
 * A match seen by the draws: goals are the scores, the lot number is the match number.
 */
public class Fixture extends MatchInfo {
    public Fixture(int type) {
        super(type);
    }

    public int getHomeGoals() { return getHomeScore(); }

    public void setHomeGoals(int goals) { setHomeScore(goals); }

    public int getAwayGoals() { return getAwayScore(); }

    public void setAwayGoals(int goals) { setAwayScore(goals); }

    public int getLotNumber() { return getNumber(); }

    public MatchDay getMatchDay() { return getRound(); }

    public boolean isSecondLeg() { return getType() == MatchFactory.SECOND_LEG; }
}
