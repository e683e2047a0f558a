/*
 * Wraps a list of standing rows. The list is stored as passed, so later changes to it show through
 * getRows.
 */
package com.fffsoftware.tables.model;

import java.util.List;

public class StandingsTable {
    private final List<Standing> rows;

    public StandingsTable(List<Standing> rows) {
        this.rows = rows;
    }

    public List<Standing> getRows() { return rows; }
}
