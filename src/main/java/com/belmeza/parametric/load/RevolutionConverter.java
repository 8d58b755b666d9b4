/*
 * Builds a WRevolutionSolid from a sequence of linear and round profile steps, revolved with the
 * given segment count. Each step ends at an absolute width but at a height relative to the
 * previous point, starting from a default W2DPoint, and becomes one W2DLine or W2DArc in a
 * continuous chain.
 */
package com.belmeza.parametric.load;

import com.belmeza.binding.parametric.XRevolutionLinearProfile;
import com.belmeza.binding.parametric.XRevolutionObject;
import com.belmeza.binding.parametric.XRevolutionRoundProfile;
import com.belmeza.geometry.parametric.WRevolutionSolid;
import com.belmeza.geometry.parametric.utils.AW2DProfile;
import com.belmeza.geometry.parametric.utils.W2DArc;
import com.belmeza.geometry.parametric.utils.W2DLine;
import com.belmeza.geometry.parametric.utils.W2DPoint;
import com.belmeza.geometry.parametric.utils.WRevolutionHelper;

import java.util.ArrayList;
import java.util.List;

public class RevolutionConverter {

	public static WRevolutionSolid build(XRevolutionObject revolutionObject, int segments) {
		List<AW2DProfile> profiles = new ArrayList<AW2DProfile>();
		Object o = null;

		int z = revolutionObject.getLinearOrRound().size();

		W2DPoint curr = null, prev = new W2DPoint();
		for (int i = 0; i < z; i++) {
			AW2DProfile profile = null;

			o = revolutionObject.getLinearOrRound().get(i);

			if (o instanceof XRevolutionLinearProfile) {
				XRevolutionLinearProfile rlp = (XRevolutionLinearProfile) o;
				// Width is absolute and height is added to the previous y: from a point at y = 2,
				// a step of width 3 and height 1 ends at (3, 3).
				curr = new W2DPoint(rlp.getWidth().doubleValue(), prev.y + rlp.getHeight().doubleValue());
				profile = new W2DLine(prev, curr);
			} else {
				XRevolutionRoundProfile rrp = (XRevolutionRoundProfile) o;
				curr = new W2DPoint(rrp.getWidth().doubleValue(), prev.y + rrp.getHeight().doubleValue());
				
				try {					
					// An arc that WRevolutionHelper rejects, or that throws while being built, is
					// replaced by a straight line between the same points. Each step therefore
					// adds exactly one profile, unlike the extrusion converter, which skips failed
					// arcs.
					W2DArc arc = new W2DArc(prev, curr, rrp.getRadius().doubleValue());
					if(WRevolutionHelper.isValid(arc)){
						profile = arc;						
					}else{
						profile = new W2DLine(prev, curr);
					}
				} catch (Exception ex) {
					profile = new W2DLine(prev, curr);
				}
			}
			profiles.add(profile);
			prev = curr;
		}

		return new WRevolutionSolid(segments, profiles);
	}
}
