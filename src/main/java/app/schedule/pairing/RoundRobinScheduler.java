/*
 * Draws the knockout round named in the competition settings and moves tie winners through the
 * rounds that follow it. createFixtures refreshes the standings of groups that are not complete.
 * Side A is built from group winners plus four teams looked up by id, side B from runners-up plus
 * four others. Each side A entry is paired with a random side B entry that canPair accepts. If
 * that search fails, a fallback assigns side B indexes from getAvailableIndexes. Each pair fills
 * two matches with home and away reversed. A redraw also clears later rounds. The teamGroups,
 * pairs and random fields come from BaseScheduler and are set here.
 */
package app.schedule.pairing;

import android.util.Log;

import com.fffsoftware.tables.manager.TableSchedulingManager;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.Standing;
import com.fffsoftware.tables.model.Team;
import com.fffsoftware.tables.model.TeamEntry;
import com.fffsoftware.tables.model.TeamGroup;
import com.fffsoftware.tables.model.TeamPair;
import com.fffsoftware.tables.scheduler.BaseScheduler;
import com.fffsoftware.tables.table.Table;

import java.util.ArrayList;
import java.util.List;

public class RoundRobinScheduler extends BaseScheduler {
    /**
     * Index of the round advanceWinner starts from and getRoundIndex reports. createFixtures
     * instead takes its round from the settings' knockout round.
     */
    private int firstRoundIndex = 21;

    public RoundRobinScheduler(Table table) {
        super(table);
    }

