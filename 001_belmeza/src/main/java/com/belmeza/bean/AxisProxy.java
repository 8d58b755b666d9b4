package com.belmeza.bean;

import com.belmeza.clib.law.CompositeLaw;
import com.belmeza.clib.law.LinearBrakeLaw;
import com.belmeza.clib.law.MotionLaw;
import com.belmeza.clib.law.TrapezoidalLaw;
import com.belmeza.dynamics.JointVariable;

/**
 * Manages the motion of a single axis.
 */
class AxisProxy {

  public static enum AxisState {
    STEADY, MOVING;
  }

  public final int index;
  public final String name;

  private final JointVariable body;
  private double accelLimit = 1;
  private double decelLimit = 1;
  private double speedLimit = 1;
  private double[] profile = new double[3];
  private double elapsed;
  private MotionLaw law;

  public AxisProxy(JointVariable j, int index) {
    this.body = j;
    this.name = j.getJoint().getChild().getName() + "." + j.getName();
    if (j.springEnabled) {
      accelLimit = j.springStiffness;
      decelLimit = j.springStiffness;
    } else if (Simulation.debug) {
      System.out.println("No acc limit for " + name);
    }
    if (j.dampingEnabled) {
      speedLimit = j.dampingCoefficient;
    } else if (Simulation.debug) {
      System.out.println("No speed limit for " + name);
    }
    this.index = index;
  }

  /**
   * Moves the axis to the specified position.
   *
   * @param position Position value to reach
   */
  public synchronized void moveTo(double position) {
    law = new TrapezoidalLaw(body.getValue(), position,
            profile[1], speedLimit, 0,
            accelLimit, decelLimit);
    elapsed = 0;
  }

  public synchronized void moveAlong(double[] timeOffsets, double[] locations, double[] speeds, double[] accelerations) {
    law = new CompositeLaw(body.getValue(), profile[1], 0.0, timeOffsets, locations, speeds, accelerations);
    elapsed = 0;
  }

  public synchronized void setPosition(double position) {
    clearLaw();
    body.setValue(position);
  }

  /**
   * Applies a decelerating force immediately on the axis.
   */
  public synchronized void brake() {
    double speed = profile[1];
    if ((law == null) || (speed == 0)) {
      clearLaw();
    } else {
      law = new LinearBrakeLaw(body.getValue(), speed, decelLimit);
      elapsed = 0;
    }
  }

  private void clearLaw() {
    law = null;
  }

  /**
   * Advances the simulation for this axis by the specified time delta.
   *
   * @param dt Time increment in fractional seconds
   */
  public synchronized boolean advance(double dt) {
    boolean steady = false;
    if (law != null) {
      double duration = law.getDuration();
      elapsed += dt;
      if (elapsed < duration) {
        law.evaluate(elapsed, profile);
      } else {
        steady = true;
        law.evaluate(duration, profile);
        clearLaw();
      }
      body.setValue(profile[0]);
    }
    return steady;
  }

  public double getPosition() {
    return body.getValue();
  }

  public double getVelocity() {
    return profile[1];
  }

  public double getAcceleration() {
    return profile[2];
  }

  public double getSpeedLimit() {
    return speedLimit;
  }

  public double getAccelLimit() {
    return accelLimit;
  }

  public double getDecelLimit() {
    return decelLimit;
  }

  public double getDampingCoefficient() {
    return body.dampingCoefficient;
  }

  public double getSpringStiffness() {
    return body.springStiffness;
  }

  public void setAccelLimit(double value) {
    accelLimit = value;
  }

  public void setDecelLimit(double value) {
    decelLimit = value;
  }

  public void setSpeedLimit(double value) {
    speedLimit = value;
  }

  public boolean isFor(JointVariable var) {
    return this.body == var;
  }

  public double getLowerLimit() {
    return body.lowerLimit;
  }

  public double getUpperLimit() {
    return body.upperLimit;
  }

  public int getFunctionType() {
    return body.getFunction().ordinal();
  }

  public double getMaxForce() {
    return body.maxForce;
  }

  @Override
  public String toString() {
    return name;
  }

}
