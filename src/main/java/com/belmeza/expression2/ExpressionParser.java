/*
 * Splits a character stream into tokens for unit expressions (operators, parentheses, unit words
 * and runs matched by a small state machine), each tagged with a kind that indexes unitNames.
 * nextToken skips blank characters, then scanStart dispatches on the first character: unit words
 * go through the chain scanLetter, scanPhrase, scanSuffix and scanExponent, and every other
 * character goes to matchPattern. Each step in that chain reads one more character and narrows a
 * bit mask of candidate kinds. All scanners share current, acceptState and matchLength, and each
 * returns how many characters it read, so nextToken can push the surplus back with reader.backup
 * before createToken builds the Token.
 */
package com.belmeza.expression2;

import java.io.PrintStream;

public class ExpressionParser implements ParserConstants {
    public PrintStream out;
    /**
     * Pushed together by addRange(0, 4) from states 0 and 5 on codes 48 to 57, starting five
     * parallel branches of the machine.
     */
    static final int[] stepStates = {
            6, 7, 8, 10, 11};

    /**
     * Fixed token images indexed by kind; a null entry makes createToken take the image from the
     * reader instead, as for kind 31 produced by matchPattern.
     */
    public static final String[] unitNames = {
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            "-",
            "*",
            "/",
            "^",
            "(",
            ")",
            "mm",
            "cm",
            "m",
            "Km",
            "inch",
            "ft",
            "ns",
            "ms",
            "s",
            "min",
            "h",
            "g",
            "Kg",
            "pound",
            "lb",
            "rad",
            "deg",
            "round",
            null,
            null,
            null
    };

    public static final String[] defaultNames = {
            "DEFAULT"
    };

    /**
     * Bit n set means nextToken returns kind n; 0xffffff81 has bits 1 to 6 clear, so those kinds,
     * including the kind 5 from matchPattern, are consumed and skipped. It is indexed by
     * acceptState >> 6 and has one word, so it covers kinds 0 to 63.
     */
    static final long[] acceptMasks = {
            0xffffff81L
    };
    static final long[] spaceMasks = {0x3eL};


    protected CharReader reader;
    /**
     * Generation in which each state was last pushed, so a state enters the next set at most once
     * per character.
     */
    private final int[] visited = new int[12];
    /**
     * Two halves of 12 slots: the current character's states are read from one half while the next
     * character's states are pushed into the other, and the halves swap every step.
     */
    private final int[] stack = new int[24];
    /**
     * Last character read; every scanner switches on it and leaves it updated for the next one,
     * and nextToken reports it in ParseException.
     */
    protected char current;

    int lexState = 0;
    int charOffset = 0;

    int stackTop;
    /**
     * Incremented once per character in matchPattern and reset by resetMarks before it can
     * overflow.
     */
    int generation;
    /**
     * Index, counted from 0 at the token's first character, of the last character of the best
     * match so far.
     */
    int matchLength;
    /**
     * Kind of the best match so far; Integer.MAX_VALUE while nothing has matched.
     */
    int acceptState;


    /**
     * Returns -1 for every position, so a matchPattern run started through advance has no live
     * state.
     */
    private final int rejectState(int pos, long active) {
        switch (pos) {
            default:
                return -1;
        }
    }

    /**
     * Ends a word match after pos + 1 characters: matchPattern(-1, pos + 1) runs one step with no
     * state and returns pos + 2 without reading, e.g. advance(0, tk) returns 2, the characters
     * scanLetter has consumed.
     */
    private final int advance(int pos, long active) {
        return matchPattern(rejectState(pos, active), pos + 1);
    }

    /**
     * Records kind q ending at index i and returns i + 1, the count of characters read; e.g.
     * accept(1, 14) returns 2 with matchLength 1, so nextToken backs up nothing.
     */
    private final int accept(int i, int q) {
        acceptState = q;
        return 1 + (matchLength = i);
    }

