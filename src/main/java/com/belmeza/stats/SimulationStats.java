/*
 * Counters for a collision-test run, with a shared DEFAULT instance, rendered by toString as one
 * labelled line per counter plus the elapsed time.
 */
package com.belmeza.stats;

public class SimulationStats {

    public static final SimulationStats DEFAULT = new SimulationStats();

    public long objectCount;
    public long triangleCount;
    public long testCount;
    public long collisionCount;

    public long sphereSphereCount;
    public long boxBoxCount;
    public long lSphereLSphereCount;
    public long triangleTriangleCount;

    public long elapsedMillis;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Objects: ").append(objectCount).append("\n");
        builder.append("Triangles: ").append(triangleCount).append("\n");

        builder.append("Sph - Sph: ").append(sphereSphereCount).append("\n");
        builder.append("Box - Box: ").append(boxBoxCount).append("\n");
        builder.append("LSph - LSph: ").append(lSphereLSphereCount).append("\n");
        builder.append("Tri - Tri: ").append(triangleTriangleCount).append("\n");

        builder.append("#Tests: ").append(testCount).append("\n");
        builder.append("#Collision: ").append(collisionCount).append("\n");
        builder.append("Time: ").append(formatElapsed(elapsedMillis));
        return builder.toString();
    }

    /**
     * Splits milliseconds into hours, minutes, seconds and remainder: 3723456 ms gives 3723 s and
     * 62 min, so 1 h, 2 min, 3 s, and 3723456 − 3723000 = 456 ms, printed as "1h 02m 03s 456 ms".
     */
    private static String formatElapsed(long millis) {
        final int totalSeconds = (int) (millis / 1000);
        final int totalMinutes = totalSeconds / 60;
        final int hours = totalMinutes / 60;
        final int minutes = totalMinutes - hours * 60;
        final int seconds = totalSeconds - (minutes * 60 + hours * 60 * 60);
        return String.format("%dh %02dm %02ds %03d ms", hours, minutes, seconds, (int) (millis - (seconds + 60 * (minutes + 60 * hours)) * 1000));
    }
}
