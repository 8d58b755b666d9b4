/*
 * Turns an XInclude element into an IncludeNode that wraps a separately loaded scene document. It
 * gives the include a unique id and asks the context for a child SceneNode for the URL. It loads
 * that child with XmlLoader and joins the child's root loader to the parent. The include node
 * itself is added to the parent even when the URL is absent or loading gave no loader.
 */
package com.belmeza.loader.adapter;

import com.belmeza.binding.xml.XInclude;
import com.belmeza.joint.builder.FrameSupport;
import com.belmeza.joint.builder.JointBuilder;
import com.belmeza.loader.node.IncludeNode;
import com.belmeza.loader2.ElementAdapter;
import com.belmeza.loader2.XmlLoader;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

public class IncludeAdapter implements ElementAdapter {

    @Override
    public SceneLoader adapt(Object data, SceneLoader parent, SceneNode context) {

        if (data == null) {
            context.reportInfo(new ResultStatus(ResultCode.EMPTY_DATA, "INCLUDE"));
            return null;
        }

        return adaptInclude((XInclude) data, parent, context);
    }

    public SceneLoader adaptInclude(XInclude xmlInclude, SceneLoader parent, SceneNode context) {

        IncludeNode includeNode = new IncludeNode();

        // A missing id, or one already taken in this context, is replaced by a generated id, so
        // addElement and createChild get a fresh key.
        if (xmlInclude.getId() == null || context.getElement(xmlInclude.getId()) != null) {
            xmlInclude.setId(SceneNode.generateId());
        }

        context.addElement(xmlInclude.getId(), includeNode);

        // Without a URL the node holds no document, so its getBody, getFrame and getVariable
        // return null.
        if (xmlInclude.isSetUrl()) {
            SceneNode includedNode = context.createChild(xmlInclude.getUrl(), xmlInclude.getId(), xmlInclude.isVisible());

            if (includedNode != null) {
                // The document is stored whatever load returns; the root loader is checked next.
                XmlLoader.load(includedNode);
                includeNode.document = includedNode;

                SceneLoader loader = includedNode.getLoader();

                if (loader != null && parent != null) {
                    // The joint links the parent to the included document's root loader, not to
                    // includeNode; children are adapted only in this case.
                    JointBuilder.createJoint(parent, loader, xmlInclude.getJoint(), context);
                    FrameSupport.adaptChildren(xmlInclude.getChildren(), includeNode, context);
                }
            }
        }

        if (parent != null) {
            parent.addChild(includeNode);
        }

        if (context.getProperty("com.belmeza.xml.standard.STORE_XML_ONLOAD") == Boolean.TRUE) {
            includeNode.xmlInclude = xmlInclude;
        }

        return includeNode;
    }

}
