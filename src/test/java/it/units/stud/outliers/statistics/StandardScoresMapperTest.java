/*
 * Checks standard scores computed from the mean and the sample standard deviation.
 */
package it.units.stud.outliers.statistics;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StandardScoresMapperTest {

    private final StatisticsEvaluator meanEvaluator = new MeanEvaluator();
    private final StatisticsMapper mapper = new StandardScoresMapper(meanEvaluator, new SampleStandardDeviationEvaluator(meanEvaluator));

    @Test
    public void scoresUseTheSampleStandardDeviation() {
        // Mean 4, squared deviations 4, 4 and 0 divided by n−1 = 2 give deviation 2, so the scores
        // are 1, −1, 0, while an empty sample maps to an empty array.
        assertArrayEquals(new double[] { 1, -1, 0 }, mapper.map(6, 2, 4), 1e-12);
        assertArrayEquals(new double[0], mapper.map(), 0.0);
    }

}
