/*
 * Builds the outlier test from the test, level, limit and iterative arguments, and takes any
 * setting that is not given from the wrapped context. The returned context fixes the test, the
 * flag, the limit and the level as computed here; only the input and output are read through to
 * the wrapped context. The test is either esd, bounded by the limit, or grubbs, a single-outlier
 * test on standard scores with a two-sided Grubbs critical value. Either can then be wrapped in an
 * IterativeTest with the same limit.
 */
package it.units.stud.outliers.context;

import it.units.stud.outliers.statistics.MeanEvaluator;
import it.units.stud.outliers.statistics.SampleStandardDeviationEvaluator;
import it.units.stud.outliers.statistics.StandardScoresMapper;
import it.units.stud.outliers.statistics.StatisticsEvaluator;
import it.units.stud.outliers.statistics.StatisticsMapper;
import it.units.stud.outliers.test.CriticalValueEvaluator;
import it.units.stud.outliers.test.GeneralizedExtremeStudentizedDeviateTest;
import it.units.stud.outliers.test.IterativeTest;
import it.units.stud.outliers.test.OutlierTest;
import it.units.stud.outliers.test.SingleOutlierStandardScoreTest;
import it.units.stud.outliers.test.TwoSidedGrubbsCriticalValueEvaluator;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import net.emaze.dysfunctional.contracts.dbc;

public class TestContextDecorator implements ContextDecorator {

    public static final String TEST_ARGUMENT_NAME = "test";
    public static final String ITERATIVE_ARGUMENT_NAME = "iterative";
    public static final String LIMIT_ARGUMENT_NAME = "limit";
    public static final String LEVEL_ARGUMENT_NAME = "level";
    public static final String ESD = "esd";
    public static final String GRUBBS = "grubbs";

    @Override
    public ApplicationContext decorate(ApplicationContext context, Map<String, String> arguments) {
        dbc.precondition(context != null, "context is null");
        dbc.precondition(arguments != null, "arguments map is null");
        // Only the presence of the key is checked, so any value, including iterative=false, turns
        // iteration on. Iteration also stays on if the wrapped context was already iterative.
        boolean iterative = arguments.containsKey(ITERATIVE_ARGUMENT_NAME) || context.isIterative();
        // Limit and level are parsed before the test is chosen because the esd test and the
        // iterative wrapper are built from them; grubbs uses the level but not the limit.
        int resultsLimit = resultsLimit(context, arguments);
        double significanceLevel = significanceLevel(context, arguments);
        // With neither test= nor level=, the wrapped context's test is kept as built. A level=
        // argument alone builds the default test, Grubbs', at that level.
        OutlierTest temporaryTestReference = context.test();
        if (arguments.containsKey(TEST_ARGUMENT_NAME) || arguments.containsKey(LEVEL_ARGUMENT_NAME)) {
            String testArgument = arguments.getOrDefault(TEST_ARGUMENT_NAME, GRUBBS);
            // For example, test=esd limit=3 level=0.01 gives an esd test that reports up to three
            // outliers at level 0.01. Any test name other than esd or grubbs stops setup with
            // IllegalStateException.
            switch (testArgument) {
                case ESD:
                    temporaryTestReference = esd(resultsLimit, significanceLevel);
                    break;

                case GRUBBS:
                    temporaryTestReference = grubbs(significanceLevel);
                    break;

                default:
                    throw new IllegalStateException(String.format("unrecognized option for argument %s: %s", TEST_ARGUMENT_NAME, testArgument));
            }
        }
        // With iterative and limit=2 but no test or level argument, the wrapped context's test is
        // passed to IterativeTest together with the limit of two.
        if (iterative) {
            temporaryTestReference = new IterativeTest(temporaryTestReference, resultsLimit);
        }
        // Copied into a final local because the anonymous class below can only capture effectively
        // final variables, and temporaryTestReference is reassigned above.
        OutlierTest test = temporaryTestReference;
        return new ApplicationContext() {
            @Override
            public InputStream inputStream() {
                return context.inputStream();
            }

            @Override
            public OutputStream outputStream() {
                return context.outputStream();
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
        };
    }

    /**
     * A limit that is not an integer becomes IllegalStateException, so Main reports it like any
     * other setup error.
     */
    private int resultsLimit(ApplicationContext context, Map<String, String> arguments) {
        try {
            return arguments.containsKey(LIMIT_ARGUMENT_NAME) ? Integer.parseInt(arguments.get(LIMIT_ARGUMENT_NAME)) : context.resultsLimit();
        } catch (NumberFormatException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Double.parseDouble accepts forms such as 1e-2; a value that does not parse is rethrown as
     * IllegalStateException.
     */
    private double significanceLevel(ApplicationContext context, Map<String, String> arguments) {
        try {
            return arguments.containsKey(LEVEL_ARGUMENT_NAME) ? Double.parseDouble(arguments.get(LEVEL_ARGUMENT_NAME)) : context.significanceLevel();
        } catch (NumberFormatException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private OutlierTest esd(int resultsLimit, double significanceLevel) {
        StatisticsMapper standardScoresMapper = standardScoresMapper();
        return new GeneralizedExtremeStudentizedDeviateTest(standardScoresMapper, significanceLevel, resultsLimit);
    }

    private OutlierTest grubbs(double significanceLevel) {
        StatisticsMapper standardScoresMapper = standardScoresMapper();
        CriticalValueEvaluator criticalValueEvaluator = new TwoSidedGrubbsCriticalValueEvaluator(significanceLevel);
        return new SingleOutlierStandardScoreTest(standardScoresMapper, criticalValueEvaluator);
    }

    /**
     * Each call builds a new mapper in the same way as the default context, with one mean
     * evaluator shared by the mapper and its standard deviation evaluator.
     */
    private StatisticsMapper standardScoresMapper() {
        StatisticsEvaluator meanEvaluator = new MeanEvaluator();
        return new StandardScoresMapper(meanEvaluator, new SampleStandardDeviationEvaluator(meanEvaluator));
    }

}
