/*
 * Flags at most one outlier: the value at the index that DoubleArrays.indexOfGreatest picks from
 * the sample's standard scores. It is flagged only when its absolute score exceeds the critical
 * value for the sample size. Both the scores and the threshold come from injected collaborators.
 */
package it.units.stud.outliers.test;

import it.units.stud.outliers.array.DoubleArrays;
import it.units.stud.outliers.statistics.StatisticsMapper;

import net.emaze.dysfunctional.contracts.dbc;

public class SingleOutlierStandardScoreTest implements OutlierTest {

    private static final int MINIMUM_SAMPLE_SIZE = 3;
    private final StatisticsMapper standardScoresMapper;
    private final CriticalValueEvaluator criticalValueEvaluator;

    public SingleOutlierStandardScoreTest(StatisticsMapper standardScoresMapper, CriticalValueEvaluator criticalValueEvaluator) {
        dbc.precondition(standardScoresMapper != null, "standard scores mapper is null");
        dbc.precondition(criticalValueEvaluator != null, "critical value evaluator is null");
        this.standardScoresMapper = standardScoresMapper;
        this.criticalValueEvaluator = criticalValueEvaluator;
    }

    @Override
    public int[] findOutliers(double... sample) {
        dbc.precondition(sample != null, "sample is null");
        // Samples shorter than three return no outliers before any evaluator runs. This matches
        // the minimum that the Grubbs evaluator enforces through its precondition.
        if(sample.length < MINIMUM_SAMPLE_SIZE) {
            return new int[0];
        }
        double criticalValue = criticalValueEvaluator.evaluate(sample.length);
        double[] standardScores = standardScoresMapper.map(sample);
        int indexOfGreatestStandardScore = DoubleArrays.indexOfGreatest(standardScores);
        // The absolute value lets low values count as well as high ones. The comparison is strict,
        // so a score equal to the critical value is not flagged.
        if(Math.abs(standardScores[indexOfGreatestStandardScore]) > criticalValue) {
            return new int[] { indexOfGreatestStandardScore };
        }
        return new int[0];
    }
}
