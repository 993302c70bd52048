/*
 * Computes the sample standard deviation. The mean comes from an injected evaluator, the squared
 * distances from it are summed, the sum is divided by n − 1, and the square root is taken.
 */
package it.units.stud.outliers.statistics;

import java.util.Arrays;

import net.emaze.dysfunctional.contracts.dbc;

public class SampleStandardDeviationEvaluator implements StatisticsEvaluator {

    private final StatisticsEvaluator meanEvaluator;

    public SampleStandardDeviationEvaluator(StatisticsEvaluator meanEvaluator) {
        dbc.precondition(meanEvaluator != null, "mean evaluator is null");
        this.meanEvaluator = meanEvaluator;
    }

    @Override
    public double evaluate(double... values) {
        dbc.precondition(values != null, "values array is null");
        dbc.precondition(values.length > 0, "values array is empty");
        // A single value has no spread, and returning here avoids dividing by n − 1 = 0.
        if(values.length == 1) {
            return 0.0;
        }
        return sampleStandardDeviation(values);
    }

    private double sampleStandardDeviation(double[] values) {
        double[] squaredDistancesFromMean = squaredDistancesFromMean(values);
        // Sorting is safe here because this array was freshly built by squaredDistancesFromMean,
        // not passed in by a caller.
        Arrays.sort(squaredDistancesFromMean);
        // For {1, 2, 6}: the mean is 3, the squared distances are 4, 1 and 9, their sum is 14, and
        // 14 / 2 = 7, so the result is √7 ≈ 2.65.
        double variance = summation(squaredDistancesFromMean)/(values.length-1);
        return Math.sqrt(variance);
    }

    private double[] squaredDistancesFromMean(double[] values) {
        double mean = meanEvaluator.evaluate(values);
        double[] squaredDistancesFromMean = new double[values.length];
        for(int i = 0; i < values.length; i++) {
            squaredDistancesFromMean[i] = Math.pow((values[i]-mean), 2);
        }
        return squaredDistancesFromMean;
    }

    private double summation(double[] values) {
        double accumulator = 0;
        for(double value : values) {
            accumulator += value;
        }
        return accumulator;
    }
}
