/*
 * Runs a fixed-rate loop that, while updating is set, calls update on every listener, refreshes
 * the shared render context, then calls render on every listener.
 */
package com.belmeza.render.core;

import com.belmeza.render.RenderContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateThread extends Thread {
  private volatile long intervalMillis=40l;
  private volatile boolean updating=true;
  private volatile boolean running;
  private RenderContext scene;
  private List<UpdateListener> listeners=Collections.synchronizedList(new ArrayList<UpdateListener>());

  public UpdateThread(RenderContext view){
    scene=view;
  }

  @Override
  public void run() {
    List<UpdateListener> services=new ArrayList<UpdateListener>();
    running=true;
    long accumulate=0l;
    while(running) {
      long t1=System.currentTimeMillis();
      if(updating) {
        // Each phase works on a fresh copy, so listeners may be added or removed from callbacks
        // without disturbing the iteration.
        services.addAll(listeners);
        for(UpdateListener l:services) {l.update();}
        scene.refresh();
        services.clear();
        services.addAll(listeners);
        for(UpdateListener l:services) {l.render();}
        services.clear();
      }
      long t2=System.currentTimeMillis();
      // Oversleep from the last frame is subtracted: with a 40 ms interval, 10 ms of work and 2 ms
      // carried, the thread sleeps 28 ms.
      long remain=intervalMillis-(t2-t1)-accumulate;
      if(remain>0) {
        try {
          Thread.sleep(remain);
        } catch(InterruptedException exc) {}
      }
      else {
        remain=0l;
        yield();
      }
      accumulate=System.currentTimeMillis()-t2-remain;
    }
  }

  public void addListener(UpdateListener l){listeners.add(l);}

  public void removeListener(UpdateListener l){listeners.remove(l);}
}
