/*
 * Copies a list of boxed doubles into a new primitive array of the same size and order; a null
 * list fails the precondition.
 */
package it.units.stud.outliers.array;

import java.util.List;

import net.emaze.dysfunctional.contracts.dbc;
import net.emaze.dysfunctional.dispatching.delegates.Delegate;

public class DoubleListToArray implements Delegate<double[], List<Double>> {

    @Override
    public double[] perform(List<Double> list) {
        dbc.precondition(list != null, "list is null");
        double[] array = new double[list.size()];
        int i = 0;
        // Unboxing a null element throws NullPointerException.
        for (double value : list) {
            array[i++] = value;
        }
        return array;
    }

}
