/*
 * Checks the generalized ESD test: the order in which it reports outliers, and how its results
 * limit behaves on small samples.
 */
package it.units.stud.outliers.test;

import static org.junit.Assert.assertArrayEquals;

import it.units.stud.outliers.statistics.MeanEvaluator;
import it.units.stud.outliers.statistics.SampleStandardDeviationEvaluator;
import it.units.stud.outliers.statistics.StandardScoresMapper;

import org.junit.Test;

public class GeneralizedExtremeStudentizedDeviateTestTest {

    private static OutlierTest esd(int resultsLimit) {
        MeanEvaluator meanEvaluator = new MeanEvaluator();
        return new GeneralizedExtremeStudentizedDeviateTest(new StandardScoresMapper(meanEvaluator, new SampleStandardDeviationEvaluator(meanEvaluator)), 0.05, resultsLimit);
    }

    @Test
    public void findsAnOutlierMaskedByALargerOne() {
        // 60 at index 11 is removed first, then 50 at index 10, although 60 had hidden 50.
        assertArrayEquals(new int[] { 11, 10 }, esd(3).findOutliers(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 50, 60));
    }

    @Test
    public void limitKeepsTwoReferenceValues() {
        // Asking for up to five outliers from four values returns only 100 at index 3, and a
        // single value yields none.
        assertArrayEquals(new int[] { 3 }, esd(5).findOutliers(1, 2, 3, 100));
        assertArrayEquals(new int[0], esd(5).findOutliers(1));
    }

}
