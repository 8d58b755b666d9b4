package sun.awt.windows;

import java.awt.Frame;

/**
 * Stands for the Windows-only sun.awt.windows.WEmbeddedFrame, the frame that sits in a window of the native host:
 * a plain java.awt.Frame here, the host's window handle is not used.
 */
public class WEmbeddedFrame extends Frame {
    public WEmbeddedFrame(long handle) {
    }
}
