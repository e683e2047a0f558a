/*
 * Two entries set against each other; both are mutable and null until set, and first and second
 * keep their order.
 */
package com.fffsoftware.tables.model;

public class TeamPair {
    private TeamEntry first, second;

    public TeamEntry getFirst() { return first; }

    public void setFirst(TeamEntry first) { this.first = first; }

    public TeamEntry getSecond() { return second; }

    public void setSecond(TeamEntry second) { this.second = second; }
}
