/*
 * Maps a varargs array of doubles to a derived array, such as standard scores.
 */
package it.units.stud.outliers.statistics;

public interface StatisticsMapper {

    double[] map(double... values);
}
