/*
 * Read-only settings for one run: where the sample is read from and written to, which test runs,
 * and the values that test was built from.
 */
package it.units.stud.outliers.context;

import it.units.stud.outliers.test.OutlierTest;

import java.io.InputStream;
import java.io.OutputStream;

public interface ApplicationContext {

    InputStream inputStream();

    OutputStream outputStream();

    OutlierTest test();

    boolean isIterative();

    int resultsLimit();

    double significanceLevel();

}
