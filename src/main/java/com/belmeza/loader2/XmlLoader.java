/*
 * Loads one scene document by parsing the node's key through a reader set up with the registry's
 * context path and schema. It picks the adapter registered for the root element's declared type
 * and adapts the root with no parent. The resulting loader becomes the node's root loader, and
 * each outcome is reported on the node. Listeners are notified only when a root element was
 * parsed.
 */
package com.belmeza.loader2;

import com.belmeza.logging.Tagged;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

import java.net.URL;

import javax.xml.bind.JAXBElement;

public class XmlLoader {

    /**
     * Each instance builds its own reader, and the static load makes a new instance per call.
     */
    private com.belmeza.scene.model.XmlLoader reader;

    public XmlLoader() {
        URL url = getClass().getResource(AdapterRegistry.schemaPath);
        reader = new com.belmeza.scene.model.XmlLoader(AdapterRegistry.getContextPath(), url);
    }

    public static boolean load(SceneNode sceneNode) {
        XmlLoader loader = new XmlLoader();
        return loader.process(sceneNode);
    }

    public boolean process(SceneNode sceneNode) {

        Tagged tag = reader.load(sceneNode.key);
        // The node observes the tag entry before the element is checked, so it is registered even
        // when parsing gave no element.
        sceneNode.addObserver(tag.entry);

        JAXBElement element = (JAXBElement) tag.source;

        if (element != null) {

            try {
                ElementAdapter adapter = AdapterRegistry.getAdapter(element.getDeclaredType());

                if (adapter != null) {

                    // A null parent marks the root, so the adapter makes no joint for it.
                    SceneLoader sceneLoader = adapter.adapt(element.getValue(), null, sceneNode);

                    if (sceneLoader != null) {
                        sceneNode.setLoader(sceneLoader);
                        sceneNode.reportStatus(new ResultStatus(ResultCode.XML_LOADING_COMPLETED, sceneNode.key.toString()));
                    } else {
                        sceneNode.reportInfo(new ResultStatus(ResultCode.ELEMENT_ADAPTING_FAILED, element.getName().toString()));
                    }

                } else {
                    sceneNode.reportInfo(new ResultStatus(ResultCode.UNSUPPORTED_ELEMENT_TYPE, element.getName().toString()));
                }

            } catch (Exception exception) {
                // Any exception from the adapter is reported as a structure failure; listeners are
                // still notified afterwards.
                sceneNode.reportFailure(new ResultStatus(ResultCode.XML_STRUCTURE_ERROR, "Unexpected"), exception);
            }

            sceneNode.notifyNodeListeners();
        }

        // Success means the node holds a loader once this call ends.
        return sceneNode.getLoader() != null;
    }

}
