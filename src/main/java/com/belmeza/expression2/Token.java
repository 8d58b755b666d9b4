/*
 * One lexed token: its kind code, its text, and its begin and end line and column.
 */
package com.belmeza.expression2;

public class Token {

    public int kind;
    public String image;
    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;

    public static Token newToken(int kind) {
        Token t = new Token();
        t.kind = kind;
        return t;
    }

}
