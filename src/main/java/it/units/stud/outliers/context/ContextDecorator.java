/*
 * Wraps a context with settings taken from the parsed arguments.
 */
package it.units.stud.outliers.context;

import java.util.Map;

public interface ContextDecorator {

    ApplicationContext decorate(ApplicationContext context, Map<String, String> arguments);

}
