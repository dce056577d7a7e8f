/*
 * Builds one shared grammar in Chomsky-normal-form shape and leaves the parsing to the inherited
 * CYK methods, while recording two facts from a parse in static fields. The private constructor
 * fills the inherited productions1 list with rules that give one terminal character and
 * productions2 with rules that split a variable into two variables, so both lists are complete
 * before getInst can hand out the object. doCYK and doCYKback pass the word straight to the parent
 * and return its answer. The evaluate override, run by whatever in the parent calls it, writes
 * type from the first symbol of an S rule and name from resolved for an NA node. Callers read
 * getType and getName afterwards, and get whatever evaluate wrote last.
 */
package cyk;

/**
 * Subclasses CYK so that the inherited word checks run over the grammar built here. evaluate is
 * the only inherited behaviour changed in effect, because doCYK and doCYKback return exactly what
 * the parent returns for the same word.
 */
public class CYKbasics extends CYK {
    /**
     * The single instance, created eagerly while the class initialises. Java runs static
     * initializers in source order, so this runs before type and name are set to empty strings
     * just below. The constructor must therefore not write type or name: any value it stored would
     * be reset by those later initializers.
     */
    private static final CYKbasics basics = new CYKbasics();
    /**
     * Private and static, so only evaluate in this class writes it and nothing here clears it
     * between words. Once evaluate has run with var S, it holds one of I, J, P, R, V or C, and it
     * keeps that value until the next S evaluation.
     */
    private static String type = "";
    /**
     * Also private, static and written only by evaluate, copied unchanged from the resolved
     * argument whenever var is NA. A later NA evaluation overwrites an earlier one, whether it
     * comes from the same word or from a previous one.
     */
    private static String name = "";

    /**
     * Private, so getInst is the only way to reach the grammar. The CYK constructor and its field
     * initializers run before this body, so productions1 and productions2 must already exist when
     * setP1 and setP2 add to them. The two calls fill different lists, so swapping them changes no
     * rule set, only which list is filled first.
     */
    private CYKbasics() {
        setP1();
        setP2();
    }

    /*
        Static instance method used for accessing CYKbasics one-time instance
     */
    public static CYKbasics getInst() {
        // Returns the object built by the static field initializer, the same reference on every
        // call. Class initialisation finishes before this method body can run, so both production
        // lists are fully built by the time any caller gets the object. Since type and name are
        // static as well, every caller also sees the same last parse facts.
        return basics;
    }

    /*
        Override the doCYK() parent method, delegating to the parent's CYK algorithm
     */
    @Override
    public boolean doCYK(String word) {
        // Does nothing beyond the parent call, so the answer for any word is the parent's answer.
        // If type or name change during the call, that can only happen because the parent reaches
        // evaluate, since this method writes neither field.
        return super.doCYK(word);
    }

    /*
        Override the doCYKback() parent method to use method evaluate() to generate data for class data fields
     */
    @Override
    public Boolean doCYKback(String word) {
        // The parent's result has type Boolean and is unboxed in this test, so a null from the
        // parent would throw NullPointerException here rather than being passed on. Otherwise the
        // two branches return the same truth value, boxed again from the literal: a parent result
        // of true yields Boolean.TRUE.
        if (super.doCYKback(word)) {
            return true;
        }
        else {
            return false;
        }
    }

    /*
        Get method for accessing classe's data field type
     */
    public String getType() {
        // Returns the static field as it stands. It is empty until evaluate first runs with var S;
        // after that it keeps the last value written, even across words whose parse never reaches
        // evaluate for an S node.
        return type;
    }

    /*
        Get method for accessing classe's data field name
     */
    public String getName() {
        // Returns the static field as it stands. It keeps the last resolved value seen for an NA
        // node, so after several NA evaluations, or after a word with none, it may reflect an
        // earlier node or an earlier word.
        return name;
    }

    /*
        Override evaluate() to specify how var, resolved, varLeft, and varRight determine certain class data field values
     */
    @Override
    public void evaluate(String var, String resolved, String varLeft, String varRight) {
        // Only var S changes type, and it always changes it: a varLeft that matches none of the
        // five cases falls to the default and gives C. For example, the rule S → NA Z305, used for
        // a statement such as n:aleqb;, passes NA as varLeft and gives C, while S → Y#R Z307 gives
        // R.
        if (var.equals("S")) {
            switch (varLeft) {
                // Each case drops the Y# prefix from the wrapper, for example Y#J gives J. The
                // five cases are the five keyword wrappers that open S chains in setP2: Y#I, Y#J,
                // Y#P, Y#R and Y#V.
                case "Y#I":
                    type = "I";
                    break;
                case "Y#J":
                    type = "J";
                    break;
                case "Y#P":
                    type = "P";
                    break;
                case "Y#R":
                    type = "R";
                    break;
                case "Y#V":
                    type = "V";
                    break;
                default:
                    // Covers every other first symbol of an S rule in setP2: NA for the colon
                    // statements such as name:MINE;, N for the offset forms such as i+1, and B for
                    // S → B M.
                    type = "C";
            }
        }
        // Kept separate from the S test. Since var cannot equal both strings, at most one field
        // changes per call. resolved is stored as passed, with no trimming or check, so a null
        // resolved would be stored as null.
        if (var.equals("NA")) {
            name = resolved;
        }
    }

