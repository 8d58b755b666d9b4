/*
 * Builds a CompositeLaw from seven command-line arguments (start position, start and end velocity,
 * then point, peak, acceleration and deceleration arrays) and prints position, velocity and
 * acceleration every 0.02 s as semicolon-separated rows.
 */
package com.belmeza.clib.law;

import java.util.regex.Pattern;

public class Tester {

  public static void main(String[] args) {
    
    double x0 = Double.parseDouble(args[0]);
    double v0 = Double.parseDouble(args[1]);
    double v1 = Double.parseDouble(args[2]);
    
    // Array arguments are bracketed comma lists such as "[1,2.5,3]", and each array needs one
    // entry per point.
    double punti[] = parseArray(args[3]);
    double vel[] = parseArray(args[4]);
    double accel[] = parseArray(args[5]);
    double decel[] = parseArray(args[6]);
    
    double res[] = new double[3];
    
    CompositeLaw testLaw = new CompositeLaw(x0,v0,v1,punti,vel,accel,decel);
    double duration = testLaw.getDuration();
    double deltaT = 0.02;
    
    System.out.printf("Law duration: %.4f sec\n",duration);
    
    // Because t is built by repeated floating addition, the last row can fall slightly short of
    // the exact duration.
    for(double t = 0; t <= duration; t += deltaT) {
      testLaw.evaluate(t,res);
      System.out.printf("%.4f;%.4f;%.4f;%.4f\n",t,res[0],res[1],res[2]);
    }

  }

  private static double[] parseArray(String s) {
    // The first and last characters are dropped whatever they are, and the rest is split on a
    // literal comma.
    String elems[] = s.substring(1, s.length()-1).split(Pattern.quote(","));
    double out[] = new double[elems.length];
    for(int i = 0; i < out.length; i++)
      out[i] = Double.parseDouble(elems[i]);
    return out;
  }

}
