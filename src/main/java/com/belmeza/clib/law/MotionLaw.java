package com.belmeza.clib.law;

/**
 * Time starts at 0. Past getDuration() the law reports its end state.
 */
public interface MotionLaw {
    public double getDuration();

    /**
     * Evaluates the law in time instant i.e. compute position,velocity and acceleration
     * in order starting from out[0] (out must be a double[3] array)
     */
    public void evaluate(double time, double out[]);

}