    /*
        Add the production rules that derive a single terminal
     */
    private void setP1() {
        // Each Production1 pairs a variable with one terminal character, the A → a form of Chomsky
        // normal form. A variable may own many such rules, and the block of 52 letters (a to z,
        // then A to Z) is repeated for several variables because each needs its own terminal rules
        // to cover one-character spans. A terminal like B and the variable B share a spelling, but
        // the argument position decides which is which.
        productions1.add(new Production1("B", "a"));
        productions1.add(new Production1("B", "b"));
        productions1.add(new Production1("B", "c"));
        productions1.add(new Production1("B", "d"));
        productions1.add(new Production1("B", "e"));
        productions1.add(new Production1("B", "f"));
        productions1.add(new Production1("B", "g"));
        productions1.add(new Production1("B", "h"));
        productions1.add(new Production1("B", "i"));
        productions1.add(new Production1("B", "j"));
        productions1.add(new Production1("B", "k"));
        productions1.add(new Production1("B", "l"));
        productions1.add(new Production1("B", "m"));
        productions1.add(new Production1("B", "n"));
        productions1.add(new Production1("B", "o"));
        productions1.add(new Production1("B", "p"));
        productions1.add(new Production1("B", "q"));
        productions1.add(new Production1("B", "r"));
        productions1.add(new Production1("B", "s"));
        productions1.add(new Production1("B", "t"));
        productions1.add(new Production1("B", "u"));
        productions1.add(new Production1("B", "v"));
        productions1.add(new Production1("B", "w"));
        productions1.add(new Production1("B", "x"));
        productions1.add(new Production1("B", "y"));
        productions1.add(new Production1("B", "z"));
        productions1.add(new Production1("B", "A"));
        productions1.add(new Production1("B", "B"));
        productions1.add(new Production1("B", "C"));
        productions1.add(new Production1("B", "D"));
        productions1.add(new Production1("B", "E"));
        productions1.add(new Production1("B", "F"));
        productions1.add(new Production1("B", "G"));
        productions1.add(new Production1("B", "H"));
        productions1.add(new Production1("B", "I"));
        productions1.add(new Production1("B", "J"));
        productions1.add(new Production1("B", "K"));
        productions1.add(new Production1("B", "L"));
        productions1.add(new Production1("B", "M"));
        productions1.add(new Production1("B", "N"));
        productions1.add(new Production1("B", "O"));
        productions1.add(new Production1("B", "P"));
        productions1.add(new Production1("B", "Q"));
        productions1.add(new Production1("B", "R"));
        productions1.add(new Production1("B", "S"));
        productions1.add(new Production1("B", "T"));
        productions1.add(new Production1("B", "U"));
        productions1.add(new Production1("B", "V"));
        productions1.add(new Production1("B", "W"));
        productions1.add(new Production1("B", "X"));
        productions1.add(new Production1("B", "Y"));
        productions1.add(new Production1("B", "Z"));

        // Z gives one digit from 0 to 9. It is the digit piece in the K → Z K, M → Z M and DZ → Z
        // DZ rules of setP2. The helper names Z1, Z2 and so on are different strings, not related
        // to this variable.
        productions1.add(new Production1("Z", "0"));
        productions1.add(new Production1("Z", "1"));
        productions1.add(new Production1("Z", "2"));
        productions1.add(new Production1("Z", "3"));
        productions1.add(new Production1("Z", "4"));
        productions1.add(new Production1("Z", "5"));
        productions1.add(new Production1("Z", "6"));
        productions1.add(new Production1("Z", "7"));
        productions1.add(new Production1("Z", "8"));
        productions1.add(new Production1("Z", "9"));

        // N, like B, takes any single letter. setP2 adds N → B M, so N covers one letter followed
        // by letters or digits, for example x2 through B→x and M→2. No N rule starts with a digit,
        // so 2x is never an N.
        productions1.add(new Production1("N", "a"));
        productions1.add(new Production1("N", "b"));
        productions1.add(new Production1("N", "c"));
        productions1.add(new Production1("N", "d"));
        productions1.add(new Production1("N", "e"));
        productions1.add(new Production1("N", "f"));
        productions1.add(new Production1("N", "g"));
        productions1.add(new Production1("N", "h"));
        productions1.add(new Production1("N", "i"));
        productions1.add(new Production1("N", "j"));
        productions1.add(new Production1("N", "k"));
        productions1.add(new Production1("N", "l"));
        productions1.add(new Production1("N", "m"));
        productions1.add(new Production1("N", "n"));
        productions1.add(new Production1("N", "o"));
        productions1.add(new Production1("N", "p"));
        productions1.add(new Production1("N", "q"));
        productions1.add(new Production1("N", "r"));
        productions1.add(new Production1("N", "s"));
        productions1.add(new Production1("N", "t"));
        productions1.add(new Production1("N", "u"));
        productions1.add(new Production1("N", "v"));
        productions1.add(new Production1("N", "w"));
        productions1.add(new Production1("N", "x"));
        productions1.add(new Production1("N", "y"));
        productions1.add(new Production1("N", "z"));
        productions1.add(new Production1("N", "A"));
        productions1.add(new Production1("N", "B"));
        productions1.add(new Production1("N", "C"));
        productions1.add(new Production1("N", "D"));
        productions1.add(new Production1("N", "E"));
        productions1.add(new Production1("N", "F"));
        productions1.add(new Production1("N", "G"));
        productions1.add(new Production1("N", "H"));
        productions1.add(new Production1("N", "I"));
        productions1.add(new Production1("N", "J"));
        productions1.add(new Production1("N", "K"));
        productions1.add(new Production1("N", "L"));
        productions1.add(new Production1("N", "M"));
        productions1.add(new Production1("N", "N"));
        productions1.add(new Production1("N", "O"));
        productions1.add(new Production1("N", "P"));
        productions1.add(new Production1("N", "Q"));
        productions1.add(new Production1("N", "R"));
        productions1.add(new Production1("N", "S"));
        productions1.add(new Production1("N", "T"));
        productions1.add(new Production1("N", "U"));
        productions1.add(new Production1("N", "V"));
        productions1.add(new Production1("N", "W"));
        productions1.add(new Production1("N", "X"));
        productions1.add(new Production1("N", "Y"));
        productions1.add(new Production1("N", "Z"));

        // P gets the same letter set. With setP2 it also covers multi-character identifiers,
        // offsets N+K and N−K such as i+1, and the three P: statement chains, so P is the item
        // variable of L lists.
        productions1.add(new Production1("P", "a"));
        productions1.add(new Production1("P", "b"));
        productions1.add(new Production1("P", "c"));
        productions1.add(new Production1("P", "d"));
        productions1.add(new Production1("P", "e"));
        productions1.add(new Production1("P", "f"));
        productions1.add(new Production1("P", "g"));
        productions1.add(new Production1("P", "h"));
        productions1.add(new Production1("P", "i"));
        productions1.add(new Production1("P", "j"));
        productions1.add(new Production1("P", "k"));
        productions1.add(new Production1("P", "l"));
        productions1.add(new Production1("P", "m"));
        productions1.add(new Production1("P", "n"));
        productions1.add(new Production1("P", "o"));
        productions1.add(new Production1("P", "p"));
        productions1.add(new Production1("P", "q"));
        productions1.add(new Production1("P", "r"));
        productions1.add(new Production1("P", "s"));
        productions1.add(new Production1("P", "t"));
        productions1.add(new Production1("P", "u"));
        productions1.add(new Production1("P", "v"));
        productions1.add(new Production1("P", "w"));
        productions1.add(new Production1("P", "x"));
        productions1.add(new Production1("P", "y"));
        productions1.add(new Production1("P", "z"));
        productions1.add(new Production1("P", "A"));
        productions1.add(new Production1("P", "B"));
        productions1.add(new Production1("P", "C"));
        productions1.add(new Production1("P", "D"));
        productions1.add(new Production1("P", "E"));
        productions1.add(new Production1("P", "F"));
        productions1.add(new Production1("P", "G"));
        productions1.add(new Production1("P", "H"));
        productions1.add(new Production1("P", "I"));
        productions1.add(new Production1("P", "J"));
        productions1.add(new Production1("P", "K"));
        productions1.add(new Production1("P", "L"));
        productions1.add(new Production1("P", "M"));
        productions1.add(new Production1("P", "N"));
        productions1.add(new Production1("P", "O"));
        productions1.add(new Production1("P", "P"));
        productions1.add(new Production1("P", "Q"));
        productions1.add(new Production1("P", "R"));
        productions1.add(new Production1("P", "S"));
        productions1.add(new Production1("P", "T"));
        productions1.add(new Production1("P", "U"));
        productions1.add(new Production1("P", "V"));
        productions1.add(new Production1("P", "W"));
        productions1.add(new Production1("P", "X"));
        productions1.add(new Production1("P", "Y"));
        productions1.add(new Production1("P", "Z"));

        // XP gets the letter set so that a single-letter path such as x is valid on its own. The
        // longer dotted and indexed paths, a.b or a[i], come from its two-symbol rules in setP2.
        productions1.add(new Production1("XP", "a"));
        productions1.add(new Production1("XP", "b"));
        productions1.add(new Production1("XP", "c"));
        productions1.add(new Production1("XP", "d"));
        productions1.add(new Production1("XP", "e"));
        productions1.add(new Production1("XP", "f"));
        productions1.add(new Production1("XP", "g"));
        productions1.add(new Production1("XP", "h"));
        productions1.add(new Production1("XP", "i"));
        productions1.add(new Production1("XP", "j"));
        productions1.add(new Production1("XP", "k"));
        productions1.add(new Production1("XP", "l"));
        productions1.add(new Production1("XP", "m"));
        productions1.add(new Production1("XP", "n"));
        productions1.add(new Production1("XP", "o"));
        productions1.add(new Production1("XP", "p"));
        productions1.add(new Production1("XP", "q"));
        productions1.add(new Production1("XP", "r"));
        productions1.add(new Production1("XP", "s"));
        productions1.add(new Production1("XP", "t"));
        productions1.add(new Production1("XP", "u"));
        productions1.add(new Production1("XP", "v"));
        productions1.add(new Production1("XP", "w"));
        productions1.add(new Production1("XP", "x"));
        productions1.add(new Production1("XP", "y"));
        productions1.add(new Production1("XP", "z"));
        productions1.add(new Production1("XP", "A"));
        productions1.add(new Production1("XP", "B"));
        productions1.add(new Production1("XP", "C"));
        productions1.add(new Production1("XP", "D"));
        productions1.add(new Production1("XP", "E"));
        productions1.add(new Production1("XP", "F"));
        productions1.add(new Production1("XP", "G"));
        productions1.add(new Production1("XP", "H"));
        productions1.add(new Production1("XP", "I"));
        productions1.add(new Production1("XP", "J"));
        productions1.add(new Production1("XP", "K"));
        productions1.add(new Production1("XP", "L"));
        productions1.add(new Production1("XP", "M"));
        productions1.add(new Production1("XP", "N"));
        productions1.add(new Production1("XP", "O"));
        productions1.add(new Production1("XP", "P"));
        productions1.add(new Production1("XP", "Q"));
        productions1.add(new Production1("XP", "R"));
        productions1.add(new Production1("XP", "S"));
        productions1.add(new Production1("XP", "T"));
        productions1.add(new Production1("XP", "U"));
        productions1.add(new Production1("XP", "V"));
        productions1.add(new Production1("XP", "W"));
        productions1.add(new Production1("XP", "X"));
        productions1.add(new Production1("XP", "Y"));
        productions1.add(new Production1("XP", "Z"));

        // Letter rules for XV. setP2 gives XV the same dotted and indexed shapes as XP, plus the
        // word this, so XV is the path accepted on the right side of R statements and inside
        // TOSTRING.
        productions1.add(new Production1("XV", "a"));
        productions1.add(new Production1("XV", "b"));
        productions1.add(new Production1("XV", "c"));
        productions1.add(new Production1("XV", "d"));
        productions1.add(new Production1("XV", "e"));
        productions1.add(new Production1("XV", "f"));
        productions1.add(new Production1("XV", "g"));
        productions1.add(new Production1("XV", "h"));
        productions1.add(new Production1("XV", "i"));
        productions1.add(new Production1("XV", "j"));
        productions1.add(new Production1("XV", "k"));
        productions1.add(new Production1("XV", "l"));
        productions1.add(new Production1("XV", "m"));
        productions1.add(new Production1("XV", "n"));
        productions1.add(new Production1("XV", "o"));
        productions1.add(new Production1("XV", "p"));
        productions1.add(new Production1("XV", "q"));
        productions1.add(new Production1("XV", "r"));
        productions1.add(new Production1("XV", "s"));
        productions1.add(new Production1("XV", "t"));
        productions1.add(new Production1("XV", "u"));
        productions1.add(new Production1("XV", "v"));
        productions1.add(new Production1("XV", "w"));
        productions1.add(new Production1("XV", "x"));
        productions1.add(new Production1("XV", "y"));
        productions1.add(new Production1("XV", "z"));
        productions1.add(new Production1("XV", "A"));
        productions1.add(new Production1("XV", "B"));
        productions1.add(new Production1("XV", "C"));
        productions1.add(new Production1("XV", "D"));
        productions1.add(new Production1("XV", "E"));
        productions1.add(new Production1("XV", "F"));
        productions1.add(new Production1("XV", "G"));
        productions1.add(new Production1("XV", "H"));
        productions1.add(new Production1("XV", "I"));
        productions1.add(new Production1("XV", "J"));
        productions1.add(new Production1("XV", "K"));
        productions1.add(new Production1("XV", "L"));
        productions1.add(new Production1("XV", "M"));
        productions1.add(new Production1("XV", "N"));
        productions1.add(new Production1("XV", "O"));
        productions1.add(new Production1("XV", "P"));
        productions1.add(new Production1("XV", "Q"));
        productions1.add(new Production1("XV", "R"));
        productions1.add(new Production1("XV", "S"));
        productions1.add(new Production1("XV", "T"));
        productions1.add(new Production1("XV", "U"));
        productions1.add(new Production1("XV", "V"));
        productions1.add(new Production1("XV", "W"));
        productions1.add(new Production1("XV", "X"));
        productions1.add(new Production1("XV", "Y"));
        productions1.add(new Production1("XV", "Z"));

        // X on its own is a single letter. The comma list N , X in setP2 builds lists such as
        // a,b,c from it, and X is what fills the braces of an I: statement and the brackets of the
        // P:NA[X] and V: statements.
        productions1.add(new Production1("X", "a"));
        productions1.add(new Production1("X", "b"));
        productions1.add(new Production1("X", "c"));
        productions1.add(new Production1("X", "d"));
        productions1.add(new Production1("X", "e"));
        productions1.add(new Production1("X", "f"));
        productions1.add(new Production1("X", "g"));
        productions1.add(new Production1("X", "h"));
        productions1.add(new Production1("X", "i"));
        productions1.add(new Production1("X", "j"));
        productions1.add(new Production1("X", "k"));
        productions1.add(new Production1("X", "l"));
        productions1.add(new Production1("X", "m"));
        productions1.add(new Production1("X", "n"));
        productions1.add(new Production1("X", "o"));
        productions1.add(new Production1("X", "p"));
        productions1.add(new Production1("X", "q"));
        productions1.add(new Production1("X", "r"));
        productions1.add(new Production1("X", "s"));
        productions1.add(new Production1("X", "t"));
        productions1.add(new Production1("X", "u"));
        productions1.add(new Production1("X", "v"));
        productions1.add(new Production1("X", "w"));
        productions1.add(new Production1("X", "x"));
        productions1.add(new Production1("X", "y"));
        productions1.add(new Production1("X", "z"));
        productions1.add(new Production1("X", "A"));
        productions1.add(new Production1("X", "B"));
        productions1.add(new Production1("X", "C"));
        productions1.add(new Production1("X", "D"));
        productions1.add(new Production1("X", "E"));
        productions1.add(new Production1("X", "F"));
        productions1.add(new Production1("X", "G"));
        productions1.add(new Production1("X", "H"));
        productions1.add(new Production1("X", "I"));
        productions1.add(new Production1("X", "J"));
        productions1.add(new Production1("X", "K"));
        productions1.add(new Production1("X", "L"));
        productions1.add(new Production1("X", "M"));
        productions1.add(new Production1("X", "N"));
        productions1.add(new Production1("X", "O"));
        productions1.add(new Production1("X", "P"));
        productions1.add(new Production1("X", "Q"));
        productions1.add(new Production1("X", "R"));
        productions1.add(new Production1("X", "S"));
        productions1.add(new Production1("X", "T"));
        productions1.add(new Production1("X", "U"));
        productions1.add(new Production1("X", "V"));
        productions1.add(new Production1("X", "W"));
        productions1.add(new Production1("X", "X"));
        productions1.add(new Production1("X", "Y"));
        productions1.add(new Production1("X", "Z"));

        // S also takes a lone letter, so a one-character word like q is covered by the S variable
        // through these rules alone, without any rule from setP2. evaluate is what sees the S
        // variable, and these single-letter rules carry no varLeft of their own.
        productions1.add(new Production1("S", "a"));
        productions1.add(new Production1("S", "b"));
        productions1.add(new Production1("S", "c"));
        productions1.add(new Production1("S", "d"));
        productions1.add(new Production1("S", "e"));
        productions1.add(new Production1("S", "f"));
        productions1.add(new Production1("S", "g"));
        productions1.add(new Production1("S", "h"));
        productions1.add(new Production1("S", "i"));
        productions1.add(new Production1("S", "j"));
        productions1.add(new Production1("S", "k"));
        productions1.add(new Production1("S", "l"));
        productions1.add(new Production1("S", "m"));
        productions1.add(new Production1("S", "n"));
        productions1.add(new Production1("S", "o"));
        productions1.add(new Production1("S", "p"));
        productions1.add(new Production1("S", "q"));
        productions1.add(new Production1("S", "r"));
        productions1.add(new Production1("S", "s"));
        productions1.add(new Production1("S", "t"));
        productions1.add(new Production1("S", "u"));
        productions1.add(new Production1("S", "v"));
        productions1.add(new Production1("S", "w"));
        productions1.add(new Production1("S", "x"));
        productions1.add(new Production1("S", "y"));
        productions1.add(new Production1("S", "z"));
        productions1.add(new Production1("S", "A"));
        productions1.add(new Production1("S", "B"));
        productions1.add(new Production1("S", "C"));
        productions1.add(new Production1("S", "D"));
        productions1.add(new Production1("S", "E"));
        productions1.add(new Production1("S", "F"));
        productions1.add(new Production1("S", "G"));
        productions1.add(new Production1("S", "H"));
        productions1.add(new Production1("S", "I"));
        productions1.add(new Production1("S", "J"));
        productions1.add(new Production1("S", "K"));
        productions1.add(new Production1("S", "L"));
        productions1.add(new Production1("S", "M"));
        productions1.add(new Production1("S", "N"));
        productions1.add(new Production1("S", "O"));
        productions1.add(new Production1("S", "P"));
        productions1.add(new Production1("S", "Q"));
        productions1.add(new Production1("S", "R"));
        productions1.add(new Production1("S", "S"));
        productions1.add(new Production1("S", "T"));
        productions1.add(new Production1("S", "U"));
        productions1.add(new Production1("S", "V"));
        productions1.add(new Production1("S", "W"));
        productions1.add(new Production1("S", "X"));
        productions1.add(new Production1("S", "Y"));
        productions1.add(new Production1("S", "Z"));

        // M is the tail of identifiers. It takes letters here and digits below, and setP2 adds M →
        // B M and M → Z M, so M covers any non-empty run of letters and digits, for example b1
        // through B→b and M→1.
        productions1.add(new Production1("M", "a"));
        productions1.add(new Production1("M", "b"));
        productions1.add(new Production1("M", "c"));
        productions1.add(new Production1("M", "d"));
        productions1.add(new Production1("M", "e"));
        productions1.add(new Production1("M", "f"));
        productions1.add(new Production1("M", "g"));
        productions1.add(new Production1("M", "h"));
        productions1.add(new Production1("M", "i"));
        productions1.add(new Production1("M", "j"));
        productions1.add(new Production1("M", "k"));
        productions1.add(new Production1("M", "l"));
        productions1.add(new Production1("M", "m"));
        productions1.add(new Production1("M", "n"));
        productions1.add(new Production1("M", "o"));
        productions1.add(new Production1("M", "p"));
        productions1.add(new Production1("M", "q"));
        productions1.add(new Production1("M", "r"));
        productions1.add(new Production1("M", "s"));
        productions1.add(new Production1("M", "t"));
        productions1.add(new Production1("M", "u"));
        productions1.add(new Production1("M", "v"));
        productions1.add(new Production1("M", "w"));
        productions1.add(new Production1("M", "x"));
        productions1.add(new Production1("M", "y"));
        productions1.add(new Production1("M", "z"));
        productions1.add(new Production1("M", "A"));
        productions1.add(new Production1("M", "B"));
        productions1.add(new Production1("M", "C"));
        productions1.add(new Production1("M", "D"));
        productions1.add(new Production1("M", "E"));
        productions1.add(new Production1("M", "F"));
        productions1.add(new Production1("M", "G"));
        productions1.add(new Production1("M", "H"));
        productions1.add(new Production1("M", "I"));
        productions1.add(new Production1("M", "J"));
        productions1.add(new Production1("M", "K"));
        productions1.add(new Production1("M", "L"));
        productions1.add(new Production1("M", "M"));
        productions1.add(new Production1("M", "N"));
        productions1.add(new Production1("M", "O"));
        productions1.add(new Production1("M", "P"));
        productions1.add(new Production1("M", "Q"));
        productions1.add(new Production1("M", "R"));
        productions1.add(new Production1("M", "S"));
        productions1.add(new Production1("M", "T"));
        productions1.add(new Production1("M", "U"));
        productions1.add(new Production1("M", "V"));
        productions1.add(new Production1("M", "W"));
        productions1.add(new Production1("M", "X"));
        productions1.add(new Production1("M", "Y"));
        productions1.add(new Production1("M", "Z"));
        // Among the identifier parts, only M takes digits. That is why identifiers built as B M
        // may hold digits after their first character but never as it, since B has letter rules
        // only.
        productions1.add(new Production1("M", "0"));
        productions1.add(new Production1("M", "1"));
        productions1.add(new Production1("M", "2"));
        productions1.add(new Production1("M", "3"));
        productions1.add(new Production1("M", "4"));
        productions1.add(new Production1("M", "5"));
        productions1.add(new Production1("M", "6"));
        productions1.add(new Production1("M", "7"));
        productions1.add(new Production1("M", "8"));
        productions1.add(new Production1("M", "9"));

        // L gets letters only. Digits enter L only through the K in L → N Z498 and L → N Z499, so
        // a bare 7 is not an L, and neither is a list item like 7.
        productions1.add(new Production1("L", "a"));
        productions1.add(new Production1("L", "b"));
        productions1.add(new Production1("L", "c"));
        productions1.add(new Production1("L", "d"));
        productions1.add(new Production1("L", "e"));
        productions1.add(new Production1("L", "f"));
        productions1.add(new Production1("L", "g"));
        productions1.add(new Production1("L", "h"));
        productions1.add(new Production1("L", "i"));
        productions1.add(new Production1("L", "j"));
        productions1.add(new Production1("L", "k"));
        productions1.add(new Production1("L", "l"));
        productions1.add(new Production1("L", "m"));
        productions1.add(new Production1("L", "n"));
        productions1.add(new Production1("L", "o"));
        productions1.add(new Production1("L", "p"));
        productions1.add(new Production1("L", "q"));
        productions1.add(new Production1("L", "r"));
        productions1.add(new Production1("L", "s"));
        productions1.add(new Production1("L", "t"));
        productions1.add(new Production1("L", "u"));
        productions1.add(new Production1("L", "v"));
        productions1.add(new Production1("L", "w"));
        productions1.add(new Production1("L", "x"));
        productions1.add(new Production1("L", "y"));
        productions1.add(new Production1("L", "z"));
        productions1.add(new Production1("L", "A"));
        productions1.add(new Production1("L", "B"));
        productions1.add(new Production1("L", "C"));
        productions1.add(new Production1("L", "D"));
        productions1.add(new Production1("L", "E"));
        productions1.add(new Production1("L", "F"));
        productions1.add(new Production1("L", "G"));
        productions1.add(new Production1("L", "H"));
        productions1.add(new Production1("L", "I"));
        productions1.add(new Production1("L", "J"));
        productions1.add(new Production1("L", "K"));
        productions1.add(new Production1("L", "L"));
        productions1.add(new Production1("L", "M"));
        productions1.add(new Production1("L", "N"));
        productions1.add(new Production1("L", "O"));
        productions1.add(new Production1("L", "P"));
        productions1.add(new Production1("L", "Q"));
        productions1.add(new Production1("L", "R"));
        productions1.add(new Production1("L", "S"));
        productions1.add(new Production1("L", "T"));
        productions1.add(new Production1("L", "U"));
        productions1.add(new Production1("L", "V"));
        productions1.add(new Production1("L", "W"));
        productions1.add(new Production1("L", "X"));
        productions1.add(new Production1("L", "Y"));
        productions1.add(new Production1("L", "Z"));

        // K is an unsigned digit string: one digit here, more through K → Z K in setP2, so 42 is
        // Z→4 then K→2. Every K on a right side comes straight after a + or − wrapper, as in the
        // offset i+42.
        productions1.add(new Production1("K", "0"));
        productions1.add(new Production1("K", "1"));
        productions1.add(new Production1("K", "2"));
        productions1.add(new Production1("K", "3"));
        productions1.add(new Production1("K", "4"));
        productions1.add(new Production1("K", "5"));
        productions1.add(new Production1("K", "6"));
        productions1.add(new Production1("K", "7"));
        productions1.add(new Production1("K", "8"));
        productions1.add(new Production1("K", "9"));

         // DZ has the same digit rules and recursion as K but is used elsewhere: as the whole part
         // and the fraction part around the dot in D, and in the decimal forms of E.
         productions1.add(new Production1("DZ", "0"));
        productions1.add(new Production1("DZ", "1"));
        productions1.add(new Production1("DZ", "2"));
        productions1.add(new Production1("DZ", "3"));
        productions1.add(new Production1("DZ", "4"));
        productions1.add(new Production1("DZ", "5"));
        productions1.add(new Production1("DZ", "6"));
        productions1.add(new Production1("DZ", "7"));
        productions1.add(new Production1("DZ", "8"));
        productions1.add(new Production1("DZ", "9"));

        // NA is the statement-name variable that evaluate watches. Its letter rules and its B M
        // rule match those of N, so the same spelling can parse as either. It is the chains in
        // setP2, which put NA in each name slot, that make evaluate record a name.
        productions1.add(new Production1("NA", "a"));
        productions1.add(new Production1("NA", "b"));
        productions1.add(new Production1("NA", "c"));
        productions1.add(new Production1("NA", "d"));
        productions1.add(new Production1("NA", "e"));
        productions1.add(new Production1("NA", "f"));
        productions1.add(new Production1("NA", "g"));
        productions1.add(new Production1("NA", "h"));
        productions1.add(new Production1("NA", "i"));
        productions1.add(new Production1("NA", "j"));
        productions1.add(new Production1("NA", "k"));
        productions1.add(new Production1("NA", "l"));
        productions1.add(new Production1("NA", "m"));
        productions1.add(new Production1("NA", "n"));
        productions1.add(new Production1("NA", "o"));
        productions1.add(new Production1("NA", "p"));
        productions1.add(new Production1("NA", "q"));
        productions1.add(new Production1("NA", "r"));
        productions1.add(new Production1("NA", "s"));
        productions1.add(new Production1("NA", "t"));
        productions1.add(new Production1("NA", "u"));
        productions1.add(new Production1("NA", "v"));
        productions1.add(new Production1("NA", "w"));
        productions1.add(new Production1("NA", "x"));
        productions1.add(new Production1("NA", "y"));
        productions1.add(new Production1("NA", "z"));
        productions1.add(new Production1("NA", "A"));
        productions1.add(new Production1("NA", "B"));
        productions1.add(new Production1("NA", "C"));
        productions1.add(new Production1("NA", "D"));
        productions1.add(new Production1("NA", "E"));
        productions1.add(new Production1("NA", "F"));
        productions1.add(new Production1("NA", "G"));
        productions1.add(new Production1("NA", "H"));
        productions1.add(new Production1("NA", "I"));
        productions1.add(new Production1("NA", "J"));
        productions1.add(new Production1("NA", "K"));
        productions1.add(new Production1("NA", "L"));
        productions1.add(new Production1("NA", "M"));
        productions1.add(new Production1("NA", "N"));
        productions1.add(new Production1("NA", "O"));
        productions1.add(new Production1("NA", "P"));
        productions1.add(new Production1("NA", "Q"));
        productions1.add(new Production1("NA", "R"));
        productions1.add(new Production1("NA", "S"));
        productions1.add(new Production1("NA", "T"));
        productions1.add(new Production1("NA", "U"));
        productions1.add(new Production1("NA", "V"));
        productions1.add(new Production1("NA", "W"));
        productions1.add(new Production1("NA", "X"));
        productions1.add(new Production1("NA", "Y"));
        productions1.add(new Production1("NA", "Z"));

        // E, the expression variable, takes a lone letter as its simplest operand. Its compound
        // forms, arithmetic, parentheses, card, SUM, indexed and dotted paths, this and decimals,
        // all come from setP2.
        productions1.add(new Production1("E", "a"));
        productions1.add(new Production1("E", "b"));
        productions1.add(new Production1("E", "c"));
        productions1.add(new Production1("E", "d"));
        productions1.add(new Production1("E", "e"));
        productions1.add(new Production1("E", "f"));
        productions1.add(new Production1("E", "g"));
        productions1.add(new Production1("E", "h"));
        productions1.add(new Production1("E", "i"));
        productions1.add(new Production1("E", "j"));
        productions1.add(new Production1("E", "k"));
        productions1.add(new Production1("E", "l"));
        productions1.add(new Production1("E", "m"));
        productions1.add(new Production1("E", "n"));
        productions1.add(new Production1("E", "o"));
        productions1.add(new Production1("E", "p"));
        productions1.add(new Production1("E", "q"));
        productions1.add(new Production1("E", "r"));
        productions1.add(new Production1("E", "s"));
        productions1.add(new Production1("E", "t"));
        productions1.add(new Production1("E", "u"));
        productions1.add(new Production1("E", "v"));
        productions1.add(new Production1("E", "w"));
        productions1.add(new Production1("E", "x"));
        productions1.add(new Production1("E", "y"));
        productions1.add(new Production1("E", "z"));
        productions1.add(new Production1("E", "A"));
        productions1.add(new Production1("E", "B"));
        productions1.add(new Production1("E", "C"));
        productions1.add(new Production1("E", "D"));
        productions1.add(new Production1("E", "E"));
        productions1.add(new Production1("E", "F"));
        productions1.add(new Production1("E", "G"));
        productions1.add(new Production1("E", "H"));
        productions1.add(new Production1("E", "I"));
        productions1.add(new Production1("E", "J"));
        productions1.add(new Production1("E", "K"));
        productions1.add(new Production1("E", "L"));
        productions1.add(new Production1("E", "M"));
        productions1.add(new Production1("E", "N"));
        productions1.add(new Production1("E", "O"));
        productions1.add(new Production1("E", "P"));
        productions1.add(new Production1("E", "Q"));
        productions1.add(new Production1("E", "R"));
        productions1.add(new Production1("E", "S"));
        productions1.add(new Production1("E", "T"));
        productions1.add(new Production1("E", "U"));
        productions1.add(new Production1("E", "V"));
        productions1.add(new Production1("E", "W"));
        productions1.add(new Production1("E", "X"));
        productions1.add(new Production1("E", "Y"));
        productions1.add(new Production1("E", "Z"));
        productions1.add(new Production1("E", "a"));
        productions1.add(new Production1("E", "b"));
        productions1.add(new Production1("E", "c"));
        productions1.add(new Production1("E", "d"));
        productions1.add(new Production1("E", "e"));
        productions1.add(new Production1("E", "f"));
        productions1.add(new Production1("E", "g"));
        productions1.add(new Production1("E", "h"));
        productions1.add(new Production1("E", "i"));
        productions1.add(new Production1("E", "j"));
        productions1.add(new Production1("E", "k"));
        productions1.add(new Production1("E", "l"));
        productions1.add(new Production1("E", "m"));
        productions1.add(new Production1("E", "n"));
        productions1.add(new Production1("E", "o"));
        productions1.add(new Production1("E", "p"));
        productions1.add(new Production1("E", "q"));
        productions1.add(new Production1("E", "r"));
        productions1.add(new Production1("E", "s"));
        productions1.add(new Production1("E", "t"));
        productions1.add(new Production1("E", "u"));
        productions1.add(new Production1("E", "v"));
        productions1.add(new Production1("E", "w"));
        productions1.add(new Production1("E", "x"));
        productions1.add(new Production1("E", "y"));
        productions1.add(new Production1("E", "z"));
        productions1.add(new Production1("E", "A"));
        productions1.add(new Production1("E", "B"));
        productions1.add(new Production1("E", "C"));
        productions1.add(new Production1("E", "D"));
        productions1.add(new Production1("E", "E"));
        productions1.add(new Production1("E", "F"));
        productions1.add(new Production1("E", "G"));
        productions1.add(new Production1("E", "H"));
        productions1.add(new Production1("E", "I"));
        productions1.add(new Production1("E", "J"));
        productions1.add(new Production1("E", "K"));
        productions1.add(new Production1("E", "L"));
        productions1.add(new Production1("E", "M"));
        productions1.add(new Production1("E", "N"));
        productions1.add(new Production1("E", "O"));
        productions1.add(new Production1("E", "P"));
        productions1.add(new Production1("E", "Q"));
        productions1.add(new Production1("E", "R"));
        productions1.add(new Production1("E", "S"));
        productions1.add(new Production1("E", "T"));
        productions1.add(new Production1("E", "U"));
        productions1.add(new Production1("E", "V"));
        productions1.add(new Production1("E", "W"));
        productions1.add(new Production1("E", "X"));
        productions1.add(new Production1("E", "Y"));
        productions1.add(new Production1("E", "Z"));

        // Each Y# variable wraps exactly the character written after the #, so setP2 can place a
        // fixed character in a two-variable rule. Only characters listed here can appear inside
        // chains; a new keyword that uses a letter without a wrapper, k for instance, needs its Y#
        // rule added here first.
        productions1.add(new Production1("Y#a", "a"));
        productions1.add(new Production1("Y#b", "b"));
        productions1.add(new Production1("Y#c", "c"));
        productions1.add(new Production1("Y#d", "d"));
        productions1.add(new Production1("Y#e", "e"));
        productions1.add(new Production1("Y#g", "g"));
        productions1.add(new Production1("Y#h", "h"));
        productions1.add(new Production1("Y#i", "i"));
        productions1.add(new Production1("Y#l", "l"));
        productions1.add(new Production1("Y#m", "m"));
        productions1.add(new Production1("Y#n", "n"));
        productions1.add(new Production1("Y#o", "o"));
        productions1.add(new Production1("Y#p", "p"));
        productions1.add(new Production1("Y#q", "q"));
        productions1.add(new Production1("Y#r", "r"));
        productions1.add(new Production1("Y#s", "s"));
        productions1.add(new Production1("Y#t", "t"));
        productions1.add(new Production1("Y#u", "u"));
        productions1.add(new Production1("Y#y", "y"));
        productions1.add(new Production1("Y#A", "A"));
        productions1.add(new Production1("Y#D", "D"));
        productions1.add(new Production1("Y#E", "E"));
        productions1.add(new Production1("Y#F", "F"));
        productions1.add(new Production1("Y#G", "G"));
        productions1.add(new Production1("Y#I", "I"));
        productions1.add(new Production1("Y#J", "J"));
        productions1.add(new Production1("Y#L", "L"));
        productions1.add(new Production1("Y#M", "M"));
        productions1.add(new Production1("Y#N", "N"));
        productions1.add(new Production1("Y#O", "O"));
        productions1.add(new Production1("Y#P", "P"));
        productions1.add(new Production1("Y#R", "R"));
        productions1.add(new Production1("Y#S", "S"));
        productions1.add(new Production1("Y#T", "T"));
        productions1.add(new Production1("Y#U", "U"));
        productions1.add(new Production1("Y#V", "V"));
        productions1.add(new Production1("Y#X", "X"));
        productions1.add(new Production1("Y#Y", "Y"));
        // Punctuation and operator wrappers used by the statement and expression chains. Y#.
        // serves both as the decimal point in D and as each of the three dots in the ...
        // placeholder forms.
        productions1.add(new Production1("Y#:", ":"));
        productions1.add(new Production1("Y#=", "="));
        productions1.add(new Production1("Y#{", "{"));
        productions1.add(new Production1("Y#}", "}"));
        productions1.add(new Production1("Y#[", "["));
        productions1.add(new Production1("Y#]", "]"));
        productions1.add(new Production1("Y#(", "("));
        productions1.add(new Production1("Y#)", ")"));
        productions1.add(new Production1("Y#,", ","));
        productions1.add(new Production1("Y#.", "."));
        productions1.add(new Production1("Y#;", ";"));
        productions1.add(new Production1("Y#+", "+"));
        productions1.add(new Production1("Y#-", "-"));
        productions1.add(new Production1("Y#*", "*"));
        productions1.add(new Production1("Y#/", "/"));
    }

