/*
 * Finds the position of the value with the largest magnitude, so a negative extreme counts as much
 * as a positive one; a null or empty array fails a precondition.
 */
package it.units.stud.outliers.array;

import net.emaze.dysfunctional.contracts.dbc;
import net.emaze.dysfunctional.dispatching.delegates.Delegate;

public class IndexOfGreatest implements Delegate<Integer, double[]> {

    @Override
    public Integer perform(double... values) {
        dbc.precondition(values != null, "values array is null");
        dbc.precondition(values.length != 0, "values array is empty");
        int index = 0;
        double maximum = Math.abs(values[0]);
        for (int i = 1; i < values.length; i++) {
            double absoluteValue = Math.abs(values[i]);
            // The strict comparison keeps the first of several equal magnitudes: for {2, -5, 5}
            // the result is 1.
            if (absoluteValue > maximum) {
                index = i;
                maximum = absoluteValue;
            }
        }
        return index;
    }

}
