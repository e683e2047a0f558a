/*
 * Fills the round at baseRoundIndex from the winners of the ties in the round just before it. It
 * does nothing until every one of those ties is finished. Then the winner of tie 1 hosts the
 * winner of tie 2 in the first match, and tie 3 hosts tie 4 in the second. Team and group are set
 * together for each side, and every match of the round is saved. Advancing winners is left empty
 * here.
 */
package app.schedule.pairing;

import com.fffsoftware.tables.manager.TableSchedulingManager;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.TeamEntry;
import com.fffsoftware.tables.scheduler.BaseScheduler;
import com.fffsoftware.tables.table.Table;

import java.util.List;

public class FixtureSwapper extends BaseScheduler {
    /**
     * Round that createFixtures fills and getRoundIndex reports; the source ties are read from the
     * round at baseRoundIndex - 1.
     */
    int baseRoundIndex = 24;

    public FixtureSwapper(Table table) {
        super(table);
    }

    @Override
    public void createFixtures(TableSchedulingManager tableSchedulingManager) {
        Table table = tableSchedulingManager.getTable();
        // getTies returns the previous round's matches as a list of Match arrays, one array for
        // each tie.
        List<Match[]> matches = table.getTies(table.getRoundMatches(baseRoundIndex - 1));
        Match[] newMatches = table.getRoundMatches(baseRoundIndex);
        int unfinished = tableSchedulingManager.countUnfinishedTies(matches);
        // An unfinished tie makes this return before anything is written, so calling it early has
        // no effect and a later call performs the full draw.
        if (unfinished != 0) return;

        // At least four ties and at least two target matches are needed here. Ties 0 and 1 feed
        // newMatches[0], and ties 2 and 3 feed newMatches[1].
        TeamEntry matchWinner1 = tableSchedulingManager.getTieWinnerEntry(matches.get(0));
        TeamEntry matchWinner2 = tableSchedulingManager.getTieWinnerEntry(matches.get(1));
        TeamEntry matchWinner3 = tableSchedulingManager.getTieWinnerEntry(matches.get(2));
        TeamEntry matchWinner4 = tableSchedulingManager.getTieWinnerEntry(matches.get(3));

        newMatches[0].getInfo().setHomeTeam(matchWinner1.getTeam());
        newMatches[0].setHomeGroup(matchWinner1.getGroup());
        newMatches[0].getInfo().setAwayTeam(matchWinner2.getTeam());
        newMatches[0].setAwayGroup(matchWinner2.getGroup());

        newMatches[1].getInfo().setHomeTeam(matchWinner3.getTeam());
        newMatches[1].setHomeGroup(matchWinner3.getGroup());
        newMatches[1].getInfo().setAwayTeam(matchWinner4.getTeam());
        newMatches[1].setAwayGroup(matchWinner4.getGroup());

        // Every match of the round is saved, including any beyond the first two, which keep their
        // earlier state.
        for (Match newMatch : newMatches) {
            table.saveMatch(newMatch);
        }
    }

    @Override
    public void advanceWinner(TableSchedulingManager tableSchedulingManager, MatchInfo match) {
    }

    @Override
    public int getRoundIndex() {
        return baseRoundIndex;
    }
}
