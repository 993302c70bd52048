/*
 * Computes the two-sided Grubbs critical value for a sample size from a Student t quantile, using
 * Apache Commons Math.
 */
package it.units.stud.outliers.test;

import net.emaze.dysfunctional.contracts.dbc;

import org.apache.commons.math3.distribution.TDistribution;

public class TwoSidedGrubbsCriticalValueEvaluator implements CriticalValueEvaluator {

    public static final int MINIMUM_SAMPLE_SIZE = 3;
    private final double significanceLevel;

    public TwoSidedGrubbsCriticalValueEvaluator(double significanceLevel) {
        dbc.precondition(significanceLevel >= 0.0 && significanceLevel <= 1.0, "significance level not in interval [0, 1]");
        this.significanceLevel = significanceLevel;
    }

    @Override
    public double evaluate(int sampleSize) {
        // Sizes below three would give the t distribution fewer than one degree of freedom.
        dbc.precondition(sampleSize>=MINIMUM_SAMPLE_SIZE, "sample size is less than minimum sample size");
        TDistribution studentDistribution = new TDistribution(sampleSize-2);
        // The significance is split over both tails and all n values; for example, 0.05 with n =
        // 10 gives 1 − 0.0025 = 0.9975.
        double cumulativeProbability = 1.0-significanceLevel/(2*sampleSize);
        double studentQuantile = studentDistribution.inverseCumulativeProbability(cumulativeProbability);
        double numerator = (sampleSize-1)*studentQuantile;
        // Together with the numerator, this gives (n − 1)t / √(n(n − 2 + t²)).
        double denominator = Math.sqrt( sampleSize * (sampleSize-2+ Math.pow(studentQuantile, 2)) );
        return numerator/denominator;
    }
}
