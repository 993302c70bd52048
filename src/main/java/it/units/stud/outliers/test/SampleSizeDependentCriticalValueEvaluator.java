/*
 * Gives (n − 1) / √n as the critical value; for example, n = 4 gives 3 / 2 = 1.5.
 */
package it.units.stud.outliers.test;

import net.emaze.dysfunctional.contracts.dbc;

public class SampleSizeDependentCriticalValueEvaluator implements CriticalValueEvaluator {

    @Override
    public double evaluate(int sampleSize) {
        dbc.precondition(sampleSize > 0, "sample size is not positive");
        return (sampleSize-1) / Math.sqrt(sampleSize);
    }
}
