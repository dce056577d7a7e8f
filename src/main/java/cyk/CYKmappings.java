/*
 * Defines a fixed grammar for brace-enclosed, comma-separated lists of items such as {a,b.c,d1},
 * and collects each item while the parse is walked back. The one instance, built when the class
 * loads, fills the production lists in its constructor. doCYKBack starts a new collected list,
 * then runs the inherited parse and walk-back; evaluate adds the text of every Q node without a
 * comma. Because the walk visits left parts first, items are collected in input order. All callers
 * share this instance, its parse table and the collected list.
 */
package cyk;

import java.util.ArrayList;

// singleton grammar for mapping definitions; collects the single indices found while walking back the parse

public class CYKmappings extends CYK {

    /**
     * Created during class initialisation, before indices below is assigned, so the constructor
     * must not touch indices.
     */
    private final static CYKmappings inst = new CYKmappings();
    /**
     * Items from the latest doCYKBack. It is replaced with a new list at the start of each run, so
     * a list fetched earlier through getIndices is not changed by later runs.
     */
    private static ArrayList<String> indices = new ArrayList<String>();

    /**
     * Private, so getInst is the only way to reach the grammar; both production lists are filled
     * exactly once.
     */
    private CYKmappings() {
        setP1();
        setP2();
    }

    public static CYKmappings getInst() {
        return inst;
    }

    /**
     * Overrides only to widen access from protected to public; calling it parses without running
     * evaluate and leaves indices as it was.
     */
    @Override
    public boolean doCYK(String input) {
        return super.doCYK(input);
    }

    /**
     * Resets indices and then runs the inherited doCYKback, whose walk calls evaluate. For null,
     * empty or rejected input it returns false and indices stays empty.
     */
    public boolean doCYKBack(String input) {
        indices = new ArrayList<String>();
        if (doCYKback(input)) return true;
        return false;
    }
    /**
     * Returns the field itself, so a list fetched after a run holds that run's items.
     */
    public ArrayList<String> getIndices() { return indices; }

    @Override
    public void evaluate(String var, String resolved, String left, String right) {
        // Only Q is handled; every other variable is ignored. A Q whose text has a comma is a list
        // of several items, and each single item shows up further down as its own Q node, so only
        // comma-free Q text is added. For "{a,b}" the walk meets Q "a,b" (skipped), then Q "a" and
        // Q "b", leaving [a, b]. A comma-free Q never has a Q below it, so each item is added
        // once.
        switch (var) {
            case "Q":
                if (!resolved.contains(",")) {
                    indices.add(resolved);
                }
                break;
        }
        return;
    }

