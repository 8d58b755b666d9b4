/*
 * Splits a character stream into tokens for expressions: one-character operators and brackets,
 * numbers, identifiers, bracketed terms such as [m^2], and a fixed set of spelled words, while
 * dropping tabs, spaces and line breaks. nextToken skips blanks, then matchOperator either
 * classifies a one-character operator itself or hands the character to matchNfa. matchNfa runs a
 * nondeterministic state machine over a two-half state stack and keeps the longest accepted
 * prefix; at equal length the lowest kind number wins. The result is left in tokenKind and
 * tokenLength, nextToken backs the reader up over characters read past the match, and makeToken
 * builds the Token from the reader's image and positions. When no state accepts, a LexerException
 * reports the position and the offending character.
 */
package com.belmeza.lexer;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Each instance keeps its matching state in fields that nextToken, matchNfa and the push helpers
 * all share, so one instance serves one character stream at a time.
 */
public class Tokenizer implements Scanner {
    public PrintStream out = System.out;

    /**
     * Successor lists read by pushRange and pushMarkedRange through inclusive index ranges; for
     * example pushMarkedRange(0, 4) reads indexes 0 to 4 and queues states 41, 42, 43, 45 and 46,
     * the number states that follow a first digit.
     */
    static final int[] nextStates = {
            41, 42, 43, 45, 46, 24, 25, 26, 26, 28,
            29, 32, 33, 34, 36, 34, 35, 36, 34, 38,
            39, 36, 115, 116, 119, 121, 102, 104, 106, 107,
            110, 112, 83, 85, 88, 90, 93, 95, 96, 98,
            71, 74, 77, 79, 64, 67, 6, 56, 58, 61,
            51, 52, 35, 37, };

    /**
     * Indexed by token kind: a non-null entry is the fixed text given to the token, and a null
     * entry makes makeToken take the text from the reader; entry 0 is the empty image of the
     * end-of-input token that nextToken builds when beginToken fails.
     */
    public static final String[]
            tokenImage =
            {
                    "",
                    null,
                    null,
                    null,
                    null,
                    "+",
                    "-",
                    "*",
                    "/",
                    "^",
                    null,
                    "(",
                    ")",
                    "{",
                    "}",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
            };


    /**
     * A single lexical state, so lexState stays 0 and that index is what the exception reports.
     */
    public static final String[] lexicalStates = {
            "DEFAULT",
    };

    /**
     * One bit per token kind, tested as bit (kind & 63) of entry kind >> 6; bits 0, 5 to 27, 29
     * and 35 are set, so those kinds are returned, while kind 3 (line breaks) has a clear bit and
     * is dropped by nextToken.
     */
    static final long[] skipMasks = {
            0x82fffffe1L,
    };
    static final long[] unusedMasks = {
            0xeL,
    };
    /**
     * Supplies characters, backup and the image and line/column bounds of the current token;
     * nextToken, matchNfa and makeToken all read through it.
     */
    protected CharSource reader;
    /**
     * Generation stamp per state, sized for states 0 to 121; marks[s] equal to generation means s
     * is already queued for the next character.
     */
    private final int[] marks = new int[122];
    /**
     * Two halves of 122 slots each: states for the current character are read from one half while
     * states for the next character are written into the other, and matchNfa swaps the roles after
     * every character.
     */
    private final int[] stateStack = new int[244];
    /**
     * Character being matched; nextToken sets it from beginToken and matchNfa advances it with
     * readChar, so after a match it holds the last character read, which the error path reports.
     */
    protected char current;

    int lexState = 0;
    int tokenColumn = 0;

    /**
     * Next free slot in the half currently being filled.
     */
    int stackTop;
    /**
     * Incremented once per character in matchNfa, which makes every earlier stamp in marks stale
     * without clearing the array.
     */
    int generation;
    /**
     * Zero-based index of the last character of the best match so far, so the match covers
     * tokenLength + 1 characters.
     */
    int tokenLength;
    /**
     * Kind of the best match so far; nextToken sets it to Integer.MAX_VALUE first so that value
     * means no match.
     */
    int tokenKind;

    /**
     * Records a match ending at zero-based index length and returns length + 1, the number of
     * characters read, which nextToken compares against tokenLength to decide how far to back up.
     */
    private final int recordMatch(int length, int kind) {
        this.tokenKind = kind;
        tokenLength = length;
        return length + 1;
    }

