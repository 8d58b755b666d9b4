/*
 * Resolves scene paths like SceneResolver but answers one exact name with a fixed geometry node.
 */
package com.belmeza.bean;

import com.belmeza.collision.GeometryNode;
import com.belmeza.dynamics.Environment;

class NamedNodeResolver extends SceneResolver {

  final Piece piece;

  private final String nodeName;

  private final GeometryNode node;

  public NamedNodeResolver(Piece p, Environment env, GeometryNode n, String nodeName) {
    super(env);
    this.piece = p;
    this.node = n;
    this.nodeName = nodeName;
  }

  @Override
  public GeometryNode findNode(String path) {
    // Exact, case-sensitive match; any other path, including null, goes to the superclass.
    if (nodeName.equals(path)) {
      return node;
    } else {
      return super.findNode(path);
    }
  }
}
