/*
 * Returns indices of the sample's values judged to be outliers.
 */
package it.units.stud.outliers.test;

public interface OutlierTest {

    int[] findOutliers(double... sample);
}
