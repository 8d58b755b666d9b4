/*
 * Wraps one joint variable as an animated axis. moveTo, moveByCoefficients and brake each install
 * a MotionLaw and reset the elapsed time to zero. advance then samples that law at the accumulated
 * time, writes position, velocity and acceleration into state, and pushes the position into the
 * joint before refreshing the environment's transforms. When the law's duration is reached, the
 * law is sampled at its end, cleared, and advance returns true for that call only. setPosition
 * skips animation entirely. The motion methods and advance are synchronized on the proxy, but the
 * limit getters and setters are not.
 */
package com.belmeza.bean;

import com.belmeza.clib.law.TrapezoidalLaw;
import com.belmeza.clib.law.LinearBrakeLaw;
import com.belmeza.clib.law.MotionLaw;
import com.belmeza.clib.law.CompositeLaw;
import com.belmeza.dynamics.JointVariable;

/**
 * Прокси для доступа к осям.
 */
class AxisProxy {
    /**
     * Индекс оси.
     */
    public final int index;

    /**
     * Ось, которую описывает прокси.
     */
    private final JointVariable owner;

    /**
     * Полное имя оси.
     */
    public final String name;

    /**
     * Допустимое ускорение.
     */
    private double accelLimit = 1;

    /**
     * Допустимое замедление.
     */
    private double decelLimit = 1;

    /**
     * Допустимая скорость.
     */
    private double speedLimit = 1;

    /**
     * Состояние оси: положение, скорость, ускорение.
     */
    private double[] state = new double[3];

    /**
     * Какое время ось уже двигается. Обновляется в advance().
     */
    private double elapsed;

    /**
     * Текущий закон движения.
     */
    private MotionLaw law;

    /**
     * Создание прокси для оси.
     */
    public AxisProxy(JointVariable owner, int index) {
        // The display name is the child link's name, a dot, then the variable name. For example,
        // link "arm" and variable "x" give "arm.x".
        this.owner = owner;
        this.name = owner.getJoint().getChild().getName() + "." + owner.getName();

        // When acceleration is limited, acceleration and deceleration both take the joint's single
        // maxAcceleration. Otherwise both keep their default of 1.
        if (owner.maxAccelerationLimited) {
            this.accelLimit = owner.maxAcceleration;
            this.decelLimit = owner.maxAcceleration;
        }
        else if (Simulation.debugEnabled)
            System.out.println("No acc limit for " + this.name);

        // Without a speed limit on the joint, speedLimit stays at its default of 1.
        if (owner.maxSpeedLimited)
            this.speedLimit = owner.maxSpeed;
        else if (Simulation.debugEnabled)
            System.out.println("No speed limit for " + this.name);

        this.index = index;
    }

    /**
     * Начать движение в заданное положение.
     */
    public synchronized 
    void moveTo(double target_) {
        // In debug mode, prints the starting velocity and the limits the new law is built with.
        if (Simulation.debugEnabled)
            System.out.printf(
                            "Move axis %s to %f with: initial speed=%f; speed=%f; acc=%f; dec=%f%n",
                                            this.name,
                                            target_,
                                            this.state[1],
                                            this.speedLimit,
                                            this.accelLimit,
                                            this.decelLimit);

        // The law runs from the joint's current value to the target. The current velocity is
        // passed with its sign flipped when the target is below the current value: a velocity of 2
        // toward a lower target is passed as -2. The limits are read now, so later setter calls do
        // not change a law already running.
        this.law = new TrapezoidalLaw(
                        this.owner.getValue(),
                        target_,
                        target_ < this.owner.getValue() ? -this.state[1] : this.state[1],
                        this.speedLimit,
                        0,
                        this.accelLimit,
                        this.decelLimit);

        // Resets elapsed so the next advance samples the new law from its start instead of from
        // the previous motion's time.
        this.elapsed = 0;
    }

    /**
     * Переместиться в соответствии с полиномиальным законом движения.
     */
    public synchronized 
    void moveByCoefficients(double[] coef0, double[] coef1, double[] coef2, double[] coef3) {
        // Uses the same sign rule as moveTo, but compares the first element of coef0 with the
        // joint's current value to decide the direction.
        this.law = new CompositeLaw(
                        this.owner.getValue(),
                        coef0[0] < this.owner.getValue() ? -this.state[1] : this.state[1],
                        0,
                        coef0,
                        coef1,
                        coef2,
                        coef3);

        this.elapsed = 0;
    }

