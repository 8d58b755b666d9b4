/*
 * Builds a joint between a parent and a child scene element from an XML joint description.
 * createJoint picks one of four assembly kinds by joint type, or makes a fixed assembly with an
 * identity transform when no description is given. Each kind first resolves the two bodies and the
 * transform between them. The rotational, translational and helical kinds then build an axis ray
 * and set up their joint variable with limits, a name and an optional equation. A missing parent,
 * a missing axis or an unknown type is reported to the scene node and gives null instead of a
 * joint.
 */
package com.belmeza.joint.builder;

import com.belmeza.binding.xml.X3Vector;
import com.belmeza.binding.xml.XAxis;
import com.belmeza.binding.xml.XDof;
import com.belmeza.binding.xml.XJoint;
import com.belmeza.binding.xml.XLimits;
import com.belmeza.binding.xml.XLocation;
import com.belmeza.binding.xml.XValue;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.joint.HelicalAssembly;
import com.belmeza.joint.RotationalAssembly;
import com.belmeza.joint.TranslationalAssembly;
import com.belmeza.geometry2.Ray;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;
import com.belmeza.units.Unit;
import com.belmeza.units.expression.ExpressionParser;

public class JointBuilder {

	/**
	 * child must be non-null even on the early return, because its body name goes into the
	 * message, for example "arm NULL".
	 */
	public static Joint createJoint(SceneLoader parent, SceneLoader child, XJoint joint, SceneNode definition) {
		if (parent == null || parent.getBody() == null) {
			definition.reportInfo(new ResultStatus(ResultCode.JOINT_ERROR, String.format("%s NULL", child.getBody().getName())));
			return null;
		}

		Joint result = null;
		
		// With no description, the bodies are used directly and are joined with an identity
		// transform.
		if (joint == null) {
			result = new BaseAssembly(parent.getBody(), 
								                     child.getBody(), 
								                     new Transform2());
		} else {
			switch (joint.getType()) {
			case RIGID:
				result = createRigidJoint(parent, child, joint, definition);
				break;
			case ROTATIONAL:
				result = createRotationalJoint(parent, child, joint, definition);
				break;
			case TRANSLATIONAL: 
				result = createTranslationalJoint(parent, child, joint, definition);
				break;
			case HELICAL: 
				result = createHelicalJoint(parent, child, joint, definition);
				break;
			default:
				// An unrecognised type leaves result null after reporting it.
				definition.reportInfo(new ResultStatus(ResultCode.INVALID_JOINT_TYPE, 
						String.format("%s : %s", child.getBody().getName(), joint.getType())));
				break;
			}
		}
		
		return result;
	}

	/**
	 * Rigid joints have no degree of freedom, so only the resolved bodies and transform are used.
	 */
	private static Joint createRigidJoint(SceneLoader parent, SceneLoader child, XJoint joint, SceneNode definition) {
		JointFrames   frames = resolveFrames(parent, child, joint, definition);

		return new BaseAssembly (frames.parentBody, 
                                                  frames.childBody, 
                                                  frames.transform);
	}

	/**
	 * The rotation axis is required. The assembly is built first, and then its variable gets
	 * limits, a name and an equation, in that order. When no name is given, a generated id is
	 * used, so the variable is named either way.
	 */
	private static Joint createRotationalJoint(SceneLoader parent, SceneLoader child, XJoint joint, SceneNode definition) {
		if (joint.getRotationAxis() == null) {
			definition.reportInfo(new ResultStatus(ResultCode.JOINT_ERROR, child.getBody().getName()));
			return null;
		}

		JointFrames frames = resolveFrames(parent, child, joint, definition);
		
		XDof dof = joint.getRotationAxis();
		RotationalAssembly assembly = new RotationalAssembly (frames.parentBody, 
		                			                          frames.childBody, 
		                                                      frames.transform, 
		                                                      toAxisGeometry(dof.getAxis(), definition.definition));
		if (dof.isSetLimits()) {
			applyLimits(assembly.getJoint(), dof.getLimits(), definition.definition);
		}
		
		if (dof.isSetName()) {
			assembly.getJoint().setName(dof.getName());
		} else {
			assembly.getJoint().setName(SceneNode.generateId());
		}

		if (dof.isSetEquation()) {
			// The instance is not kept here. It takes effect through its registration as a
			// listener on the node, which it makes only when the node, variable and equation are
			// all non-null.
			new JointEquation(definition, assembly.getJoint(), dof.getEquation());
		}
		
		return assembly;
	}

