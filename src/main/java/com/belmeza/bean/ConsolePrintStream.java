package com.belmeza.bean;

import java.io.PrintStream;

/**
 * Print stream of the console window: writes into the log file and into the window's text area.
 */
class ConsolePrintStream extends PrintStream {

  private final ConsoleWindow window;

  ConsolePrintStream(ConsoleWindow window, PrintStream file) {
    // Autoflush is on for the file stream.
    super(file, true);
    this.window = window;
  }

  @Override
  public void write(int b) {
    super.write(b);
    window.logArea.append(String.valueOf((char) b));
  }

  @Override
  public void write(byte[] buf, int off, int len) {
    super.write(buf, off, len);
    // PrintStream's array write does not pass through write(int), so each chunk is appended once,
    // decoded with the default charset.
    window.logArea.append(new String(buf, off, len));
  }

}
