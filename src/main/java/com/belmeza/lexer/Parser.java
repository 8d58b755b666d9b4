/*
 * Turns equation text into an expression tree by recursive descent with one token of lookahead
 * held in current. parse reads the first token and calls sum; each rule method expects current to
 * be its first token and leaves current on the first token it did not use. Identifiers are
 * resolved through the VariableFactory given to parse, so an unknown name fails while parsing.
 * Errors become ParseException with the line and column of the offending token.
 */
package com.belmeza.lexer;

import com.belmeza.expression.Absolute;
import com.belmeza.expression.Addition;
import com.belmeza.expression.ArcCosine;
import com.belmeza.expression.ArcSine;
import com.belmeza.expression.ArcTangent;
import com.belmeza.expression.Constant;
import com.belmeza.expression.Cosine;
import com.belmeza.expression.Division;
import com.belmeza.expression.Expression;
import com.belmeza.expression.ExternalVariable;
import com.belmeza.expression.Formula;
import com.belmeza.expression.HyperbolicCosine;
import com.belmeza.expression.HyperbolicSine;
import com.belmeza.expression.Multiplication;
import com.belmeza.expression.Negation;
import com.belmeza.expression.Power;
import com.belmeza.expression.Sine;
import com.belmeza.expression.SquareRoot;
import com.belmeza.expression.Subtraction;
import com.belmeza.expression.Tangent;
import com.belmeza.expression.VariableFactory;
import com.belmeza.expression.VariableSource;

import java.io.IOException;
import java.io.Reader;

/**
 * Parses a joint equation into an expression tree:
 * sum = product (('+' | '-') product)*, product = unary (('*' | '/') unary)*,
 * unary = '-' unary | power, power = primary ('^' unary)?,
 * primary = number [unit] | variable [unit] | pi | function '(' sum ')' | '(' sum ')', unit = '{' ... '}'.
 */
public class Parser {

    /**
     * Token kind codes; they must match the kinds the Tokenizer assigns, since every decision
     * below compares against them.
     */
    static final int EOF = 0, PLUS = 5, MINUS = 6, TIMES = 7, DIVIDE = 8, POWER = 9, SQRT = 10,
            LPAREN = 11, RPAREN = 12, LBRACE = 13, RBRACE = 14, SIN = 15, COS = 16, TAN = 17, ATAN = 18,
            ACOS = 19, ASIN = 20, COSH = 21, SINH = 22, ABS = 23, PI = 26, NUMBER = 27, IDENTIFIER = 29;

    private final Tokenizer tokens;
    private VariableFactory factory;
    private Token current;

    public Parser(Reader in) {
        try {
            tokens = new Tokenizer(new CharSource(in));
        } catch (IOException e) {
            // An I/O failure while opening the character source becomes an unchecked exception, so
            // the constructor declares none.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public Expression parse(VariableFactory factory) throws ParseException {
        // The factory is kept in a field so primary can resolve identifiers without passing it
        // down.
        this.factory = factory;
        current = tokens.nextToken();
        Expression result = sum();
        // Leftover input is an error: for "1 2" sum stops at the second number, which is then
        // reported.
        if (current.kind != EOF) {
            throw unexpected();
        }
        return result;
    }

    private Expression sum() throws ParseException {
        Expression result = product();
        while (current.kind == PLUS || current.kind == MINUS) {
            int operator = current.kind;
            current = tokens.nextToken();
            Expression right = product();
            // Operators fold to the left: "a - b - c" becomes Subtraction(Subtraction(a, b), c).
            result = operator == PLUS ? new Addition(result, right) : new Subtraction(result, right);
        }
        return result;
    }

    private Expression product() throws ParseException {
        Expression result = unary();
        while (current.kind == TIMES || current.kind == DIVIDE) {
            int operator = current.kind;
            current = tokens.nextToken();
            Expression right = unary();
            // Same left fold: "a / b * c" becomes Multiplication(Division(a, b), c).
            result = operator == TIMES ? new Multiplication(result, right) : new Division(result, right);
        }
        return result;
    }

    private Expression unary() throws ParseException {
        if (current.kind == MINUS) {
            current = tokens.nextToken();
            // A leading minus binds looser than '^': "-x^2" becomes Negation(Power(x, 2)).
            return new Negation(unary());
        }
        Expression result = primary();
        if (current.kind == POWER) {
            current = tokens.nextToken();
            // The exponent is parsed with unary, so '^' groups to the right and may carry a sign:
            // "2^3^2" is Power(2, Power(3, 2)), and "2^-1" is accepted.
            result = new Power(result, unary());
        }
        return result;
    }

    private Expression primary() throws ParseException {
        Token token = current;
        switch (token.kind) {
            case NUMBER:
                current = tokens.nextToken();
                return unit(new Constant(Double.parseDouble(token.image)));
            case IDENTIFIER:
                // The name is resolved before the token is consumed, so the error reports the
                // identifier's own position.
                VariableSource source = factory.create(token.image);
                if (source == null) {
                    throw new ParseException("Unknown variable \"" + token.image + "\" at line " + token.beginLine
                            + ", column " + token.beginColumn);
                }
                current = tokens.nextToken();
                return unit(new ExternalVariable(source, token.image));
            case PI:
                current = tokens.nextToken();
                // pi takes no unit braces, unlike numbers and variables.
                return new Constant(Math.PI);
            case LPAREN:
                // group consumes the '(' itself, so current is not advanced here.
                return group();
            case SQRT:
                // A function name must be followed by a parenthesized sum; "sin x" fails in
                // expect.
                current = tokens.nextToken();
                return new SquareRoot(group());
            case SIN:
                current = tokens.nextToken();
                return new Sine(group());
            case COS:
                current = tokens.nextToken();
                return new Cosine(group());
            case TAN:
                current = tokens.nextToken();
                return new Tangent(group());
            case ATAN:
                current = tokens.nextToken();
                return new ArcTangent(group());
            case ACOS:
                current = tokens.nextToken();
                return new ArcCosine(group());
            case ASIN:
                current = tokens.nextToken();
                return new ArcSine(group());
            case COSH:
                current = tokens.nextToken();
                return new HyperbolicCosine(group());
            case SINH:
                current = tokens.nextToken();
                return new HyperbolicSine(group());
            case ABS:
                current = tokens.nextToken();
                return new Absolute(group());
            default:
                throw unexpected();
        }
    }

    // '(' sum ')'
    private Expression group() throws ParseException {
        expect(LPAREN);
        Expression result = sum();
        expect(RPAREN);
        return result;
    }

    // An optional '{unit}' after a number or a variable gives the unit of its value.
    private Expression unit(Formula formula) throws ParseException {
        if (current.kind == LBRACE) {
            current = tokens.nextToken();
            StringBuilder unit = new StringBuilder();
            while (current.kind != RBRACE) {
                if (current.kind == EOF) {
                    // A missing '}' is reported at the end of input instead of reading on.
                    throw unexpected();
                }
                // Token images are joined with nothing between them: tokens m, /, s give "m/s".
                unit.append(current.image);
                current = tokens.nextToken();
            }
            // Skips the closing '}'.
            current = tokens.nextToken();
            formula.setUnit(unit.toString());
        }
        return formula;
    }

    private void expect(int kind) throws ParseException {
        if (current.kind != kind) {
            throw unexpected();
        }
        current = tokens.nextToken();
    }

    private ParseException unexpected() {
        // At the end of input the message shows <EOF> instead of the token image.
        return new ParseException("Encountered \"" + (current.kind == EOF ? "<EOF>" : current.image)
                + "\" at line " + current.beginLine + ", column " + current.beginColumn);
    }

}
