/*
 * Recognises a result expression with the CYK algorithm and extracts either the sheet name of a
 * cell reference or range, or the whole text of a plain word or decimal. The grammar is in Chomsky
 * normal form. The private constructor of the single shared instance fills the inherited
 * productions1 with terminal rules and productions2 with two-symbol rules. doCYKBack clears the
 * static sheetName and sValue fields, calls the inherited doCYKback, then classifies the input by
 * what evaluate stored for N and S nodes. When a sheet name was captured, isImplicit reports true
 * and getSheet turns that name into a Sheet through Tables; when only a plain value was captured,
 * isImplicit reports false.
 */
package cyk;

import db.Tables;

import exceptions.RunException;

import model.Sheet;

/**
 * <p>
 * This CYKresult is a class built on CYK for parsing a result expression: either a sheet name followed by a cell
 * reference or range, or a plain value, and for finding the sheet named in it.
 *
 */
public class CYKresult extends CYK {

    /**
     * Single shared instance, built eagerly when the class loads, so every caller of getInst
     * parses with the same grammar. This initializer runs before the static fields declared
     * further down, so those fields receive their initial values only after the constructor has
     * returned; the constructor must therefore not set them.
     */
    private static final CYKresult inst = new CYKresult();

    /**
     * Private so that inst is the only instance; both rule sets are registered here once and
     * nowhere else in this class, so they must be complete before any parse.
     */
    private CYKresult() {
        setP1();
        setP2();
    }

    /**
     * Get an instance of CYKresult
     *
     * @return        an instance of CYKresult
     */
    public static CYKresult getInst() {
        // Returns the same object on every call, so the static results read through isImplicit and
        // getSheet reflect the most recent doCYKBack by any caller.
        return inst;
    }

    /**
     * Text of the last S node evaluated whose text held no opening parenthesis, such as abc or
     * -2.5; null when no such node was seen.
     */
    private static String sValue = null;
    /**
     * Text of the last N node evaluated, for example Sheet1 in Sheet1(A1); getSheet looks this
     * name up.
     */
    private static String sheetName = null;
    /**
     * Set by doCYKBack: true when a sheet name was found, false when only a plain value was. It is
     * not reset at the start of a parse, so after a failed doCYKBack it still holds the earlier
     * answer.
     */
    private static boolean isImplicit = true;

    /**
     * This method overrides doCYK in the CYK class, in order to parse the word
     *
     * @param target the expression to parse
     * @return true if the expression can be generated from the CFG, otherwise false
     */
    @Override
    public boolean doCYK(String target) {
        // Only reports whether target is derivable; unlike doCYKBack it leaves sheetName, sValue
        // and isImplicit as they were.
        return super.doCYK(target);
    }

    /**
     * Parses target and classifies it by what evaluate captured, returning true only if the parse
     * succeeds and at least one of sheetName or sValue was filled. For Sheet1(A1:B2) the N node
     * gives sheetName Sheet1, so the result is true with isImplicit true; for 3.5 only sValue is
     * set, so the result is true with isImplicit false.
     */
    public boolean doCYKBack(String target) {
        // Both captures are cleared first because evaluate is their only other writer; a non-null
        // value after the call below therefore came from this parse and not an earlier one.
        sValue = null;
        sheetName = null;
        if (doCYKback(target)) {

            // A sheet name takes priority over a plain value: when both are set, the expression is
            // treated as a reference and sValue is ignored.
            if (sheetName != null) {
                isImplicit = true;
                return true;
            }
            if (sValue != null) {
                isImplicit = false;
                return true;
            }

            // The parse succeeded but evaluate stored neither capture, which is reported as
            // failure.
            return false;
        }
        return false;
    }

    /**
     * Meaningful only after doCYKBack has returned true; true means getSheet can be used, false
     * means the input was a plain value.
     */
    public boolean isImplicit() {
        return isImplicit;
    }

    /**
     * Resolves the sheet name captured by the last doCYKBack to its id through Tables and wraps
     * that id in a new Sheet, with any RunException from the lookup passed to the caller. Call it
     * only when isImplicit is true, because otherwise sheetName is null after the reset in
     * doCYKBack.
     */
    public Sheet getSheet() throws RunException {
        Sheet sheet = new Sheet(Tables.getSheetID(sheetName));
        return sheet;
    }