    // A -> a, etc.
    private void setP1() {

        // Every literal in this method is one character, which matters because doCYK compares only
        // the first. Any input character not listed leaves its level-1 cell empty, so no span over
        // it can be built and the parse fails; a space, for example, is rejected. Each letter is
        // listed for B, NA, R and Q in that order, so a letter's level-1 cell holds those four
        // entries in that order. B is any single letter, used as the first character of a
        // multi-character name.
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
        // Z is a single digit; it appears only inside R, so a digit can never start an item or a
        // dotted segment.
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
        // NA as a single letter, the shortest segment of a dotted name.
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
        // R is any single letter or digit, the last character of a name; the binary rules extend
        // it leftwards.
        productions1.add(new Production1("R", "0"));
        productions1.add(new Production1("R", "1"));
        productions1.add(new Production1("R", "2"));
        productions1.add(new Production1("R", "3"));
        productions1.add(new Production1("R", "4"));
        productions1.add(new Production1("R", "5"));
        productions1.add(new Production1("R", "6"));
        productions1.add(new Production1("R", "7"));
        productions1.add(new Production1("R", "8"));
        productions1.add(new Production1("R", "9"));
        productions1.add(new Production1("R", "a"));
        productions1.add(new Production1("R", "b"));
        productions1.add(new Production1("R", "c"));
        productions1.add(new Production1("R", "d"));
        productions1.add(new Production1("R", "e"));
        productions1.add(new Production1("R", "f"));
        productions1.add(new Production1("R", "g"));
        productions1.add(new Production1("R", "h"));
        productions1.add(new Production1("R", "i"));
        productions1.add(new Production1("R", "j"));
        productions1.add(new Production1("R", "k"));
        productions1.add(new Production1("R", "l"));
        productions1.add(new Production1("R", "m"));
        productions1.add(new Production1("R", "n"));
        productions1.add(new Production1("R", "o"));
        productions1.add(new Production1("R", "p"));
        productions1.add(new Production1("R", "q"));
        productions1.add(new Production1("R", "r"));
        productions1.add(new Production1("R", "s"));
        productions1.add(new Production1("R", "t"));
        productions1.add(new Production1("R", "u"));
        productions1.add(new Production1("R", "v"));
        productions1.add(new Production1("R", "w"));
        productions1.add(new Production1("R", "x"));
        productions1.add(new Production1("R", "y"));
        productions1.add(new Production1("R", "z"));
        productions1.add(new Production1("R", "A"));
        productions1.add(new Production1("R", "B"));
        productions1.add(new Production1("R", "C"));
        productions1.add(new Production1("R", "D"));
        productions1.add(new Production1("R", "E"));
        productions1.add(new Production1("R", "F"));
        productions1.add(new Production1("R", "G"));
        productions1.add(new Production1("R", "H"));
        productions1.add(new Production1("R", "I"));
        productions1.add(new Production1("R", "J"));
        productions1.add(new Production1("R", "K"));
        productions1.add(new Production1("R", "L"));
        productions1.add(new Production1("R", "M"));
        productions1.add(new Production1("R", "N"));
        productions1.add(new Production1("R", "O"));
        productions1.add(new Production1("R", "P"));
        productions1.add(new Production1("R", "Q"));
        productions1.add(new Production1("R", "R"));
        productions1.add(new Production1("R", "S"));
        productions1.add(new Production1("R", "T"));
        productions1.add(new Production1("R", "U"));
        productions1.add(new Production1("R", "V"));
        productions1.add(new Production1("R", "W"));
        productions1.add(new Production1("R", "X"));
        productions1.add(new Production1("R", "Y"));
        productions1.add(new Production1("R", "Z"));
        // Q as a single letter, so a one-letter item such as the "a" in "{a}" needs no binary
        // rule.
        productions1.add(new Production1("Q", "a"));
        productions1.add(new Production1("Q", "b"));
        productions1.add(new Production1("Q", "c"));
        productions1.add(new Production1("Q", "d"));
        productions1.add(new Production1("Q", "e"));
        productions1.add(new Production1("Q", "f"));
        productions1.add(new Production1("Q", "g"));
        productions1.add(new Production1("Q", "h"));
        productions1.add(new Production1("Q", "i"));
        productions1.add(new Production1("Q", "j"));
        productions1.add(new Production1("Q", "k"));
        productions1.add(new Production1("Q", "l"));
        productions1.add(new Production1("Q", "m"));
        productions1.add(new Production1("Q", "n"));
        productions1.add(new Production1("Q", "o"));
        productions1.add(new Production1("Q", "p"));
        productions1.add(new Production1("Q", "q"));
        productions1.add(new Production1("Q", "r"));
        productions1.add(new Production1("Q", "s"));
        productions1.add(new Production1("Q", "t"));
        productions1.add(new Production1("Q", "u"));
        productions1.add(new Production1("Q", "v"));
        productions1.add(new Production1("Q", "w"));
        productions1.add(new Production1("Q", "x"));
        productions1.add(new Production1("Q", "y"));
        productions1.add(new Production1("Q", "z"));
        productions1.add(new Production1("Q", "A"));
        productions1.add(new Production1("Q", "B"));
        productions1.add(new Production1("Q", "C"));
        productions1.add(new Production1("Q", "D"));
        productions1.add(new Production1("Q", "E"));
        productions1.add(new Production1("Q", "F"));
        productions1.add(new Production1("Q", "G"));
        productions1.add(new Production1("Q", "H"));
        productions1.add(new Production1("Q", "I"));
        productions1.add(new Production1("Q", "J"));
        productions1.add(new Production1("Q", "K"));
        productions1.add(new Production1("Q", "L"));
        productions1.add(new Production1("Q", "M"));
        productions1.add(new Production1("Q", "N"));
        productions1.add(new Production1("Q", "O"));
        productions1.add(new Production1("Q", "P"));
        productions1.add(new Production1("Q", "Q"));
        productions1.add(new Production1("Q", "R"));
        productions1.add(new Production1("Q", "S"));
        productions1.add(new Production1("Q", "T"));
        productions1.add(new Production1("Q", "U"));
        productions1.add(new Production1("Q", "V"));
        productions1.add(new Production1("Q", "W"));
        productions1.add(new Production1("Q", "X"));
        productions1.add(new Production1("Q", "Y"));
        productions1.add(new Production1("Q", "Z"));
        // Each punctuation character gets its own variable so the binary rules can place it;
        // nothing else produces these characters.
        productions1.add(new Production1("Y#{", "{"));
        productions1.add(new Production1("Y#}", "}"));
        productions1.add(new Production1("Y#,", ","));
        productions1.add(new Production1("Y#.", "."));
    }

    /**
     * Binary rules; their order decides which derivation the walk follows when one variable can be
     * built in more than one way for the same span.
     */
    private void setP2() {

        // A letter followed by a run of letters and digits, for example "ab1" as B "a" plus R
        // "b1".
        productions2.add(new Production2("NA", "B", "R"));
        // R grows one character at a time, so "b1" is B "b" plus R "1".
        productions2.add(new Production2("R", "B", "R"));
        // Lets digits appear anywhere after the first character, for example "1b" as Z "1" plus R
        // "b".
        productions2.add(new Production2("R", "Z", "R"));
        // Same shape as the NA rule above, so a multi-character name such as "ab1" is an item on
        // its own.
        productions2.add(new Production2("Q", "B", "R"));
        // The input must start with "{". Together with the Z1 rule below, at least one item must
        // sit between the braces, so "{}" is rejected because Q never covers empty text.
        productions2.add(new Production2("S", "Y#{", "Z1"));
        // Closes the list: the item list, then "}" as the last character.
        productions2.add(new Production2("Z1", "Q", "Y#}"));
        // Comma lists, split at the smallest left part that works. For "a,b,c" the k = 1 split
        // gives Q "a" and Z2 ",b,c", whose Q "b,c" splits again into "b" and ",c".
        productions2.add(new Production2("Q", "Q", "Z2"));
        // Comma followed by the rest of the list.
        productions2.add(new Production2("Z2", "Y#,", "Q"));
        // Dotted chains where every segment starts with a letter, so "a.b.c" parses as NA "a.b"
        // plus Z3 ".c", but "a.1" cannot form NA.
        productions2.add(new Production2("NA", "NA", "Z3"));
        // Dot followed by one more segment.
        productions2.add(new Production2("Z3", "Y#.", "NA"));
        // A dotted item needs at least one dot; undotted items come from the one-letter Q rules or
        // the B R rule. For "a1.b", NA "a1" plus Z4 ".b".
        productions2.add(new Production2("Q", "NA", "Z4"));
        // Same right side as Z3, but kept as a separate variable so the dotted chain that closes
        // an item is built by its own rule.
        productions2.add(new Production2("Z4", "Y#.", "NA"));
    }
}
