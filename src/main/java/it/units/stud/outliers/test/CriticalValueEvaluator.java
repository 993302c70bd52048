/*
 * Gives the threshold a sample's outlier score must exceed for a given sample size.
 */
package it.units.stud.outliers.test;

public interface CriticalValueEvaluator {

    double evaluate(int sampleSize);
}
