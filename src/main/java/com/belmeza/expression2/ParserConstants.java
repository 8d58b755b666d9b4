/*
 * Token kind codes shared by the lexer and parser; end of input is kind 0.
 */
package com.belmeza.expression2;

public interface ParserConstants {

    int EOF = 0;
    int MINUS = 7;
    int TIMES = 8;
    int DIVIDE = 9;
    int POWER = 10;
    int LPAREN = 11;
    int RPAREN = 12;
    int FEET = 18;
    int NUMBER = 31;

}
