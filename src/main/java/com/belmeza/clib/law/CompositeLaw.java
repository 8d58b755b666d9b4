package com.belmeza.clib.law;

/**
 * Higher level law that defines a full motion law passing
 * through multiple points with constraints
 *
 */
public class CompositeLaw implements MotionLaw {

  private TrapezoidalLaw[] segments;
  private double[] cumulativeEnds;

  private final double startPos;

  private double totalDuration;

  /**
   * Constructs a CompositeLaw
   * @param startPos  The start position
   * @param startVel  The starting velocity
   * @param endVel    The final velocity (last PVA)
   * @param points    All the trans points
   * @param peaks     The peak velocities
   * @param accels    The accelleration broken in segments
   * @param decels    The decelerations
   */
  public CompositeLaw(double startPos,double startVel,double endVel,double points[],
                      double peaks[],double accels[],double decels[]) {
      // peaks, accels and decels are read by the same index as points, so each needs at least
      // points.length entries.
      this.startPos = startPos;

      int nSegments = points.length;
      segments = new TrapezoidalLaw[nSegments];
      cumulativeEnds = new double[nSegments];

      double prevPoint = startPos;
      double prevExitVel = startVel;

      totalDuration = 0;
      for(int i=0;i<nSegments;i++) {
          TrapezoidalLaw segment;
          double currPoint = points[i];
          double currPeakVel = peaks[i];

          double currExitVel;
          int nextSegIndex = i+1;
          // Exit speed is zero where the path reverses, otherwise the lower of this peak and the
          // next; points 10, 20, 15 starting from 0 stop at 20.
          if (nextSegIndex < nSegments) {
            // Check if direction change
            double dir0 = currPoint - prevPoint;
            double dir1 = points[nextSegIndex] - currPoint;

              if (dir0 * dir1 < 0.0) {
                  currExitVel = 0.0;
              }
              else {
                  double nextPeakVel = peaks[nextSegIndex];
                  if (currPeakVel > nextPeakVel)
                    currExitVel = nextPeakVel;
                  else
                    currExitVel = currPeakVel;
              }
          }
          else {
              //last segment
              currExitVel = Math.abs(endVel);
          }

          segment = new TrapezoidalLaw(prevPoint, currPoint, prevExitVel, currPeakVel, currExitVel, accels[i], decels[i]);
          System.out.println("Law " + i + "\n" + segment);

          totalDuration += segment.getDuration();

          // Store the segment
          segments[i] = segment;
          // The end time of segment i, measured from the start of the whole law.
          cumulativeEnds[i] = totalDuration;

          // Next iteration
          prevPoint = currPoint;
          // The next segment starts from the speed this segment actually reaches, not the
          // requested one.
          prevExitVel = segment.getExitVel();
      }
  }

  @Override
  public double getDuration() {
      return totalDuration;
  }

  @Override
    public void evaluate(double time, double out[]) {
      // With ends 2 and 5, time 3 evaluates segment 1 at local time 1; a time equal to an end
      // falls into the next segment; a negative time goes to segment 0 unclamped.
      double segStartTime = 0;
      int nSegments = cumulativeEnds.length;
      TrapezoidalLaw segment;
      for(int i=0;i<nSegments;i++) {
          segment = segments[i];
          double segEndTime = cumulativeEnds[i];
          if (time < segEndTime) {
            segment.evaluate(time - segStartTime, out);
            return; // Found the right segment
          }

          // Next iteration
          segStartTime = segEndTime;
      }

      // At this point time is over total time
      segment = segments[nSegments - 1];
      // Past the total duration, the state holds at the end of the last segment; an empty points
      // array makes the index -1 and throws.
      segment.evaluate(segment.getDuration(), out);
    }
}
