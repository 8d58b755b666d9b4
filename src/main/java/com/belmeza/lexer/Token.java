package com.belmeza.lexer;

/**
 * A token of an equation (the same fields as the unit expressions' tokens).
 */
public class Token extends com.belmeza.expression2.Token {

    public static Token newToken(int kind) {
        // Sets only the kind; the tokenizer fills in the image and position.
        Token t = new Token();
        t.kind = kind;
        return t;
    }

}