    /**
     * This method overrides evaluate in the CYK class, in order to collect the sheet name or the plain value
     *
     * @param symbol the nonterminal that was resolved
     * @param value1 the text the nonterminal resolved to
     * @param value2 the text of the left child
     * @param value3 the text of the right child
     */
    @Override
    public void evaluate(String symbol, String value1, String value2, String value3) {
        // Dispatches on the nonterminal name; only S and N carry values this class keeps, and
        // every other symbol, such as the BG or ZG pieces of a cell reference, is ignored.
        switch (symbol) {
            case "S":
                // An S whose text contains an opening parenthesis can only come from the reference
                // rules N Z1 and N Z4, whose sheet name the N case captures, so it is not stored
                // as a plain value. For Sheet1(A1) the S text is the whole string and is skipped
                // here.
                if (value1.contains("(")) {
                    break;
                }
                try {
                    // Keeps the whole text of a plain S: a word starting with a letter, or a
                    // decimal such as 12.5 or -0.25. A later plain S node in the same parse
                    // overwrites it.
                    sValue = value1;
                } catch (NumberFormatException ignored) {

                }
                break;
            case "N":
                // Holds the sheet name of a reference; for Data(A1:B10) this is Data. Any later N
                // node in the same parse replaces it.
                sheetName = value1;
                break;
            default:
        }

    }

