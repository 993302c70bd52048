/*
 * Reduces a varargs array of doubles to one statistic, such as a mean.
 */
package it.units.stud.outliers.statistics;

public interface StatisticsEvaluator {

    double evaluate(double... values);
}
