/*
 * Builds a solid of revolution from an ordered list of linear and round profile items, chaining
 * each item's end point as the next item's start. Each item's width is an absolute x, while its
 * height is added to the previous y. A round item becomes an arc, unless the arc cannot be built
 * or fails WRevolutionHelper.isValid, in which case it becomes a straight line. The segments and
 * the segment count go to WRevolutionSolid.
 */
package com.belmeza.parametric.io;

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

public class RevolutionBuilder {

    public static WRevolutionSolid build(XRevolutionObject rev, int segments) {
        List<AW2DProfile> profiles = new ArrayList<>();
        int nProfiles = rev.getLinearOrRound().size();

        // The first segment starts from a default-constructed point.
        W2DPoint previousPoint = new W2DPoint();

        for(int i = 0; i < nProfiles; ++i) {
            Object profile = rev.getLinearOrRound().get(i);

            W2DPoint nextPoint;

            if(profile instanceof XRevolutionLinearProfile) {
                XRevolutionLinearProfile line = (XRevolutionLinearProfile) profile;
                // Widths 3 then 5 with heights 1 then 2 give end points (3, 1) and then (5, 3).
                nextPoint = new W2DPoint(line.getWidth(), previousPoint.y + line.getHeight());

                W2DLine wline = new W2DLine(previousPoint, nextPoint);

                profiles.add(wline);
            } else {

                // Any item that is not linear is cast as round, so other item types would fail
                // here with a ClassCastException.
                XRevolutionRoundProfile roundProfile = (XRevolutionRoundProfile) profile;
                nextPoint = new W2DPoint(roundProfile.getWidth(), previousPoint.y + roundProfile.getHeight());

                AW2DProfile wRound;
                try {
                    W2DArc arc = new W2DArc(previousPoint, nextPoint, roundProfile.getRadius());
                    wRound = arc;
                    if (!WRevolutionHelper.isValid(arc)) {

                        wRound = new W2DLine(previousPoint, nextPoint);
                    }
                } catch (Exception iae) {
                    wRound = new W2DLine(previousPoint, nextPoint);
                }

                profiles.add(wRound);
            }

            // Carrying the end point forward keeps the profile continuous. An empty list yields a
            // solid with no profiles.
            previousPoint = nextPoint;
        }


        return new WRevolutionSolid(segments, profiles);
    }
}
