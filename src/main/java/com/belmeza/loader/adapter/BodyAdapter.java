/*
 * Turns an XBody element into a BodyNode whose Body geometry class depends on the element's type
 * string. Registration, frames, joint and children then follow the same steps as the other
 * adapters. The name returned by context.addElement goes straight into the WorldObject
 * constructor. Visibility combines the context's enabled flag with the element's own visible flag.
 */
package com.belmeza.loader.adapter;

import com.belmeza.binding.xml.XBody;
import com.belmeza.body.Body;
import com.belmeza.body.ToolBody;
import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.joint.builder.FrameSupport;
import com.belmeza.joint.builder.JointBuilder;
import com.belmeza.loader.node.BodyNode;
import com.belmeza.loader2.ElementAdapter;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

public class BodyAdapter implements ElementAdapter {

    /**
     * Type strings compared against XBody.getType(); the comparison is case-sensitive.
     */
    private static String MODIFIABLE_TYPE = "MODIFIABLE";
    private static String TOOL_TYPE = "TOOL";

    @Override
    public SceneLoader adapt(Object xmlData, SceneLoader parent, SceneNode context) {

        if (xmlData == null) {
            context.reportInfo(new ResultStatus(ResultCode.EMPTY_DATA, "BODY"));
            return null;
        }

        // Only an exact XBody class is adapted; anything else returns null with no report.
        if (!xmlData.getClass().equals(XBody.class)) {
            return null;
        }

        return adaptBody((XBody) xmlData, parent, context);
    }

    public BodyNode adaptBody(XBody xmlBody, SceneLoader parentLoader, SceneNode context) {

        BodyNode bodyNode = new BodyNode();

        // The node is registered in the context before its geometry and frames are built.
        bodyNode.group = new WorldObject(context.addElement(xmlBody.getId(), bodyNode));

        Body body = createBody(xmlBody, context);
        bodyNode.group.setGeometry(body);
        // A body shows only when the context is enabled and the XML marks it visible; either one
        // false hides it.
        body.setVisible(context.isEnabled() && xmlBody.isVisible());

        bodyNode.frames = FrameSupport.buildFrameMap(xmlBody.getFrames(), context);
        bodyNode.linkFrames();

        if (parentLoader != null) {
            Joint joint = JointBuilder.createJoint(parentLoader, bodyNode, xmlBody.getJoint(), context);

            if (joint != null) {
                bodyNode.variables = joint.getVariables();
            }

            parentLoader.addChild(bodyNode);
        }

        FrameSupport.adaptChildren(xmlBody.getChildren(), bodyNode, context);

        if (context.getProperty("com.belmeza.xml.standard.STORE_XML_ONLOAD") == Boolean.TRUE) {
            bodyNode.xmlBody = xmlBody;
        }

        return bodyNode;
    }

    /**
     * "TOOL" gives a ToolBody; any other type gives a plain Body, including null, since equals is
     * called on the constant. The XML geometry is then applied to whichever body was made.
     */
    public static Body createBody(XBody xmlBody, SceneNode context) {

        String type = xmlBody.getType();
        Body body;

        if (TOOL_TYPE.equals(type)) {
            body = new ToolBody(null);
        } else
        if (MODIFIABLE_TYPE.equals(type)) {
            body = new Body(null);
        } else {
            body = new Body(null);
        }

        FrameSupport.applyGeometry(body, xmlBody.getGeometry(), context);
        return body;
    }

}