    /**
     * Operators and braces are fixed one-character tokens, so they are recorded at index 0 and no
     * further character is read; any other character goes to the state machine from start state 0
     * with a length of 0.
     */
    private final int matchOperator() {
        switch (current) {
            case '+':
                return recordMatch(0, 5);
            case '-':
                return recordMatch(0, 6);
            case '*':
                return recordMatch(0, 7);
            case '/':
                return recordMatch(0, 8);
            case '^':
                return recordMatch(0, 9);
            case '(':
                return recordMatch(0, 11);
            case ')':
                return recordMatch(0, 12);
            case '{':
                return recordMatch(0, 13);
            case '}':
                return recordMatch(0, 14);
            default:
                return matchNfa(0, 0);
        }
    }

    // Pushes a state once per generation.
    private final void pushState(int state) {
        // Because generation changes every round, a state queued for one character can be queued
        // again for the next, but a second push in the same round is ignored, so the target half
        // never holds a state twice through this method.
        if (marks[state] != generation) {
            stateStack[stackTop++] = state;
            marks[state] = generation;
        }
    }

    /**
     * Pushes nextStates[low] through nextStates[high] inclusive without consulting or setting
     * marks; the do-while pushes one entry when low equals high, and pushRange(50, 51) queues
     * states 51 and 52.
     */
    private final void pushRange(int low, int high) {
        do {
            stateStack[stackTop++] = nextStates[low];
        } while (low++ != high);
    }

    /**
     * Queues two states, each through the duplicate check of pushState.
     */
    private final void pushPair(int first, int second) {
        pushState(first);
        pushState(second);
    }

    /**
     * Same inclusive range as pushRange, but each state goes through pushState, so states already
     * queued this round are skipped.
     */
    private final void pushMarkedRange(int low, int high) {
        do {
            pushState(nextStates[low]);
        } while (low++ != high);
    }

