/*
 * Computes the arithmetic mean of a non-empty array by summing a sorted copy and dividing by the
 * count.
 */
package it.units.stud.outliers.statistics;

import java.util.Arrays;

import net.emaze.dysfunctional.contracts.dbc;

public class MeanEvaluator implements StatisticsEvaluator {

    @Override
    public double evaluate(double... values) {
        dbc.precondition(values != null, "values array is null");
        dbc.precondition(values.length > 0, "values array is empty");
        // The copy is sorted so the caller's array keeps its order.
        double[] copyOfValues = Arrays.copyOf(values, values.length);
        Arrays.sort(copyOfValues); // ascending order
        // For {1, 2, 6} the sum is 9 and the mean is 9 / 3 = 3.
        return summation(copyOfValues)/ values.length;
    }

    private double summation(double[] values) {
        double accumulator = 0;
        for(double value : values) {
            accumulator += value;
        }
        return accumulator;
    }
}
