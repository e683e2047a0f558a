/*
 * Fills the single final of round 25 with the winners of the first two ties of round 24 and saves
 * it, acting only once both ties are settled.
 */
package app.schedule.pairing;

import com.fffsoftware.tables.controller.GameController;
import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.model.Event;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.Lot;
import com.fffsoftware.tables.round.Round;

import java.util.List;

public class Round25 extends Round
{
    private int roundId = 25;

    public Round25(League league)
    {
        super(league);
    }

    @Override
    public int getRoundId()
    {
        return roundId;
    }

    @Override
    public void draw(GameController game)
    {
        // winner of 24 vs winner of 24
        League league = game.getLeague();

        List<Event[]> pool = league.getPairs(league.getRoundEvents(roundId-1));
        Event[] matches = league.getRoundEvents(roundId);

        // determine that all pairings are completed
        int numConflicts = game.countUnresolved(pool);
        // Returns without any message while any round 24 tie is undecided, unlike the earlier
        // draws, which show a toast.
        if (numConflicts != 0)           // pairings are not all set yet so return
            return;

        Lot[] teams = new Lot[2];

        // Only the first two pairs are read; the first winner hosts event 0, the second is its
        // away side, and every round 25 event is then saved.
        teams[0] = game.getWinnerLot(pool.get(0));
        teams[1] = game.getWinnerLot(pool.get(1));

        matches[0].getFixture().setHomeTeam(teams[0].getTeam());
        matches[0].setHomeTeamId(teams[0].getTeamId());
        matches[0].getFixture().setAwayTeam(teams[1].getTeam());
        matches[0].setAwayTeamId(teams[1].getTeamId());

        int count = matches.length;
        for (int round = 0; round < count; round++)
            league.saveEvent(matches[round]);
    }

    /**
     * Empty, so a result in the final sets off no further change here.
     */
    @Override
    public void onResult(GameController game, Fixture entry)
    {
    }
}
