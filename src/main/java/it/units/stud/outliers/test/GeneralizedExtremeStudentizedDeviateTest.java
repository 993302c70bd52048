/*
 * Runs a generalized extreme studentized deviate test. It repeatedly removes the value at the
 * index that DoubleArrays.indexOfGreatest picks from the current standard scores, recording that
 * value's original index and absolute score in removal order. findOutliers caps the number of
 * steps so at least two values stay behind. It then builds one critical value per step from a
 * Student t quantile using Apache Commons Math. Finally it keeps the recorded indices up to the
 * last step that passed.
 */
package it.units.stud.outliers.test;

import it.units.stud.outliers.array.DoubleArrays;
import it.units.stud.outliers.statistics.StatisticsMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.emaze.dysfunctional.contracts.dbc;

import org.apache.commons.math3.distribution.TDistribution;

/**
 * Removes the most extreme value up to limit times, then reports the values removed up to the last
 * step whose score beats its critical value, even where earlier steps do not.
 */
public class GeneralizedExtremeStudentizedDeviateTest implements OutlierTest {

    /**
     * Values kept out of every removal, so the t distribution at each step has at least one degree
     * of freedom.
     */
    private static final int MINIMUM_REFERENCE_VALUES = 2;
    private final StatisticsMapper standardScoresMapper;
    private final double significanceLevel;
    private final int resultsLimit;

    public GeneralizedExtremeStudentizedDeviateTest(StatisticsMapper standardScoresMapper, double significanceLevel, int resultsLimit) {
        dbc.precondition(standardScoresMapper != null, "standard scores mapper is null");
        dbc.precondition(significanceLevel >= 0.0 && significanceLevel <= 1.0, "significance level is not in interval [0, 1]");
        dbc.precondition(resultsLimit >= 0, "results limit is negative");
        this.standardScoresMapper = standardScoresMapper;
        this.significanceLevel = significanceLevel;
        this.resultsLimit = resultsLimit;
    }

    @Override
    public int[] findOutliers(double... sample) {
        dbc.precondition(sample != null, "sample is null");
        // If the sample cannot run resultsLimit steps and still keep two values, the step count
        // falls to length − 2, floored at zero. For example, length 5 with resultsLimit 4 gives 3
        // steps, and length 1 gives 0.
        int limit = ((sample.length < resultsLimit + MINIMUM_REFERENCE_VALUES) ? Math.max(0, sample.length-MINIMUM_REFERENCE_VALUES) : resultsLimit);
        Map<Integer, Double> maximumStandardScores = findMaximumStandardScores(sample, limit);
        double[] values = valuesAsArray(maximumStandardScores);
        double[] criticalValues = evaluateCriticalValues(sample.length, limit);
        int results = 0;
        // For scores 3.1, 2.0 and 2.9 against critical values 3.0, 2.5 and 2.8, the second step
        // fails but the third passes, so results ends at 3.
        for(int i = 0; i < limit; i++) {
            if(values[i] > criticalValues[i]) {
                results = i + 1;
            }
        }
        // Keys come out in removal order, truncated after the last step that passed.
        return Arrays.copyOf(keysAsArray(maximumStandardScores), results);
    }

    private Map<Integer, Double> findMaximumStandardScores(double[] sample, int limit) {
        if(limit == 0) {
            return Collections.emptyMap();
        }
        // Scores are recomputed on the shortened sample at every level of recursion, so the mean
        // and deviation change after each removal.
        double[] standardScores = standardScoresMapper.map(sample);
        int indexOfGreatest = DoubleArrays.indexOfGreatest(standardScores);
        // Insertion order puts this step's index first and the deeper steps after it. Each
        // original index is removed only once, so keys never collide.
        Map<Integer, Double> maximumStandardScores = new LinkedHashMap<>();
        maximumStandardScores.put(indexOfGreatest, Math.abs(standardScores[indexOfGreatest]));
        Map<Integer, Double> moreMaximumStandardScores = findMaximumStandardScores(DoubleArrays.remove(sample, indexOfGreatest), limit-1);
        for(Map.Entry<Integer, Double> entry : moreMaximumStandardScores.entrySet()) {
            // The recursive call indexes the shortened array, so any index at or after the removed
            // position shifts up by one. For example, removing index 2 and then finding index 2
            // again means original index 3.
            int rescaledIndex = entry.getKey() >= indexOfGreatest ? entry.getKey()+1 : entry.getKey();
            maximumStandardScores.put(rescaledIndex, entry.getValue());
        }
        return maximumStandardScores;
    }

    private double[] evaluateCriticalValues(int sampleSize, int limit) {
        double[] criticalValues = new double[limit];
        for(int i = 0; i < limit; i++) {
            // Step i uses the remaining size n − i, with tail probability significanceLevel / (2(n
            // − i)) and n − i − 2 degrees of freedom. The cap on limit keeps n − i at 3 or more.
            double cumulativeProbability = 1.0 - significanceLevel / (2 * (sampleSize-i));
            double studentQuantile = new TDistribution(sampleSize-i-2).inverseCumulativeProbability(cumulativeProbability);
            double numerator = (sampleSize-i-1) * studentQuantile;
            double denominator = Math.sqrt((sampleSize-i-2 + Math.pow(studentQuantile, 2)) * (sampleSize-i));
            criticalValues[i] = numerator / denominator;
        }
        return criticalValues;
    }

    /**
     * Both helpers walk the map in insertion order, so values[i] and keys[i] both belong to step
     * i.
     */
    private double[] valuesAsArray(Map<Integer, Double> map) {
        double[] values = new double[map.size()];
        int i = 0;
        for(Map.Entry<Integer, Double> entry : map.entrySet()) {
            values[i++] = entry.getValue();
        }
        return values;
    }

    private int[] keysAsArray(Map<Integer, Double> map) {
        int[] keys = new int[map.size()];
        int i = 0;
        for(Map.Entry<Integer, Double> entry : map.entrySet()) {
            keys[i++] = entry.getKey();
        }
        return keys;
    }
}
