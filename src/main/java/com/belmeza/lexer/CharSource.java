package com.belmeza.lexer;

import com.belmeza.expression2.CharReader;

import java.io.IOException;
import java.io.Reader;

/**
 * The characters of an equation, read by the Tokenizer (the same reader as the unit expressions').
 */
public class CharSource extends CharReader {

    /**
     * An IOException here reaches Parser, which rethrows it as IllegalArgumentException.
     */
    public CharSource(Reader in) throws IOException {
        super(in);
    }

}
