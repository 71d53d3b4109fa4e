/*
 * Holds a sample count of 20 and nine double coefficients as interface constants; several share a
 * value, such as 0.008 and 0.0027.
 */
package unnamed;

public interface DrainCoefficients {
  int sampleCount = 20;

  double coefficient1 = 0.008D;
  double coefficient2 = 0.0027D;
  double coefficient3 = 0.008D;
  double coefficient4 = 0.00096D;
  double coefficient5 = 0.0027D;
  double coefficient6 = 0.000135D;
  double coefficient7 = 0.008D;
  double coefficient8 = 0.008D;
  double coefficient9 = 0.024D;

}
