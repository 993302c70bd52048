// Stand-in for the dysfunctional library's design-by-contract checks, which no registry here
// serves: only the member this program calls.
package net.emaze.dysfunctional.contracts;

public final class dbc {

    private dbc() {
        // utility class
    }

    public static void precondition(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

}
