CREATE TABLE teams (id INTEGER PRIMARY KEY, name TEXT NOT NULL, group_id INTEGER);
CREATE TABLE groups (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE rounds (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE matches (round_id INTEGER NOT NULL, number INTEGER NOT NULL, type INTEGER NOT NULL,
    home_team_id INTEGER, away_team_id INTEGER,
    home_score INTEGER NOT NULL DEFAULT -1, away_score INTEGER NOT NULL DEFAULT -1,
    home_penalties INTEGER NOT NULL DEFAULT -1, away_penalties INTEGER NOT NULL DEFAULT -1,
    PRIMARY KEY (round_id, number, type));
