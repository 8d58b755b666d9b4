/*
 * Static helpers that turn parsed XML scene data into runtime objects: a name-keyed map of frames
 * that always holds a ROOT entry, frames whose translation and rotation angle are rescaled into
 * the definition's units, a resource, name and length unit set on a body, and child elements
 * handed to adapters looked up by class. createFrame relies on lengthScale and angleScale, and
 * applyGeometry relies on resolveResource and applyLengthUnit. No state is kept between calls.
 */
package com.belmeza.joint.builder;

import com.belmeza.binding.xml.XAngleUnit;
import com.belmeza.binding.xml.XChildrenList;
import com.belmeza.binding.xml.XFrame;
import com.belmeza.binding.xml.XFrameList;
import com.belmeza.binding.xml.XGeometry;
import com.belmeza.binding.xml.XIdReferenceable;
import com.belmeza.binding.xml.XLengthUnit;
import com.belmeza.binding.xml.XLocation;
import com.belmeza.binding.xml.XOrientation;
import com.belmeza.dynamics.Frame2;
import com.belmeza.body.Body;
import com.belmeza.file.Resource;
import com.belmeza.geometry2.Transform2;
import com.belmeza.loader2.AdapterRegistry;
import com.belmeza.loader2.ElementAdapter;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;
import com.belmeza.units.AngleUnit;
import com.belmeza.units.LengthUnit;
import com.belmeza.units.Unit;

import java.util.HashMap;
import java.util.List;

public class FrameSupport {
	
	/**
	 * Frames are keyed by name, so a listed frame whose name repeats an earlier one, or is ROOT,
	 * replaces that entry. definition is read only when the list has frames.
	 */
	public static HashMap<String, Frame2> buildFrameMap (XFrameList frameList, SceneNode definition) {
		HashMap<String, Frame2> result = new HashMap<String, Frame2>(); 

		// ROOT goes in before the listed frames, so it is present even when the list is null or
		// empty.
		Frame2 rootFrame = createRootFrame();
		result.put(rootFrame.getName(), rootFrame);
		
		if (frameList != null) {
			List<XFrame> framesArray = frameList.getFramesArray();
			if (framesArray != null && framesArray.size() != 0) {
				int numberOfFrames = framesArray.size();
				for (int i = 0; i < numberOfFrames; i++) {
					Frame2 current = createFrame(framesArray.get(i), definition.definition);
					result.put(current.getName(), current);
				}
			}
		}
		
		return result;
	}
	
	public static Frame2 createRootFrame() {
		Frame2 result = new Frame2(new Transform2());
		result.setName("ROOT");
		
		return result;
	}
	
	/**
	 * Returns null when data, its location or its orientation is null. Orientation is an
	 * axis-angle: only the angle w is rescaled, while the axis components x, y and z pass through
	 * unchanged.
	 */
	public static Frame2 createFrame(XFrame data, Unit definition) {
		Frame2            result = null;
		
		if (data != null) {
			XLocation     location = data.getLocation();
			XOrientation orientation = data.getOrientation();
			
			if (location != null && orientation != null) {
				// If the file gives CM and the definition measures length in M, with the cm factor
				// a hundredth of the m factor, the scale is 0.01 and x = 250 becomes 2.5.
				double lengthScale = lengthScale(location.getLengthUnit(), definition);
				double angleScale = angleScale(orientation.getAngleUnit(), definition);
				
				double[] translation = new double[] {lengthScale*location.getX(), lengthScale*location.getY(), lengthScale*location.getZ()};
				double[] axisAngle = new double[] {orientation.getX(), orientation.getY(), orientation.getZ(), angleScale*orientation.getW()};
				result = new Frame2(new Transform2(axisAngle, translation));
				result.setName(data.getName());
				result.setFrameName(data.getType());
			}
		}
		
		return result;
	}
	
	/**
	 * The scale is the file unit's factor divided by the definition's length factor. A null unit,
	 * or an enum value not listed below, gives 1.0, so the numbers are used as they stand.
	 * definition must be non-null whenever the unit is set.
	 */
	public static double lengthScale(XLengthUnit lengthUnit, Unit definition) {
		if (lengthUnit == null) {
			return 1.0;
		}

		double definitionScale = definition.length.getFactor();
		
		switch (lengthUnit) {
		case MM: return LengthUnit.mm.getFactor()/definitionScale;
		case CM: return LengthUnit.cm.getFactor()/definitionScale;
		case M: return LengthUnit.m.getFactor()/definitionScale;
		case KM: return LengthUnit.Km.getFactor()/definitionScale;
		case INCH: return LengthUnit.inch.getFactor()/definitionScale;
		case FEET: return LengthUnit.feet.getFactor()/definitionScale;
		}
		
		return 1.0;
	}