    /**
     * Add all productions whose RHS is a single terminal into a set, in order to parsing CFG by CYK algorithm.
     */
    private void setP1() {
        // G is one uppercase letter and is the step that extends the column runs BG, BG1 and BG2,
        // so column letters in a cell reference must be uppercase.
        productions1.add(new CYK.Production1("G", "A"));
        productions1.add(new CYK.Production1("G", "B"));
        productions1.add(new CYK.Production1("G", "C"));
        productions1.add(new CYK.Production1("G", "D"));
        productions1.add(new CYK.Production1("G", "E"));
        productions1.add(new CYK.Production1("G", "F"));
        productions1.add(new CYK.Production1("G", "G"));
        productions1.add(new CYK.Production1("G", "H"));
        productions1.add(new CYK.Production1("G", "I"));
        productions1.add(new CYK.Production1("G", "J"));
        productions1.add(new CYK.Production1("G", "K"));
        productions1.add(new CYK.Production1("G", "L"));
        productions1.add(new CYK.Production1("G", "M"));
        productions1.add(new CYK.Production1("G", "N"));
        productions1.add(new CYK.Production1("G", "O"));
        productions1.add(new CYK.Production1("G", "P"));
        productions1.add(new CYK.Production1("G", "Q"));
        productions1.add(new CYK.Production1("G", "R"));
        productions1.add(new CYK.Production1("G", "S"));
        productions1.add(new CYK.Production1("G", "T"));
        productions1.add(new CYK.Production1("G", "U"));
        productions1.add(new CYK.Production1("G", "V"));
        productions1.add(new CYK.Production1("G", "W"));
        productions1.add(new CYK.Production1("G", "X"));
        productions1.add(new CYK.Production1("G", "Y"));
        productions1.add(new CYK.Production1("G", "Z"));
        // B is any single letter of either case and is the first symbol in N -> B R and S -> B R,
        // which makes multi-character names and words start with a letter.
        productions1.add(new CYK.Production1("B", "a"));
        productions1.add(new CYK.Production1("B", "b"));
        productions1.add(new CYK.Production1("B", "c"));
        productions1.add(new CYK.Production1("B", "d"));
        productions1.add(new CYK.Production1("B", "e"));
        productions1.add(new CYK.Production1("B", "f"));
        productions1.add(new CYK.Production1("B", "g"));
        productions1.add(new CYK.Production1("B", "h"));
        productions1.add(new CYK.Production1("B", "i"));
        productions1.add(new CYK.Production1("B", "j"));
        productions1.add(new CYK.Production1("B", "k"));
        productions1.add(new CYK.Production1("B", "l"));
        productions1.add(new CYK.Production1("B", "m"));
        productions1.add(new CYK.Production1("B", "n"));
        productions1.add(new CYK.Production1("B", "o"));
        productions1.add(new CYK.Production1("B", "p"));
        productions1.add(new CYK.Production1("B", "q"));
        productions1.add(new CYK.Production1("B", "r"));
        productions1.add(new CYK.Production1("B", "s"));
        productions1.add(new CYK.Production1("B", "t"));
        productions1.add(new CYK.Production1("B", "u"));
        productions1.add(new CYK.Production1("B", "v"));
        productions1.add(new CYK.Production1("B", "w"));
        productions1.add(new CYK.Production1("B", "x"));
        productions1.add(new CYK.Production1("B", "y"));
        productions1.add(new CYK.Production1("B", "z"));
        productions1.add(new CYK.Production1("B", "A"));
        productions1.add(new CYK.Production1("B", "B"));
        productions1.add(new CYK.Production1("B", "C"));
        productions1.add(new CYK.Production1("B", "D"));
        productions1.add(new CYK.Production1("B", "E"));
        productions1.add(new CYK.Production1("B", "F"));
        productions1.add(new CYK.Production1("B", "G"));
        productions1.add(new CYK.Production1("B", "H"));
        productions1.add(new CYK.Production1("B", "I"));
        productions1.add(new CYK.Production1("B", "J"));
        productions1.add(new CYK.Production1("B", "K"));
        productions1.add(new CYK.Production1("B", "L"));
        productions1.add(new CYK.Production1("B", "M"));
        productions1.add(new CYK.Production1("B", "N"));
        productions1.add(new CYK.Production1("B", "O"));
        productions1.add(new CYK.Production1("B", "P"));
        productions1.add(new CYK.Production1("B", "Q"));
        productions1.add(new CYK.Production1("B", "R"));
        productions1.add(new CYK.Production1("B", "S"));
        productions1.add(new CYK.Production1("B", "T"));
        productions1.add(new CYK.Production1("B", "U"));
        productions1.add(new CYK.Production1("B", "V"));
        productions1.add(new CYK.Production1("B", "W"));
        productions1.add(new CYK.Production1("B", "X"));
        productions1.add(new CYK.Production1("B", "Y"));
        productions1.add(new CYK.Production1("B", "Z"));
        // Z is one digit; it is the prepended digit in each recursive digit run DZ, ZG, ZG1 and
        // ZG2, and one of the two tail steps of R.
        productions1.add(new CYK.Production1("Z", "0"));
        productions1.add(new CYK.Production1("Z", "1"));
        productions1.add(new CYK.Production1("Z", "2"));
        productions1.add(new CYK.Production1("Z", "3"));
        productions1.add(new CYK.Production1("Z", "4"));
        productions1.add(new CYK.Production1("Z", "5"));
        productions1.add(new CYK.Production1("Z", "6"));
        productions1.add(new CYK.Production1("Z", "7"));
        productions1.add(new CYK.Production1("Z", "8"));
        productions1.add(new CYK.Production1("Z", "9"));
        productions1.add(new CYK.Production1("STR", "a"));
        productions1.add(new CYK.Production1("STR", "b"));
        productions1.add(new CYK.Production1("STR", "c"));
        productions1.add(new CYK.Production1("STR", "d"));
        productions1.add(new CYK.Production1("STR", "e"));
        productions1.add(new CYK.Production1("STR", "f"));
        productions1.add(new CYK.Production1("STR", "g"));
        productions1.add(new CYK.Production1("STR", "h"));
        productions1.add(new CYK.Production1("STR", "i"));
        productions1.add(new CYK.Production1("STR", "j"));
        productions1.add(new CYK.Production1("STR", "k"));
        productions1.add(new CYK.Production1("STR", "l"));
        productions1.add(new CYK.Production1("STR", "m"));
        productions1.add(new CYK.Production1("STR", "n"));
        productions1.add(new CYK.Production1("STR", "o"));
        productions1.add(new CYK.Production1("STR", "p"));
        productions1.add(new CYK.Production1("STR", "q"));
        productions1.add(new CYK.Production1("STR", "r"));
        productions1.add(new CYK.Production1("STR", "s"));
        productions1.add(new CYK.Production1("STR", "t"));
        productions1.add(new CYK.Production1("STR", "u"));
        productions1.add(new CYK.Production1("STR", "v"));
        productions1.add(new CYK.Production1("STR", "w"));
        productions1.add(new CYK.Production1("STR", "x"));
        productions1.add(new CYK.Production1("STR", "y"));
        productions1.add(new CYK.Production1("STR", "z"));
        productions1.add(new CYK.Production1("STR", "A"));
        productions1.add(new CYK.Production1("STR", "B"));
        productions1.add(new CYK.Production1("STR", "C"));
        productions1.add(new CYK.Production1("STR", "D"));
        productions1.add(new CYK.Production1("STR", "E"));
        productions1.add(new CYK.Production1("STR", "F"));
        productions1.add(new CYK.Production1("STR", "G"));
        productions1.add(new CYK.Production1("STR", "H"));
        productions1.add(new CYK.Production1("STR", "I"));
        productions1.add(new CYK.Production1("STR", "J"));
        productions1.add(new CYK.Production1("STR", "K"));
        productions1.add(new CYK.Production1("STR", "L"));
        productions1.add(new CYK.Production1("STR", "M"));
        productions1.add(new CYK.Production1("STR", "N"));
        productions1.add(new CYK.Production1("STR", "O"));
        productions1.add(new CYK.Production1("STR", "P"));
        productions1.add(new CYK.Production1("STR", "Q"));
        productions1.add(new CYK.Production1("STR", "R"));
        productions1.add(new CYK.Production1("STR", "S"));
        productions1.add(new CYK.Production1("STR", "T"));
        productions1.add(new CYK.Production1("STR", "U"));
        productions1.add(new CYK.Production1("STR", "V"));
        productions1.add(new CYK.Production1("STR", "W"));
        productions1.add(new CYK.Production1("STR", "X"));
        productions1.add(new CYK.Production1("STR", "Y"));
        productions1.add(new CYK.Production1("STR", "Z"));
        // BG is the column letters of a single cell, one or more uppercase letters through BG -> G
        // BG; in Sheet1(AB7) it covers AB.
        productions1.add(new CYK.Production1("BG", "A"));
        productions1.add(new CYK.Production1("BG", "B"));
        productions1.add(new CYK.Production1("BG", "C"));
        productions1.add(new CYK.Production1("BG", "D"));
        productions1.add(new CYK.Production1("BG", "E"));
        productions1.add(new CYK.Production1("BG", "F"));
        productions1.add(new CYK.Production1("BG", "G"));
        productions1.add(new CYK.Production1("BG", "H"));
        productions1.add(new CYK.Production1("BG", "I"));
        productions1.add(new CYK.Production1("BG", "J"));
        productions1.add(new CYK.Production1("BG", "K"));
        productions1.add(new CYK.Production1("BG", "L"));
        productions1.add(new CYK.Production1("BG", "M"));
        productions1.add(new CYK.Production1("BG", "N"));
        productions1.add(new CYK.Production1("BG", "O"));
        productions1.add(new CYK.Production1("BG", "P"));
        productions1.add(new CYK.Production1("BG", "Q"));
        productions1.add(new CYK.Production1("BG", "R"));
        productions1.add(new CYK.Production1("BG", "S"));
        productions1.add(new CYK.Production1("BG", "T"));
        productions1.add(new CYK.Production1("BG", "U"));
        productions1.add(new CYK.Production1("BG", "V"));
        productions1.add(new CYK.Production1("BG", "W"));
        productions1.add(new CYK.Production1("BG", "X"));
        productions1.add(new CYK.Production1("BG", "Y"));
        productions1.add(new CYK.Production1("BG", "Z"));
        // ZG1 is one or more digits, the row of the first cell in a range, built the same way as
        // ZG under its own name.
        productions1.add(new CYK.Production1("ZG1", "0"));
        productions1.add(new CYK.Production1("ZG1", "1"));
        productions1.add(new CYK.Production1("ZG1", "2"));
        productions1.add(new CYK.Production1("ZG1", "3"));
        productions1.add(new CYK.Production1("ZG1", "4"));
        productions1.add(new CYK.Production1("ZG1", "5"));
        productions1.add(new CYK.Production1("ZG1", "6"));
        productions1.add(new CYK.Production1("ZG1", "7"));
        productions1.add(new CYK.Production1("ZG1", "8"));
        productions1.add(new CYK.Production1("ZG1", "9"));
        // BG2 is the uppercase column letters of the second cell in a range.
        productions1.add(new CYK.Production1("BG2", "A"));
        productions1.add(new CYK.Production1("BG2", "B"));
        productions1.add(new CYK.Production1("BG2", "C"));
        productions1.add(new CYK.Production1("BG2", "D"));
        productions1.add(new CYK.Production1("BG2", "E"));
        productions1.add(new CYK.Production1("BG2", "F"));
        productions1.add(new CYK.Production1("BG2", "G"));
        productions1.add(new CYK.Production1("BG2", "H"));
        productions1.add(new CYK.Production1("BG2", "I"));
        productions1.add(new CYK.Production1("BG2", "J"));
        productions1.add(new CYK.Production1("BG2", "K"));
        productions1.add(new CYK.Production1("BG2", "L"));
        productions1.add(new CYK.Production1("BG2", "M"));
        productions1.add(new CYK.Production1("BG2", "N"));
        productions1.add(new CYK.Production1("BG2", "O"));
        productions1.add(new CYK.Production1("BG2", "P"));
        productions1.add(new CYK.Production1("BG2", "Q"));
        productions1.add(new CYK.Production1("BG2", "R"));
        productions1.add(new CYK.Production1("BG2", "S"));
        productions1.add(new CYK.Production1("BG2", "T"));
        productions1.add(new CYK.Production1("BG2", "U"));
        productions1.add(new CYK.Production1("BG2", "V"));
        productions1.add(new CYK.Production1("BG2", "W"));
        productions1.add(new CYK.Production1("BG2", "X"));
        productions1.add(new CYK.Production1("BG2", "Y"));
        productions1.add(new CYK.Production1("BG2", "Z"));
        // BG1 is the uppercase column letters of the first cell in a range.
        productions1.add(new CYK.Production1("BG1", "A"));
        productions1.add(new CYK.Production1("BG1", "B"));
        productions1.add(new CYK.Production1("BG1", "C"));
        productions1.add(new CYK.Production1("BG1", "D"));
        productions1.add(new CYK.Production1("BG1", "E"));
        productions1.add(new CYK.Production1("BG1", "F"));
        productions1.add(new CYK.Production1("BG1", "G"));
        productions1.add(new CYK.Production1("BG1", "H"));
        productions1.add(new CYK.Production1("BG1", "I"));
        productions1.add(new CYK.Production1("BG1", "J"));
        productions1.add(new CYK.Production1("BG1", "K"));
        productions1.add(new CYK.Production1("BG1", "L"));
        productions1.add(new CYK.Production1("BG1", "M"));
        productions1.add(new CYK.Production1("BG1", "N"));
        productions1.add(new CYK.Production1("BG1", "O"));
        productions1.add(new CYK.Production1("BG1", "P"));
        productions1.add(new CYK.Production1("BG1", "Q"));
        productions1.add(new CYK.Production1("BG1", "R"));
        productions1.add(new CYK.Production1("BG1", "S"));
        productions1.add(new CYK.Production1("BG1", "T"));
        productions1.add(new CYK.Production1("BG1", "U"));
        productions1.add(new CYK.Production1("BG1", "V"));
        productions1.add(new CYK.Production1("BG1", "W"));
        productions1.add(new CYK.Production1("BG1", "X"));
        productions1.add(new CYK.Production1("BG1", "Y"));
        productions1.add(new CYK.Production1("BG1", "Z"));
        // ZG2 is the row digits of the second cell in a range.
        productions1.add(new CYK.Production1("ZG2", "0"));
        productions1.add(new CYK.Production1("ZG2", "1"));
        productions1.add(new CYK.Production1("ZG2", "2"));
        productions1.add(new CYK.Production1("ZG2", "3"));
        productions1.add(new CYK.Production1("ZG2", "4"));
        productions1.add(new CYK.Production1("ZG2", "5"));
        productions1.add(new CYK.Production1("ZG2", "6"));
        productions1.add(new CYK.Production1("ZG2", "7"));
        productions1.add(new CYK.Production1("ZG2", "8"));
        productions1.add(new CYK.Production1("ZG2", "9"));
        // A single letter on its own is already a complete S, so a one-letter input such as x is
        // accepted as a plain value.
        productions1.add(new CYK.Production1("S", "a"));
        productions1.add(new CYK.Production1("S", "b"));
        productions1.add(new CYK.Production1("S", "c"));
        productions1.add(new CYK.Production1("S", "d"));
        productions1.add(new CYK.Production1("S", "e"));
        productions1.add(new CYK.Production1("S", "f"));
        productions1.add(new CYK.Production1("S", "g"));
        productions1.add(new CYK.Production1("S", "h"));
        productions1.add(new CYK.Production1("S", "i"));
        productions1.add(new CYK.Production1("S", "j"));
        productions1.add(new CYK.Production1("S", "k"));
        productions1.add(new CYK.Production1("S", "l"));
        productions1.add(new CYK.Production1("S", "m"));
        productions1.add(new CYK.Production1("S", "n"));
        productions1.add(new CYK.Production1("S", "o"));
        productions1.add(new CYK.Production1("S", "p"));
        productions1.add(new CYK.Production1("S", "q"));
        productions1.add(new CYK.Production1("S", "r"));
        productions1.add(new CYK.Production1("S", "s"));
        productions1.add(new CYK.Production1("S", "t"));
        productions1.add(new CYK.Production1("S", "u"));
        productions1.add(new CYK.Production1("S", "v"));
        productions1.add(new CYK.Production1("S", "w"));
        productions1.add(new CYK.Production1("S", "x"));
        productions1.add(new CYK.Production1("S", "y"));
        productions1.add(new CYK.Production1("S", "z"));
        productions1.add(new CYK.Production1("S", "A"));
        productions1.add(new CYK.Production1("S", "B"));
        productions1.add(new CYK.Production1("S", "C"));
        productions1.add(new CYK.Production1("S", "D"));
        productions1.add(new CYK.Production1("S", "E"));
        productions1.add(new CYK.Production1("S", "F"));
        productions1.add(new CYK.Production1("S", "G"));
        productions1.add(new CYK.Production1("S", "H"));
        productions1.add(new CYK.Production1("S", "I"));
        productions1.add(new CYK.Production1("S", "J"));
        productions1.add(new CYK.Production1("S", "K"));
        productions1.add(new CYK.Production1("S", "L"));
        productions1.add(new CYK.Production1("S", "M"));
        productions1.add(new CYK.Production1("S", "N"));
        productions1.add(new CYK.Production1("S", "O"));
        productions1.add(new CYK.Production1("S", "P"));
        productions1.add(new CYK.Production1("S", "Q"));
        productions1.add(new CYK.Production1("S", "R"));
        productions1.add(new CYK.Production1("S", "S"));
        productions1.add(new CYK.Production1("S", "T"));
        productions1.add(new CYK.Production1("S", "U"));
        productions1.add(new CYK.Production1("S", "V"));
        productions1.add(new CYK.Production1("S", "W"));
        productions1.add(new CYK.Production1("S", "X"));
        productions1.add(new CYK.Production1("S", "Y"));
        productions1.add(new CYK.Production1("S", "Z"));
        // R is one letter or digit, and through R -> B R and R -> Z R any run of them; it forms
        // the tail after the first letter in N and S.
        productions1.add(new CYK.Production1("R", "0"));
        productions1.add(new CYK.Production1("R", "1"));
        productions1.add(new CYK.Production1("R", "2"));
        productions1.add(new CYK.Production1("R", "3"));
        productions1.add(new CYK.Production1("R", "4"));
        productions1.add(new CYK.Production1("R", "5"));
        productions1.add(new CYK.Production1("R", "6"));
        productions1.add(new CYK.Production1("R", "7"));
        productions1.add(new CYK.Production1("R", "8"));
        productions1.add(new CYK.Production1("R", "9"));
        productions1.add(new CYK.Production1("R", "a"));
        productions1.add(new CYK.Production1("R", "b"));
        productions1.add(new CYK.Production1("R", "c"));
        productions1.add(new CYK.Production1("R", "d"));
        productions1.add(new CYK.Production1("R", "e"));
        productions1.add(new CYK.Production1("R", "f"));
        productions1.add(new CYK.Production1("R", "g"));
        productions1.add(new CYK.Production1("R", "h"));
        productions1.add(new CYK.Production1("R", "i"));
        productions1.add(new CYK.Production1("R", "j"));
        productions1.add(new CYK.Production1("R", "k"));
        productions1.add(new CYK.Production1("R", "l"));
        productions1.add(new CYK.Production1("R", "m"));
        productions1.add(new CYK.Production1("R", "n"));
        productions1.add(new CYK.Production1("R", "o"));
        productions1.add(new CYK.Production1("R", "p"));
        productions1.add(new CYK.Production1("R", "q"));
        productions1.add(new CYK.Production1("R", "r"));
        productions1.add(new CYK.Production1("R", "s"));
        productions1.add(new CYK.Production1("R", "t"));
        productions1.add(new CYK.Production1("R", "u"));
        productions1.add(new CYK.Production1("R", "v"));
        productions1.add(new CYK.Production1("R", "w"));
        productions1.add(new CYK.Production1("R", "x"));
        productions1.add(new CYK.Production1("R", "y"));
        productions1.add(new CYK.Production1("R", "z"));
        productions1.add(new CYK.Production1("R", "A"));
        productions1.add(new CYK.Production1("R", "B"));
        productions1.add(new CYK.Production1("R", "C"));
        productions1.add(new CYK.Production1("R", "D"));
        productions1.add(new CYK.Production1("R", "E"));
        productions1.add(new CYK.Production1("R", "F"));
        productions1.add(new CYK.Production1("R", "G"));
        productions1.add(new CYK.Production1("R", "H"));
        productions1.add(new CYK.Production1("R", "I"));
        productions1.add(new CYK.Production1("R", "J"));
        productions1.add(new CYK.Production1("R", "K"));
        productions1.add(new CYK.Production1("R", "L"));
        productions1.add(new CYK.Production1("R", "M"));
        productions1.add(new CYK.Production1("R", "N"));
        productions1.add(new CYK.Production1("R", "O"));
        productions1.add(new CYK.Production1("R", "P"));
        productions1.add(new CYK.Production1("R", "Q"));
        productions1.add(new CYK.Production1("R", "R"));
        productions1.add(new CYK.Production1("R", "S"));
        productions1.add(new CYK.Production1("R", "T"));
        productions1.add(new CYK.Production1("R", "U"));
        productions1.add(new CYK.Production1("R", "V"));
        productions1.add(new CYK.Production1("R", "W"));
        productions1.add(new CYK.Production1("R", "X"));
        productions1.add(new CYK.Production1("R", "Y"));
        productions1.add(new CYK.Production1("R", "Z"));
        // ZG is the row digits of a single cell; the rules accept any digit run, including 0 and
        // leading zeros.
        productions1.add(new CYK.Production1("ZG", "0"));
        productions1.add(new CYK.Production1("ZG", "1"));
        productions1.add(new CYK.Production1("ZG", "2"));
        productions1.add(new CYK.Production1("ZG", "3"));
        productions1.add(new CYK.Production1("ZG", "4"));
        productions1.add(new CYK.Production1("ZG", "5"));
        productions1.add(new CYK.Production1("ZG", "6"));
        productions1.add(new CYK.Production1("ZG", "7"));
        productions1.add(new CYK.Production1("ZG", "8"));
        productions1.add(new CYK.Production1("ZG", "9"));
        // N is a sheet name: one letter alone, or a letter followed by letters and digits through
        // N -> B R. Sheet1 parses, but these rules give no derivation for a name with a space, an
        // underscore or a leading digit.
        productions1.add(new CYK.Production1("N", "a"));
        productions1.add(new CYK.Production1("N", "b"));
        productions1.add(new CYK.Production1("N", "c"));
        productions1.add(new CYK.Production1("N", "d"));
        productions1.add(new CYK.Production1("N", "e"));
        productions1.add(new CYK.Production1("N", "f"));
        productions1.add(new CYK.Production1("N", "g"));
        productions1.add(new CYK.Production1("N", "h"));
        productions1.add(new CYK.Production1("N", "i"));
        productions1.add(new CYK.Production1("N", "j"));
        productions1.add(new CYK.Production1("N", "k"));
        productions1.add(new CYK.Production1("N", "l"));
        productions1.add(new CYK.Production1("N", "m"));
        productions1.add(new CYK.Production1("N", "n"));
        productions1.add(new CYK.Production1("N", "o"));
        productions1.add(new CYK.Production1("N", "p"));
        productions1.add(new CYK.Production1("N", "q"));
        productions1.add(new CYK.Production1("N", "r"));
        productions1.add(new CYK.Production1("N", "s"));
        productions1.add(new CYK.Production1("N", "t"));
        productions1.add(new CYK.Production1("N", "u"));
        productions1.add(new CYK.Production1("N", "v"));
        productions1.add(new CYK.Production1("N", "w"));
        productions1.add(new CYK.Production1("N", "x"));
        productions1.add(new CYK.Production1("N", "y"));
        productions1.add(new CYK.Production1("N", "z"));
        productions1.add(new CYK.Production1("N", "A"));
        productions1.add(new CYK.Production1("N", "B"));
        productions1.add(new CYK.Production1("N", "C"));
        productions1.add(new CYK.Production1("N", "D"));
        productions1.add(new CYK.Production1("N", "E"));
        productions1.add(new CYK.Production1("N", "F"));
        productions1.add(new CYK.Production1("N", "G"));
        productions1.add(new CYK.Production1("N", "H"));
        productions1.add(new CYK.Production1("N", "I"));
        productions1.add(new CYK.Production1("N", "J"));
        productions1.add(new CYK.Production1("N", "K"));
        productions1.add(new CYK.Production1("N", "L"));
        productions1.add(new CYK.Production1("N", "M"));
        productions1.add(new CYK.Production1("N", "N"));
        productions1.add(new CYK.Production1("N", "O"));
        productions1.add(new CYK.Production1("N", "P"));
        productions1.add(new CYK.Production1("N", "Q"));
        productions1.add(new CYK.Production1("N", "R"));
        productions1.add(new CYK.Production1("N", "S"));
        productions1.add(new CYK.Production1("N", "T"));
        productions1.add(new CYK.Production1("N", "U"));
        productions1.add(new CYK.Production1("N", "V"));
        productions1.add(new CYK.Production1("N", "W"));
        productions1.add(new CYK.Production1("N", "X"));
        productions1.add(new CYK.Production1("N", "Y"));
        productions1.add(new CYK.Production1("N", "Z"));
        // DZ is a run of one or more digits, used for the integer and fraction parts of a decimal.
        productions1.add(new CYK.Production1("DZ", "0"));
        productions1.add(new CYK.Production1("DZ", "1"));
        productions1.add(new CYK.Production1("DZ", "2"));
        productions1.add(new CYK.Production1("DZ", "3"));
        productions1.add(new CYK.Production1("DZ", "4"));
        productions1.add(new CYK.Production1("DZ", "5"));
        productions1.add(new CYK.Production1("DZ", "6"));
        productions1.add(new CYK.Production1("DZ", "7"));
        productions1.add(new CYK.Production1("DZ", "8"));
        productions1.add(new CYK.Production1("DZ", "9"));
        // Binary rules combine only nonterminals, so each punctuation character gets its own
        // nonterminal before Z1 to Z15 can use it.
        productions1.add(new CYK.Production1("Y#(", "("));
        productions1.add(new CYK.Production1("Y#)", ")"));
        productions1.add(new CYK.Production1("Y#:", ":"));
        productions1.add(new CYK.Production1("Y#.", "."));
        productions1.add(new CYK.Production1("Y#-", "-"));
    }