	/**
	 * Same flow as the rotational joint, but the pitch is passed through unscaled, and the limits,
	 * name and equation all go to the rotation variable of the assembly.
	 */
	private static Joint createHelicalJoint(SceneLoader parent, SceneLoader child, XJoint joint, SceneNode definition) {
		if (joint.getScrewAxis() == null) {
			definition.reportInfo(new ResultStatus(ResultCode.JOINT_ERROR, child.getBody().getName()));
			return null;
		}
		JointFrames frames = resolveFrames(parent, child, joint, definition);

		XDof dof = joint.getScrewAxis();
		HelicalAssembly assembly = new HelicalAssembly(frames.parentBody, 
													   frames.childBody, 
				                                       frames.transform, 
				                                       toAxisGeometry(dof.getAxis(), definition.definition),
				                                       joint.getPitch());
		
		if (dof.isSetLimits()) {
			applyLimits(assembly.getRotationJoint(), dof.getLimits(), definition.definition);
		}
		
		if (dof.isSetName()) {
			assembly.getRotationJoint().setName(dof.getName());
		} else {
			assembly.getRotationJoint().setName(SceneNode.generateId());
		}
		
		if (dof.isSetEquation()) {
			new JointEquation(definition, assembly.getRotationJoint(), dof.getEquation());
		}
	
		return assembly;
	}

	/**
	 * Same flow as the rotational joint. Limits pass through toScaledValue, so they are scaled
	 * only by their own unit expression, not by lengthScale.
	 */
	private static Joint createTranslationalJoint(SceneLoader parent, SceneLoader child, XJoint joint, SceneNode definition) {
		if (joint.getTranslationAxis() == null) {
			definition.reportInfo(new ResultStatus(ResultCode.JOINT_ERROR, child.getBody().getName()));
			return null;
		}

		JointFrames frames = resolveFrames(parent, child, joint, definition);

		XDof dof = joint.getTranslationAxis();
		TranslationalAssembly assembly = new TranslationalAssembly (frames.parentBody, 
														            frames.childBody, 
		                                                            frames.transform, 
		                                                            toAxisGeometry(dof.getAxis(), definition.definition));
		
		if (dof.isSetLimits()) {
			applyLimits(assembly.getJoint(), dof.getLimits(), definition.definition);
		}

		if (dof.isSetName()) {
			assembly.getJoint().setName(dof.getName());
		} else {
			assembly.getJoint().setName(SceneNode.generateId());
		}
		
		if (dof.isSetEquation()) {
			new JointEquation(definition, assembly.getJoint(), dof.getEquation());
		}

		return assembly;
	}

