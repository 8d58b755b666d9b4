package sun.awt.windows;

import java.awt.Frame;

/**
 * Stands for the Windows-only sun.awt.windows.WEmbeddedFrame, the frame that sits in a window of the native host:
 * a plain java.awt.Frame here, the host's window handle is not used. Like the Windows frame in its host window,
 * it shows itself when it is created.
 */
public class WEmbeddedFrame extends Frame {
    public WEmbeddedFrame(long handle) {
        setVisible(true);
    }
}