    /**
     * Characters with their own case are either one-character kinds or the start of a unit word,
     * for which scanLetter gets a mask whose bit n marks kind n as still possible; any other first
     * character runs matchPattern from state 0.
     */
    private final int scanStart() {
        switch (current) {
            case 40:
                return (accept(0, 11));

            case 41:
                return (accept(0, 12));

            case 42:
                return (accept(0, 8));

            case 45:
                return (accept(0, 7));

            case 47:
                return (accept(0, 9));

            // 0x2010000 has bits 16 and 25, so kinds 16 and 25 remain candidates.
            case 75:
                return scanLetter(0x2010000L);

            case 94:
                return (accept(0, 10));

            case 99:
                return scanLetter(0x4000L);

            case 100:
                return scanLetter(0x20000000L);

            case 102:
                return scanLetter(0x40000L);

            case 103:
                return (accept(0, 24));

            case 104:
                return (accept(0, 23));

            case 105:
                return scanLetter(0x20000L);

            case 108:
                return scanLetter(0x8000000L);

            // Kind 15 is recorded before reading on, with matchLength 0, so if none of kinds 13,
            // 20 or 22 (mask 0x502000) completes, nextToken backs up to a one-character token.
            case 109:
                acceptState = 15;

                return scanLetter(0x502000L);

            case 110:
                return scanLetter(0x80000L);

            case 112:
                return scanLetter(0x4000000L);

            case 114:
                return scanLetter(0x50000000L);

            case 115:
                return (accept(0, 21));

            default:
                return matchPattern(0, 0);
        }
    }

    /**
     * Reads the second character and either accepts a two-character kind whose bit is in tk or
     * passes tk with a filter mask to scanPhrase. At end of input it returns 1, so only an
     * acceptState recorded earlier can yield a token.
     */
    private final int scanLetter(long tk) {
        try {
            current = reader.readChar();
        } catch (java.io.IOException e) {
            rejectState(0, tk);
            return 1;
        }

        switch (current) {
            case 97:
                return scanPhrase(tk, 0x10000000L);

            case 98:
                if ((0x8000000L & tk) != 0L)
                    return (accept(1, 27));
                break;

            case 101:
                return scanPhrase(tk, 0x20000000L);

            case 103:
                if ((0x2000000L & tk) != 0L)
                    return (accept(1, 25));
                break;

            case 105:
                return scanPhrase(tk, 0x400000L);

            case 109:
                if ((0x2000L & tk) != 0L)
                    return (accept(1, 13));
                else if ((0x4000L & tk) != 0L)
                    return (accept(1, 14));
                else if ((0x10000L & tk) != 0L)
                    return (accept(1, 16));
                break;

            case 110:
                return scanPhrase(tk, 0x20000L);

            case 111:
                return scanPhrase(tk, 0x44000000L);

            case 115:
                if ((0x80000L & tk) != 0L)
                    return (accept(1, 19));
                else if ((0x100000L & tk) != 0L)
                    return (accept(1, 20));
                break;

            case 116:
                if ((0x40000L & tk) != 0L)
                    return (accept(1, 18));
                break;

            default:
                break;
        }

        // No candidate fits this character; the returned 2 tells nextToken two characters were
        // read.
        return advance(0, tk);
    }

    /**
     * Third character: mask is ANDed with tk so only kinds still alive go on; if none survive it
     * returns 2 without reading.
     */
    private final int scanPhrase(long tk, long mask) {
        if ((mask &= tk) == 0L) return advance(0, tk);

        try {
            current = reader.readChar();
        } catch (java.io.IOException e) {
            rejectState(1, mask);
            return 2;
        }

        switch (current) {
            case 99:
                return scanSuffix(mask, 0x20000L);

            case 100:
                if ((mask & 0x10000000L) != 0L)
                    return (accept(2, 28));
                break;

            case 103:
                if ((mask & 0x20000000L) != 0L)
                    return (accept(2, 29));
                break;

            case 110:
                if ((mask & 0x400000L) != 0L)
                    return (accept(2, 22));
                break;

            case 117:
                return scanSuffix(mask, 0x44000000L);

            default:
                break;
        }

        return advance(1, mask);
    }

    /**
     * Fourth character with the same narrowing; returns 3 when nothing survives or the read fails,
     * 4 on a mismatch or an accepted kind 17.
     */
    private final int scanSuffix(long tk, long mask) {
        if ((mask &= tk) == 0L) return advance(1, tk);

        try {
            current = reader.readChar();
        } catch (java.io.IOException e) {
            rejectState(2, mask);
            return 3;
        }

        switch (current) {
            case 104:
                if ((mask & 0x20000L) != 0L)
                    return (accept(3, 17));
                break;

            case 110:
                return scanExponent(mask, 0x44000000L);

            default:
                break;
        }

        return advance(2, mask);
    }

    /**
     * Fifth character for kinds 26 and 30 (mask 0x44000000); an accept returns 5, a failed read 4
     * and a mismatch 5.
     */
    private final int scanExponent(long tk, long mask) {
        if ((mask &= tk) == 0L) return advance(2, tk);

        try {
            current = reader.readChar();
        } catch (java.io.IOException e) {
            rejectState(3, mask);
            return 4;
        }

        switch (current) {
            case 100:
                if ((mask & 0x4000000L) != 0L)
                    return (accept(4, 26));
                else if ((mask & 0x40000000L) != 0L)
                    return (accept(4, 30));
                break;

            default:
                break;
        }

        return advance(3, mask);
    }

