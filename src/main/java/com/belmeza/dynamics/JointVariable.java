/*
 * One degree of freedom of a Joint, defined by an axis, with its current value, optional position,
 * speed and acceleration limits, a home position and its own frame. Subclasses implement test,
 * which setHomePosition uses to move the variable to its home value. External actuators registered
 * through register are driven by evaluateActuators. It pushes a new value to each actuator in turn
 * and rolls back on failure.
 */
package com.belmeza.dynamics;

import com.belmeza.joint.JointType;
import com.belmeza.expression.ExternalVariable;
import com.belmeza.expression.Expression;
import com.belmeza.expression.FilteredExpression;
import com.belmeza.expression.Predicate;
import com.belmeza.expression.VariableSource;
import com.belmeza.geometry2.Integrator;
import com.belmeza.geometry2.Ray;
import com.belmeza.geometry2.Transform2;

import java.util.ArrayList;
import java.util.List;

public abstract class JointVariable
        extends NamedElement
        implements Predicate, VariableSource {

    protected final Joint joint;
    protected final Ray axis;

    /**
     * Each limit value is paired with a flag telling whether that limit is set; all flags start
     * false.
     */
    public boolean lowerLimited = false;
    public double lowerLimit;

    public boolean upperLimited = false;
    public double upperLimit;

    public boolean maxAccelerationLimited = false;
    public double maxAcceleration;

    public boolean maxSpeedLimited = false;
    public double maxSpeed;

    public double homePosition;

    protected final Transform2 frame = new Transform2();

    protected List<ExternalVariable> actuators;

    protected Integrator integrator;

    private ListenerList<JointVariableListener> listeners;

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public abstract byte test(double value);

    public abstract JointType getJointType();

    protected double value;
    /**
     * The joint is checked first, so with both arguments null the error names the joint.
     */
    protected JointVariable(Joint joint, Ray axis) {
        if (joint != null) {
            this.joint = joint;
            if (axis != null) {
                this.axis = axis;
            } else {
                throw new IllegalArgumentException("WJointVariable cannot be created with null axis");
            }
        } else {
            throw new IllegalArgumentException("WJointVariable cannot be created with null joint");
        }
    }

    public Joint getJoint() {
        return joint;
    }

    public Transform2 getFrame() {
        return frame;
    }

    /**
     * Sets the home position and moves the variable there.
     */
    public void setHomePosition(double homePosition) {
        this.homePosition = homePosition;
        test(homePosition);
    }

    /**
     * Notifies all listeners about a value change.
     */
    public void notifyListeners() {
        if (listeners != null) {
            List<JointVariableListener> list = listeners.getListeners();
            int size = list.size();
            for (int x = 0; x < size; x++) {
                JointVariableListener listener = list.get(x);
                listener.onVariableChanged(this);
            }
        }
    }

    private boolean functionSet = false;
    private FilteredExpression function;

    /**
     * Wraps the expression in a FilteredExpression bound to this variable; once set, hasFunction
     * stays true, since a null argument throws instead of clearing it.
     */
    public void setFunction(Expression function) {
        if (function != null) {
            this.function = new FilteredExpression(this, function);
            functionSet = true;
        } else {
            throw new IllegalArgumentException("Invalid null function");
        }
    }

    public boolean hasFunction() {
        return functionSet;
    }

    /**
     * Actuators keep registration order and are not deduplicated; the list is created on first
     * use.
     */
    @Override
    public void register(ExternalVariable actuator) {
        if (actuators == null) {
            actuators = new ArrayList<ExternalVariable>();
        }
        actuators.add(actuator);
    }

    // On the first actuator reporting a non-zero code, the actuators updated so far are set back to previousValue.
    public byte evaluateActuators(double previousValue, double nextValue) {
        if (actuators != null) {
            for (int x = 0; x < actuators.size(); x++) {
                byte code = actuators.get(x).update(nextValue);
                if (code != 0) {
                    for (int y = 0; y <= x; y++) {
                        actuators.get(y).update(previousValue);
                    }
                    return code;
                }
            }
        }
        return 0;
    }
}
