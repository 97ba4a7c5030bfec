/*
 * Turns an expression text into a tree of nodes (numbers, quoted texts, value references, unary
 * and binary operators) once, then evaluates that tree each time it is asked. build runs a
 * recursive-descent Parser. Each of its methods handles one precedence level and calls the next
 * tighter one, so binary nodes group to the left. Value nodes register their name with Variables
 * while the tree is built, then read by index on every evaluation, so a changed value shows in the
 * next result. Any text the parser can't read is logged and comes back as null rather than as an
 * exception.
 */
package com.miui.maml.data;

import com.miui.maml.util.MamlLog;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * An expression of a MaML scene, as its attributes write them: numbers, 'texts', the scene's
 * values (#name as a number, @name as a text), + - * / %, comparisons (==, !=, <, <=, >, >=; 1
 * when they hold, else 0), && and || and !, and parentheses. Evaluated each time it is asked, from
 * the values as they are then.
 */
public abstract class Expression {
    /** The number the expression comes to. */
    public abstract double evaluate();

    /** The text the expression comes to; a number reads without a fraction when it is whole. */
    public String evaluateStr() {
        double value = evaluate();
        // Whole finite values print through long, so 3.0 gives "3" and 2.5 gives "2.5". Infinities
        // skip the cast. NaN fails the equality, so it prints as "NaN".
        return !Double.isInfinite(value) && value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The expression the text writes; null for an empty text or one that can't be read. */
    public static Expression build(Variables vars, String exp) {
        if (TextUtils.isEmpty(exp)) {
            return null;
        }
        try {
            Parser parser = new Parser(vars, exp);
            Expression result = parser.parseOr();
            parser.skipSpaces();
            // The parser stops at the first character no level can use. Anything left after
            // trailing spaces means the text was not one expression: in "1 2" it stops at '2'.
            if (parser.mPos != exp.length()) {
                throw new IllegalArgumentException("unexpected '" + exp.charAt(parser.mPos) + "'");
            }
            return result;
        } catch (RuntimeException e) {
            MamlLog.e("Expression", "bad expression: " + exp + ": " + e.getMessage());
            return null;
        }
    }

    /** The expressions of a comma-separated list (commas inside parentheses or texts don't count). */
    public static Expression[] buildMultiple(Variables vars, String exp) {
        if (TextUtils.isEmpty(exp)) {
            return null;
        }
        ArrayList<Expression> list = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        // The loop runs one place past the end and reads a virtual comma there, so the last item
        // is added like the others. Each item is built on its own. An empty or unreadable item
        // becomes a null entry, so the other items keep their positions: "1,,2" gives three
        // entries, the middle one null.
        for (int i = 0; i <= exp.length(); i++) {
            char c = i < exp.length() ? exp.charAt(i) : ',';
            // A quote only toggles, with no escaping, so parentheses and commas inside 'a,(b' are
            // ignored. "f(a,b),'x,y'" splits into two items.
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                list.add(build(vars, exp.substring(start, i).trim()));
                start = i + 1;
            }
        }
        return list.toArray(new Expression[0]);
    }

    private static final class Number extends Expression {
        private final double mValue;

        Number(double value) {
            mValue = value;
        }

        @Override
        public double evaluate() {
            return mValue;
        }
    }

    private static final class Text extends Expression {
        private final String mValue;

        Text(String value) {
            mValue = value;
        }