    /**
     * Остановиться, по возможности ровно.
     */
    public synchronized 
    void brake() {
        // Velocity comes from the last sampled state, not from the joint.
        double v = this.state[1];

        // With no law running or zero velocity, there is nothing to decelerate, so the axis simply
        // stops where it is.
        if (this.law == null || v == 0)
            this.clearLaw();
        else {
            // Starts a deceleration law from the current position and velocity, using the
            // deceleration limit.
            this.law = new LinearBrakeLaw(
                            this.owner.getValue(),
                            v,
                            this.decelLimit);
            this.elapsed = 0;
        }
    }

    /**
     * Dropping the law makes every later advance return false and leaves state as it was last
     * sampled.
     */
    private
    void clearLaw() {
        this.law = null;
    }

    /**
     * Продвижение оси на заданное время. Если вернуло true, значит движение завершилось.
     */
    public synchronized
    boolean advance(double delta) {
        // With no law installed, advance does nothing and returns false.
        if (this.law != null) {
            // Example: duration 2.0, elapsed 1.9 and delta 0.2 give elapsed 2.1. That is not below
            // 2.0, so the law is sampled at exactly 2.0 rather than past its end.
            double t = this.law.getDuration();

            boolean done = false;

            this.elapsed += delta;

            if (this.elapsed < t)
                this.law.evaluate(this.elapsed, state);
            else {
                this.law.evaluate(t, state);

                // The law is cleared in the same call that reports completion, so true is returned
                // once per motion.
                done = true;
                clearLaw();
            }

            // Also runs on the final step, so the joint lands on the law's end position.
            applyPosition(this.state[0]);

            return done;
        }

        return false;
    }

    private
    void applyPosition(double pos) {
        // The joint receives the position first, then the child's environment recomputes
        // transforms so dependent objects follow.
        this.owner.test(pos);
        this.owner.getJoint().getChild().getEnvironment().updateTransforms();
    }

    /**
     * Прямое задание оси в некоторую позицию.
     */
    public synchronized
    void setPosition(double pos) {
        // Clears the law first, so a later advance cannot overwrite the position set here.
        clearLaw();

        this.state[0] = pos;
        // Zeroing velocity and acceleration makes a following moveTo start from rest.
        this.state[1] = this.state[2] = 0;

        applyPosition(pos);
    }

    /**
     * Получение текущего положения оси. Без всякой анимации.
     */
    public
    double getPosition() {
        // Reads the joint's own value, so it reflects setPosition and every advance immediately.
        return this.owner.getValue();
    }

    /**
     * Текущая скорость.
     */
    public double getVelocity() {
        return state[1];
    }

    /**
     * Текущее ускорение.
     */
    public double getAcceleration() {
        return state[2];
    }

    /**
     * Текущее ограничение скорости.
     */
    public double getSpeedLimit() {
        return this.speedLimit;
    }

    /**
     * Текущее ограничение ускорения.
     */
    public double getAccelLimit() {
        return this.accelLimit;
    }

    /**
     * Текущее ограничение замедления.
     */
    public double getDecelLimit() {
        return this.decelLimit;
    }

    /**
     * Ограничение скорости, заданное для оси.
     */
    public double getMaxSpeed() {
        // Returns the joint's value even when the joint has no speed limit; the limit actually
        // used is getSpeedLimit.
        return this.owner.maxSpeed;
    }

    /**
     * Ограничение ускорения, заданное для оси.
     */
    public double getDefaultAccel() {
        return this.owner.maxAcceleration;
    }

    /**
     * Изменяемое ускорение.
     */
    public void setAccelLimit(double v) {
        // Affects only laws created after this call.
        this.accelLimit = v;
    }

    /**
     * Изменяемое замедление.
     */
    public void setDecelLimit(double v) {
        this.decelLimit = v;
    }

    /**
     * Изменяемая скорость.
     */
    public void setSpeedLimit(double v) {
        this.speedLimit = v;
    }

    /**
     * Проверка на принадлежность заданному джоинту.
     */
    public boolean belongsTo(JointVariable j) {
        // Compares by identity, not by equality.
        return this.owner == j;
    }

    /**
     * Минимум для оси.
     */
    public double getMinimum() {
        return this.owner.lowerLimit;
    }

    /**
     * Максимум для оси.
     */
    public double getMaximum() {
        return this.owner.upperLimit;
    }

    /**
     * Тип оси (порядковый номер).
     */
    public int getType() {
        // The number depends on the declaration order of the joint type enum.
        return this.owner.getJointType().ordinal();
    }

    /**
     * Масса оси.
     */
    public double getHomePosition() {
        // Returns the joint's homePosition value.
        return this.owner.homePosition;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
