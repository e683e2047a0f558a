/*
 * Maps a numeric round type to its Round implementation and sets whether the user may edit and
 * select it.
 */
package app.schedule;

import app.schedule.pairing.FixtureSwapper;
import app.schedule.pairing.Round22;
import app.schedule.pairing.Round23;
import app.schedule.pairing.Round25;
import app.schedule.pairing.RoundRobinScheduler;

import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.round.Round;
import com.fffsoftware.tables.schedule.BaseRoundFactory;

public class RoundFactory extends BaseRoundFactory
{
    /**
     * Types 21 to 23 give editable, selectable rounds and 24 a locked one, while 25 keeps whatever
     * flags Round starts with; -1 or any unknown type returns null, so callers must check the
     * result.
     */
    public Round createRound(League league, int type)
    {
        Round newRound = null;

        if (type == -1)
            return null;

        if (type == 21)
        {
            newRound = new RoundRobinScheduler(league);
            newRound.setEditable(true);
            newRound.setSelectable(true);
        }
        else if (type == 22)
        {
            newRound = new Round22(league);
            newRound.setEditable(true);
            newRound.setSelectable(true);
        }
        else if (type == 23)
        {
            newRound = new Round23(league);
            newRound.setEditable(true);
            newRound.setSelectable(true);
        }
        else if (type == 24)
        {
            newRound = new FixtureSwapper(league);
            newRound.setEditable(false);
            newRound.setSelectable(false);
        }
        else if (type == 25)
        {
            newRound = new Round25(league);
        }

        return newRound;
    }
}