    /**
     * Pushes state i into the next set unless it was already pushed in this generation.
     */
    private final void addState(int i) {
        if (visited[i] != generation) {
            stack[stackTop++] = i;
            visited[i] = generation;
        }
    }

    private final void addStates(int j, int k) {
        addState(j);
        addState(k);
    }

    /**
     * Pushes stepStates[i] through stepStates[j] inclusive; the do-while stops only if i starts at
     * or below j.
     */
    private final void addRange(int i, int j) {
        do {
            addState(stepStates[i]);
        } while (i++ != j);
    }

    // Runs the state machine for numbers and line breaks from the given start state
    // and returns the position after the last character read.
    private final int matchPattern(int i, int length) {
        // base is where the half being read starts; jtrace is its read cursor, starting at 1
        // because the start state sits alone in stack[0].
        int base = 0;
        // The first step pushes new states into the second half.
        stackTop = 12;
        int jstateCount;
        int jtrace = 1;
        long bit;
        int kind;
        // Lowest kind accepted at the current character; Integer.MAX_VALUE means none.
        int match = Integer.MAX_VALUE;

        // Example, codes 49, 46, 53 then another: step 1 accepts 31 and forks, step 2 accepts 31
        // via state 11 and reaches state 9 via state 8, step 3 accepts via state 9 with
        // matchLength 2, step 4 has no state and returns 4, so nextToken backs up one.
        stack[0] = i;

        while (true) {
            // resetMarks puts every mark below any generation that can follow, so an old mark is
            // never mistaken for the current one.
            if (++generation == Integer.MAX_VALUE) {
                resetMarks();
            }

            // Only codes below 64 have transitions; the other two branches push nothing, so a code
            // of 64 or above ends the scan at the next check.
            if (current < 64) {
                bit = (1L << (current & 077));
                do {
                    switch (stack[--jtrace]) {
                        // State 1 follows code 13 and extends the kind-5 match over a following
                        // code 10.
                        case 1:
                            if (current == 10 && match > 5)
                                match = 5;
                            break;
                        case 2:
                            if (current == 13)
                                stack[stackTop++] = 1;
                            break;

                        case 3:
                            if (current == 46)
                                addState(4);
                            break;

                        // Start state: mask 0x3ff000000000000 selects codes 48 to 57, which accept
                        // kind 31 and fork into all stepStates; mask 0x2400 (codes 10 and 13)
                        // accepts kind 5; code 46 leads to state 4.
                        case 0:
                            if ((0x3ff000000000000L & bit) != 0L) {
                                if (match > 31) match = 31;

                                addRange(0, 4);
                            } else if ((0x2400L & bit) != 0L) {
                                if (match > 5)
                                    match = 5;
                            } else if (current == 46)
                                addState(4);

                            if (current == 13) stack[stackTop++] = 1;
                            break;

                        // States 4, 6 and 9 loop on codes 48 to 57 and accept kind 31 each time;
                        // states 7 and 10 loop without accepting and reach acceptance only through
                        // code 46 via states 8 and 11.
                        case 4:
                            if ((0x3ff000000000000L & bit) == 0L) break;

                            if (match > 31) match = 31;

                            addState(4);
                            break;

                        case 5:
                            if ((0x3ff000000000000L & bit) == 0L) break;

                            if (match > 31) match = 31;

                            addRange(0, 4);
                            break;

                        case 6:
                            if ((0x3ff000000000000L & bit) == 0L) break;

                            if (match > 31) match = 31;

                            addState(6);
                            break;

                        case 7:
                            if ((0x3ff000000000000L & bit) != 0L)
                                addStates(7, 8);
                            break;

                        case 8:
                            if (current == 46)
                                addState(9);
                            break;

                        case 9:
                            if ((0x3ff000000000000L & bit) == 0L) break;

                            if (match > 31) match = 31;

                            addState(9);
                            break;

                        case 10:
                            if ((0x3ff000000000000L & bit) != 0L)
                                addStates(10, 11);
                            break;

                        case 11:
                            if (current == 46 && match > 31)
                                match = 31;
                            break;
                        default:
                            break;
                    }
                } while (jtrace != base);
            } else if (current < 128) {
                bit = (1L << (current & 077));
                do {
                    switch (stack[--jtrace]) {
                        default:
                            break;
                    }
                }
                while (jtrace != base);
            } else {
                kind = (current & 0xff) >> 6;
                bit = (1L << (current & 077));
                do {
                    switch (stack[--jtrace]) {
                        default:
                            break;
                    }
                } while (jtrace != base);
            }

            // A later acceptance overwrites an earlier one, so the longest match wins; length is
            // still this character's index.
            if (match != Integer.MAX_VALUE) {
                acceptState = match;
                matchLength = length;
                match = Integer.MAX_VALUE;
            }

            ++length;
            // Swap halves: the states just pushed become the ones to read, and new pushes go to
            // the half just emptied.
            jstateCount = jtrace = stackTop;
            stackTop = base;
            // The new read half is empty, meaning no state survived; the count of characters read
            // is returned.
            if (jstateCount == (base = 12 - base))
                return length;

            try {
                current = reader.readChar();
            } catch (java.io.IOException e) {
                // At end of input the count includes the last character read.
                return length;
            }
        }
    }

