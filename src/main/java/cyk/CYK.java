/*
 * Decides whether an input string can be derived from the start variable S of a grammar whose
 * rules are either variable -> one character or variable -> two variables, and lets a subclass act
 * on the resulting parse tree. doCYK fills a triangular table of Cell objects bottom-up. Each
 * entry records a variable, the input text it covers, and the table coordinates of the two parts
 * it was built from. doCYKback runs doCYK and, on success, follows those coordinates down from the
 * S entry in cells[1][n], calling evaluate on each node it visits. Subclasses fill productions1
 * and productions2 before parsing and override evaluate.
 */
package cyk;

import java.util.ArrayList;
import java.util.Iterator;

/*
    Call doCYK with an input string to fill the cell table. doCYKback then walks back through the cells,
    following the diagonal indices stored for each variable, and calls evaluate for every variable on the way.

    To act on a particular variable while the parse is walked back, override evaluate and implement any needed logic.
 */

public class CYK {

    // CYK is 1 based for easy level computation
    private Cell[][] cells;
    /**
     * Length of the last non-empty input; the table is sized n + 1 so positions and lengths 1..n
     * index it directly, and row and column 0 stay null.
     */
    private int n;
    /**
     * Rules of the form variable -> character; their order sets the order of entries in each
     * level-1 cell.
     */
    public ArrayList<Production1> productions1 = new ArrayList<Production1>();
    /**
     * Rules of the form variable -> two variables; order matters, because when one variable can be
     * built several ways in a cell the walk-back follows the first one added.
     */
    public ArrayList<Production2> productions2 = new ArrayList<Production2>();

    /**
     * Terminal rule; doCYK compares only the first character of the literal with the input, so a
     * literal must be non-empty.
     */
    public class Production1 {
        private String leftVar;
        private String literal;

        public Production1(String left, String right) {
            leftVar = left;
            literal = right;
        }

        public String rightSide() {
            return literal;
        }

        public String leftSide() { return leftVar;  }
    }

    public class Production2 {
        String leftVar;
        String rightVar1;
        String rightVar2;

        // A -> BC
        public Production2(String left, String right1, String right2) {
            leftVar = left;
            rightVar1 = right1;
            rightVar2 = right2;
        }
        public String getVar1() {
            return rightVar1;
        }
        public String getVar2() { return rightVar2; }
        public String leftSide() { return leftVar; }
    }

    /**
     * Every derivation found for one span of the input. A variable may be added more than once;
     * each lookup below scans in insertion order and returns the first match, so later entries for
     * that variable are never read.
     */
    private class Cell {
        /**
         * One derivation. For a terminal entry the two part names are null and all four
         * coordinates stay -1, which is what stops the walk-back.
         */
        private class Back {
            private String varName;
            private String resolved;
            private String varLeft;
            private String varRight;
            private int ileft = -1;
            private int jleft = -1;
            private int iright = -1;
            private int jright = -1;

            public Back(String var, String res, String vL, String vR, int il, int jl, int ir, int jr) {
                varName = var;
                resolved = res;
                varLeft = vL;
                varRight = vR;
                ileft = il;
                jleft = jl;
                iright = ir;
                jright = jr;
            }
        }

        private ArrayList<Back> list = new ArrayList<Back>();
        public Cell() {
        }

        public String getResolved(String lookup) {
            for (Back b : list) {
                if (b.varName.equals(lookup)) {
                    return b.resolved;
                }
            }
            return null;
        }

        /**
         * Like the other coordinate getters, returns -1 when the variable is absent from this
         * cell.
         */
        public int getileft(String lookup) {
            for (Back b : list) {
                if (b.varName.equals(lookup)) {
                    return b.ileft;
                }
            }
            return -1;
        }

        public int getjleft(String lookup) {
            for (Back b : list) {
                if (b.varName.equals(lookup)) {
                    return b.jleft;
                }
            }
            return -1;
        }

        public int getiright(String lookup) {
            for (Back b : list) {
                if (b.varName.equals(lookup)) {
                    return b.iright;
                }
            }
            return -1;
        }

        public int getjright(String lookup) {
            for (Back b : list) {
                if (b.varName.equals(lookup)) {
                    return b.jright;
                }
            }
            return -1;
        }

        public String getLeft(String lookup) {
            for (Back b : list) {
                if (b.varName.equals(lookup)) {
                    return b.varLeft;
                }
            }
            return null;
        }
        public String getRight(String lookup) {
            for (Back b : list) {
                if (b.varName.equals(lookup)) {
                    return b.varRight;
                }
            }
            return null;
        }



        /**
         * Appends without checking for an existing entry of the same variable.
         */
        public void add(String var, String resolved, String left, String right, int ileft, int jleft, int iright, int jright) {
            list.add(new Cell.Back(var, resolved, left, right, ileft, jleft, iright, jright));
        }

