/*
 * Runs the command-line tool. It parses the arguments into a map, then either prints the help text
 * or builds a context by passing the built-in defaults through every ContextDecorator that
 * ServiceLoader finds. The context supplies the input, the output and the configured test. run
 * loads the sample, asks the test for outlier positions and prints the value at each position, one
 * per line. Any RuntimeException is reported on standard error; this includes the
 * IllegalStateException the decorators throw for file and number errors.
 */
package it.units.stud.outliers;

import it.units.stud.outliers.array.DoubleArrays;
import it.units.stud.outliers.context.ApplicationContext;
import it.units.stud.outliers.context.ContextDecorator;
import it.units.stud.outliers.context.DefaultApplicationContext;
import it.units.stud.outliers.data.DoublesListLoader;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

public class Main {

    /**
     * Help text printed for the help argument; the defaults it lists match the values set by
     * DefaultApplicationContext.
     */
    public static final String usage = "Usage: java -jar outliers.jar [argument=value]...\n"
            + "Executes a test to find outliers in a sample.\n"
            + "Values of sample must be separated with white spaces, commas or new lines.\n"
            + "\n"
            + "  input=FILE        sets the input where to read the sample values,\n"
            + "                    default is standard input\n"
            + "\n"
            + "  output=FILE       sets the output where to write the outliers found,\n"
            + "                    default is standard output\n"
            + "\n"
            + "  test=TEST_NAME    selects the test to use:\n"
            + "                        esd:    generalized extreme studentized deviate test\n"
            + "                        grubbs: grubbs' test\n"
            + "                    default is grubbs\n"
            + "\n"
            + "  iterative         if present repeats the test until no more outliers\n"
            + "                    are found, or limit value is reached\n"
            + "                    default is not iterative\n"
            + "\n"
            + "  limit=VALUE       sets the maximum number of outliers that a test can find\n"
            + "                    default is 1\n"
            + "\n"
            + "  level=VALUE       significance level of the test, i.e. the probability\n"
            + "                    that the test finds a false positive, must be in [0, 1]\n"
            + "                    default is 0.05\n"
            + "\n"
            + "  help              shows this message";

    public static void main(String... args) {
        try {
            Map<String, String> mappedArguments = parseArguments(args);
            // Help is checked before the context is built, so when help is present no decorator
            // runs and no input or output file is opened, even if other arguments are also given.
            if (mappedArguments.containsKey("help")) {
                System.out.println(usage);
            } else {
                ApplicationContext context = generateApplicationContext(mappedArguments);
                run(context);
            }
        } catch (RuntimeException exception) {
            System.err.format("an error has occurred: %s\n", exception);
        }
    }

    /**
     * Maps the part of each argument before its first = to the part that follows it, up to any
     * next =. A bare flag such as iterative or help maps to an empty string, because only the
     * presence of a flag is tested. A repeated key keeps its last value.
     */
    private static Map<String, String> parseArguments(String... arguments) {
        Map<String, String> mappedArguments = new HashMap<>();
        for (String argument : arguments) {
            String[] values = argument.split("=");
            mappedArguments.put(values[0], (values.length > 1) ? values[1] : "");
        }
        return mappedArguments;
    }

    /**
     * Starts from the defaults, and each decorator wraps the context returned by the one before
     * it, in the order ServiceLoader yields the providers. A decorator that finds none of its
     * arguments returns the context unchanged.
     */
    private static ApplicationContext generateApplicationContext(Map<String, String> arguments) {
        ServiceLoader<ContextDecorator> contextDecorators = ServiceLoader.load(ContextDecorator.class);
        ApplicationContext context = new DefaultApplicationContext();
        for (ContextDecorator contextDecorator : contextDecorators) {
            context = contextDecorator.decorate(context, arguments);
        }
        return context;
    }

    private static void run(ApplicationContext context) {
        // Closing the PrintWriter also closes the context's output stream, which is System.out
        // when no output file was given. It is opened first, so a failure while loading the sample
        // or running the test still closes it.
        try (PrintWriter output = new PrintWriter(context.outputStream())) {
            double[] sample = DoubleArrays.asArray((new DoublesListLoader()).load(context.inputStream()));
            // The test returns positions into sample, and the values are printed in the order the
            // test returns them.
            int[] indexes = context.test().findOutliers(sample);
            for (int index : indexes) {
                output.println(sample[index]);
            }
        }
    }

}