    /**
     * out starts as System.out.
     */
    public ExpressionParser(CharReader reader) {
        out = System.out;
        this.reader = reader;
    }

    private final void resetMarks() {
        generation = -Integer.MAX_VALUE;
        for (int i = 12; i-- > 0; ) visited[i] = Integer.MIN_VALUE;
    }

    /**
     * acceptState must hold a valid kind; the image is the fixed text from unitNames or, for a
     * null entry, the reader's current image.
     */
    protected Token createToken() {
        String curImage;
        Token t;

        t = Token.newToken(acceptState);
        t.kind = acceptState;
        curImage = unitNames[acceptState];
        t.image = (curImage == null) ? reader.getImage() : curImage;
        t.beginLine = reader.getBeginLine();
        t.beginColumn = reader.getBeginColumn();
        t.endLine = reader.getEndLine();
        t.endColumn = reader.getEndColumn();
        return (t);
    }

    /**
     * Loops past skipped kinds and returns the first token that acceptMasks allows, or throws
     * ParseException when nothing matches at the current position.
     */
    public Token nextToken() {
        String image = null;
        int position = 0;
        boolean eofSeen = false;
        int curLine;
        int curCol;

        while (true) {
            try {
                current = reader.beginToken();
            } catch (java.io.IOException e) {
                // Nothing left to read: a kind-0 token.
                acceptState = 0;
                return (createToken());
            }

            try {
                reader.backup(0);
                // Skips codes 9 and 32 (bits of 0x100000200) and, among codes 64 to 127, those
                // with bit 27 or 29 of 0x28000000, that is 91 and 93; each skip starts the token
                // at the next character.
                while (current < 64 && ((0x100000200L & (1L << current)) != 0L) ||
                        current >> 6 == 1 && ((0x28000000L & (1L << (current & 077))) != 0L)) {
                    current = reader.beginToken();
                }
            } catch (java.io.IOException e1) {
                // Input ended while skipping: retry from beginToken.
                continue;
            }
            // Sentinel so the check below can tell whether any scanner matched.
            acceptState = Integer.MAX_VALUE;
            matchLength = 0;
            position = scanStart();
            if (acceptState != Integer.MAX_VALUE) {
                // The scan read past the match: position - matchLength - 1 characters go back to
                // the reader, e.g. position 2 after a lone kind 15 with matchLength 0 backs up 1.
                if (matchLength + 1 < position)
                    reader.backup(position - matchLength - 1);
                if ((acceptMasks[acceptState >> 6] & (1L << (acceptState & 077))) != 0L) {
                    return createToken();
                }
                // Kinds 1 to 6 are dropped and scanning starts again at the next character.
                continue;
            }
            curLine = reader.getEndLine();
            curCol = reader.getEndColumn();
            // Probe read to test for end of input without keeping the character.
            try {
                reader.readChar();
                reader.backup(1);
            } catch (java.io.IOException e1) {
                eofSeen = true;
                if (position <= 1) image = "";
                else image = reader.getImage();

                // At end of input the reported position moves past current: to column 0 of the
                // next line after code 10 or 13, otherwise one column on.
                if (current == '\n' || current == '\r') {
                    curLine++;
                    curCol = 0;
                } else
                    curCol++;
            }
            if (!eofSeen) {
                reader.backup(1);
                if (position <= 1) image = "";
                else image = reader.getImage();
            }
            throw new ParseException(eofSeen, lexState, curLine, curCol, image, current, 0);
        }
    }

}
