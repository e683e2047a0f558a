package com.fffsoftware.tables.schedule;

/**
 * Base of a league's round factory; each league maps its own round codes.
 */
public class BaseRoundFactory {
}
