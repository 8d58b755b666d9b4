package com.belmeza.clib.law;

import com.belmeza.geometry2.MathUtil;

/**
 * Stabilisce una legge di moto trapezoidale tra due punti
 *
 * <p>Questa concreta realizzazione dell'interfaccia imposta una legge trapezoidale tra i punti
 * di partenza e di arrivo e successivamente, grazie al metodo evaluate, restituisce
 * posizione, velocità e accelerazione al tempo richiesto; i parametri di progetto sono: velocità
 * di entrata e uscita, velocità massima, accelerazione e decelerazione di moto.</p>
 *
 */
public class TrapezoidalLaw implements MotionLaw {

    /**
     * When set, the constructor prints which velocity profile it picked.
     */
    public static boolean DEBUG = false;

    /** Posizione iniziale di partenza */
    private double startPos;

    /** Posizione di arrivo */
    private double endPos;

    /** Distanza tra il punto iniziale a quello finale */
    private double distance;

    /** Picco di velocità */
    private double peakVel;

    /** Velocità di entrata */
    private double entryVel;

    /** Velocità di uscita */
    private double exitVel;

    /** Accelerazione */
    private double maxAccel;

    /** Decelerazione */
    private double maxDecel;
    
    /** Durata fase accelerazione */
    private double accelTime;
    /** Durata fase moto cinstante */
    private double cruiseTime;
    /** durata fase decelerazione */
    private double decelTime;

    /** Durata totale moto */
    private double totalTime;
    
    /** Direzione moto */
    private short direction = 1;

    /**
     * Costruisce l'oggetto
     * @param startP il punto d'inizio
     * @param endP il punto finale
     * @param entry la velocità di entrata
     * @param peak la velocità di picco
     * @param exit la velocità di uscita
     * @param a l'accelerazione
     * @param d la decelerazione
     */
    public TrapezoidalLaw(double startP, double endP, double entry, double peak, double exit, double a, double d) {
        // Check parametri velocità
        if (a == 0d) {
            throw new IllegalArgumentException("HPTrapezoidalLaw: Zero acceleration");
        }
        if (d == 0d) {
            throw new IllegalArgumentException("HPTrapezoidalLaw: Zero deceleration");
        }
        // a, d and peak are all divisors below. Their signs are dropped, so only zero is rejected.
        if (peak == 0d) {
            throw new IllegalArgumentException("HPTrapezoidalLaw: Zero speed");
        }

        //
        // Setta i parametri comuni
        //
        startPos = startP;
        endPos = endP;

        double diff = endP - startP;
        // A difference within 1e-6 counts as zero distance and keeps direction 1.
        if (!MathUtil.isZero(diff, 1e-06)) {
            distance = Math.abs(diff);

            // Direzione moto
            if (diff < 0) {
                direction = -1;
            }
        }
        else {
            distance = 0;
        }

        // Only magnitudes are kept, so the motion direction comes only from endP - startP.
        maxAccel = Math.abs(a);
        maxDecel = Math.abs(d);
        peakVel = Math.abs(peak);
        // entryVel keeps its sign and feeds the formulas as given.
        entryVel = entry;
        exitVel = Math.abs(exit);

        // Calcola i rapporti tra le velocità
        double rapV0 = entryVel / peakVel;
        double rapV1 = exitVel / peakVel;

        // Costruisce la legge in base al profilo di velocità
        // Calcola il tempo di moto costante
        cruiseTime = (distance / peakVel) - 0.5 * peakVel * ((1 - rapV0 * rapV0) / maxAccel + (1 - rapV1 * rapV1) / maxDecel);
        // Cruise time is the distance left after accelerating entry->peak and braking peak->exit,
        // divided by peak. For example, distance 10, peak 2, entry 0, exit 0 and a=d=1 give 10/2 -
        // 0.5*2*(1+1) = 3 s. A negative value means the peak cannot be reached.
        if (cruiseTime < 0) {  // Legge incompleta

            // Calcola la velocità di intersezione
            double peak2 = entryVel * entryVel + 2 * maxAccel * distance;
            // peak2 is the speed reached by accelerating over the whole distance from entryVel.
            peak2 = Math.sqrt(peak2);

            if (entryVel > exitVel) { // Profilo TRIANGOLARE ve maggiore uscita

                // This is the speed left after braking over the whole distance. A negative value
                // means the motion would stop before the end.
                double exit2 = entryVel * entryVel - 2 * maxDecel * distance;
                // The profile is triangular when braking the full distance would end below
                // exitVel, which leaves room to accelerate first.
                if (exit2 < 0 || Math.sqrt(exit2) < exitVel) {
                    if (DEBUG) {
                        System.out.println("Legge triangolare ve > vu");
                    }
                    // Calcola i parametri della legge trapezoidale

                    // Tempo di acc. traingolare
                    accelTime = Math.sqrt((2 * distance + (entryVel * entryVel) / maxAccel + (exitVel * exitVel) / maxDecel) *
                                                  (maxDecel / (maxAccel * (maxAccel + maxDecel)))) - entryVel / maxAccel;
                    // This follows from the triangular accelTime above. For example, distance 2,
                    // entry 0, exit 0 and a=d=1 give ta = sqrt(2) ≈ 1.414, peak ≈ 1.414 and td ≈
                    // 1.414.
                    decelTime = (maxAccel * accelTime + entryVel - exitVel) / maxDecel;
                    cruiseTime = 0;

                    peakVel = accelTime * maxAccel + entryVel;
                }
                else {
                    if (DEBUG) {
                        System.out.println("Legge solo decelerazione");
                    }
                    // Calcola i parametri della legge trapezoidale

                    // Solo fase di frenata
                    exitVel = Math.sqrt(exit2);
                    // Even braking the whole way cannot get down to the requested exit speed, so
                    // exitVel is raised to the speed braking allows.
                    peakVel = entryVel;
                    accelTime = 0;
                    cruiseTime = 0;
                    decelTime = (entryVel - exitVel) / maxDecel;
                }
            }
            else { // Profilo TRIANGOLARE ve minore uscita

                // If accelerating the whole way overshoots exitVel, there is room to brake.
                // Otherwise exitVel is lowered to peak2.
                if (peak2 > exitVel) {
                    if (DEBUG) {
                        System.out.println("Legge triangolare ve < vu");
                    }
                    // Calcola i parametri della legge trapezoidale

                    // Tempo di acc. trianbgolare
                    accelTime = Math.sqrt((2 * distance + (entryVel * entryVel) / maxAccel + (exitVel * exitVel) / maxDecel) *
                                                  (maxDecel / (maxAccel * (maxAccel + maxDecel)))) - entryVel / maxAccel;
                    decelTime = (maxAccel * accelTime + entryVel - exitVel) / maxDecel;
                    cruiseTime = 0;
                    peakVel = accelTime * maxAccel + entryVel;
                }
                else {
                    if (DEBUG) {
                        System.out.println("Legge solo accelerazione");
                    }
                    // Calcola i parametri della legge trapezoidale

                    // Solo fase di accelerazione
                    peakVel = peak2;
                    exitVel = peak2;
                    accelTime = (peakVel - entryVel) / maxAccel;
                    decelTime = 0;
                    cruiseTime = 0;
                }
            }
        }
        else { // Profilo TRAPEZOIDALE
            if (DEBUG) {
                System.out.println("Legge completa");
            }
            // Calcola i parametri della legge trapezoidale
            accelTime = (peakVel - entryVel) / maxAccel;
            decelTime = (peakVel - exitVel) / maxDecel;
        }

        // evaluate uses accelTime, cruiseTime and totalTime as its phase boundaries.
        totalTime = accelTime + cruiseTime + decelTime;
    }

