/*
 * Abstract knockout round bound to one Table. A subclass supplies the round id, fills its pairings
 * in draw and reacts in onResult when a fixture gets a result. Groups, pairings and the random
 * source are shared with subclasses through protected fields.
 */
package com.fffsoftware.tables.round;

import com.fffsoftware.tables.controller.GameController;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.Pairing;
import com.fffsoftware.tables.table.Table;

import java.util.Arrays;
import java.util.Random;

/**
 * One knockout round of a table: how it is drawn and what a result in it sets off.
 */
public abstract class Round {
    protected final Table table;
    protected Group[] groups;
    protected Pairing[] pairings;
    /**
     * An unseeded Random is created for each round, so draw order can differ from run to run
     * unless a subclass replaces it.
     */
    protected Random random = new Random();
    private boolean editable, selectable;

    public Round(Table table) {
        this.table = table;
    }

    public abstract int getRoundId();

    public abstract void draw(GameController game);

    public abstract void onResult(GameController game, Fixture fixture);

    public void setEditable(boolean editable) { this.editable = editable; }

    public boolean isSelectable() { return selectable; }

    public void setSelectable(boolean selectable) { this.selectable = selectable; }

    /** The items that are not taken. */
    public int[] getCandidates(int[] items, int[] taken) {
        // Keeps each item that equals no taken value, in the original order. Duplicates survive:
        // items {1,1,2} with taken {2} give {1,1}. The cost is items times taken.
        return Arrays.stream(items).filter(item -> Arrays.stream(taken).noneMatch(t -> t == item)).toArray();
    }
}
