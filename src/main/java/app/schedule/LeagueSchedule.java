/*
 * Builds the round list for a league; for league id 6 it creates five rounds of types 21 through
 * 25 in play order through RoundFactory, and for any other id this constructor assigns no rounds.
 */
package app.schedule;

import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.round.Round;
import com.fffsoftware.tables.schedule.BaseSchedule;

public class LeagueSchedule extends BaseSchedule
{
    public LeagueSchedule(int leagueId, League league)
    {
        super(leagueId);

        RoundFactory rf = new RoundFactory();

        if (leagueId == 6)
        {
            rounds = new Round[5];
            rounds[0] = rf.createRound(league, 21);
            rounds[1] = rf.createRound(league, 22);
            rounds[2] = rf.createRound(league, 23);
            rounds[3] = rf.createRound(league, 24);
            rounds[4] = rf.createRound(league, 25);
        }
    }
}
