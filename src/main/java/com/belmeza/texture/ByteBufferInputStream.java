/*
 * Exposes a ByteBuffer as a resettable InputStream by reading through a read-only view, so the
 * caller's buffer position stays untouched. Reads, skips, mark and reset all move that view's
 * position, and close does nothing, so the stream stays usable after closing.
 */
package com.belmeza.texture;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {
   private final ByteBuffer buffer;

   public ByteBufferInputStream(ByteBuffer buffer) {
      // The view shares content but keeps its own position, which is rewound to index 0 whatever
      // the source position was.
      this.buffer = buffer.asReadOnlyBuffer();
      this.buffer.position(0);
   }

   public int read(byte[] bytes) {
      return this.read(bytes, 0, bytes.length);
   }

   public synchronized int read(byte[] bytes, int position, int length) {
      int remaining = Math.min(length, this.buffer.remaining());
      if(remaining == 0) {
         return -1;
      } else {
         this.buffer.get(bytes, position, remaining);
         return remaining;
      }
   }

   public synchronized long skip(long n) {
      int position = this.buffer.position();
      int bufferSize = this.buffer.capacity();
      long skipped = n;
      if(position + n > bufferSize) {
         skipped = bufferSize - position - 1;
      }

      if(skipped < 0L) {
         return 0L;
      } else {
         this.buffer.position((int)(position + skipped));
         return skipped;
      }
   }

   public synchronized void reset() {
      // Returns to the position saved by mark; ByteBuffer throws InvalidMarkException if no mark
      // was set.
      this.buffer.reset();
   }

   public synchronized int read() {
      // Masks to 0-255 so a byte such as 0xFF is not returned as -1, which means end of stream.
      return this.buffer.remaining() > 0?this.buffer.get() & 0xFF:-1;
   }

   public void close() {
   }

   public synchronized int available() {
      return this.buffer.remaining();
   }

   public synchronized void mark(int readlimit) {
      this.buffer.mark();
   }

   public synchronized boolean markSupported() {
      return true;
   }
}