	/**
	 * Works like lengthScale, using the definition's angle factor. For example, DEG against a RAD
	 * definition gives deg/rad. If that ratio is pi/180, an angle of 90 becomes pi/2.
	 */
	public static double angleScale(XAngleUnit angleUnit, Unit definition) {
		if (angleUnit == null) {
			return 1.0;
		}
	
		double definitionScale = definition.angle.getFactor();

		switch (angleUnit) {
		case RAD: return AngleUnit.rad.getFactor()/definitionScale;
		case DEG: return AngleUnit.deg.getFactor()/definitionScale;
		case ROUND: return AngleUnit.round.getFactor()/definitionScale;
		}
		
		return 1.0;
	}
	
	/**
	 * A null component or data does nothing. A null unit, or one not matched below, leaves the
	 * body's current length unit unchanged.
	 */
	public static void applyLengthUnit(Body component, XGeometry data) {
		if (component == null || data == null) {
			return;
		}
		
		XLengthUnit lengthUnit = data.getLengthUnit();
		if (lengthUnit != null) {
			switch (lengthUnit) {
			case MM: 
				component.setLengthUnit(LengthUnit.mm);
				break;
			case CM:
				component.setLengthUnit(LengthUnit.cm);
				break;
			case M:
				component.setLengthUnit(LengthUnit.m);
				break;
			case KM:
				component.setLengthUnit(LengthUnit.Km);
				break;
			case INCH:
				component.setLengthUnit(LengthUnit.inch);
				break;
			case FEET:
				component.setLengthUnit(LengthUnit.feet);
				break;
			}
		}
	}
	
	/**
	 * Steps run in this order: resource, then name, then length unit. Nothing is done when data is
	 * null, but component must be non-null otherwise. Without an explicit type, the name comes
	 * from the node property, cast to String.
	 */
	public static void applyGeometry(Body component, XGeometry data, SceneNode definition) {
		if (data != null) {
			component.setResource(FrameSupport.resolveResource(definition.key, 
														 data.getGeometryUri()));
			
			component.setName(data.isSetType() ? data.getType() : (String) definition.getProperty("com.belmeza.xml.standard.DEFAULT_GEOMETRY_TYPE"));

			applyLengthUnit(component, data);
		}		
	}

	/**
	 * Children are taken in list order, and null entries are skipped. A child with no adapter
	 * registered for its runtime class is reported as info. An exception from one child is
	 * reported as a failure and the loop goes on with the next child.
	 */
	public static void adaptChildren(XChildrenList childrenList, SceneLoader scene, SceneNode definition) {
		if (childrenList == null) {
			return;
		}
		
		List<XIdReferenceable> children = childrenList.getChildrenArray();
		
		if (children != null && children.size() != 0) {
			int childrenCount = children.size();
		
			for (int i = 0; i < childrenCount; i++) {
				try {
					XIdReferenceable current = children.get(i);
					if (current != null) {
						ElementAdapter adapter = AdapterRegistry.getAdapter(current.getClass());
						
						if (adapter != null) {
							adapter.adapt(current, scene, definition);
						} else {
							definition.reportInfo(new ResultStatus(ResultCode.UNSUPPORTED_ELEMENT_TYPE, current.getClass().getName()));
						}
					}
				} catch (Exception e) {
					// The message is the body's name and the child's index, so the third child of
					// body "arm" is reported as "arm:2".
					definition.reportFailure(new ResultStatus(ResultCode.ELEMENT_ADAPTING_FAILED, 
							                                  String.format("%s:%d", scene.getBody().getName(), i)), 
							                                  e);
				}
			}
		}
	}
	
	// Prefers a sibling of the key and falls back to a child of it
	public static Resource resolveResource(Resource key, String name) {
		// When the sibling does not exist, the child is returned without checking whether it
		// exists.
		Resource result = key.sibling(name);
		
		if (!result.exists()) {
			result = key.child(name);
		} 
		
		return result;
	}
}
