/*
 * Models a constant deceleration from a signed cruise velocity down to rest, starting at a given
 * position, and reports position, velocity and acceleration at any time through the MotionLaw
 * interface.
 */
package com.belmeza.clib.law;

public class LinearBrakeLaw implements MotionLaw {

    /** Posizione iniziale di partenza */
    private double startPos;

    /** Posizione di arrivo */
    private double endPos;

    /** Durata del moto */
    private double duration;

    /** Velocità di crociera */
    private double cruiseVel;

    /** Accelerazione */
    private double accel;

    /** Direzione moto */
    private short direction = 1;

    public LinearBrakeLaw(double startPos,double cruiseVel,double accel)
    {
      this.startPos = startPos;
      // The sign of the cruise velocity sets the direction, so a zero cruise velocity gives
      // direction 0 and keeps every output at startPos.
      this.direction = (short)Math.signum(cruiseVel);
      this.cruiseVel = Math.abs(cruiseVel);
      this.accel = Math.abs(accel);

      // The zero test uses the raw argument, but the absolute value is already stored, so a
      // negative acceleration is accepted as its magnitude.
      if (accel == 0.0)
        throw new IllegalArgumentException("Linear brake law: Invalid null acceleration");

      // Stop time is speed over deceleration: with v=2 and a=4 the duration is 0.5 s and endPos =
      // startPos + direction*(2*0.5 - 0.5*4*0.25) = startPos + direction*0.5.
      this.duration = Math.abs(cruiseVel) / this.accel;
      this.endPos = startPos + direction * (this.cruiseVel * duration - 0.5* this.accel * duration * duration);
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public void evaluate(double time, double out[]) {
        // Past the stop time the law holds the final position with zero velocity and acceleration.
        if (time < duration) {
            out[0] = startPos + direction * (cruiseVel * time - 0.5 * accel * time * time);
            out[1] = direction * (cruiseVel - accel * time);
            out[2] = -direction * accel;
        }
        else {
            out[0] = endPos;
            out[1] = 0.0;
            out[2] = 0.0;
        }
    }
}
