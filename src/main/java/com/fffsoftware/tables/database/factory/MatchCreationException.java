/*
 * Checked exception that MatchFactory throws when a match cannot be created, with the reason as
 * its message.
 */
package com.fffsoftware.tables.database.factory;

public class MatchCreationException extends Exception {
    public MatchCreationException(String message) {
        super(message);
    }
}
