/*
 * Declares a one-method callback whose execute method runs the work an implementer supplies.
 */
package com.norsalix.twittasave.activities_twt_down;

public interface Action {
    void execute();
}
