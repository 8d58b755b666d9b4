/*
 * Unchecked error for parse failures; the second constructor builds a lexical message from the
 * position, the character or end of input, and the preceding text.
 */
package com.belmeza.expression2;

public class ParseException extends RuntimeException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar, int reason) {
        super("Lexical error at line " + errorLine + ", column " + errorColumn + ". Encountered: "
                + (eofSeen ? "<EOF>" : "\"" + curChar + "\"") + " after \"" + errorAfter + "\"");
    }

}