    /*
        Add the production rules that derive two variables
     */
    private void setP2() {
        // Each Production2 names a variable and the two variables it splits into, the A → B C
        // form. A sequence of n symbols is built as a right-leaning chain through n−2 fresh
        // helpers named Z1, Z2 and on. K → Z K makes K a digit string of any length: 305 is Z→3
        // with K→05, then Z→0 with K→5.
        productions2.add(new Production2("K", "Z","K"));

        // B M pairs give each identifier-like variable a first letter followed by letters or
        // digits. M → B M and M → Z M let M grow one character at a time from the left, so ab9 is
        // NA → B M with B→a, then M → B M with B→b and M→9.
        productions2.add(new Production2("NA", "B","M"));
        productions2.add(new Production2("N", "B","M"));
        productions2.add(new Production2("M", "B","M"));
        productions2.add(new Production2("M", "Z","M"));
        // DZ → Z DZ mirrors K → Z K, so DZ is any digit string, for example 14 as Z→1 and DZ→4.
        productions2.add(new Production2("DZ", "Z","DZ"));

        // The same B M pair for every variable that should also accept a multi-character
        // identifier. A variable left out of this group accepts a longer name only through its own
        // other rules.
        productions2.add(new Production2("P", "B","M"));
        productions2.add(new Production2("XP", "B","M"));
        productions2.add(new Production2("XV", "B","M"));
        productions2.add(new Production2("X", "B","M"));
        productions2.add(new Production2("S", "B","M"));
        productions2.add(new Production2("L", "B","M"));
        productions2.add(new Production2("E", "B","M"));
        productions2.add(new Production2("E", "B","M"));

        productions2.add(new Production2("I", "Y#I","Z1"));
        productions2.add(new Production2("Z1", "Y#:","Z2"));
        productions2.add(new Production2("Z2", "NA","Z3"));
        productions2.add(new Production2("Z3", "Y#=","Z4"));
        productions2.add(new Production2("Z4", "Y#{","Z5"));
        productions2.add(new Production2("Z5", "X","Z6"));
        productions2.add(new Production2("Z6", "Y#}","Y#;"));

        productions2.add(new Production2("I", "Y#I","Z7"));
        productions2.add(new Production2("Z7", "Y#:","Z8"));
        productions2.add(new Production2("Z8", "NA","Z9"));
        productions2.add(new Production2("Z9", "Y#=","Z10"));
        productions2.add(new Production2("Z10", "Y#.","Z11"));
        productions2.add(new Production2("Z11", "Y#.","Z12"));
        productions2.add(new Production2("Z12", "Y#.","Y#;"));

        // J:NA[N]=...; where the N inside the brackets is a single identifier, not a list, for
        // example J:t[k]=...; reached through Z16 → N Z17.
        productions2.add(new Production2("J", "Y#J","Z13"));
        productions2.add(new Production2("Z13", "Y#:","Z14"));
        productions2.add(new Production2("Z14", "NA","Z15"));
        productions2.add(new Production2("Z15", "Y#[","Z16"));
        productions2.add(new Production2("Z16", "N","Z17"));
        productions2.add(new Production2("Z17", "Y#]","Z18"));
        productions2.add(new Production2("Z18", "Y#=","Z19"));
        productions2.add(new Production2("Z19", "Y#.","Z20"));
        productions2.add(new Production2("Z20", "Y#.","Z21"));
        productions2.add(new Production2("Z21", "Y#.","Y#;"));

        // J:NATYPEN; in which the letters T, Y, P and E come from their wrappers and sit straight
        // after the name with no separator, for example J:aTYPEb;. Since NA may itself hold
        // capitals, a name containing TYPE can give more than one split for the same word.
        productions2.add(new Production2("J", "Y#J","Z22"));
        productions2.add(new Production2("Z22", "Y#:","Z23"));
        productions2.add(new Production2("Z23", "NA","Z24"));
        productions2.add(new Production2("Z24", "Y#T","Z25"));
        productions2.add(new Production2("Z25", "Y#Y","Z26"));
        productions2.add(new Production2("Z26", "Y#P","Z27"));
        productions2.add(new Production2("Z27", "Y#E","Z28"));
        productions2.add(new Production2("Z28", "N","Y#;"));

        // P:NA=D; assigns a decimal. Both D rules in this method contain a dot, so P:x=2.0;
        // matches this form while P:x=2; does not: NA→x, Z31 → Y#= Z32, Z32 → D Y#;, and D → 2 .
        // 0.
        productions2.add(new Production2("P", "Y#P","Z29"));
        productions2.add(new Production2("Z29", "Y#:","Z30"));
        productions2.add(new Production2("Z30", "NA","Z31"));
        productions2.add(new Production2("Z31", "Y#=","Z32"));
        productions2.add(new Production2("Z32", "D","Y#;"));

        productions2.add(new Production2("P", "Y#P","Z33"));
        productions2.add(new Production2("Z33", "Y#:","Z34"));
        productions2.add(new Production2("Z34", "NA","Z35"));
        productions2.add(new Production2("Z35", "Y#=","Z36"));
        productions2.add(new Production2("Z36", "Y#.","Z37"));
        productions2.add(new Production2("Z37", "Y#.","Z38"));
        productions2.add(new Production2("Z38", "Y#.","Y#;"));

        // P:NA[X]=...; where X is a comma list of identifiers, for example P:w[i,j]=...; with X →
        // N Z270 splitting the bracket contents into i and ,j.
        productions2.add(new Production2("P", "Y#P","Z39"));
        productions2.add(new Production2("Z39", "Y#:","Z40"));
        productions2.add(new Production2("Z40", "NA","Z41"));
        productions2.add(new Production2("Z41", "Y#[","Z42"));
        productions2.add(new Production2("Z42", "X","Z43"));
        productions2.add(new Production2("Z43", "Y#]","Z44"));
        productions2.add(new Production2("Z44", "Y#=","Z45"));
        productions2.add(new Production2("Z45", "Y#.","Z46"));
        productions2.add(new Production2("Z46", "Y#.","Z47"));
        productions2.add(new Production2("Z47", "Y#.","Y#;"));

        // V:(T)NA; declares a name by one of the five T type words. For V:(int)n; the path is Z49
        // → Y#( Z50, Z50 → T Z51 with T spelling int, Z51 → Y#) Z52, then Z52 → NA Y#; with NA→n.
        productions2.add(new Production2("V", "Y#V","Z48"));
        productions2.add(new Production2("Z48", "Y#:","Z49"));
        productions2.add(new Production2("Z49", "Y#(","Z50"));
        productions2.add(new Production2("Z50", "T","Z51"));
        productions2.add(new Production2("Z51", "Y#)","Z52"));
        productions2.add(new Production2("Z52", "NA","Y#;"));

        // V:(T)NA[X]; the same declaration with an X list in brackets after the name, for example
        // V:(real)x[i,j];.
        productions2.add(new Production2("V", "Y#V","Z53"));
        productions2.add(new Production2("Z53", "Y#:","Z54"));
        productions2.add(new Production2("Z54", "Y#(","Z55"));
        productions2.add(new Production2("Z55", "T","Z56"));
        productions2.add(new Production2("Z56", "Y#)","Z57"));
        productions2.add(new Production2("Z57", "NA","Z58"));
        productions2.add(new Production2("Z58", "Y#[","Z59"));
        productions2.add(new Production2("Z59", "X","Z60"));
        productions2.add(new Production2("Z60", "Y#]","Y#;"));

        // NA:MINE; with no separator between MIN and the expression, for example c:MINa+b; where
        // Z65 → E Y#; takes a+b as the E. This head is NA, not a keyword wrapper, which is why
        // evaluate gives such statements type C when they parse as S.
        productions2.add(new Production2("C", "NA","Z61"));
        productions2.add(new Production2("Z61", "Y#:","Z62"));
        productions2.add(new Production2("Z62", "Y#M","Z63"));
        productions2.add(new Production2("Z63", "Y#I","Z64"));
        productions2.add(new Production2("Z64", "Y#N","Z65"));
        productions2.add(new Production2("Z65", "E","Y#;"));

        // NA:MAXE; follows the MIN chain character for character except for the Y#A and Y#X
        // wrappers, for example c:MAXx*y;.
        productions2.add(new Production2("C", "NA","Z66"));
        productions2.add(new Production2("Z66", "Y#:","Z67"));
        productions2.add(new Production2("Z67", "Y#M","Z68"));
        productions2.add(new Production2("Z68", "Y#A","Z69"));
        productions2.add(new Production2("Z69", "Y#X","Z70"));
        productions2.add(new Production2("Z70", "E","Y#;"));

        // NA:Q; where Q is a constraint built from comparisons and FORALL prefixes further down,
        // for example c:aleqb;.
        productions2.add(new Production2("C", "NA","Z71"));
        productions2.add(new Production2("Z71", "Y#:","Z72"));
        productions2.add(new Production2("Z72", "Q","Y#;"));

        // R:(numerical)NA=XV; in which Z74 to Z84 spell (numerical) one character at a time,
        // making 15 helpers from Z73 to Z87. For R:(numerical)r=x.y; the chain ends with Z87 → XV
        // Y#; where XV splits into x and .y.
        productions2.add(new Production2("R", "Y#R","Z73"));
        productions2.add(new Production2("Z73", "Y#:","Z74"));
        productions2.add(new Production2("Z74", "Y#(","Z75"));
        productions2.add(new Production2("Z75", "Y#n","Z76"));
        productions2.add(new Production2("Z76", "Y#u","Z77"));
        productions2.add(new Production2("Z77", "Y#m","Z78"));
        productions2.add(new Production2("Z78", "Y#e","Z79"));
        productions2.add(new Production2("Z79", "Y#r","Z80"));
        productions2.add(new Production2("Z80", "Y#i","Z81"));
        productions2.add(new Production2("Z81", "Y#c","Z82"));
        productions2.add(new Production2("Z82", "Y#a","Z83"));
        productions2.add(new Production2("Z83", "Y#l","Z84"));
        productions2.add(new Production2("Z84", "Y#)","Z85"));
        productions2.add(new Production2("Z85", "NA","Z86"));
        productions2.add(new Production2("Z86", "Y#=","Z87"));
        productions2.add(new Production2("Z87", "XV","Y#;"));

        // The indexed variant, R:(numerical)NA[H]=XV; where H is a list of IN pairs, for example
        // R:(numerical)r[iINs]=v;.
        productions2.add(new Production2("R", "Y#R","Z88"));
        productions2.add(new Production2("Z88", "Y#:","Z89"));
        productions2.add(new Production2("Z89", "Y#(","Z90"));
        productions2.add(new Production2("Z90", "Y#n","Z91"));
        productions2.add(new Production2("Z91", "Y#u","Z92"));
        productions2.add(new Production2("Z92", "Y#m","Z93"));
        productions2.add(new Production2("Z93", "Y#e","Z94"));
        productions2.add(new Production2("Z94", "Y#r","Z95"));
        productions2.add(new Production2("Z95", "Y#i","Z96"));
        productions2.add(new Production2("Z96", "Y#c","Z97"));
        productions2.add(new Production2("Z97", "Y#a","Z98"));
        productions2.add(new Production2("Z98", "Y#l","Z99"));
        productions2.add(new Production2("Z99", "Y#)","Z100"));
        productions2.add(new Production2("Z100", "NA","Z101"));
        productions2.add(new Production2("Z101", "Y#[","Z102"));
        productions2.add(new Production2("Z102", "H","Z103"));
        productions2.add(new Production2("Z103", "Y#]","Z104"));
        productions2.add(new Production2("Z104", "Y#=","Z105"));
        productions2.add(new Production2("Z105", "XV","Y#;"));

        // R:(string)NA=TOSTRING(XV); in which (string) is spelled by Z107 to Z114 and TOSTRING, in
        // capitals, by Z117 to Z124, before a parenthesised XV such as TOSTRING(a.b).
        productions2.add(new Production2("R", "Y#R","Z106"));
        productions2.add(new Production2("Z106", "Y#:","Z107"));
        productions2.add(new Production2("Z107", "Y#(","Z108"));
        productions2.add(new Production2("Z108", "Y#s","Z109"));
        productions2.add(new Production2("Z109", "Y#t","Z110"));
        productions2.add(new Production2("Z110", "Y#r","Z111"));
        productions2.add(new Production2("Z111", "Y#i","Z112"));
        productions2.add(new Production2("Z112", "Y#n","Z113"));
        productions2.add(new Production2("Z113", "Y#g","Z114"));
        productions2.add(new Production2("Z114", "Y#)","Z115"));
        productions2.add(new Production2("Z115", "NA","Z116"));
        productions2.add(new Production2("Z116", "Y#=","Z117"));
        productions2.add(new Production2("Z117", "Y#T","Z118"));
        productions2.add(new Production2("Z118", "Y#O","Z119"));
        productions2.add(new Production2("Z119", "Y#S","Z120"));
        productions2.add(new Production2("Z120", "Y#T","Z121"));
        productions2.add(new Production2("Z121", "Y#R","Z122"));
        productions2.add(new Production2("Z122", "Y#I","Z123"));
        productions2.add(new Production2("Z123", "Y#N","Z124"));
        productions2.add(new Production2("Z124", "Y#G","Z125"));
        productions2.add(new Production2("Z125", "Y#(","Z126"));
        productions2.add(new Production2("Z126", "XV","Z127"));
        productions2.add(new Production2("Z127", "Y#)","Y#;"));

        // Indexed (string) form, R:(string)NA[H]=TOSTRING(XV);. It shares no helper with the
        // unindexed chain even where the prefixes match, since Z128 onward are fresh names.
        productions2.add(new Production2("R", "Y#R","Z128"));
        productions2.add(new Production2("Z128", "Y#:","Z129"));
        productions2.add(new Production2("Z129", "Y#(","Z130"));
        productions2.add(new Production2("Z130", "Y#s","Z131"));
        productions2.add(new Production2("Z131", "Y#t","Z132"));
        productions2.add(new Production2("Z132", "Y#r","Z133"));
        productions2.add(new Production2("Z133", "Y#i","Z134"));
        productions2.add(new Production2("Z134", "Y#n","Z135"));
        productions2.add(new Production2("Z135", "Y#g","Z136"));
        productions2.add(new Production2("Z136", "Y#)","Z137"));
        productions2.add(new Production2("Z137", "NA","Z138"));
        productions2.add(new Production2("Z138", "Y#[","Z139"));
        productions2.add(new Production2("Z139", "H","Z140"));
        productions2.add(new Production2("Z140", "Y#]","Z141"));
        productions2.add(new Production2("Z141", "Y#=","Z142"));
        productions2.add(new Production2("Z142", "Y#T","Z143"));
        productions2.add(new Production2("Z143", "Y#O","Z144"));
        productions2.add(new Production2("Z144", "Y#S","Z145"));
        productions2.add(new Production2("Z145", "Y#T","Z146"));
        productions2.add(new Production2("Z146", "Y#R","Z147"));
        productions2.add(new Production2("Z147", "Y#I","Z148"));
        productions2.add(new Production2("Z148", "Y#N","Z149"));
        productions2.add(new Production2("Z149", "Y#G","Z150"));
        productions2.add(new Production2("Z150", "Y#(","Z151"));
        productions2.add(new Production2("Z151", "XV","Z152"));
        productions2.add(new Production2("Z152", "Y#)","Y#;"));

        // TOSTRING(G:XV) form. The G before the colon is one IN pair, for example
        // R:(string)r=TOSTRING(iINs:x.y);.
        productions2.add(new Production2("R", "Y#R","Z153"));
        productions2.add(new Production2("Z153", "Y#:","Z154"));
        productions2.add(new Production2("Z154", "Y#(","Z155"));
        productions2.add(new Production2("Z155", "Y#s","Z156"));
        productions2.add(new Production2("Z156", "Y#t","Z157"));
        productions2.add(new Production2("Z157", "Y#r","Z158"));
        productions2.add(new Production2("Z158", "Y#i","Z159"));
        productions2.add(new Production2("Z159", "Y#n","Z160"));
        productions2.add(new Production2("Z160", "Y#g","Z161"));
        productions2.add(new Production2("Z161", "Y#)","Z162"));
        productions2.add(new Production2("Z162", "NA","Z163"));
        productions2.add(new Production2("Z163", "Y#=","Z164"));
        productions2.add(new Production2("Z164", "Y#T","Z165"));
        productions2.add(new Production2("Z165", "Y#O","Z166"));
        productions2.add(new Production2("Z166", "Y#S","Z167"));
        productions2.add(new Production2("Z167", "Y#T","Z168"));
        productions2.add(new Production2("Z168", "Y#R","Z169"));
        productions2.add(new Production2("Z169", "Y#I","Z170"));
        productions2.add(new Production2("Z170", "Y#N","Z171"));
        productions2.add(new Production2("Z171", "Y#G","Z172"));
        productions2.add(new Production2("Z172", "Y#(","Z173"));
        productions2.add(new Production2("Z173", "G","Z174"));
        productions2.add(new Production2("Z174", "Y#:","Z175"));
        productions2.add(new Production2("Z175", "XV","Z176"));
        productions2.add(new Production2("Z176", "Y#)","Y#;"));

        // Indexed form with both an H list in brackets and a G:XV argument. It is the longest R
        // chain, at 27 helpers from Z177 to Z203.
        productions2.add(new Production2("R", "Y#R","Z177"));
        productions2.add(new Production2("Z177", "Y#:","Z178"));
        productions2.add(new Production2("Z178", "Y#(","Z179"));
        productions2.add(new Production2("Z179", "Y#s","Z180"));
        productions2.add(new Production2("Z180", "Y#t","Z181"));
        productions2.add(new Production2("Z181", "Y#r","Z182"));
        productions2.add(new Production2("Z182", "Y#i","Z183"));
        productions2.add(new Production2("Z183", "Y#n","Z184"));
        productions2.add(new Production2("Z184", "Y#g","Z185"));
        productions2.add(new Production2("Z185", "Y#)","Z186"));
        productions2.add(new Production2("Z186", "NA","Z187"));
        productions2.add(new Production2("Z187", "Y#[","Z188"));
        productions2.add(new Production2("Z188", "H","Z189"));
        productions2.add(new Production2("Z189", "Y#]","Z190"));
        productions2.add(new Production2("Z190", "Y#=","Z191"));
        productions2.add(new Production2("Z191", "Y#T","Z192"));
        productions2.add(new Production2("Z192", "Y#O","Z193"));
        productions2.add(new Production2("Z193", "Y#S","Z194"));
        productions2.add(new Production2("Z194", "Y#T","Z195"));
        productions2.add(new Production2("Z195", "Y#R","Z196"));
        productions2.add(new Production2("Z196", "Y#I","Z197"));
        productions2.add(new Production2("Z197", "Y#N","Z198"));
        productions2.add(new Production2("Z198", "Y#G","Z199"));
        productions2.add(new Production2("Z199", "Y#(","Z200"));
        productions2.add(new Production2("Z200", "G","Z201"));
        productions2.add(new Production2("Z201", "Y#:","Z202"));
        productions2.add(new Production2("Z202", "XV","Z203"));
        productions2.add(new Production2("Z203", "Y#)","Y#;"));

        // T type words, int here through Z204 → Y#n Y#t, then posInt, real, posReal and binary. T
        // has no single-character rule, so a one-letter type as in V:(x)n; does not match.
        productions2.add(new Production2("T", "Y#i","Z204"));
        productions2.add(new Production2("Z204", "Y#n","Y#t"));

        productions2.add(new Production2("T", "Y#p","Z205"));
        productions2.add(new Production2("Z205", "Y#o","Z206"));
        productions2.add(new Production2("Z206", "Y#s","Z207"));
        productions2.add(new Production2("Z207", "Y#I","Z208"));
        productions2.add(new Production2("Z208", "Y#n","Y#t"));

        // real, where the last two characters fit into one rule, Z210 → Y#a Y#l, the same shape as
        // Z204 for int.
        productions2.add(new Production2("T", "Y#r","Z209"));
        productions2.add(new Production2("Z209", "Y#e","Z210"));
        productions2.add(new Production2("Z210", "Y#a","Y#l"));

        // posReal spells the same pos prefix as posInt but through its own helpers Z211 to Z213,
        // since each chain keeps its own helper names.
        productions2.add(new Production2("T", "Y#p","Z211"));
        productions2.add(new Production2("Z211", "Y#o","Z212"));
        productions2.add(new Production2("Z212", "Y#s","Z213"));
        productions2.add(new Production2("Z213", "Y#R","Z214"));
        productions2.add(new Production2("Z214", "Y#e","Z215"));
        productions2.add(new Production2("Z215", "Y#a","Y#l"));

        // binary, six characters, so four helpers by the n−2 rule: the head rule takes b and Z219
        // → Y#r Y#y takes the last two.
        productions2.add(new Production2("T", "Y#b","Z216"));
        productions2.add(new Production2("Z216", "Y#i","Z217"));
        productions2.add(new Production2("Z217", "Y#n","Z218"));
        productions2.add(new Production2("Z218", "Y#a","Z219"));
        productions2.add(new Production2("Z219", "Y#r","Y#y"));

        // Q → FORALL(H)DO Q. Z229 ends in Q itself, so prefixes stack, as in
        // FORALL(iINs)DOFORALL(jINt)DOaleqb, and the recursion ends at one of the comparison forms
        // below.
        productions2.add(new Production2("Q", "Y#F","Z220"));
        productions2.add(new Production2("Z220", "Y#O","Z221"));
        productions2.add(new Production2("Z221", "Y#R","Z222"));
        productions2.add(new Production2("Z222", "Y#A","Z223"));
        productions2.add(new Production2("Z223", "Y#L","Z224"));
        productions2.add(new Production2("Z224", "Y#L","Z225"));
        productions2.add(new Production2("Z225", "Y#(","Z226"));
        productions2.add(new Production2("Z226", "H","Z227"));
        productions2.add(new Production2("Z227", "Y#)","Z228"));
        productions2.add(new Production2("Z228", "Y#D","Z229"));
        productions2.add(new Production2("Z229", "Y#O","Q"));

        // Comparison in which the Z230 to Z233 chain places the characters e, q, e, q between two
        // expressions, for example aeqeqb with E→a and E→b.
        productions2.add(new Production2("Q", "E","Z230"));
        productions2.add(new Production2("Z230", "Y#e","Z231"));
        productions2.add(new Production2("Z231", "Y#q","Z232"));
        productions2.add(new Production2("Z232", "Y#e","Z233"));
        productions2.add(new Production2("Z233", "Y#q","E"));

        // E leq E, for example x[i]leqy, where the left E comes from E → N Z502 as x[i].
        productions2.add(new Production2("Q", "E","Z234"));
        productions2.add(new Production2("Z234", "Y#l","Z235"));
        productions2.add(new Production2("Z235", "Y#e","Z236"));
        productions2.add(new Production2("Z236", "Y#q","E"));

        // E geq E, the same shape as leq with Y#g first, for example ageqb.
        productions2.add(new Production2("Q", "E","Z237"));
        productions2.add(new Production2("Z237", "Y#g","Z238"));
        productions2.add(new Production2("Z238", "Y#e","Z239"));
        productions2.add(new Production2("Z239", "Y#q","E"));

        // SUM(G:E), for example SUM(iINs:x[i]). Since Z245 → E Y#) takes any E, a sum may contain
        // another sum or arithmetic inside it.
        productions2.add(new Production2("E", "Y#S","Z240"));
        productions2.add(new Production2("Z240", "Y#U","Z241"));
        productions2.add(new Production2("Z241", "Y#M","Z242"));
        productions2.add(new Production2("Z242", "Y#(","Z243"));
        productions2.add(new Production2("Z243", "G","Z244"));
        productions2.add(new Production2("Z244", "Y#:","Z245"));
        productions2.add(new Production2("Z245", "E","Y#)"));

        // The binary operators share the shape E → E Z with Z → operator E and give no precedence
        // or associativity. For example, a+b*c derives E by splitting at the + or at the *, so the
        // same span has more than one derivation.
        productions2.add(new Production2("E", "E","Z246"));
        productions2.add(new Production2("Z246", "Y#+","E"));

        // Subtraction in the same shape as addition. The unary -DZ.DZ form at the end of the
        // method is a separate rule that covers decimals only.
        productions2.add(new Production2("E", "E","Z247"));
        productions2.add(new Production2("Z247", "Y#-","E"));

        // Multiplication, same shape; x*y*z also splits at either operator.
        productions2.add(new Production2("E", "E","Z248"));
        productions2.add(new Production2("Z248", "Y#*","E"));

        // Division, same shape as the other three operators.
        productions2.add(new Production2("E", "E","Z249"));
        productions2.add(new Production2("Z249", "Y#/","E"));

        // (E) groups. For (a+b)*c the top split must be at the *, because the left part (a is not
        // an E, so splitting at the + fails.
        productions2.add(new Production2("E", "Y#(","Z250"));
        productions2.add(new Production2("Z250", "E","Y#)"));

        // card(N) takes a single identifier, for example card(s). The closing parenthesis comes
        // from Z255 → N Y#).
        productions2.add(new Production2("E", "Y#c","Z251"));
        productions2.add(new Production2("Z251", "Y#a","Z252"));
        productions2.add(new Production2("Z252", "Y#r","Z253"));
        productions2.add(new Production2("Z253", "Y#d","Z254"));
        productions2.add(new Production2("Z254", "Y#(","Z255"));
        productions2.add(new Production2("Z255", "N","Y#)"));

        // H is a comma list of IN pairs: H → G , H for each item before a comma and H → N IN N
        // further down for the last one, for example iINs,jINt.
        productions2.add(new Production2("H", "G","Z256"));
        productions2.add(new Production2("Z256", "Y#,","H"));

        // G → N IN N with the uppercase IN written straight between the identifiers, as in iINs.
        // Since N may hold capitals, xINyINz can split as x IN yINz or as xINy IN z.
        productions2.add(new Production2("G", "N","Z257"));
        productions2.add(new Production2("Z257", "Y#I","Z258"));
        productions2.add(new Production2("Z258", "Y#N","N"));

        // XP → N[L], an indexed path such as a[i,j+1], where L → P , L takes i and j+1 comes from
        // L → N Z498.
        productions2.add(new Production2("XP", "N","Z259"));
        productions2.add(new Production2("Z259", "Y#[","Z260"));
        productions2.add(new Production2("Z260", "L","Y#]"));

        // XP → N.XP, so dots chain to the right: a.b.c parses as a followed by .XP covering b.c.
        productions2.add(new Production2("XP", "N","Z261"));
        productions2.add(new Production2("Z261", "Y#.","XP"));

        // XV repeats both XP shapes with its own helpers. The only other XV rule is this, which
        // can stand alone or end a dotted path such as a.this.
        productions2.add(new Production2("XV", "N","Z262"));
        productions2.add(new Production2("Z262", "Y#[","Z263"));
        productions2.add(new Production2("Z263", "L","Y#]"));

        productions2.add(new Production2("XV", "N","Z264"));
        productions2.add(new Production2("Z264", "Y#.","XV"));

        // this, spelled by Y#t Z265, Z265 → Y#h Z266 and Z266 → Y#i Y#s.
        productions2.add(new Production2("XV", "Y#t","Z265"));
        productions2.add(new Production2("Z265", "Y#h","Z266"));
        productions2.add(new Production2("Z266", "Y#i","Y#s"));

        // L → P , L builds a comma list of P items. That list is what fills the brackets of the
        // N[L] forms of XP, XV and E.
        productions2.add(new Production2("L", "P","Z267"));
        productions2.add(new Production2("Z267", "Y#,","L"));

        // P → N+K and N−K, for example i+1 or n-12. The offset must be digits, so i+j is not a P.
        productions2.add(new Production2("P", "N","Z268"));
        productions2.add(new Production2("Z268", "Y#+","K"));

        productions2.add(new Production2("P", "N","Z269"));
        productions2.add(new Production2("Z269", "Y#-","K"));

        // X → N , X. The last item of a list comes from X's own letter or B M rules, for example
        // a,b2 where X → b2 through B M.
        productions2.add(new Production2("X", "N","Z270"));
        productions2.add(new Production2("Z270", "Y#,","X"));

        // D → DZ . DZ, for example 3.14: DZ→3, then Z271 → Y#. DZ with DZ → Z DZ giving 1 and 4.
        productions2.add(new Production2("D", "DZ","Z271"));
        productions2.add(new Production2("Z271", "Y#.","DZ"));

        // Negative decimal, -DZ.DZ, a sequence of four symbols that needs two helpers, Z272 and
        // Z273.
        productions2.add(new Production2("D", "Y#-","Z272"));
        productions2.add(new Production2("Z272", "DZ","Z273"));
        productions2.add(new Production2("Z273", "Y#.","DZ"));

        productions2.add(new Production2("S", "Y#P","Z274"));
        productions2.add(new Production2("Z274", "Y#:","Z275"));
        productions2.add(new Production2("Z275", "NA","Z276"));
        productions2.add(new Production2("Z276", "Y#=","Z277"));
        productions2.add(new Production2("Z277", "D","Y#;"));

        // S copy of the P three-dot form, P:NA=...;.
        productions2.add(new Production2("S", "Y#P","Z278"));
        productions2.add(new Production2("Z278", "Y#:","Z279"));
        productions2.add(new Production2("Z279", "NA","Z280"));
        productions2.add(new Production2("Z280", "Y#=","Z281"));
        productions2.add(new Production2("Z281", "Y#.","Z282"));
        productions2.add(new Production2("Z282", "Y#.","Z283"));
        productions2.add(new Production2("Z283", "Y#.","Y#;"));

        // S copy of P:NA[X]=...;, for example P:w[i,j]=...;.
        productions2.add(new Production2("S", "Y#P","Z284"));
        productions2.add(new Production2("Z284", "Y#:","Z285"));
        productions2.add(new Production2("Z285", "NA","Z286"));
        productions2.add(new Production2("Z286", "Y#[","Z287"));
        productions2.add(new Production2("Z287", "X","Z288"));
        productions2.add(new Production2("Z288", "Y#]","Z289"));
        productions2.add(new Production2("Z289", "Y#=","Z290"));
        productions2.add(new Production2("Z290", "Y#.","Z291"));
        productions2.add(new Production2("Z291", "Y#.","Z292"));
        productions2.add(new Production2("Z292", "Y#.","Y#;"));

        // S → N+K. An offset like i+1 is itself an S, and evaluate labels it C because varLeft is
        // N.
        productions2.add(new Production2("S", "N","Z293"));
        productions2.add(new Production2("Z293", "Y#+","K"));

        // S → N−K, likewise labelled C, for example n-3.
        productions2.add(new Production2("S", "N","Z294"));
        productions2.add(new Production2("Z294", "Y#-","K"));

        // S copies of the three C forms. Their leading NA makes evaluate fall back to C, so
        // c:MINa; gives type C, and the NA node inside is the one that can supply name.
        productions2.add(new Production2("S", "NA","Z295"));
        productions2.add(new Production2("Z295", "Y#:","Z296"));
        productions2.add(new Production2("Z296", "Y#M","Z297"));
        productions2.add(new Production2("Z297", "Y#I","Z298"));
        productions2.add(new Production2("Z298", "Y#N","Z299"));
        productions2.add(new Production2("Z299", "E","Y#;"));

        // S copy of NA:MAXE;, for example c:MAXa-b;.
        productions2.add(new Production2("S", "NA","Z300"));
        productions2.add(new Production2("Z300", "Y#:","Z301"));
        productions2.add(new Production2("Z301", "Y#M","Z302"));
        productions2.add(new Production2("Z302", "Y#A","Z303"));
        productions2.add(new Production2("Z303", "Y#X","Z304"));
        productions2.add(new Production2("Z304", "E","Y#;"));

        // S copy of NA:Q;, for example c:FORALL(iINs)DOx[i]leqy;.
        productions2.add(new Production2("S", "NA","Z305"));
        productions2.add(new Production2("Z305", "Y#:","Z306"));
        productions2.add(new Production2("Z306", "Q","Y#;"));

        // S copies of the six R forms start here at Z307. varLeft Y#R maps to type R, for example
        // for R:(numerical)r=v;.
        productions2.add(new Production2("S", "Y#R","Z307"));
        productions2.add(new Production2("Z307", "Y#:","Z308"));
        productions2.add(new Production2("Z308", "Y#(","Z309"));
        productions2.add(new Production2("Z309", "Y#n","Z310"));
        productions2.add(new Production2("Z310", "Y#u","Z311"));
        productions2.add(new Production2("Z311", "Y#m","Z312"));
        productions2.add(new Production2("Z312", "Y#e","Z313"));
        productions2.add(new Production2("Z313", "Y#r","Z314"));
        productions2.add(new Production2("Z314", "Y#i","Z315"));
        productions2.add(new Production2("Z315", "Y#c","Z316"));
        productions2.add(new Production2("Z316", "Y#a","Z317"));
        productions2.add(new Production2("Z317", "Y#l","Z318"));
        productions2.add(new Production2("Z318", "Y#)","Z319"));
        productions2.add(new Production2("Z319", "NA","Z320"));
        productions2.add(new Production2("Z320", "Y#=","Z321"));
        productions2.add(new Production2("Z321", "XV","Y#;"));

        // S copy of R:(numerical)NA[H]=XV;.
        productions2.add(new Production2("S", "Y#R","Z322"));
        productions2.add(new Production2("Z322", "Y#:","Z323"));
        productions2.add(new Production2("Z323", "Y#(","Z324"));
        productions2.add(new Production2("Z324", "Y#n","Z325"));
        productions2.add(new Production2("Z325", "Y#u","Z326"));
        productions2.add(new Production2("Z326", "Y#m","Z327"));
        productions2.add(new Production2("Z327", "Y#e","Z328"));
        productions2.add(new Production2("Z328", "Y#r","Z329"));
        productions2.add(new Production2("Z329", "Y#i","Z330"));
        productions2.add(new Production2("Z330", "Y#c","Z331"));
        productions2.add(new Production2("Z331", "Y#a","Z332"));
        productions2.add(new Production2("Z332", "Y#l","Z333"));
        productions2.add(new Production2("Z333", "Y#)","Z334"));
        productions2.add(new Production2("Z334", "NA","Z335"));
        productions2.add(new Production2("Z335", "Y#[","Z336"));
        productions2.add(new Production2("Z336", "H","Z337"));
        productions2.add(new Production2("Z337", "Y#]","Z338"));
        productions2.add(new Production2("Z338", "Y#=","Z339"));
        productions2.add(new Production2("Z339", "XV","Y#;"));

        // S copy of R:(string)NA=TOSTRING(XV);.
        productions2.add(new Production2("S", "Y#R","Z340"));
        productions2.add(new Production2("Z340", "Y#:","Z341"));
        productions2.add(new Production2("Z341", "Y#(","Z342"));
        productions2.add(new Production2("Z342", "Y#s","Z343"));
        productions2.add(new Production2("Z343", "Y#t","Z344"));
        productions2.add(new Production2("Z344", "Y#r","Z345"));
        productions2.add(new Production2("Z345", "Y#i","Z346"));
        productions2.add(new Production2("Z346", "Y#n","Z347"));
        productions2.add(new Production2("Z347", "Y#g","Z348"));
        productions2.add(new Production2("Z348", "Y#)","Z349"));
        productions2.add(new Production2("Z349", "NA","Z350"));
        productions2.add(new Production2("Z350", "Y#=","Z351"));
        productions2.add(new Production2("Z351", "Y#T","Z352"));
        productions2.add(new Production2("Z352", "Y#O","Z353"));
        productions2.add(new Production2("Z353", "Y#S","Z354"));
        productions2.add(new Production2("Z354", "Y#T","Z355"));
        productions2.add(new Production2("Z355", "Y#R","Z356"));
        productions2.add(new Production2("Z356", "Y#I","Z357"));
        productions2.add(new Production2("Z357", "Y#N","Z358"));
        productions2.add(new Production2("Z358", "Y#G","Z359"));
        productions2.add(new Production2("Z359", "Y#(","Z360"));
        productions2.add(new Production2("Z360", "XV","Z361"));
        productions2.add(new Production2("Z361", "Y#)","Y#;"));

        // S copy of the indexed TOSTRING(XV) form.
        productions2.add(new Production2("S", "Y#R","Z362"));
        productions2.add(new Production2("Z362", "Y#:","Z363"));
        productions2.add(new Production2("Z363", "Y#(","Z364"));
        productions2.add(new Production2("Z364", "Y#s","Z365"));
        productions2.add(new Production2("Z365", "Y#t","Z366"));
        productions2.add(new Production2("Z366", "Y#r","Z367"));
        productions2.add(new Production2("Z367", "Y#i","Z368"));
        productions2.add(new Production2("Z368", "Y#n","Z369"));
        productions2.add(new Production2("Z369", "Y#g","Z370"));
        productions2.add(new Production2("Z370", "Y#)","Z371"));
        productions2.add(new Production2("Z371", "NA","Z372"));
        productions2.add(new Production2("Z372", "Y#[","Z373"));
        productions2.add(new Production2("Z373", "H","Z374"));
        productions2.add(new Production2("Z374", "Y#]","Z375"));
        productions2.add(new Production2("Z375", "Y#=","Z376"));
        productions2.add(new Production2("Z376", "Y#T","Z377"));
        productions2.add(new Production2("Z377", "Y#O","Z378"));
        productions2.add(new Production2("Z378", "Y#S","Z379"));
        productions2.add(new Production2("Z379", "Y#T","Z380"));
        productions2.add(new Production2("Z380", "Y#R","Z381"));
        productions2.add(new Production2("Z381", "Y#I","Z382"));
        productions2.add(new Production2("Z382", "Y#N","Z383"));
        productions2.add(new Production2("Z383", "Y#G","Z384"));
        productions2.add(new Production2("Z384", "Y#(","Z385"));
        productions2.add(new Production2("Z385", "XV","Z386"));
        productions2.add(new Production2("Z386", "Y#)","Y#;"));

        // S copy of R:(string)NA=TOSTRING(G:XV);.
        productions2.add(new Production2("S", "Y#R","Z387"));
        productions2.add(new Production2("Z387", "Y#:","Z388"));
        productions2.add(new Production2("Z388", "Y#(","Z389"));
        productions2.add(new Production2("Z389", "Y#s","Z390"));
        productions2.add(new Production2("Z390", "Y#t","Z391"));
        productions2.add(new Production2("Z391", "Y#r","Z392"));
        productions2.add(new Production2("Z392", "Y#i","Z393"));
        productions2.add(new Production2("Z393", "Y#n","Z394"));
        productions2.add(new Production2("Z394", "Y#g","Z395"));
        productions2.add(new Production2("Z395", "Y#)","Z396"));
        productions2.add(new Production2("Z396", "NA","Z397"));
        productions2.add(new Production2("Z397", "Y#=","Z398"));
        productions2.add(new Production2("Z398", "Y#T","Z399"));
        productions2.add(new Production2("Z399", "Y#O","Z400"));
        productions2.add(new Production2("Z400", "Y#S","Z401"));
        productions2.add(new Production2("Z401", "Y#T","Z402"));
        productions2.add(new Production2("Z402", "Y#R","Z403"));
        productions2.add(new Production2("Z403", "Y#I","Z404"));
        productions2.add(new Production2("Z404", "Y#N","Z405"));
        productions2.add(new Production2("Z405", "Y#G","Z406"));
        productions2.add(new Production2("Z406", "Y#(","Z407"));
        productions2.add(new Production2("Z407", "G","Z408"));
        productions2.add(new Production2("Z408", "Y#:","Z409"));
        productions2.add(new Production2("Z409", "XV","Z410"));
        productions2.add(new Production2("Z410", "Y#)","Y#;"));

        // S copy of the indexed TOSTRING(G:XV) form, again 27 helpers long.
        productions2.add(new Production2("S", "Y#R","Z411"));
        productions2.add(new Production2("Z411", "Y#:","Z412"));
        productions2.add(new Production2("Z412", "Y#(","Z413"));
        productions2.add(new Production2("Z413", "Y#s","Z414"));
        productions2.add(new Production2("Z414", "Y#t","Z415"));
        productions2.add(new Production2("Z415", "Y#r","Z416"));
        productions2.add(new Production2("Z416", "Y#i","Z417"));
        productions2.add(new Production2("Z417", "Y#n","Z418"));
        productions2.add(new Production2("Z418", "Y#g","Z419"));
        productions2.add(new Production2("Z419", "Y#)","Z420"));
        productions2.add(new Production2("Z420", "NA","Z421"));
        productions2.add(new Production2("Z421", "Y#[","Z422"));
        productions2.add(new Production2("Z422", "H","Z423"));
        productions2.add(new Production2("Z423", "Y#]","Z424"));
        productions2.add(new Production2("Z424", "Y#=","Z425"));
        productions2.add(new Production2("Z425", "Y#T","Z426"));
        productions2.add(new Production2("Z426", "Y#O","Z427"));
        productions2.add(new Production2("Z427", "Y#S","Z428"));
        productions2.add(new Production2("Z428", "Y#T","Z429"));
        productions2.add(new Production2("Z429", "Y#R","Z430"));
        productions2.add(new Production2("Z430", "Y#I","Z431"));
        productions2.add(new Production2("Z431", "Y#N","Z432"));
        productions2.add(new Production2("Z432", "Y#G","Z433"));
        productions2.add(new Production2("Z433", "Y#(","Z434"));
        productions2.add(new Production2("Z434", "G","Z435"));
        productions2.add(new Production2("Z435", "Y#:","Z436"));
        productions2.add(new Production2("Z436", "XV","Z437"));
        productions2.add(new Production2("Z437", "Y#)","Y#;"));

        // S copies of the two V forms. varLeft Y#V yields V, for example for V:(binary)b;.
        productions2.add(new Production2("S", "Y#V","Z438"));
        productions2.add(new Production2("Z438", "Y#:","Z439"));
        productions2.add(new Production2("Z439", "Y#(","Z440"));
        productions2.add(new Production2("Z440", "T","Z441"));
        productions2.add(new Production2("Z441", "Y#)","Z442"));
        productions2.add(new Production2("Z442", "NA","Y#;"));

        // S copy of V:(T)NA[X];.
        productions2.add(new Production2("S", "Y#V","Z443"));
        productions2.add(new Production2("Z443", "Y#:","Z444"));
        productions2.add(new Production2("Z444", "Y#(","Z445"));
        productions2.add(new Production2("Z445", "T","Z446"));
        productions2.add(new Production2("Z446", "Y#)","Z447"));
        productions2.add(new Production2("Z447", "NA","Z448"));
        productions2.add(new Production2("Z448", "Y#[","Z449"));
        productions2.add(new Production2("Z449", "X","Z450"));
        productions2.add(new Production2("Z450", "Y#]","Y#;"));

        // S copies of the two J forms, giving type J, for example J:t[k]=...;.
        productions2.add(new Production2("S", "Y#J","Z451"));
        productions2.add(new Production2("Z451", "Y#:","Z452"));
        productions2.add(new Production2("Z452", "NA","Z453"));
        productions2.add(new Production2("Z453", "Y#[","Z454"));
        productions2.add(new Production2("Z454", "N","Z455"));
        productions2.add(new Production2("Z455", "Y#]","Z456"));
        productions2.add(new Production2("Z456", "Y#=","Z457"));
        productions2.add(new Production2("Z457", "Y#.","Z458"));
        productions2.add(new Production2("Z458", "Y#.","Z459"));
        productions2.add(new Production2("Z459", "Y#.","Y#;"));

        // S copy of J:NATYPEN;, for example J:aTYPEb;.
        productions2.add(new Production2("S", "Y#J","Z460"));
        productions2.add(new Production2("Z460", "Y#:","Z461"));
        productions2.add(new Production2("Z461", "NA","Z462"));
        productions2.add(new Production2("Z462", "Y#T","Z463"));
        productions2.add(new Production2("Z463", "Y#Y","Z464"));
        productions2.add(new Production2("Z464", "Y#P","Z465"));
        productions2.add(new Production2("Z465", "Y#E","Z466"));
        productions2.add(new Production2("Z466", "N","Y#;"));

        productions2.add(new Production2("S", "Y#I","Z467"));
        productions2.add(new Production2("Z467", "Y#:","Z468"));
        productions2.add(new Production2("Z468", "NA","Z469"));
        productions2.add(new Production2("Z469", "Y#=","Z470"));
        productions2.add(new Production2("Z470", "Y#{","Z471"));
        productions2.add(new Production2("Z471", "X","Z472"));
        productions2.add(new Production2("Z472", "Y#}","Y#;"));

        // S copy of I:NA=...;.
        productions2.add(new Production2("S", "Y#I","Z473"));
        productions2.add(new Production2("Z473", "Y#:","Z474"));
        productions2.add(new Production2("Z474", "NA","Z475"));
        productions2.add(new Production2("Z475", "Y#=","Z476"));
        productions2.add(new Production2("Z476", "Y#.","Z477"));
        productions2.add(new Production2("Z477", "Y#.","Z478"));
        productions2.add(new Production2("Z478", "Y#.","Y#;"));

        // L repeats the three P statement forms, so an L item, such as the bracket contents of E →
        // N[L], can be a whole P: statement, for example x[P:y=1.0;].
        productions2.add(new Production2("L", "Y#P","Z479"));
        productions2.add(new Production2("Z479", "Y#:","Z480"));
        productions2.add(new Production2("Z480", "NA","Z481"));
        productions2.add(new Production2("Z481", "Y#=","Z482"));
        productions2.add(new Production2("Z482", "D","Y#;"));

        // L copy of the P three-dot form.
        productions2.add(new Production2("L", "Y#P","Z483"));
        productions2.add(new Production2("Z483", "Y#:","Z484"));
        productions2.add(new Production2("Z484", "NA","Z485"));
        productions2.add(new Production2("Z485", "Y#=","Z486"));
        productions2.add(new Production2("Z486", "Y#.","Z487"));
        productions2.add(new Production2("Z487", "Y#.","Z488"));
        productions2.add(new Production2("Z488", "Y#.","Y#;"));

        // L copy of P:NA[X]=...;.
        productions2.add(new Production2("L", "Y#P","Z489"));
        productions2.add(new Production2("Z489", "Y#:","Z490"));
        productions2.add(new Production2("Z490", "NA","Z491"));
        productions2.add(new Production2("Z491", "Y#[","Z492"));
        productions2.add(new Production2("Z492", "X","Z493"));
        productions2.add(new Production2("Z493", "Y#]","Z494"));
        productions2.add(new Production2("Z494", "Y#=","Z495"));
        productions2.add(new Production2("Z495", "Y#.","Z496"));
        productions2.add(new Production2("Z496", "Y#.","Z497"));
        productions2.add(new Production2("Z497", "Y#.","Y#;"));

        // L → N+K as a list's last item, since L → P , L covers only items followed by a comma. In
        // i,j+1 the part j+1 is an L through this rule.
        productions2.add(new Production2("L", "N","Z498"));
        productions2.add(new Production2("Z498", "Y#+","K"));

        // L → N−K, the last-item counterpart of P → N−K.
        productions2.add(new Production2("L", "N","Z499"));
        productions2.add(new Production2("Z499", "Y#-","K"));

        // H → N IN N ends a list started by H → G , H. A single pair such as iINs is also an H on
        // its own.
        productions2.add(new Production2("H", "N","Z500"));
        productions2.add(new Production2("Z500", "Y#I","Z501"));
        productions2.add(new Production2("Z501", "Y#N","N"));

        // E → N[L] lets an indexed reference be an operand, for example x[i+1]*y.
        productions2.add(new Production2("E", "N","Z502"));
        productions2.add(new Production2("Z502", "Y#[","Z503"));
        productions2.add(new Production2("Z503", "L","Y#]"));

        // E → N.XV, so a.b is an operand. Because XV also takes this, a.this is an E too.
        productions2.add(new Production2("E", "N","Z504"));
        productions2.add(new Production2("Z504", "Y#.","XV"));

        // this alone as an E, spelled through its own helpers Z505 and Z506 rather than through
        // XV.
        productions2.add(new Production2("E", "Y#t","Z505"));
        productions2.add(new Production2("Z505", "Y#h","Z506"));
        productions2.add(new Production2("Z506", "Y#i","Y#s"));

        productions2.add(new Production2("E", "N","Z507"));
        productions2.add(new Production2("Z507", "Y#[","Z508"));
        productions2.add(new Production2("Z508", "L","Y#]"));

        // E → N.XP. Since XP and XV share the dotted forms, a.b matches both this rule and the
        // N.XV one, giving more than one derivation for the same span.
        productions2.add(new Production2("E", "N","Z509"));
        productions2.add(new Production2("Z509", "Y#.","XP"));

        // Decimal literal as an operand, for example 2.5. E has no rule for a bare digit string,
        // so a plain integer like 2 is not an E.
        productions2.add(new Production2("E", "DZ","Z510"));
        productions2.add(new Production2("Z510", "Y#.","DZ"));

        // Negative decimal operand such as -0.5, through Y#- Z511. A subtraction like a-0.5 still
        // parses as E − E with 0.5 as the right E.
        productions2.add(new Production2("E", "Y#-","Z511"));
        productions2.add(new Production2("Z511", "DZ","Z512"));
        productions2.add(new Production2("Z512", "Y#.","DZ"));
    }
}
