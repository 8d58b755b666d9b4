/*
 * Buffers all characters of a reader in memory, then hands them out one at a time to a lexer and
 * reports where the current token starts and ends. beginToken marks the token start at the next
 * character, and readChar advances pos to the last character read. Line and column are recounted
 * from the start of the text on every call.
 */
package com.belmeza.expression2;

import java.io.IOException;
import java.io.Reader;

public class CharReader {

    private final StringBuilder text = new StringBuilder();
    /**
     * Starts at -1 so that the first readChar returns the character at index 0.
     */
    private int pos = -1;
    private int tokenBegin;

    public CharReader(Reader in) throws IOException {
        char[] buf = new char[256];
        int n;
        while ((n = in.read(buf)) > 0)
            text.append(buf, 0, n);
    }

    public char readChar() throws IOException {
        if (pos + 1 >= text.length())
            throw new IOException("end of input");
        return text.charAt(++pos);
    }

    public char beginToken() throws IOException {
        char c = readChar();
        tokenBegin = pos;
        return c;
    }

    public void backup(int amount) {
        // Steps back over already read characters, so later readChar calls return them again.
        pos -= amount;
    }

    public String getImage() {
        return text.substring(tokenBegin, pos + 1);
    }

    public int getBeginLine() {
        return lineOf(tokenBegin);
    }

    public int getBeginColumn() {
        return columnOf(tokenBegin);
    }

    public int getEndLine() {
        return lineOf(pos);
    }

    public int getEndColumn() {
        return columnOf(pos);
    }

    private int lineOf(int p) {
        int line = 1;
        for (int i = 0; i < p; i++)
            if (text.charAt(i) == '\n')
                line++;
        return line;
    }

    private int columnOf(int p) {
        int column = 1;
        for (int i = 0; i < p; i++)
            column = text.charAt(i) == '\n' ? 1 : column + 1;
        return column;
    }

}
