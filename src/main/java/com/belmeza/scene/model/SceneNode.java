/*
 * Builds a tree of scene nodes rooted at one resource. A root creates the logger and a snapshot of
 * the global properties; each child made through createChild shares the root's definition,
 * observer logger and properties map, so status reported by any node reaches the same observers.
 * Elements are stored per node under ids that are made unique, and listeners are told of changes
 * only when notifyNodeListeners is called.
 */
package com.belmeza.scene.model;

import com.belmeza.file.Resource;
import com.belmeza.logging.Logger2;
import com.belmeza.logging.LogEntry;
import com.belmeza.joint.builder.FrameSupport;
import com.belmeza.units.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneNode {
  public final boolean isRoot;
  public final Unit definition;
  public final Logger2<Resource,ResultStatus> observers; //tracer
  public final String path;
  public final Resource key;
  public final String name;

  private HashMap<String,SceneNode> children;
  private final SceneNode parent;
  private final HashMap<String,SceneLoader> attributes=new HashMap<String,SceneLoader>();
  private List<NodeListener> nodeListeners;
  /**
   * One counter serves all nodes for both generated ids and duplicate renaming, so the numbers
   * grow across the whole process.
   */
  private static int counter=0;
  private SceneLoader loader; // optional internal data instance
  private final Map<String,Object> properties;
  private static final Map<String,Object> globalProperties=new HashMap<String,Object>();
  private boolean enabled=true;

  public static void setGlobalProperty(String key, Object p){
    globalProperties.put(key,p);
  }

  /**
   * Creates a top root schema data.
   */
  private SceneNode(Resource source, Unit model) {
    key=source;
    name=key.toString();
    definition=model;
    isRoot=true;
    observers=new Logger2<Resource,ResultStatus>();
    path=null;
    parent=null;
    // Copied at creation, so later setGlobalProperty calls do not reach roots already built.
    properties=new HashMap<>(globalProperties);
  }

  /**
   * Creates a child schema data
   */
  private SceneNode(Resource source, String root, String xmlId, SceneNode owner) {
    name=root;
    // Dotted id path: under the root, id "arm" gives "arm", and its child "hand" gives "arm.hand".
    path=owner.path==null?xmlId:owner.path.concat(".").concat(xmlId);
    key=source;
    parent=owner;
    isRoot=false;
    definition=owner.definition;
    observers=owner.observers;
    properties=owner.properties;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled=enabled;
  }

  public static SceneNode create(Resource source, Unit model){
    return new SceneNode(source,model);
  }

  /**
   * The key is resolved against this node's resource; a child with the same localPath replaces the
   * earlier one, and the child is enabled only when this node is enabled and visible is true,
   * checked once here.
   */
  public SceneNode createChild(String key,String localPath,boolean visible) {
    Resource resource=FrameSupport.resolveResource(this.key,key);
    SceneNode element=new SceneNode(resource,key,localPath,this);
    if(children==null){children=new HashMap<String,SceneNode>();}
    children.put(localPath,element);
    element.setEnabled(enabled&&visible);
    return element;
  }

  /**
   * Adds an element to this node.
   *
   * @return model path id corresponds to the element id
   */
  public String addElement(String xmlId,SceneLoader element) {
    if(xmlId==null) {xmlId=generateId();}
    if(attributes.get(xmlId)!=null) {
      String old=xmlId;
      // With "base" taken and the counter at 4, the element is stored as "base_5" and a
      // DUPLICATE_ID warning names "base".
      xmlId=old+"_"+(++counter);
      reportWarning(new ResultStatus(ResultCode.DUPLICATE_ID,old));
    }
    // The returned path uses the possibly renamed id.
    String target=path==null?xmlId:path.concat(".").concat(xmlId);
    attributes.put(xmlId,element);
    element.rootNode=this;
    return target;
  }

  public static String generateId() {
    return "SDATA_"+(++counter);
  }

  public SceneLoader getElement(String xmlId) {return attributes.get(xmlId);}

  /**
   * The logger is shared by the whole tree, so an observer added on any node hears every node.
   */
  public void addObserver(LogEntry<Resource,ResultStatus> observer) {observers.addEntry(observer);}

  public void reportInfo(ResultStatus status) {
    observers.logError(key,status);
  }

  public void reportFailure(ResultStatus status,Throwable error) {
    observers.logErrorWithCause(key,status,error);
  }

  public void reportWarning(ResultStatus status) {
    observers.logWarning(key,status);
  }

  public void reportStatus(ResultStatus status){
    observers.logInfo(key,status);
  }

  public Object getProperty(String key){return properties.get(key);}


  public void addNodeListener(NodeListener l) {
    if(l==null){return;}
    if(nodeListeners==null){
      nodeListeners=new ArrayList<NodeListener>();
    }
    nodeListeners.add(l);
  }

  public void removeNodeListener(NodeListener l) {
    if(nodeListeners==null||l==null){return;}
    nodeListeners.remove(l);
  }

  public void notifyNodeListeners() {
    if(nodeListeners==null) {return;}
    // Iterates a copy so a listener may remove itself inside nodeChanged.
    ArrayList<NodeListener> tmp=new ArrayList<NodeListener>(nodeListeners);
    int size=tmp.size();
    for(int k=0; k<size; k++) {
      tmp.get(k).nodeChanged(this);
    }
  }

  public SceneLoader getLoader() {
    return loader;
  }

  public void setLoader(SceneLoader loader) {
    this.loader=loader;
  }
}
