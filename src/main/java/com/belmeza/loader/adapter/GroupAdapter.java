/*
 * Turns an XGroup element into a GroupNode2. The node is a bare WorldObject with no geometry that
 * carries the group's frames, is registered in the context, is joined to the parent when one is
 * given, and holds its adapted children. Steps follow the assembly adapter's order: frames first,
 * then naming, joint and children.
 */
package com.belmeza.loader.adapter;

import com.belmeza.binding.xml.XGroup;
import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.joint.builder.FrameSupport;
import com.belmeza.joint.builder.JointBuilder;
import com.belmeza.loader.node.GroupNode2;
import com.belmeza.loader2.ElementAdapter;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

public class GroupAdapter implements ElementAdapter {

    @Override
    public SceneLoader adapt(Object xmlData, SceneLoader parent, SceneNode context) {

        if (xmlData == null) {
            context.reportInfo(new ResultStatus(ResultCode.EMPTY_DATA, "GROUP"));
            return null;
        }

        // The value is cast to XGroup directly, with no class check before it.
        return adaptGroup((XGroup) xmlData, parent, context);
    }

    public SceneLoader adaptGroup(XGroup xmlGroup, SceneLoader parent, SceneNode context) {

        GroupNode2 groupNode = new GroupNode2();

        groupNode.group = new WorldObject();
        groupNode.frames = FrameSupport.buildFrameMap(xmlGroup.getFrames(), context);
        groupNode.linkFrames();

        String name = context.addElement(xmlGroup.getId(), groupNode);
        groupNode.group.setName(name);

        if (parent != null) {
            // Variables are set only when a joint was built; otherwise they stay null and
            // ElementNode.getVariable returns null for every id.
            Joint joint = JointBuilder.createJoint(parent, groupNode, xmlGroup.getJoint(), context);

            if (joint != null) {
                groupNode.variables = joint.getVariables();
            }

            parent.addChild(groupNode);
        }

        // Children are adapted with this node as their parent, after it has joined its own parent.
        FrameSupport.adaptChildren(xmlGroup.getChildren(), groupNode, context);

        if (context.getProperty("com.belmeza.xml.standard.STORE_XML_ONLOAD") == Boolean.TRUE) {
            groupNode.xmlGroup = xmlGroup;
        }

        return groupNode;
    }

}
