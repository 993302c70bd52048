/*
 * Supplies the settings used when no argument overrides them: standard input and standard output,
 * a run that does not iterate, a limit of one outlier, a 0.05 significance level, and a single
 * two-sided Grubbs test on standard scores.
 */
package it.units.stud.outliers.context;

import it.units.stud.outliers.statistics.MeanEvaluator;
import it.units.stud.outliers.statistics.SampleStandardDeviationEvaluator;
import it.units.stud.outliers.statistics.StandardScoresMapper;
import it.units.stud.outliers.statistics.StatisticsEvaluator;
import it.units.stud.outliers.statistics.StatisticsMapper;
import it.units.stud.outliers.test.CriticalValueEvaluator;
import it.units.stud.outliers.test.OutlierTest;
import it.units.stud.outliers.test.SingleOutlierStandardScoreTest;
import it.units.stud.outliers.test.TwoSidedGrubbsCriticalValueEvaluator;

import java.io.InputStream;
import java.io.OutputStream;

public class DefaultApplicationContext implements ApplicationContext {

    private final InputStream input;
    private final OutputStream output;
    private final OutlierTest test;
    private final boolean iterative;
    private final int resultsLimit;
    private final double significanceLevel;

    public DefaultApplicationContext() {
        input = System.in;
        output = System.out;
        test = defaultTest();
        iterative = false;
        resultsLimit = 1;
        significanceLevel = 0.05;
    }

    /**
     * Builds the same test that TestContextDecorator builds for test=grubbs. The 0.05 level here
     * is a separate literal, so changing only the significanceLevel field does not change this
     * test.
     */
    private OutlierTest defaultTest() {
        StatisticsEvaluator meanEvaluator = new MeanEvaluator();
        // One mean evaluator is passed to both the score mapper and the standard deviation
        // evaluator.
        StatisticsMapper standardScoresMapper = new StandardScoresMapper(meanEvaluator, new SampleStandardDeviationEvaluator(meanEvaluator));
        CriticalValueEvaluator criticalValueEvaluator = new TwoSidedGrubbsCriticalValueEvaluator(0.05);
        return new SingleOutlierStandardScoreTest(standardScoresMapper, criticalValueEvaluator);
    }

    @Override
    public InputStream inputStream() {
        return input;
    }

    @Override
    public OutputStream outputStream() {
        return output;
    }

    @Override
    public OutlierTest test() {
        return test;
    }

    @Override
    public boolean isIterative() {
        return iterative;
    }

    @Override
    public int resultsLimit() {
        return resultsLimit;
    }

    @Override
    public double significanceLevel() {
        return significanceLevel;
    }

}
