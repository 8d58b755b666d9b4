/*
 * Converts an extrusion description into a WExtrusionSolid. A 2D path starts at the moveto point,
 * or at a default W2DPoint when there is none. Each lineto becomes a W2DLine and each arcto
 * becomes a W2DArc from the previous end point, and the resulting profiles are extruded by the
 * document's height.
 */
package com.belmeza.parametric.load;

import com.belmeza.binding.parametric.XExtrusionArcTrait;
import com.belmeza.binding.parametric.XExtrusionLinearTrait;
import com.belmeza.binding.parametric.XExtrusionObject;
import com.belmeza.geometry.parametric.WExtrusionSolid;
import com.belmeza.geometry.parametric.utils.AW2DProfile;
import com.belmeza.geometry.parametric.utils.W2DArc;
import com.belmeza.geometry.parametric.utils.W2DLine;
import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.util.ArrayList;
import java.util.List;

public class ExtrusionConverter {

	public static WExtrusionSolid build(XExtrusionObject ext) {
		List<AW2DProfile> profiles = new ArrayList<AW2DProfile>();
		double length = ext.getHeight();

		// curr is the running end point; it is updated before an arc is built, so the next segment
		// starts from the arc's intended end even when the arc fails.
		W2DPoint prev, curr = null;

		if (ext.getMoveto() != null) {
			curr = new W2DPoint(ext.getMoveto().getX().doubleValue(), ext.getMoveto().getY().doubleValue());
		} else {
			curr = new W2DPoint();
		}

		Object o = null;
		int z = ext.getLinetoOrArcto().size();

		for (int i = 0; i < z; i++) {
			o = ext.getLinetoOrArcto().get(i);
			AW2DProfile profile = null;
			prev = curr;
			if (o instanceof XExtrusionLinearTrait) {
				XExtrusionLinearTrait ext2d = (XExtrusionLinearTrait) o;
				curr = new W2DPoint(ext2d.getX().doubleValue(), ext2d.getY().doubleValue());
				profile = new W2DLine(prev, curr);
			} else {
				// Any item that is not a linear trait is treated as an arc; its radius and
				// isUseMinAngle choose among the possible arcs through the two points.
				XExtrusionArcTrait circle = (XExtrusionArcTrait) o;
				curr = new W2DPoint(circle.getX().doubleValue(), circle.getY().doubleValue());
				try {
					profile = new W2DArc(prev, curr, circle.getRadius().doubleValue(), circle.isUseMinAngle());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// an arc that could not be built is skipped
			if (profile != null) {
				profiles.add(profile);
			}
		}
		return new WExtrusionSolid(length, profiles);
	}
}