        @Override
        public double evaluate() {
            try {
                // A text that reads as a number counts as that number, and any other text counts
                // as 0: '12' gives 12, 'abc' gives 0.
                return Double.parseDouble(mValue);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public String evaluateStr() {
            return mValue;
        }
    }

    private static final class Value extends Expression {
        private final Variables mVars;
        private final int mIndex;

        Value(Variables vars, String name) {
            mVars = vars;
            // The index is fixed here. It stays valid because Variables never removes a name; its
            // clear only unsets the values.
            mIndex = vars.registerVariable(name);
        }

        @Override
        public double evaluate() {
            return mVars.getDouble(mIndex);
        }

        @Override
        public String evaluateStr() {
            return mVars.getString(mIndex);
        }
    }

    private static final class Binary extends Expression {
        private final String mOp;
        private final Expression mLeft;
        private final Expression mRight;

        Binary(String op, Expression left, Expression right) {
            mOp = op;
            mLeft = left;
            mRight = right;
        }

        @Override
        public double evaluate() {
            double a = mLeft.evaluate();
            switch (mOp) {
                // The right side is evaluated only when Java's short-circuit needs it. Only a
                // positive value counts as true, so -1 && 1 gives 0. The result is always 1 or 0.
                case "&&":
                    return a > 0 && mRight.evaluate() > 0 ? 1 : 0;
                case "||":
                    return a > 0 || mRight.evaluate() > 0 ? 1 : 0;
                default:
                    break;
            }
            double b = mRight.evaluate();
            switch (mOp) {
                case "+":
                    return a + b;
                case "-":
                    return a - b;
                case "*":
                    return a * b;
                case "/":
                    // This is plain double arithmetic, so 1/0 gives Infinity and 0/0 gives NaN
                    // instead of throwing.
                    return a / b;
                case "%":
                    return a % b;
                case "==":
                    return a == b ? 1 : 0;
                case "!=":
                    return a != b ? 1 : 0;
                case "<":
                    return a < b ? 1 : 0;
                case "<=":
                    return a <= b ? 1 : 0;
                case ">":
                    return a > b ? 1 : 0;
                default:
                    // The Parser builds Binary nodes only with the listed operators, so the one
                    // left here is ">=".
                    return a >= b ? 1 : 0;
            }
        }

        /** Adding texts joins them. */
        @Override
        public String evaluateStr() {
            // Texts are joined only when an operand node is a quoted Text. '5' + 1 reads as the
            // text "51", although evaluate gives 6. @a + @b still adds as numbers, because Value
            // is not a Text.
            if ("+".equals(mOp) && (mLeft instanceof Text || mRight instanceof Text)) {
                return mLeft.evaluateStr() + mRight.evaluateStr();
            }
            return super.evaluateStr();
        }
    }

    private static final class Unary extends Expression {
        private final char mOp;
        private final Expression mOperand;

        Unary(char op, Expression operand) {
            mOp = op;
            mOperand = operand;
        }

        @Override
        public double evaluate() {
            double value = mOperand.evaluate();
            // '-' negates the operand. '!' gives 1 for a value of zero or less and 0 for a
            // positive one, matching the truth rule of && and ||.
            return mOp == '-' ? -value : (value > 0 ? 0 : 1);
        }
    }

    /** Reads an expression by precedence: || then && then comparisons, sums, products, unaries. */
    private static final class Parser {
        private final Variables mVars;
        private final String mExp;
        int mPos;

        Parser(Variables vars, String exp) {
            mVars = vars;
            mExp = exp;
        }

        void skipSpaces() {
            while (mPos < mExp.length() && Character.isWhitespace(mExp.charAt(mPos))) {
                mPos++;
            }
        }

        /**
         * The ops are tried in the order given, so a longer op must come before its prefix. If "<"
         * came before "<=", then "a<=b" would read "<" and then fail on "=".
         */
        private String take(String... ops) {
            skipSpaces();
            for (String op : ops) {
                if (mExp.startsWith(op, mPos)) {
                    mPos += op.length();
                    return op;
                }
            }
            return null;
        }

        Expression parseOr() {
            Expression left = parseAnd();
            // Each pass wraps the tree built so far, so "a||b||c" becomes (a||b)||c.
            for (String op = take("||"); op != null; op = take("||")) {
                left = new Binary(op, left, parseAnd());
            }
            return left;
        }

        private Expression parseAnd() {
            Expression left = parseComparison();
            for (String op = take("&&"); op != null; op = take("&&")) {
                left = new Binary(op, left, parseComparison());
            }
            return left;
        }

        private Expression parseComparison() {
            Expression left = parseSum();
            for (String op = take("==", "!=", "<=", ">=", "<", ">"); op != null; op = take("==", "!=", "<=", ">=", "<", ">")) {
                left = new Binary(op, left, parseSum());
            }
            return left;
        }

        private Expression parseSum() {
            Expression left = parseProduct();
            // This is left-grouping in practice: "8-3-2" builds (8-3)-2 and gives 3, not 7.
            for (String op = take("+", "-"); op != null; op = take("+", "-")) {
                left = new Binary(op, left, parseProduct());
            }
            return left;
        }

        private Expression parseProduct() {
            Expression left = parseUnary();
            for (String op = take("*", "/", "%"); op != null; op = take("*", "/", "%")) {
                left = new Binary(op, left, parseUnary());
            }
            return left;
        }

        private Expression parseUnary() {
            // Unary ops recurse, so "--3" gives 3 and "!!#x" gives 1 only for a positive #x. A
            // leading minus is parsed here, not as part of the number.
            String op = take("-", "!");
            if (op != null) {
                return new Unary(op.charAt(0), parseUnary());
            }
            return parsePrimary();
        }

        private Expression parsePrimary() {
            skipSpaces();
            if (mPos >= mExp.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = mExp.charAt(mPos);
            if (c == '(') {
                mPos++;
                Expression inner = parseOr();
                // take skips spaces first, so "( 1 + 2 )" reads fine. A missing ')' throws, and
                // build turns that into null.
                if (take(")") == null) {
                    throw new IllegalArgumentException("missing ')'");
                }
                return inner;
            }
            if (c == '\'') {
                // A text ends at the next quote, with no escape. Its content is kept exactly,
                // spaces included, and the closing quote is consumed.
                int end = mExp.indexOf('\'', mPos + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("unclosed text");
                }
                String text = mExp.substring(mPos + 1, end);
                mPos = end + 1;
                return new Text(text);
            }
            if (c == '#' || c == '@') {
                int start = ++mPos;
                // A name runs over letters, digits, '_' and '.', so "#a.b_1 + 1" references
                // "a.b_1".
                while (mPos < mExp.length() && (Character.isLetterOrDigit(mExp.charAt(mPos)) || mExp.charAt(mPos) == '_' || mExp.charAt(mPos) == '.')) {
                    mPos++;
                }
                return new Value(mVars, mExp.substring(start, mPos));
            }
            int start = mPos;
            // The digit scan takes no sign or exponent. In "1e3" it stops at 'e', which build then
            // reports as a leftover character.
            while (mPos < mExp.length() && (Character.isDigit(mExp.charAt(mPos)) || mExp.charAt(mPos) == '.')) {
                mPos++;
            }
            if (start == mPos) {
                throw new IllegalArgumentException("unexpected '" + c + "'");
            }
            return new Number(Double.parseDouble(mExp.substring(start, mPos)));
        }
    }
}