    // Runs the state machine from the given start state and returns the position after the input consumed.
    private final int matchNfa(int poolBase, int length) {
        // offset is the start of the half holding the states being read and second is one past its
        // last used slot; reading walks second down to offset.
        int offset = 0;
        // New states for the following character start in the upper half.
        stackTop = 122;

        int second = 1;
        // The only live state at the start is the start state passed in, sitting in slot 0 of the
        // lower half.
        stateStack[0] = poolBase;

        // Smallest kind accepted at the current character; each accepting state lowers it only
        // when its kind is smaller, which gives lower kind numbers priority at equal length.
        int accept = Integer.MAX_VALUE;

        for (; ; ) {
            // A fresh generation each round lets pushState queue states again for the new
            // character; when the counter reaches Integer.MAX_VALUE, resetMarks restarts the
            // numbering before it can overflow.
            if (++generation == Integer.MAX_VALUE) {
                resetMarks();
            }
            long hash;

            // Characters below 64 set the bit of their own code, so '0' (48) sets bit 48, which
            // lies inside 0x3ff000000000000L, bits 48 to 57, the digits '0' to '9'.
            if (this.current < 64) {
                hash = 1L << this.current;
                do {
                    // Every state of the current set is tested against the same character, and a
                    // state that matches queues its successors into the other half.
                    switch (stateStack[--second]) {
                        case 0: // '\0'
                            // A first digit is accepted as a number (kind 27) at once and opens
                            // the integer, fraction and trailing-dot paths listed in
                            // nextStates[0..4].
                            if ((0x3ff000000000000L & hash) != 0L) {
                                if (accept > 27) {
                                    accept = 27;
                                }
                                pushMarkedRange(0, 4);
                            } else if ((0x2400L & hash) != 0L) {
                                if (accept > 3) {
                                    accept = 3;
                                }
                            } else if (this.current == 46) {
                                // A leading '.' can begin a number such as ".5"; state 22 only
                                // accepts once a digit follows.
                                pushState(22);
                            }
                            // This test is outside the chain above, so '\r' is accepted as kind 3
                            // at length 1 and also continues to state 1, which lets "\r\n" become
                            // one kind 3 token.
                            if (this.current == 13) {
                                stateStack[stackTop++] = 1;
                            }
                            break;
                        // States 24 to 29 continue an identifier (kind 29): a '-' or a digit keeps
                        // it going, while a '.' in state 26 leads to state 27, which accepts only
                        // when a letter follows, so "ab.c" is one identifier but in "ab." the dot
                        // is backed up.
                        case 24: // '\030'
                            if (this.current == 45) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(5, 7);
                            }
                            break;
                        case 28: // '\034'
                            if (this.current == 45) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(8, 10);
                            }
                            break;
                        // States 31 to 39 track the inside of a '[' ... ']' term; from 32 a '-'
                        // keeps the word going without accepting anything, since only a closing
                        // ']' in state 36 accepts.
                        case 32:
                            if (this.current == 45) {
                                pushMarkedRange(11, 14);
                            }
                            break;
                        case 38:
                            if (this.current == 45) {
                                pushMarkedRange(18, 21);
                            }
                            break;
                        case 25: // '\031'
                            if ((0x3ff000000000000L & hash) != 0L) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(5, 7);
                            }
                            break;
                        case 29: // '\035'
                            if ((0x3ff000000000000L & hash) != 0L) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(8, 10);
                            }
                            break;
                        case 33:
                            if (((0x3ff000000000000L & hash) != 0L)) {
                                pushMarkedRange(11, 14);
                            }
                            break;
                        case 35: // '#'
                            if ((0x3ff000000000000L & hash) != 0L) {
                                pushMarkedRange(15, 17);
                            }
                            break;
                        case 39:
                            if ((0x3ff000000000000L & hash)  != 0L) {
                                pushMarkedRange(18, 21);
                            }
                            break;
                        case 21: // '\025'
                            if (this.current == 46) {
                                pushState(22);
                            }
                            break;
                        // 0xa40000000000L has bits 42, 45 and 47, so '*', '-' or '/' inside
                        // brackets moves to state 35 (digits) and 37 (letters).
                        case 34: // '"'
                            if ((0xa40000000000L & hash) != 0L) {
                                pushPair(35, 37);
                            }
                            break;
                        // Number states: 41 loops on digits for an integer, 42 and 43 read digits
                        // then a '.' into 44 for the fraction, and 45 and 46 accept a trailing
                        // dot; for "3.25" each of '3', '2' and '5' records kind 27, so tokenLength
                        // ends at 3.
                        case 41: // ')'
                            if ((0x3ff000000000000L & hash) != 0L) {
                                if (accept > 27) {
                                    accept = 27;
                                }
                                pushState(41);
                            }
                            break;
                        case 42: // '*'
                            if ((0x3ff000000000000L & hash) != 0L) {
                                pushPair(42, 43);
                            }
                            break;
                        // Digits after a leading '.' are accepted as kind 27 and loop on state 22.
                        case 22: // '\026'
                            if ((0x3ff000000000000L & hash) != 0L) {
                                if (accept > 27) {
                                    accept = 27;
                                }
                                pushState(22);
                            }
                            break;
                        case 43: // '+'
                            if (this.current == 46) {
                                pushState(44);
                            }
                            break;
                        case 44: // ','
                            if ((0x3ff000000000000L & hash) != 0L) {
                                if (accept > 27) {
                                    accept = 27;
                                }
                                pushState(44);
                            }
                            break;
                        case 45: // '-'
                            if ((0x3ff000000000000L & hash) != 0L) {
                                pushPair(45, 46);
                            }
                            break;
                        case 46: // '.'
                            if ((this.current == '.') && (accept > 27)) {
                                accept = 27;
                            }
                            break;
                        // Reached only after '\r'; a following '\n' extends the line break to two
                        // characters.
                        case 1:
                            if ((this.current == '\n') && (accept > 3)) {
                                accept = 3;
                            }
                            break;
                        case 40:
                            if ((0x3ff000000000000L & hash) != 0L) {
                                if (accept > 27) {
                                    accept = 27;
                                }
                                pushMarkedRange(0, 4);
                            }
                            break;
                        case 26: // '\032'
                            if (this.current == 46) {
                                stateStack[stackTop++] = 27;
                            }
                            break;
                        case 2:
                            if (this.current == 13) {
                                stateStack[stackTop++] = 1;
                            }
                            break;
                    }
                } while (second != offset);
            } else if (this.current < 128) {
                // Characters 64 to 127 use their low six bits; 0x7fffffe07fffffeL holds bits 1 to
                // 26 ('A' to 'Z', since 'A' is 65 and 65 & 63 is 1) and bits 33 to 58 ('a' to
                // 'z').
                hash = 1L << (this.current & 0x3F);
                do {
                    switch (stateStack[--second]) {
                        // A first letter always starts an identifier (kind 29) with states 24, 25
                        // and 26, and a '[' opens a bracketed term through state 31.
                        case 0: // '\0'
                            if ((0x7fffffe07fffffeL & hash) != 0L) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(5, 7);
                            } else if (this.current == 91) {
                                stateStack[stackTop++] = 31;
                            }
                            // This chain runs independently of the letter test above, so the same
                            // first letter also starts the keyword paths; for "sin" both paths
                            // accept at length 3 and kind 15 beats 29 because it is smaller, while
                            // "sine" outlives the keyword and ends as kind 29.
                            if (this.current == 67) {
                                pushRange(22, 25);
                            } else if (this.current == 83) {
                                pushRange(26, 31);
                            } else if (this.current == 65) {
                                pushRange(32, 39);
                            } else if (this.current == 97) {
                                pushRange(40, 43);
                            } else if (this.current == 99) {
                                pushMarkedRange(44, 46);
                            } else if (this.current == 115) {
                                pushRange(47, 49);
                            } else if (this.current == 84) {
                                pushRange(50, 51);
                            } else if (this.current == 80) {
                                pushPair(48, 19);
                            } else if (this.current == 112) {
                                pushState(19);
                            } else if (this.current == 114) {
                                stateStack[stackTop++] = 17;
                            } else if (this.current == 100) {
                                stateStack[stackTop++] = 14;
                            } else if (this.current == 105) {
                                stateStack[stackTop++] = 11;
                            } else if (this.current == 109) {
                                // A single "m" is accepted as kind 24, which overrides the 29
                                // recorded by the letter test just above.
                                if (accept > 24) {
                                    accept = 24;
                                }
                            } else if (this.current == 116) {
                                stateStack[stackTop++] = 4;
                            }
                            // Also queues state 6 so that "mm" is accepted as kind 24 as well.
                            if (this.current == 109) {
                                pushState(6);
                            }
                            break;

                        case 3:
                            // End of "tan" and "Tan": state 3 accepts an 'n' as kind 17.
                            if ((this.current == 'n') && (accept > 17)) {
                                accept = 17;
                            }
                            break;

                        case 4:
                        // State 4 follows 't' and state 52 follows 'T', so both spellings share
                        // the 'a' and 'n' that come next.
                        case 52: // '4'
                            if (this.current == 'a') {
                                pushState(3);
                            }
                            break;
                        case 6:
                            if ((this.current == 'm') && (accept > 24)) {
                                accept = 24;
                            }
                            break;
                        case 7:
                            if (this.current == 109) {
                                pushState(6);
                            }
                            break;
                        case 9:
                            // End of "inch", reached through 'i' to 11, 'n' to 10 and 'c' to 9,
                            // accepted as kind 24 like "m", "mm" and "cm".
                            if ((this.current == 'h') && (accept > 24)) {
                                accept = 24;
                            }
                            break;
                        case 8:
                            if ((this.current == 'm') && (accept > 24)) {
                                accept = 24;
                            }
                            break;
                        case 10:
                            if (this.current == 99) {
                                stateStack[stackTop++] = 9;
                            }
                            break;
                        case 5:
                            if (this.current == 116) {
                                stateStack[stackTop++] = 4;
                            }
                            break;
                        case 12:
                            if (this.current == 105) {
                                stateStack[stackTop++] = 11;
                            }
                            break;
                        case 11:
                            if (this.current == 110) {
                                stateStack[stackTop++] = 10;
                            }
                            break;
                        case 13:
                            // End of "deg", reached through 'd' to 14 and 'e' to 13, accepted as
                            // kind 25, the same kind as "rad".
                            if ((this.current == 103) && (accept > 25)) {
                                accept = 25;
                            }
                            break;
                        case 14:
                            if (this.current == 101) {
                                stateStack[stackTop++] = 13;
                            }
                            break;
                        case 15:
                            if (this.current == 100) {
                                stateStack[stackTop++] = 14;
                            }
                            break;
                        case 16:
                            // End of "rad", reached through 'r' to 17 and 'a' to 16.
                            if ((this.current == 'd') && (accept > 25)) {
                                accept = 25;
                            }
                            break;
                        case 18:
                            if (this.current == 114) {
                                stateStack[stackTop++] = 17;
                            }
                            break;
                        case 17:
                            if (this.current == 97) {
                                stateStack[stackTop++] = 16;
                            }
                            break;
                        case 19:
                            // "pi" and "Pi" end here as kind 26; "PI" ends in state 48 with the
                            // same kind.
                            if ((this.current == 'i') && (accept > 26)) {
                                accept = 26;
                            }
                            break;
                        case 20:
                            if (this.current == 112) {
                                pushState(19);
                            }
                            break;
                        case 23: // '\027'
                            if ((0x7fffffe07fffffeL & hash) != 0L) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(5, 7);
                            }
                            break;
                        case 24:
                            // 0x7fffffe87fffffeL adds bit 31, the underscore (95), to the letters,
                            // so '_' may continue an identifier but cannot start one.
                            if (((0x7fffffe87fffffeL & hash) != 0L)) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(5, 7);
                            }
                            break;
                        case 27: // '\033'
                            // After a '.' in an identifier only a letter continues, and it reopens
                            // the continuation states through nextStates[8..10].
                            if (((0x7fffffe07fffffeL & hash) != 0L)) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(8, 10);
                            }
                            break;
                        case 28:
                            if (((0x7fffffe87fffffeL & hash) != 0L)) {
                                if (accept > 29) {
                                    accept = 29;
                                }
                                pushMarkedRange(8, 10);
                            }
                            break;
                        case 31: // '\037'
                            if (((0x7fffffe07fffffeL & hash) != 0L)) {
                                pushMarkedRange(11, 14);
                            }
                            break;
                        case 30:
                            if (this.current == 91) {
                                stateStack[stackTop++] = 31;
                            }
                            break;
                        case 32: // ' '
                            if ((0x7fffffe87fffffeL & hash) != 0L) {
                                pushMarkedRange(11, 14);
                            }
                            break;
                        case 36: // '$'
                            // A closing ']' ends a bracketed term as kind 35; for "[m^2]" the
                            // states pass 31, then 32 to 36, then 35 and 37 after '^', then 34 to
                            // 36 after '2', and ']' accepts.
                            if (this.current == 93) {
                                accept = 35;
                            }
                            break;
                        case 34: // '"'
                            // '^' inside brackets moves to states 35 and 37 like the other
                            // operators handled in the low-character switch.
                            if (this.current == 94) {
                                pushRange(52, 53);
                            }
                            break;
                        case 37:
                            if ((0x7fffffe07fffffeL & hash) != 0L) {
                                pushMarkedRange(18, 21);
                            }
                            break;
                        case 38:
                            if ((0x7fffffe87fffffeL & hash) != 0L) {
                                pushMarkedRange(18, 21);
                            }
                            break;
                        case 83: // 'S'
                            // First of the "ATAN" chain: 'A' opens state 83, 'T' leads to 82, 'A'
                            // to 81, and an 'N' accepts kind 18.
                            if (this.current == 84) {
                                stateStack[stackTop++] = 82;
                            }
                            break;
                        case 85: // 'U'
                            if (this.current == 116) {
                                stateStack[stackTop++] = 84;
                            }
                            break;
                        case 47: // '/'
                            if (this.current == 80) {
                                pushPair(48, 19);
                            }
                            break;
                        case 48: // '0'
                            // "PI" ends here as kind 26.
                            if ((this.current == 73) && (accept > 26)) {
                                accept = 26;
                            }
                            break;
                        case 49: // '1'
                            if (this.current == 84) {
                                pushRange(50, 51);
                            }
                            break;
                        case 50: // '2'
                            // "TAN" ends here as kind 17, through 'T' to 51 and 'A' to 50.
                            if ((this.current == 'N') && (accept > 17)) {
                                accept = 17;
                            }
                            break;
                        case 51: // '3'
                            if (this.current == 65) {
                                stateStack[stackTop++] = 50;
                            }
                            break;
                        case 103: // 'g'
                            if (this.current == 114) {
                                pushState(54);
                            }
                            break;
                        case 53: // '5'
                            if (this.current == 115) {
                                pushRange(47, 49);
                            }
                            break;
                        case 56: // '8'
                            if (this.current == 113) {
                                stateStack[stackTop++] = 55;
                            }
                            break;
                        case 58: // ':'
                            if (this.current == 105) {
                                pushState(57);
                            }
                            break;
                        case 61: // '='
                            if (this.current == 105) {
                                stateStack[stackTop++] = 60;
                            }
                            break;
                        case 102: // 'f'
                            if (this.current == 81) {
                                stateStack[stackTop++] = 101;
                            }
                            break;
                        case 107: // 'k'
                            if (this.current == 105) {
                                pushState(57);
                            }
                            break;
                        case 64: // '@'
                            if (this.current == 111) {
                                pushState(63);
                            }
                            break;
                        case 67: // 'C'
                            if (this.current == 111) {
                                stateStack[stackTop++] = 66;
                            }
                            break;
                        case 74: // 'J'
                            if (this.current == 99) {
                                stateStack[stackTop++] = 73;
                            }
                            break;
                        case 77: // 'M'
                            if (this.current == 115) {
                                stateStack[stackTop++] = 76;
                            }
                            break;
                        case 79: // 'O'
                            if (this.current == 98) {
                                pushState(78);
                            }
                            break;
                        case 88: // 'X'
                            if (this.current == 67) {
                                stateStack[stackTop++] = 87;
                            }
                            break;
                        case 90: // 'Z'
                            if (this.current == 99) {
                                stateStack[stackTop++] = 89;
                            }
                            break;
                        case 93: // ']'
                            if (this.current == 83) {
                                stateStack[stackTop++] = 92;
                            }
                            break;
                        case 95: // '_'
                            if (this.current == 115) {
                                stateStack[stackTop++] = 94;
                            }
                            break;
                        case 96: // '`'
                            if (this.current == 98) {
                                pushState(78);
                            }
                            break;
                        case 71: // 'G'
                            if (this.current == 116) {
                                stateStack[stackTop++] = 70;
                            }
                            break;
                        case 70: // 'F'
                            if (this.current == 97) {
                                pushState(69);
                            }
                            break;
                        case 73: // 'I'
                            if (this.current == 111) {
                                pushState(72);
                            }
                            break;
                        case 76: // 'L'
                            if (this.current == 105) {
                                pushState(75);
                            }
                            break;
                        case 78: // 'N'
                            // "abs" and "Abs" end here as kind 23; "ABS" ends in state 97.
                            if ((this.current == 's') && (accept > 23)) {
                                accept = 23;
                            }
                            break;
                        case 82: // 'R'
                            if (this.current == 65) {
                                stateStack[stackTop++] = 81;
                            }
                            break;
                        case 84: // 'T'
                            if (this.current == 97) {
                                pushState(69);
                            }
                            break;
                        case 87: // 'W'
                            if (this.current == 79) {
                                stateStack[stackTop++] = 86;
                            }
                            break;
                        case 54: // '6'
                            // "sqrt" and "Sqrt" both reach state 54 and end as kind 10; "SQRT"
                            // ends in state 100.
                            if ((this.current == 't') && (accept > 10)) {
                                accept = 10;
                            }
                            break;
                        case 55: // '7'
                            if (this.current == 114) {
                                pushState(54);
                            }
                            break;
                        case 109: // 'm'
                            if (this.current == 78) {
                                stateStack[stackTop++] = 108;
                            }
                            break;
                        case 110: // 'n'
                            if (this.current == 73) {
                                stateStack[stackTop++] = 109;
                            }
                            break;
                        case 112: // 'p'
                            if (this.current == 105) {
                                stateStack[stackTop++] = 111;
                            }
                            break;
                        case 57: // '9'
                            // "sin" and "Sin" end here as kind 15; "SIN" ends in state 105.
                            if ((this.current == 'n') && (accept > 15)) {
                                accept = 15;
                            }
                            break;
                        case 59: // ';'
                            if ((this.current == 'h') && (accept > 22)) {
                                // "sinh" and "Sinh" end here as kind 22; "SINH" ends in state 108.
                                accept = 22;
                            }
                            break;
                        case 60: // '<'
                            if (this.current == 110) {
                                pushState(59);
                            }
                            break;
                        case 63: // '?'
                            if ((this.current == 's') && (accept > 16)) {
                                // "cos" and "Cos" end here as kind 16; "COS" ends in state 114.
                                accept = 16;
                            }
                            break;
                        case 65: // 'A'
                            if ((this.current == 'h') && (accept > 21)) {
                                // "cosh" and "Cosh" end here as kind 21; "COSH" ends in state 117.
                                accept = 21;
                            }
                            break;
                        case 66: // 'B'
                            if (this.current == 115) {
                                pushState(65);
                            }
                            break;
                        case 69: // 'E'
                            if ((this.current == 'n') && (accept > 18)) {
                                // "atan" and "Atan" share this final state for kind 18.
                                accept = 18;
                            }
                            break;
                        case 72: // 'H'
                            if ((this.current == 's') && (accept > 19)) {
                                // "acos" and "Acos" share this final state for kind 19; "ACOS"
                                // ends in state 86.
                                accept = 19;
                            }
                            break;
                        case 75: // 'K'
                            if ((this.current == 'n') && (accept > 20)) {
                                // "asin" and "Asin" share this final state for kind 20; "ASIN"
                                // ends in state 91.
                                accept = 20;
                            }
                            break;
                        case 81: // 'Q'
                            if ((this.current == 'N') && (accept > 18)) {
                                accept = 18;
                            }
                            break;
                        case 86: // 'V'
                            if ((this.current == 'S') && (accept > 19)) {
                                accept = 19;
                            }
                            break;
                        case 89: // 'Y'
                            if (this.current == 111) {
                                pushState(72);
                            }
                            break;
                        case 91: // '['
                            if ((this.current == 'N') && (accept > 20)) {
                                accept = 20;
                            }
                            break;
                        case 92: // '\\'
                            if (this.current == 73) {
                                stateStack[stackTop++] = 91;
                            }
                            break;
                        case 94: // '^'
                            if (this.current == 105) {
                                pushState(75);
                            }
                            break;
                        case 97: // 'a'
                            if ((this.current == 'S') && (accept > 23)) {
                                accept = 23;
                            }
                            break;
                        case 98: // 'b'
                            if (this.current == 66) {
                                stateStack[stackTop++] = 97;
                            }
                            break;
                        case 99: // 'c'
                            if (this.current == 83) {
                                pushRange(26, 31);
                            }
                            break;
                        case 100: // 'd'
                            if ((this.current == 'T') && (accept > 10)) {
                                accept = 10;
                            }
                            break;
                        case 101: // 'e'
                            if (this.current == 82) {
                                stateStack[stackTop++] = 100;
                            }
                            break;
                        case 104: // 'h'
                            if (this.current == 113) {
                                stateStack[stackTop++] = 103;
                            }
                            break;
                        case 106: // 'j'
                            if (this.current == 73) {
                                stateStack[stackTop++] = 105;
                            }
                            break;
                        case 108: // 'l'
                            if ((this.current == 'H') && (accept > 22)) {
                                accept = 22;
                            }
                            break;
                        case 80: // 'P'
                            if (this.current == 65) {
                                pushRange(32, 39);
                            }
                            break;
                        case 120: // 'x'
                            if (this.current == 115) {
                                pushState(65);
                            }
                            break;
                        case 68: // 'D'
                            if (this.current == 97) {
                                pushRange(40, 43);
                            }
                            break;
                        case 105: // 'i'
                            if ((this.current == 'N') && (accept > 15)) {
                                accept = 15;
                            }
                            break;
                        case 111: // 'o'
                            if (this.current == 110) {
                                pushState(59);
                            }
                            break;
                        case 62: // '>'
                            if (this.current == 99) {
                                pushMarkedRange(44, 46);
                            }
                            break;
                        case 116: // 't'
                            if (this.current == 111) {
                                pushState(63);
                            }
                            break;
                        case 113: // 'q'
                            if (this.current == 67) {
                                pushRange(22, 25);
                            }
                            break;
                        case 114: // 'r'
                            if ((this.current == 'S') && (accept > 16)) {
                                accept = 16;
                            }
                            break;
                        case 117: // 'u'
                            if ((this.current == 'H') && (accept > 21)) {
                                accept = 21;
                            }
                            break;
                        case 118: // 'v'
                            if (this.current == 83) {
                                stateStack[stackTop++] = 117;
                            }
                            break;
                        case 119: // 'w'
                            if (this.current == 79) {
                                stateStack[stackTop++] = 118;
                            }
                            break;
                        case 121: // 'y'
                            if (this.current == 111) {
                                stateStack[stackTop++] = 120;
                            }
                            break;
                        case 115: // 's'
                            if (this.current == 79) {
                                stateStack[stackTop++] = 114;
                            }
                            break;
                    }
                } while (second != offset);
            } else {
                // no state accepts characters outside ASCII
                int hi = (this.current & 0xff) >> 6;
                hash = 1L << (this.current & 077);

                do {
                    switch (stateStack[--second]) {
                        default:
                            break;
                    }
                } while (second != offset);
            }
            // A later round overwrites an earlier one, which makes the longest accepted prefix
            // win; tokenLength gets the zero-based index of the current character.
            if (accept != Integer.MAX_VALUE) {
                tokenKind = accept;
                tokenLength = length;
                accept = Integer.MAX_VALUE;
            }
            // length now counts the characters processed, the value returned to nextToken as the
            // read position.
            ++length;
            // swap the two halves of the state stack; stop when no new states were pushed
            if ((second = stackTop) == (offset = 122 - (stackTop = offset))) {
                return length;
            }

            try {
                // Input is read only while some state is still alive, so at most one character
                // past the longest match is consumed; a read failure ends the match with what has
                // been accepted so far.
                this.current = reader.readChar();
            } catch (IOException e) {
                return length;
            }
        }
    }

    /**
     * Only the reader is set here; lexState starts at 0 and the state arrays are allocated with
     * the instance.
     */
    public Tokenizer(CharSource reader) {
        this.reader = reader;
    }

    /**
     * Restarts the generation count from -Integer.MAX_VALUE and sets every mark to
     * Integer.MIN_VALUE, which lies below every generation matchNfa uses afterwards, so no state
     * looks queued.
     */
    private final void resetMarks() {
        generation = -Integer.MAX_VALUE;
        int i = 122;
        while (i-- > 0) {
            marks[i] = Integer.MIN_VALUE;
        }
    }

    /**
     * Uses the kind left by the last match; a fixed image from tokenImage wins over the reader's
     * text, and the four positions come from the reader's current token bounds.
     */
    protected Token makeToken() {
        Token token = Token.newToken(tokenKind);
        token.kind = tokenKind;
        String image = tokenImage[tokenKind];
        token.image = image == null ? reader.getImage() : image;
        token.beginLine = reader.getBeginLine();
        token.beginColumn = reader.getBeginColumn();
        token.endLine = reader.getEndLine();
        token.endColumn = reader.getEndColumn();
        return token;
    }

    /**
     * Loops until a kind whose skipMasks bit is set is matched, so line breaks are consumed
     * silently; returns kind 0 at end of input and throws when no state accepts.
     */
    public Token nextToken() {
        int position = 0;
        for (; ; ) {
            try {
                // A failing beginToken is taken as end of input and yields the kind 0 token, whose
                // image is the empty string from tokenImage.
                this.current = reader.beginToken();
            } catch (IOException e) {
                tokenKind = 0;
                return makeToken();
            }
            try {
                reader.backup(0);
                // Skips tabs and spaces (bits 9 and 32 of 0x100000200L); Java masks a long shift
                // count to six bits, so without the <= 32 test 'I' (73) would hit bit 9 and be
                // skipped as a tab.
                while ((this.current <= 32) && (((0x100000200L) & 1L << this.current) != 0L)) {
                    this.current = reader.beginToken();
                }

            } catch (IOException e1) {
                // A read failure while skipping blanks starts the loop over, where beginToken is
                // called again.
                continue;
            }

            // Clears the previous result so a failed match is detectable.
            tokenKind = Integer.MAX_VALUE;
            tokenLength = 0;
            position = matchOperator();

            // No state accepted the input, so control leaves the loop for error reporting.
            if (tokenKind == Integer.MAX_VALUE) {
                break;
            }
            // Gives back characters read past the match; for "12+" the machine reads '1', '2' and
            // '+' and returns 3 with tokenLength 1, so one character is backed up and '+' starts
            // the next token.
            if (tokenLength + 1 < position) {
                reader.backup(position - tokenLength - 1);
            }
            // kinds not flagged in the mask are skipped
            if ((skipMasks[(tokenKind) >> 6] & 1L << (tokenKind & 077)) != 0L) {
                // Kind 27 has bit 27 set and is returned here; kind 3 finds its bit clear and the
                // loop reads the next token.
                return makeToken();
            }
        }

        // The error position starts at the end of the text read so far.
        int errorLine = reader.getEndLine();
        int errorColumn = reader.getEndColumn();
        String errorAfter = null;
        boolean eofSeen = false;

        // Probes for one more character and restores it, only to learn whether input has ended.
        try {
            reader.readChar();
            reader.backup(1);
        } catch (IOException e1) {
            eofSeen = true;

            // At end of input the text read is reported unless at most one character was read, in
            // which case the text is empty.
            errorAfter = (position <= 1) ? "" : reader.getImage();

            // The reported position moves past the offending character: to column 0 of the next
            // line after a '\n' or '\r', otherwise one column to the right.
            if ((this.current == 10) || (this.current == 13)) {
                ++errorLine;
                errorColumn = 0;
            } else {
                ++errorColumn;
            }
        }

        if (!eofSeen) {
            // When input continues, one more character is backed up before the image is taken, and
            // again a read of at most one character reports empty text.
            reader.backup(1);
            errorAfter = (position <= 1) ? "" : reader.getImage();
        }

        // The exception receives the end-of-input flag, the lexical state, the computed line and
        // column, the text read before the failure and the character that no state accepted.
        throw new LexerException(
                eofSeen, lexState, errorLine,
                errorColumn, errorAfter, this.current, 0);
    }
}
