package com.belmeza.bean;

import com.belmeza.dynamics.ObjectType;
import com.belmeza.body.Body;

public class BodyHelper extends ObjectHelper {
  
  private Body body;

  public BodyHelper(Body b) {
    super(b.getLink());
    this.body = b;
  }

  @Override
  public void setVisible(boolean visible) {
    body.setVisible(visible);
  }

  @Override
  public boolean isVisible() {
    return body.isVisible();
  }

  @Override
  public boolean isBody() {
    return true;
  }

  @Override
  public boolean isTool() {
    return body.getKind() == ObjectType.TOOL_BODY;
  }

  @Override
  public boolean isModifiable() {
    return body.getKind() == ObjectType.MODIFIABLE_BODY;
  }

  @Override
  public void setOverlayAppearance(AppearanceSupport p) {
    body.setAttachment(p.appearance);
  }

  @Override
  public void removeOverlayAppearance() {
    body.detach();
  }

  @Override
  void clearBody() {
    super.clearBody();
    this.body = null;
  }
 
}
