/*
 * Builds the league's in-memory groups and matches from what the DataManager holds, all inside the
 * constructor. For each competition group it makes a Group whose standings are new Standing
 * objects copied field by field and linked back to their GroupData. Matches are made by the
 * repository's MatchFactory, which is initialized with the competition first, and each one gets
 * the source match's date, round, time, result, status, stage and number. Home and away teams are
 * copied only for matches in the round with id 20. A match the factory cannot create is logged and
 * left out.
 */
package app.data.mapping;

import android.content.Context;

import com.fffsoftware.tables.data.DataManager;
import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.database.factory.MatchCreationException;
import com.fffsoftware.tables.database.factory.MatchFactory;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.GroupData;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.Standing;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDataLoader extends League {

    public ScheduleDataLoader(Context context, DataManager dataManager) {
        super(context, dataManager);
        List<GroupData> groups = dataManager.getCompetition().getGroups();
        int groupCount = dataManager.getCompetition().getGroups().size();
        // groupList and matchList are inherited fields; each is replaced here with a new list
        // sized to the source, not appended to.
        groupList = new ArrayList<>(groupCount);
        for (GroupData groupData : groups) {
            Group group = new Group();
            List<Standing> standings = new ArrayList<>();
            List<Standing> sourceRows = groupData.getStandingsTable().getRows();
            group.setName(groupData.getName());
            for (int i = 0; i < sourceRows.size(); i++) {
                Standing sourceRow = sourceRows.get(i);
                // A fresh Standing is filled instead of reusing the source row, so the loaded
                // Group holds its own rows in the same order as the source table.
                Standing standing = new Standing(null);
                standing.setTeam(sourceRow.getTeam());
                standing.setPosition(sourceRow.getPosition());
                // Each copy points at the GroupData it came from, not at the new Group.
                standing.setGroupData(groupData);
                standing.setPlayed(sourceRow.getPlayed());
                standing.setWins(sourceRow.getWins());
                standing.setDraws(sourceRow.getDraws());
                standing.setLosses(sourceRow.getLosses());
                standing.setGoalsFor(sourceRow.getGoalsFor());
                standing.setGoalsAgainst(sourceRow.getGoalsAgainst());
                standing.setGoalDifference(sourceRow.getGoalDifference());
                standing.setPoints(sourceRow.getPoints());
                standing.setForm(sourceRow.getForm());
                standings.add(standing);
            }
            group.setStandings(standings);
            groupList.add(group);
        }
        List<MatchInfo> sourceMatches = dataManager.getMatches();
        matchList = new ArrayList<>(dataManager.getMatches().size());
        MatchFactory matchFactory = repository.getMatchFactory();
        // The factory must be initialized with the competition before any createMatch call in the
        // loop below.
        matchFactory.init(dataManager.getCompetition());
        MatchInfo sourceMatch;

        for (int i = 0; i < sourceMatches.size(); i++) {
            sourceMatch = sourceMatches.get(i);
            try {
                // The source match's type selects what the factory builds, and a type it cannot
                // handle throws MatchCreationException.
                Match match = matchFactory.createMatch(sourceMatch.getType());

                match.getInfo().setDate(sourceMatch.getDate());
                match.getInfo().setRound(sourceMatch.getRound());
                match.getInfo().setTime(sourceMatch.getTime());

                match.getInfo().setResult(sourceMatch.getResult());
                match.getInfo().setStatus(sourceMatch.getStatus());

                match.getInfo().setStage(sourceMatch.getStage());
                match.getInfo().setNumber(sourceMatch.getNumber());
                // Only matches whose round id is exactly 20 get their teams copied here, and every
                // other match keeps the teams the factory gave it.
                if (sourceMatch.getRound().getId() == 20L) {
                    match.getInfo().setHomeTeam(sourceMatch.getHomeTeam());
                    match.getInfo().setAwayTeam(sourceMatch.getAwayTeam());
                }

                matchList.add(match);
            } catch (MatchCreationException e) {
                e.printStackTrace();
            }
        }
    }
}