    @Override
    public void createFixtures(TableSchedulingManager tableSchedulingManager) {
        TeamPair pair;
        Table table = tableSchedulingManager.getTable();
        List<Match> allMatchesList = table.getMatches();
        // The round must hold two matches for each pair, because each pair writes two consecutive
        // slots: 16 pairs need 32 matches.
        Match[] firstRoundMatches = table.getRoundMatches(tableSchedulingManager.getSettings().getCompetition().getKnockoutRound().getIndex());
        // A home team already present in the first match means this round was drawn before, which
        // triggers the reset of later rounds at the end.
        boolean isRedraw = firstRoundMatches[0].getInfo().getHomeTeam() != null;
        teamGroups = new TeamGroup[2];

        List<Group> groups = table.getGroups();

        for (Group group : groups) {
            if (group != null) {
                // Standings are recalculated before reading positions 0 and 1, so the winners and
                // runners-up reflect the current results.
                if (!group.isCompleted()) tableSchedulingManager.calculateStandings(group, allMatchesList);
            }
        }

        // Side A: group winners plus four fixed teams
        TeamGroup teamsSideA = new TeamGroup();
        // Twelve groups are read, and slots 12 to 15 of each side get the fixed teams by id, so
        // with twelve groups each side has 16 entries.
        int count = 12;
        TeamEntry[] sideAEntries = new TeamEntry[groups.size() + 4];
        for (int i = 0; i < count; i++) {
            TeamEntry item = new TeamEntry();
            Standing winner = groups.get(i).getStandings().get(0);
            Team team = winner.getTeam();
            item.setTeam(team);
            item.setGroup(groups.get(i));
            sideAEntries[i] = item;
        }
        // The fixed-team entries have no group set, unlike the entries taken from group standings.
        Team team = table.getTeams().getTeam(29);
        TeamEntry item1 = new TeamEntry();
        item1.setTeam(team);
        sideAEntries[12] = item1;
        team = table.getTeams().getTeam(30);
        item1 = new TeamEntry();
        item1.setTeam(team);
        sideAEntries[13] = item1;
        team = table.getTeams().getTeam(19);
        item1 = new TeamEntry();
        item1.setTeam(team);
        sideAEntries[14] = item1;
        team = table.getTeams().getTeam(47);
        item1 = new TeamEntry();
        item1.setTeam(team);
        sideAEntries[15] = item1;

        teamsSideA.setEntries(sideAEntries);

        // Side B: group runners-up plus four fixed teams
        TeamGroup teamsSideB = new TeamGroup();
        TeamEntry[] sideBEntries = new TeamEntry[groups.size() + 4];
        for (int i = 0; i < count; i++) {
            TeamEntry item = new TeamEntry();
            // Position 1 after recalculation is the runner-up, so every group needs at least two
            // standing rows.
            Standing runnerUp = groups.get(i).getStandings().get(1);
            Team team2 = runnerUp.getTeam();
            item.setTeam(team2);
            item.setGroup(groups.get(i));
            sideBEntries[i] = item;
        }
        team = table.getTeams().getTeam(46);
        TeamEntry item3 = new TeamEntry();
        item3.setTeam(team);
        sideBEntries[12] = item3;
        team = table.getTeams().getTeam(15);
        item3 = new TeamEntry();
        item3.setTeam(team);
        sideBEntries[13] = item3;
        team = table.getTeams().getTeam(53);
        item3 = new TeamEntry();
        item3.setTeam(team);
        sideBEntries[14] = item3;
        team = table.getTeams().getTeam(34);
        item3 = new TeamEntry();
        item3.setTeam(team);
        sideBEntries[15] = item3;

        teamsSideB.setEntries(sideBEntries);

        teamGroups[0] = teamsSideA;
        teamGroups[1] = teamsSideB;
        boolean again = false;
        // One pair per side A entry. paired collects the side B teams already used and is passed
        // to findPartner so they are not chosen twice.
        pairs = new TeamPair[teamsSideA.getEntries().length];
        List<Team> paired = new ArrayList<>(teamsSideB.getEntries().length);
        for (int i = 0; i < pairs.length; i++) {
            pair = new TeamPair();
            TeamEntry firstTeamsSideA = teamsSideA.getEntries()[i];
            TeamEntry secondTeamsSideB = findPartner(firstTeamsSideA, teamsSideB, paired);
            // One failed search abandons the whole random draw, and the fallback below then
            // rebuilds every pair from the start.
            if (secondTeamsSideB == null) {
                again = true;
                break;
            } else {
                paired.add(secondTeamsSideB.getTeam());
            }
            pair.setFirst(firstTeamsSideA);
            pair.setSecond(secondTeamsSideB);
            pairs[i] = pair;
        }

        // Random pairing failed: assign side B indexes from the allowed ones
        if (again) {
            Log.d("draww", "reapeat");

            // A[i] will hold the side B index for side A entry i. B lists every index from 0 to
            // n-1, and A starts at -1, marking nothing chosen yet.
            int[][] allowed = new int[teamsSideB.getEntries().length][];
            int[] B = new int[teamsSideB.getEntries().length];
            for (int i = 0; i < B.length; i++) {
                B[i] = i;
            }
            int[] A = new int[teamsSideB.getEntries().length];
            for (int i = 0; i < A.length; i++) {
                A[i] = -1;
            }
            for (int i = 0; i < allowed.length; i++) {
                allowed[i] = getAvailableIndexes(B, A);
                // Each step picks at random from the indexes getAvailableIndexes still allows
                // given the choices made so far. An empty array here makes nextInt throw
                // IllegalArgumentException.
                A[i] = allowed[i][random.nextInt(allowed[i].length)];
            }
            for (int i = 0; i < pairs.length; i++) {
                pair = new TeamPair();
                TeamEntry firstTeamsSideA = teamsSideA.getEntries()[i];
                TeamEntry secondTeamsSideB = teamsSideB.getEntries()[A[i]];
                // A missing side B entry returns before any match is written or saved.
                if (secondTeamsSideB == null) return;
                paired.add(secondTeamsSideB.getTeam());
                pair.setFirst(firstTeamsSideA);
                pair.setSecond(secondTeamsSideB);
                pairs[i] = pair;
            }
        }

        // j advances two slots per pair. For pair i, slot 2i has side B at home and slot 2i+1 has
        // side A at home, so pair 0 fills matches 0 and 1.
        int j = 0;

        for (int i = 0; i < pairs.length; i++) {
            pair = pairs[i];
            firstRoundMatches[j].getInfo().setHomeTeam(pair.getSecond().getTeam());
            firstRoundMatches[j].getInfo().setAwayTeam(pair.getFirst().getTeam());
            j++;
            firstRoundMatches[j].getInfo().setHomeTeam(pair.getFirst().getTeam());
            firstRoundMatches[j].getInfo().setAwayTeam(pair.getSecond().getTeam());
            j++;
        }

        for (Match m : firstRoundMatches) {
            table.saveMatch(m);
        }

        // On a redraw, every match with round id 22 or higher loses its teams, and its scores and
        // penalties are set to -1 before it is saved.
        if (isRedraw) {
            for (int i = 0; i < allMatchesList.size(); i++) {
                MatchInfo match = allMatchesList.get(i).getInfo();
                if (match.getRound().getId() >= 22L) {
                    match.setHomeTeam(null);
                    match.setAwayTeam(null);
                    match.setHomeScore(-1);
                    match.setAwayScore(-1);
                    match.setHomePenalties(-1);
                    match.setAwayPenalties(-1);
                    table.saveMatch(allMatchesList.get(i));
                }
            }
        }
    }

