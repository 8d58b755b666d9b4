/*
 * Checked exception with only a message, thrown by Parser on bad input.
 */
package com.belmeza.lexer;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }

}
