/*
 * Turns each value into a standard score: its distance from the mean divided by the sample
 * standard deviation. Both statistics come from injected evaluators and are computed once for the
 * whole array.
 */
package it.units.stud.outliers.statistics;

import net.emaze.dysfunctional.contracts.dbc;

public class StandardScoresMapper implements StatisticsMapper {

    private final StatisticsEvaluator meanEvaluator;
    private final StatisticsEvaluator sampleStandardDeviationEvaluator;

    public StandardScoresMapper(StatisticsEvaluator meanEvaluator, StatisticsEvaluator sampleStandardDeviationEvaluator) {
        dbc.precondition(meanEvaluator != null, "mean evaluator is null");
        dbc.precondition(sampleStandardDeviationEvaluator != null, "sample standard deviation evaluator is null");
        this.meanEvaluator = meanEvaluator;
        this.sampleStandardDeviationEvaluator = sampleStandardDeviationEvaluator;
    }

    @Override
    public double[] map(double... values) {
        dbc.precondition(values != null, "sample is null");
        // The evaluators reject empty arrays, so empty input returns an empty result before they
        // are called.
        if(values.length == 0) {
            return new double[0];
        }
        return standardScores(values);
    }

    private double[] standardScores(double[] values) {
        double mean = meanEvaluator.evaluate(values);
        double sampleStandardDeviation = sampleStandardDeviationEvaluator.evaluate(values);
        double[] standardScores = new double[values.length];
        for(int i = 0; i < values.length; i++) {
            // For {1, 2, 6}, with mean 3 and deviation ≈ 2.65, the score of 6 is 3 / 2.65 ≈ 1.13.
            // If the deviation is 0, as for one value, the result is 0.0 / 0.0, which is NaN.
            standardScores[i] = (values[i]-mean)/sampleStandardDeviation;
        }
        return standardScores;
    }
}