    /**
     * Add all productions' RHS length is two into a set, in order to parsing CFG by CYK algorithm.
     */
    private void setP2() {
        productions2.add(new CYK.Production2("STR", "B", "R"));
        // Each recursive rule of the form X -> Z X or X -> G X extends a run by one character at
        // the front. A run of n characters is therefore one terminal rule plus n minus 1 binary
        // steps; for 123, DZ covers 3, then 23, then 123.
        productions2.add(new CYK.Production2("DZ", "Z", "DZ"));
        productions2.add(new CYK.Production2("BG", "G", "BG"));
        productions2.add(new CYK.Production2("ZG", "Z", "ZG"));
        productions2.add(new CYK.Production2("BG1", "G", "BG1"));
        productions2.add(new CYK.Production2("ZG1", "Z", "ZG1"));
        productions2.add(new CYK.Production2("BG2", "G", "BG2"));
        productions2.add(new CYK.Production2("ZG2", "Z", "ZG2"));
        // R grows by prepending either a letter or a digit, so its strings are any mix of the two.
        productions2.add(new CYK.Production2("R", "B", "R"));
        productions2.add(new CYK.Production2("R", "Z", "R"));
        // N and S share the letter-then-letters-and-digits shape. In the tree S -> B R for a word
        // like total no N node appears, which leaves sheetName null and sValue set.
        productions2.add(new CYK.Production2("N", "B", "R"));
        productions2.add(new CYK.Production2("S", "B", "R"));
        // Single-cell reference: S -> N Z1, Z1 -> ( Z2, Z2 -> BG Z3, Z3 -> ZG ). The helper chain
        // is needed because each rule has exactly two symbols on the right; Sheet1(B12) splits as
        // Sheet1, (, B, 12 and ).
        productions2.add(new CYK.Production2("S", "N", "Z1"));
        productions2.add(new CYK.Production2("Z1", "Y#(", "Z2"));
        productions2.add(new CYK.Production2("Z2", "BG", "Z3"));
        productions2.add(new CYK.Production2("Z3", "ZG", "Y#)"));
        // Range reference through Z4 to Z9: name, (, first column and row, :, second column and
        // row, ). For Data(A1:C20) the pieces are Data, (, A, 1, :, C, 20 and ).
        productions2.add(new CYK.Production2("S", "N", "Z4"));
        productions2.add(new CYK.Production2("Z4", "Y#(", "Z5"));
        productions2.add(new CYK.Production2("Z5", "BG1", "Z6"));
        productions2.add(new CYK.Production2("Z6", "ZG1", "Z7"));
        productions2.add(new CYK.Production2("Z7", "Y#:", "Z8"));
        productions2.add(new CYK.Production2("Z8", "BG2", "Z9"));
        productions2.add(new CYK.Production2("Z9", "ZG2", "Y#)"));
        productions2.add(new CYK.Production2("D", "DZ", "Z10"));
        productions2.add(new CYK.Production2("Z10", "Y#.", "DZ"));
        productions2.add(new CYK.Production2("D", "Y#-", "Z11"));
        productions2.add(new CYK.Production2("Z11", "DZ", "Z12"));
        productions2.add(new CYK.Production2("Z12", "Y#.", "DZ"));
        // Positive decimal as a plain value: digits, a dot, then digits. Both sides need at least
        // one digit, so 1.5 is accepted but .5 and 5. are not, and a bare integer like 42 is
        // rejected because no rule makes S from DZ alone.
        productions2.add(new CYK.Production2("S", "DZ", "Z13"));
        productions2.add(new CYK.Production2("Z13", "Y#.", "DZ"));
        // Negative decimal: a leading minus followed by the same digits-dot-digits shape; -0.75
        // splits as -, 0, . and 75. The whole string reaches evaluate as an S without a
        // parenthesis and is stored in sValue.
        productions2.add(new CYK.Production2("S", "Y#-", "Z14"));
        productions2.add(new CYK.Production2("Z14", "DZ", "Z15"));
        productions2.add(new CYK.Production2("Z15", "Y#.", "DZ"));
    }

}
