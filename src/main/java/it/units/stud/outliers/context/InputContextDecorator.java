/*
 * Replaces the input of a context with a file named by the input argument. Every other setting is
 * read through to the wrapped context each time it is asked for. Without that argument, the
 * context is returned unchanged.
 */
package it.units.stud.outliers.context;

import it.units.stud.outliers.test.OutlierTest;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import net.emaze.dysfunctional.contracts.dbc;

public class InputContextDecorator implements ContextDecorator {

    public static final String ARGUMENT_NAME = "input";

    @Override
    public ApplicationContext decorate(ApplicationContext context, Map<String, String> arguments) {
        dbc.precondition(context != null, "context is null");
        dbc.precondition(arguments != null, "arguments map is null");
        if (arguments.containsKey(ARGUMENT_NAME)) {
            String file = arguments.get(ARGUMENT_NAME);
            try {
                // The file is opened here, while the context is being built and before any value
                // is read. A missing file, a directory or a file that cannot be read causes
                // FileNotFoundException.
                InputStream input = new FileInputStream(file);
                return new ApplicationContext() {
                    @Override
                    public InputStream inputStream() {
                        return input;
                    }

                    @Override
                    public OutputStream outputStream() {
                        return context.outputStream();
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
                // The exception is wrapped in an unchecked one because decorate declares no
                // checked exception; Main then reports it as an error.
                throw new IllegalStateException(exception);
            }
        }
        return context;
    }

}
