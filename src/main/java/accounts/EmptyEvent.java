/*
 * Stateless AccountViewState held as one shared INSTANCE; with no equals override, comparison is
 * by identity against that instance.
 */
package accounts;

import app.viewmodel.AccountViewState;

public final class EmptyEvent implements AccountViewState {
    public static final EmptyEvent INSTANCE = new EmptyEvent();
}
