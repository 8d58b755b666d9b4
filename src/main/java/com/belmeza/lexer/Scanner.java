package com.belmeza.lexer;

/**
 * Marks a token manager of the equation grammar.
 */
public interface Scanner {
}