    /**
     * Presenta la legge con una stringa
     * @return una stringa rappresentante la legge
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        s.append("------ Motion Law ------\n");
        s.append(String.format("x0 : %10.5f\n", startPos));
        s.append(String.format("x1 : %10.5f\n", endPos));
        s.append(String.format("x  : %10.5f\n", distance));
        s.append(String.format("acc: %10.5f\n", maxAccel));
        s.append(String.format("dec: %10.5f\n", maxDecel));
        s.append(String.format("vel: %10.5f\n", peakVel));
        s.append(String.format("v_e: %10.5f\n", entryVel));
        s.append(String.format("v_u: %10.5f\n", exitVel));
        s.append(String.format("ts : %10.5f\n", accelTime));
        s.append(String.format("tc : %10.5f\n", cruiseTime));
        s.append(String.format("td : %10.5f\n", decelTime));
        s.append("------------------------");

        return s.toString();
    }

    /**
     * Restituisce la durata del moto
     * @return la durata in sec
     */
    @Override
    public double getDuration() {
        return totalTime;
    }

    /**
     * Scrive posizione, velocità e accelerazione al tempo richiesto nell'array res.
     * @param time il tempo da calcolare
     */
    @Override
    public void evaluate(double time, double res[]) {
        // This branch also catches NaN time. Negative time falls into the acceleration branch when
        // accelTime > 0.
        if (!(time < totalTime)) {
            res[0] = endPos;
            // v & a mantained
            res[1] = direction * exitVel;
            res[2] = -direction * maxDecel;
        }
        else if (time < accelTime) { // Fase di accelerazione
            res[0] = direction * (0.5 * maxAccel * time * time + entryVel * time) + startPos;
            res[1] = direction * (maxAccel * time + entryVel);
            res[2] = direction * maxAccel;
        }
        else if (time < (accelTime + cruiseTime)) { // Fase a velocità costante
            // The position at the end of acceleration is the mean of entry and peak speed times
            // accelTime.
            res[0] = direction * (0.5 * (peakVel + entryVel) * accelTime + peakVel * (time - accelTime)) + startPos;
            res[1] = direction * peakVel;
            res[2] = 0;
        }
        else { // Fase di decelerazione
            double timeDiff = time - (cruiseTime + accelTime);
            // This adds the acceleration and cruise distances, then the braking distance covered
            // so far.
            res[0] = direction * (0.5 * (peakVel + entryVel) * accelTime + peakVel * cruiseTime + peakVel * timeDiff - 0.5 * timeDiff * timeDiff * maxDecel) + startPos;
            res[1] = direction * (peakVel - timeDiff * maxDecel);
            res[2] = -direction * maxDecel;
        }
    }

    /**
     * Returns final velocity
     * @return final velocity
     */
    public double getExitVel() {
        // This can differ from the constructor's exit argument when the distance is too short to
        // reach it.
        return exitVel;
    }

}