        public boolean contains(String var) {
            for (Back b : list) {
                if (b.varName.equals(var)) {
                    return true;
                }
            }
            return false;
        }
    }

    // called for each variable while the parse is walked back - override to handle special variables
    public void evaluate(String var, String resolved, String left, String right) {
        return;
    }


    /**
     * cells[i][j] covers j characters starting at 1-based position i. With the CYKmappings grammar
     * on "{a}": level 1 gives Y#{ at [1][1], B, NA, R and Q at [2][1], and Y#} at [3][1]. Level 2
     * builds Z1 "a}" at [2][2] from Q and Y#}. Level 3 with k = 1 builds S "{a}" at [1][3] from
     * [1][1] and [2][2], so the result is true.
     */
    protected boolean doCYK(String input) {
        // Returns before n and cells are replaced, so the table from an earlier parse stays in
        // place.
        if (input == null || input.length() <= 0) return false;

        n = input.length();
        cells = new Cell[n + 1][n + 1];

        for (int i = 1; i <= n; i++) {
            cells[i][1] = new Cell();
            for (Production1 p : productions1) {
                String rightSide = p.rightSide();
                if (rightSide.charAt(0) == (input.charAt(i - 1))) {
                    cells[i][1].add(p.leftSide(), rightSide, null, null, -1, -1, -1, -1);
                }
            }
        }

        for (int j = 2; j <= n; j++) {
            // The start only goes as far as leaves room for j characters; for n = 3 and j = 2 that
            // is i = 1 and 2.
            for (int i = 1; i <= (n + 1 - j); i++) {
                cells[i][j] = new Cell();
                // k is the length of the left part, so the right part starts at i + k and covers
                // the remaining j - k characters.
                for (int k = 1; k <= (j - 1); k++) {
                    for (Production2 p : productions2) {
                        boolean hasleft = cells[i][k].contains(p.getVar1());
                        boolean hasRight = cells[i + k][j - k].contains(p.getVar2());

                        if (hasleft && hasRight) {
                            // Text of the first matching entry of each part; joined, they spell
                            // the span being built.
                            String left = cells[i][k].getResolved(p.getVar1());
                            String right = cells[i + k][j - k].getResolved(p.getVar2());

                            // Both parts are stored as (start, length) so the walk-back can find
                            // them again.
                            cells[i][j].add(p.leftSide(), left+right, p.getVar1(), p.getVar2(), i, k, i+k, j-k);
                        }
                    }
                }
            }
        }

        // Accepts only when S covers the whole input, that is the span starting at 1 with length
        // n.
        if (cells[1][n].contains("S")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false without any evaluate call when doCYK rejects the input.
     */
    protected Boolean doCYKback(String input) {
        if (this.doCYK(input)) {
            String resolved = cells[1][n].getResolved("S");
            String left = cells[1][n].getLeft("S");
            String right = cells[1][n].getRight("S");
            evaluate("S", resolved, left, right);
            // A terminal child carries a null name and -1 coordinates, so recursion stops there.
            if (left != null && cells[1][n].getileft("S") > -1 && cells[1][n].getjleft("S") > -1) {
                getLeft(cells[1][n].getileft("S"), cells[1][n].getjleft("S"), left);
            }
            if (right != null && cells[1][n].getiright("S") > -1 && cells[1][n].getjright("S") > -1) {
                getRight(cells[1][n].getiright("S"), cells[1][n].getjright("S"), right);
            }

            return true;
        }
        return false;
    }
    /**
     * Visits the node, then everything under its left part, then everything under its right part.
     * getRight has the same body, so the whole walk is a pre-order traversal that meets the input
     * from left to right.
     */
    private void getLeft(int i, int j, String var) {
        String resolved = cells[i][j].getResolved(var);
        String left = cells[i][j].getLeft(var);
        String right = cells[i][j].getRight(var);
        evaluate(var, resolved, left, right);
        if (left != null && cells[i][j].getileft(var) > -1 && cells[i][j].getjleft(var) > -1) {
            getLeft(cells[i][j].getileft(var), cells[i][j].getjleft(var), left);
        }
        if (right != null && cells[i][j].getiright(var) > -1 && cells[i][j].getjright(var) > -1) {
            getRight(cells[i][j].getiright(var), cells[i][j].getjright(var), right);
        }
    }
    private void getRight(int i, int j, String var) {
        String resolved = cells[i][j].getResolved(var);
        String left = cells[i][j].getLeft(var);
        String right = cells[i][j].getRight(var);
        evaluate(var, resolved, left, right);
        if (left != null && cells[i][j].getileft(var) > -1 && cells[i][j].getjleft(var) > -1) {
            getLeft(cells[i][j].getileft(var), cells[i][j].getjleft(var), left);
        }
        if (right != null && cells[i][j].getiright(var) > -1 && cells[i][j].getjright(var) > -1) {
            getRight(cells[i][j].getiright(var), cells[i][j].getjright(var), right);
        }
    }


}