    // Picks a random allowed partner, giving up after 50 tries
    private TeamEntry findPartner(TeamEntry firstTeamA, TeamGroup teamsSideB, List<Team> paired) {
        TeamEntry teamB;

        int count = 0;
        while (true) {
            // The 50-try cap counts only rejected draws and is checked first. Once seven side B
            // teams are taken, the choice goes straight to findLastPartner.
            if (count == 50) return null;
            else if (paired.size() == 7) return findLastPartner(teamsSideB, paired);

            // Draws from all side B entries, including ones already used, and relies on canPair,
            // which is given paired, to reject a repeat.
            teamB = teamsSideB.getEntries()[random.nextInt(teamsSideB.getEntries().length)];
            if (canPair(firstTeamA, teamB, paired)) break;
            count++;
        }

        return teamB;
    }

    @Override
    public void advanceWinner(TableSchedulingManager tableSchedulingManager, MatchInfo match) {
        // Finds the tie containing this match in the round at firstRoundIndex. A null winner means
        // that tie is not yet decided and nothing moves.
        Match[] firstMatches = tableSchedulingManager.findTie(match, tableSchedulingManager.getTable().getRoundMatches(firstRoundIndex));
        Team team = tableSchedulingManager.getTieWinner(firstMatches);
        // The number of the tie's first match is what findNextTie and placeTeam use to choose the
        // slot in the next round.
        int matchIndex = firstMatches[0].getInfo().getNumber();
        if (team == null) return;
        Match[] secondMatches = tableSchedulingManager.findNextTie(matchIndex, tableSchedulingManager.getTable().getRoundMatches(firstRoundIndex + 1), false);
        if (secondMatches == null) return;

        // If the winner is already in the next tie, nothing is placed and propagation stops there,
        // so repeated calls do not duplicate a team.
        if (!tableSchedulingManager.containsTeam(team, secondMatches)) {
            tableSchedulingManager.placeTeam(team, matchIndex, secondMatches);
            tableSchedulingManager.getTable().saveMatches(secondMatches);
            // After placing a team, the next tie's winner is read at once. A round that is already
            // decided therefore passes its winner on in the same call, up to four rounds past the
            // first.
            team = tableSchedulingManager.getTieWinner(secondMatches);
            matchIndex = secondMatches[0].getInfo().getNumber();
            if (team == null) return;
            Match[] thirdMatches = tableSchedulingManager.findNextTie(matchIndex, tableSchedulingManager.getTable().getRoundMatches(firstRoundIndex + 2), false);
            if (thirdMatches == null) return;
            if (!tableSchedulingManager.containsTeam(team, thirdMatches)) {
                tableSchedulingManager.placeTeam(team, matchIndex, thirdMatches);
                tableSchedulingManager.getTable().saveMatches(thirdMatches);
                team = tableSchedulingManager.getTieWinner(thirdMatches);
                matchIndex = thirdMatches[0].getInfo().getNumber();
                if (team == null) return;
                Match[] fourthMatches = tableSchedulingManager.findNextTie(matchIndex, tableSchedulingManager.getTable().getRoundMatches(firstRoundIndex + 3), false);
                if (fourthMatches == null) return;
                if (!tableSchedulingManager.containsTeam(team, fourthMatches)) {
                    tableSchedulingManager.placeTeam(team, matchIndex, fourthMatches);
                    tableSchedulingManager.getTable().saveMatches(fourthMatches);
                    team = tableSchedulingManager.getTieWinner(fourthMatches);
                    matchIndex = fourthMatches[0].getInfo().getNumber();
                    if (team == null) return;
                    // The last step, at firstRoundIndex + 4, passes true to findNextTie where the
                    // earlier steps pass false, and nothing is carried beyond that round.
                    Match[] fifthMatches = tableSchedulingManager.findNextTie(matchIndex, tableSchedulingManager.getTable().getRoundMatches(firstRoundIndex + 4), true);
                    if (fifthMatches == null) return;
                    if (!tableSchedulingManager.containsTeam(team, fifthMatches)) {
                        tableSchedulingManager.placeTeam(team, matchIndex, fifthMatches);
                        tableSchedulingManager.getTable().saveMatches(fifthMatches);
                    }
                }
            }
        }
    }

    @Override
    public int getRoundIndex() {
        return firstRoundIndex;
    }
}
