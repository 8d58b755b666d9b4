/*
 * Turns an XAssembly element into an AssemblyNode. It creates the node's WorldObject, builds and
 * attaches its frames, and registers the node in the scene context under the name the context
 * returns. It optionally attaches a Body built from the assembly geometry, joins the node to the
 * parent loader through a joint, then adapts its children beneath it. Frames are linked before the
 * joint is made and before children are adapted, so both can find them on the node.
 */
package com.belmeza.loader.adapter;

import com.belmeza.binding.xml.XAssembly;
import com.belmeza.body.Body;
import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.joint.builder.FrameSupport;
import com.belmeza.joint.builder.JointBuilder;
import com.belmeza.loader.node.AssemblyNode;
import com.belmeza.loader2.ElementAdapter;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

public class AssemblyAdapter implements ElementAdapter {

    @Override
    public SceneLoader adapt(Object xmlData, SceneLoader parent, SceneNode context) {

        // A null element is reported as empty data and yields null instead of a node.
        if (xmlData == null) {
            context.reportInfo(new ResultStatus(ResultCode.EMPTY_DATA, "ASSEMBLY"));
            return null;
        }

        // Exact class match: a subclass of XAssembly is refused too, returning null without any
        // report.
        if (!xmlData.getClass().equals(XAssembly.class)) {
            return null;
        }

        return adaptAssembly((XAssembly) xmlData, parent, context);
    }

    public SceneLoader adaptAssembly(XAssembly xmlAssembly, SceneLoader parentLoader, SceneNode context) {

        AssemblyNode assemblyNode = new AssemblyNode();

        assemblyNode.group = new WorldObject();

        assemblyNode.frames = FrameSupport.buildFrameMap(xmlAssembly.getFrames(), context);
        assemblyNode.linkFrames();

        // The context may return a name other than the XML id; the group takes the returned name.
        String name = context.addElement(xmlAssembly.getId(), assemblyNode);
        assemblyNode.group.setName(name);

        if (xmlAssembly.getGeometry() != null) {
            // Geometry is optional; without it the group has no Body, and group splitting is
            // switched on before the geometry is applied.
            Body body = new Body(null);
            body.setSplitIntoGroups(true);
            FrameSupport.applyGeometry(body, xmlAssembly.getGeometry(), context);
            assemblyNode.group.setGeometry(body);
        }

        // A root assembly (no parent) gets no joint, so its variables stay null.
        if (parentLoader != null) {
            Joint joint = JointBuilder.createJoint(parentLoader, assemblyNode, xmlAssembly.getJoint(), context);

            if (joint != null) {
                // The joint's variables become the node's variables, so getVariable can find them
                // by name.
                assemblyNode.variables = joint.getVariables();
            }

            parentLoader.addChild(assemblyNode);
        }

        FrameSupport.adaptChildren(xmlAssembly.getChildren(), assemblyNode, context);

        // The parsed XML is kept only when the context property holds Boolean.TRUE;
        // AdapterRegistry sets it to FALSE by default.
        if (context.getProperty("com.belmeza.xml.standard.STORE_XML_ONLOAD") == Boolean.TRUE)
            assemblyNode.xmlAssembly = xmlAssembly;

        return assemblyNode;
    }

}