	/**
	 * Attach frames are used only when both ids are set. With just one id set, the code falls
	 * through to the explicit transform, or else to identity.
	 */
	private static JointFrames resolveFrames(SceneLoader parent, SceneLoader child, XJoint joint, SceneNode definition) {
		JointFrames result = new JointFrames();

		if (joint.isSetCurrentAttachFrameId() && joint.isSetParentAttachFrameId()) {
			Transform2 tchild = new Transform2();
			Transform2 tparent = new Transform2();

			// The child attach frame is only accepted when it belongs to the child body itself
			String frameId = joint.getCurrentAttachFrameId();
			Frame2 frame = child.getFrame(frameId);
			if (frame != null && frame.getOwner() == child.getBody()) {
				tchild = frame.getTransform();
				result.childBody = frame.getOwner();
			} else {
				result.childBody = child.getBody();
				definition.reportInfo(new ResultStatus(ResultCode.INVALID_FRAME, String.format("%s:%s", child.getBody().getName(), frameId)));
			}
			
			// Unlike the child frame, the parent frame is accepted whatever its owner, so
			// parentBody can be another body than parent.getBody().
			frameId = joint.getParentAttachFrameId();
			frame = parent.getFrame(frameId);
			if (frame == null) {
				result.parentBody = parent.getBody();
				definition.reportInfo(new ResultStatus(ResultCode.INVALID_FRAME, String.format("%s:%s", parent.getBody().getName(), frameId)));
			} else {
				tparent = frame.getTransform();
				result.parentBody = frame.getOwner();
			}
			
			// A new identity transform is composed with the child attach transform and then made
			// relative to the parent attach transform. A rejected or missing frame contributes an
			// identity transform instead.
			result.transform = new Transform2();
			tchild.compose(result.transform);
			result.transform.relativeTo(tparent);
		} else if (joint.isSetTransform()) {
			// The explicit transform goes through createFrame, so its location and angle are
			// rescaled into the definition's units.
			Frame2 frame = FrameSupport.createFrame(joint.getTransform(), definition.definition);		
			result.childBody = child.getBody();
			result.parentBody = parent.getBody();
			result.transform = frame.getTransform();
		} else {
			result.childBody = child.getBody();
			result.parentBody = parent.getBody();
			result.transform = new Transform2();
		}
		
		return result;
	}
	
	/**
	 * Only the origin is scaled, by the length scale of its own unit. The direction components are
	 * copied unchanged.
	 */
	private static Ray toAxisGeometry(XAxis axis, Unit definition) {
		XLocation location = axis.getOrigin();
		
		double s = FrameSupport.lengthScale(location.getLengthUnit(), definition);
		
		Vector3 origin  = new Vector3(s*location.getX(), s*location.getY(), s*location.getZ());
		
		X3Vector versor = axis.getVersor();
		
		Vector3 axisVersor = new Vector3(versor.getX(), versor.getY(), versor.getZ());
		
		return new Ray(origin, axisVersor);
	}
	
	/**
	 * Without a unit the raw value is returned. Otherwise the unit expression is evaluated against
	 * the definition's units and multiplies the value. An expression worth 0.5 turns 90 into 45.
	 */
	private static double toScaledValue(XValue value, Unit definition) {
		double s = 1.0;
		
		if (value.isSetUnit()) {
			ExpressionParser parser = new ExpressionParser(value.getUnit());

			parser.evaluate(definition);
			
			s = parser.getValue();
		}
		
		return s*value.getValue();
	}
	
	/**
	 * Each limit that is present is stored along with its matching limited flag. Absent limits
	 * leave the variable's earlier values and flags untouched.
	 */
	private static void applyLimits(JointVariable variable, XLimits limits, Unit definition) {
		if (limits.isSetHome()) {
			// The home value is stored in the field and also passed to setHomePosition.
			variable.homePosition = toScaledValue(limits.getHome(), definition);
			variable.setHomePosition(variable.homePosition);
		}
		
		if (limits.isSetHigh()) {
			variable.upperLimit = toScaledValue(limits.getHigh(), definition);
			variable.upperLimited = true;
		}
		
		if (limits.isSetLow()) {
			variable.lowerLimit = toScaledValue(limits.getLow(), definition);
			variable.lowerLimited = true;
		}
		
		if (limits.isSetMaxSpeed()) {
			variable.maxSpeed = toScaledValue(limits.getMaxSpeed(), definition);
			variable.maxSpeedLimited = true;
		}
		
		if (limits.isSetMaxAcceleration()) {
			variable.maxAcceleration = toScaledValue(limits.getMaxAcceleration(), definition);
			variable.maxAccelerationLimited = true;
		}
	}
}
