/*
 * Checks that repeating a single-outlier Grubbs test reports positions in the sample it was given.
 */
package it.units.stud.outliers.test;

import static org.junit.Assert.assertArrayEquals;

import it.units.stud.outliers.statistics.MeanEvaluator;
import it.units.stud.outliers.statistics.SampleStandardDeviationEvaluator;
import it.units.stud.outliers.statistics.StandardScoresMapper;

import org.junit.Test;

public class IterativeTestTest {

    @Test
    public void laterIndexesReferToTheOriginalSample() {
        MeanEvaluator meanEvaluator = new MeanEvaluator();
        OutlierTest grubbs = new SingleOutlierStandardScoreTest(new StandardScoresMapper(meanEvaluator, new SampleStandardDeviationEvaluator(meanEvaluator)), new TwoSidedGrubbsCriticalValueEvaluator(0.05));
        // −100 at index 1 goes first, then −30 at index 0, and with limit 3 no third value among 1
        // to 10 is flagged.
        assertArrayEquals(new int[] { 1, 0 }, new IterativeTest(grubbs, 3).findOutliers(-30, -100, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
    }

}
