/*
 * Holds five boolean flags, all false on construction.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

public final class AccountFlags {

    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean flagFour;
    public boolean flagFive;
}
