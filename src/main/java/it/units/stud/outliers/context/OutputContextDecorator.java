/*
 * Replaces the output of a context with a file named by the output argument. Every other setting
 * is read through to the wrapped context each time it is asked for. Without that argument, the
 * context is returned unchanged.
 */
package it.units.stud.outliers.context;

import it.units.stud.outliers.test.OutlierTest;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import net.emaze.dysfunctional.contracts.dbc;

public class OutputContextDecorator implements ContextDecorator {

    public static final String ARGUMENT_NAME = "output";

    @Override
    public ApplicationContext decorate(ApplicationContext context, Map<String, String> arguments) {
        dbc.precondition(context != null, "context is null");
        dbc.precondition(arguments != null, "arguments map is null");
        if (arguments.containsKey(ARGUMENT_NAME)) {
            String file = arguments.get(ARGUMENT_NAME);
            try {
                // FileOutputStream creates the file, or truncates an existing one, at this point.
                // The file is therefore emptied during setup even if loading the sample or running
                // the test fails later.
                OutputStream output = new FileOutputStream(file);
                return new ApplicationContext() {
                    @Override
                    public InputStream inputStream() {
                        return context.inputStream();
                    }

                    @Override
                    public OutputStream outputStream() {
                        return output;
                    }

                    @Override
                    public OutlierTest test() {
                        return context.test();
                    }

                    @Override
                    public boolean isIterative() {
                        return context.isIterative();
                    }

                    @Override
                    public int resultsLimit() {
                        return context.resultsLimit();
                    }

                    @Override
                    public double significanceLevel() {
                        return context.significanceLevel();
                    }
                };
            } catch (FileNotFoundException exception) {
                // Also thrown when the path is a directory or the file cannot be created; the
                // unchecked wrapper lets the error reach Main's handler.
                throw new IllegalStateException(exception);
            }
        }
        return context;
    }

}
