/*
 * Unchecked error for a lexical failure; its message gives line, column, the offending character
 * or <EOF>, and the text before it.
 */
package com.belmeza.lexer;

public class LexerException extends RuntimeException {

    public LexerException(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar, int reason) {
        super("Lexical error at line " + errorLine + ", column " + errorColumn + ". Encountered: "
                + (eofSeen ? "<EOF>" : "\"" + curChar + "\"") + " after \"" + errorAfter + "\"");
    }

}
