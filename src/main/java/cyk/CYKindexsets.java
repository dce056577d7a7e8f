/*
 * Parses an index-set expression with a CYK grammar and collects the indices it names into a
 * shared list. Two inputs are accepted: a brace list of names such as {ab,c}, or a sheet name with
 * a one-row or one-column cell range such as Data(A1:C1). The constructor fills the inherited
 * production lists once, and the parse runs through the base class. During parsing, evaluate
 * records list names and the sheet name in static fields. After a successful parse, doCYKBack
 * reads the range's cell values when a sheet name was seen, and getIndices hands out the result.
 */
package cyk;

import db.Tables;

import exceptions.RunException;

import java.util.ArrayList;

import model.Sheet;

import run.POI;
import run.SupportMethods;

/**
 * The grammar is given in the two-sided form CYK needs: each Production1 maps a variable to one
 * character, and each Production2 maps a variable to exactly two variables. Start symbol S covers
 * the brace list and the two sheet-reference forms.
 */
public class CYKindexsets extends CYK {
	/**
	 * Created eagerly when the class loads, so the productions are built exactly once and every
	 * caller shares this one instance.
	 */
	private static final CYKindexsets inst = new CYKindexsets();
	/**
	 * Result of the most recent doCYKBack. It is static, so its contents are shared by every
	 * caller and are overwritten by each new parse.
	 */
	private static ArrayList<String> indices = new ArrayList<String>();
	/**
	 * Set by evaluate only when variable N is resolved. After a parse, a non-null value means the
	 * input was a sheet reference rather than a brace list.
	 */
	private static String sheetname = null;

	/**
	 * Private, so getInst is the only way in. setP1 and setP2 must run before any parse, because
	 * they fill productions1 and productions2, which start empty here.
	 */
	private CYKindexsets() {
		setP1();
		setP2();
	}

	/**
	 * Returns the single shared instance. Because indices and sheetname are static, calls from
	 * different places all see and change the same state.
	 */
	public static CYKindexsets getInst() {
		return inst;
	}

	public boolean doCYKBack(String word) throws RunException {
		indices = new ArrayList<String>(); //empty the old automaton's result in case of way back
		// The sheet name is cleared as well as the list, because a value left from an earlier
		// sheet-reference parse would otherwise send a brace-list input down the sheet-reading
		// branch.
		sheetname = null;
		// The base-class parse decides acceptance, and evaluate fills indices and sheetname as a
		// side effect. If the word does not derive from S, nothing is read and false is returned.
		// Spaces have no production, so an input such as {a, b} is rejected.
		if (doCYKback(word)) {
			if (sheetname != null) {
				// Takes the text between the first "(" and the first ")". For Data(A1:C1) this
				// gives A1:C1. The grammar allows no other parentheses in an accepted sheet
				// reference, so the first pair is the range.
				String position = word.substring(word.indexOf("(") + 1, word.indexOf(")"));
				// The sheet is looked up by its name in the database, so the name must match a
				// stored sheet. The Sheet then supplies the folder and table used for the read
				// below.
				Sheet sheet = new Sheet(Tables.getSheetID(sheetname));
				// The range must lie in a single row or a single column, as decided by
				// SupportMethods.getOrientation. Any other result aborts with a RunException
				// before the workbook is opened.
				if (!SupportMethods.getOrientation(position).equals("horizontal") && !SupportMethods.getOrientation(position).equals("vertical"))
					throw new RunException("The position " + position + " needs to describe one row or one column.");
				
				// Reads the cell texts of the range as a two-dimensional array through the POI
				// helper.
				String[][] values = POI.readString(sheet.getFolder(), sheet.getTable(), position);
				// Flattens the array row by row, outer index first. For A1:A3 with values x, y, z
				// the list becomes [x, y, z]. A one-row range gives its values from left to right.
				for (int i = 0; i < values.length; i++)
					for (int j = 0; j < values[i].length; j++)
						indices.add(values[i][j]);
			} else {
				// A brace list needs no further work: evaluate has already put every list element
				// into indices during the parse.
				return true;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the live static list, not a copy. The next doCYKBack assigns a fresh list instead of
	 * clearing this one, so a reference taken earlier keeps the earlier results.
	 */
	public ArrayList<String> getIndices() {
		return indices;
	}

	@Override
	public void evaluate(String var, String resolved, String varLeft, String varRight) {
		// Only three variables have an effect, and every other variable is ignored. The result
		// depends only on which of M, N and O are reported and with which strings.
		switch (var) {
			// M appears only as the right part of Z11 (", M"), so each resolved M is a list
			// element after a comma. In {ab,c}, M resolves to c.
			case "M": indices.add(resolved); break;
			// N appears only at the start of the two sheet-reference forms, so its resolved text
			// is the sheet name before "(". A later N report overwrites an earlier one.
			case "N": sheetname = resolved; break;
			// O derives either a single name or a comma list built by O -> O Z11. Skipping strings
			// that contain a comma keeps only single names: for {ab,c}, O resolves to ab,c
			// (skipped) and to ab (added), and M adds c.
			case "O": if (!resolved.contains(",")) indices.add(resolved); break;
		}
	}

	/**
	 * Terminal rules: each maps one variable to one character. Several variables map to the same
	 * characters, so CYK can assign each cell to several variables and the binary rules pick among
	 * them.
	 */
	private void setP1() {
		// G is any uppercase letter. It serves as the leading letter in the column-letter chains
		// BG, BG1 and BG2.
		productions1.add(new Production1("G", "A"));
		productions1.add(new Production1("G", "B"));
		productions1.add(new Production1("G", "C"));
		productions1.add(new Production1("G", "D"));
		productions1.add(new Production1("G", "E"));
		productions1.add(new Production1("G", "F"));
		productions1.add(new Production1("G", "G"));
		productions1.add(new Production1("G", "H"));
		productions1.add(new Production1("G", "I"));
		productions1.add(new Production1("G", "J"));
		productions1.add(new Production1("G", "K"));
		productions1.add(new Production1("G", "L"));
		productions1.add(new Production1("G", "M"));
		productions1.add(new Production1("G", "N"));
		productions1.add(new Production1("G", "O"));
		productions1.add(new Production1("G", "P"));
		productions1.add(new Production1("G", "Q"));
		productions1.add(new Production1("G", "R"));
		productions1.add(new Production1("G", "S"));
		productions1.add(new Production1("G", "T"));
		productions1.add(new Production1("G", "U"));
		productions1.add(new Production1("G", "V"));
		productions1.add(new Production1("G", "W"));
		productions1.add(new Production1("G", "X"));
		productions1.add(new Production1("G", "Y"));
		productions1.add(new Production1("G", "Z"));

		// B is any letter of either case. It is the first character of every name longer than one
		// character (M, N, O and R all start with B R).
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

		// Z is one decimal digit. It is the leading digit of the row-number chains and may also
		// follow within a name through R -> Z R.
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

		// A single letter is a complete list element by itself. Longer elements come from M -> B R
		// in setP2.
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

		// The last letter of a single-cell column, as in Data(AB7). Longer columns come from BG ->
		// G BG.
		productions1.add(new Production1("BG", "A"));
		productions1.add(new Production1("BG", "B"));
		productions1.add(new Production1("BG", "C"));
		productions1.add(new Production1("BG", "D"));
		productions1.add(new Production1("BG", "E"));
		productions1.add(new Production1("BG", "F"));
		productions1.add(new Production1("BG", "G"));
		productions1.add(new Production1("BG", "H"));
		productions1.add(new Production1("BG", "I"));
		productions1.add(new Production1("BG", "J"));
		productions1.add(new Production1("BG", "K"));
		productions1.add(new Production1("BG", "L"));
		productions1.add(new Production1("BG", "M"));
		productions1.add(new Production1("BG", "N"));
		productions1.add(new Production1("BG", "O"));
		productions1.add(new Production1("BG", "P"));
		productions1.add(new Production1("BG", "Q"));
		productions1.add(new Production1("BG", "R"));
		productions1.add(new Production1("BG", "S"));
		productions1.add(new Production1("BG", "T"));
		productions1.add(new Production1("BG", "U"));
		productions1.add(new Production1("BG", "V"));
		productions1.add(new Production1("BG", "W"));
		productions1.add(new Production1("BG", "X"));
		productions1.add(new Production1("BG", "Y"));
		productions1.add(new Production1("BG", "Z"));

		// The last digit of the start row in the range form, for example the 1 in A1:C1.
		productions1.add(new Production1("ZG1", "0"));
		productions1.add(new Production1("ZG1", "1"));
		productions1.add(new Production1("ZG1", "2"));
		productions1.add(new Production1("ZG1", "3"));
		productions1.add(new Production1("ZG1", "4"));
		productions1.add(new Production1("ZG1", "5"));
		productions1.add(new Production1("ZG1", "6"));
		productions1.add(new Production1("ZG1", "7"));
		productions1.add(new Production1("ZG1", "8"));
		productions1.add(new Production1("ZG1", "9"));

		// The last column letter of the end cell in the range form. BG1 and BG2 share the same
		// letters but are kept apart so that each can sit at its own place in the Z-chain.
		productions1.add(new Production1("BG2", "A"));
		productions1.add(new Production1("BG2", "B"));
		productions1.add(new Production1("BG2", "C"));
		productions1.add(new Production1("BG2", "D"));
		productions1.add(new Production1("BG2", "E"));
		productions1.add(new Production1("BG2", "F"));
		productions1.add(new Production1("BG2", "G"));
		productions1.add(new Production1("BG2", "H"));
		productions1.add(new Production1("BG2", "I"));
		productions1.add(new Production1("BG2", "J"));
		productions1.add(new Production1("BG2", "K"));
		productions1.add(new Production1("BG2", "L"));
		productions1.add(new Production1("BG2", "M"));
		productions1.add(new Production1("BG2", "N"));
		productions1.add(new Production1("BG2", "O"));
		productions1.add(new Production1("BG2", "P"));
		productions1.add(new Production1("BG2", "Q"));
		productions1.add(new Production1("BG2", "R"));
		productions1.add(new Production1("BG2", "S"));
		productions1.add(new Production1("BG2", "T"));
		productions1.add(new Production1("BG2", "U"));
		productions1.add(new Production1("BG2", "V"));
		productions1.add(new Production1("BG2", "W"));
		productions1.add(new Production1("BG2", "X"));
		productions1.add(new Production1("BG2", "Y"));
		productions1.add(new Production1("BG2", "Z"));

		// The last column letter of the start cell in the range form.
		productions1.add(new Production1("BG1", "A"));
		productions1.add(new Production1("BG1", "B"));
		productions1.add(new Production1("BG1", "C"));
		productions1.add(new Production1("BG1", "D"));
		productions1.add(new Production1("BG1", "E"));
		productions1.add(new Production1("BG1", "F"));
		productions1.add(new Production1("BG1", "G"));
		productions1.add(new Production1("BG1", "H"));
		productions1.add(new Production1("BG1", "I"));
		productions1.add(new Production1("BG1", "J"));
		productions1.add(new Production1("BG1", "K"));
		productions1.add(new Production1("BG1", "L"));
		productions1.add(new Production1("BG1", "M"));
		productions1.add(new Production1("BG1", "N"));
		productions1.add(new Production1("BG1", "O"));
		productions1.add(new Production1("BG1", "P"));
		productions1.add(new Production1("BG1", "Q"));
		productions1.add(new Production1("BG1", "R"));
		productions1.add(new Production1("BG1", "S"));
		productions1.add(new Production1("BG1", "T"));
		productions1.add(new Production1("BG1", "U"));
		productions1.add(new Production1("BG1", "V"));
		productions1.add(new Production1("BG1", "W"));
		productions1.add(new Production1("BG1", "X"));
		productions1.add(new Production1("BG1", "Y"));
		productions1.add(new Production1("BG1", "Z"));

		// The last digit of the end row in the range form. Rows are only checked to be digits, so
		// 0 or leading zeros are accepted here.
		productions1.add(new Production1("ZG2", "0"));
		productions1.add(new Production1("ZG2", "1"));
		productions1.add(new Production1("ZG2", "2"));
		productions1.add(new Production1("ZG2", "3"));
		productions1.add(new Production1("ZG2", "4"));
		productions1.add(new Production1("ZG2", "5"));
		productions1.add(new Production1("ZG2", "6"));
		productions1.add(new Production1("ZG2", "7"));
		productions1.add(new Production1("ZG2", "8"));
		productions1.add(new Production1("ZG2", "9"));

		// R is the tail of a name after its first letter. Its terminals are one digit or one
		// letter, and longer tails come from R -> B R and R -> Z R.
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

		// With these letter terminals, a name's tail can mix letters and digits in any order, such
		// as a1b2. Only the first character must be a letter.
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

		// The last digit of the row in the single-cell form, as in A12 where ZG -> Z ZG covers 1
		// followed by 2.
		productions1.add(new Production1("ZG", "0"));
		productions1.add(new Production1("ZG", "1"));
		productions1.add(new Production1("ZG", "2"));
		productions1.add(new Production1("ZG", "3"));
		productions1.add(new Production1("ZG", "4"));
		productions1.add(new Production1("ZG", "5"));
		productions1.add(new Production1("ZG", "6"));
		productions1.add(new Production1("ZG", "7"));
		productions1.add(new Production1("ZG", "8"));
		productions1.add(new Production1("ZG", "9"));

		// A one-letter O lets a list start with a single-letter name, as in {x,y}. Without it,
		// only names of two or more characters could head the list.
		productions1.add(new Production1("O", "a"));
		productions1.add(new Production1("O", "b"));
		productions1.add(new Production1("O", "c"));
		productions1.add(new Production1("O", "d"));
		productions1.add(new Production1("O", "e"));
		productions1.add(new Production1("O", "f"));
		productions1.add(new Production1("O", "g"));
		productions1.add(new Production1("O", "h"));
		productions1.add(new Production1("O", "i"));
		productions1.add(new Production1("O", "j"));
		productions1.add(new Production1("O", "k"));
		productions1.add(new Production1("O", "l"));
		productions1.add(new Production1("O", "m"));
		productions1.add(new Production1("O", "n"));
		productions1.add(new Production1("O", "o"));
		productions1.add(new Production1("O", "p"));
		productions1.add(new Production1("O", "q"));
		productions1.add(new Production1("O", "r"));
		productions1.add(new Production1("O", "s"));
		productions1.add(new Production1("O", "t"));
		productions1.add(new Production1("O", "u"));
		productions1.add(new Production1("O", "v"));
		productions1.add(new Production1("O", "w"));
		productions1.add(new Production1("O", "x"));
		productions1.add(new Production1("O", "y"));
		productions1.add(new Production1("O", "z"));
		productions1.add(new Production1("O", "A"));
		productions1.add(new Production1("O", "B"));
		productions1.add(new Production1("O", "C"));
		productions1.add(new Production1("O", "D"));
		productions1.add(new Production1("O", "E"));
		productions1.add(new Production1("O", "F"));
		productions1.add(new Production1("O", "G"));
		productions1.add(new Production1("O", "H"));
		productions1.add(new Production1("O", "I"));
		productions1.add(new Production1("O", "J"));
		productions1.add(new Production1("O", "K"));
		productions1.add(new Production1("O", "L"));
		productions1.add(new Production1("O", "M"));
		productions1.add(new Production1("O", "N"));
		productions1.add(new Production1("O", "O"));
		productions1.add(new Production1("O", "P"));
		productions1.add(new Production1("O", "Q"));
		productions1.add(new Production1("O", "R"));
		productions1.add(new Production1("O", "S"));
		productions1.add(new Production1("O", "T"));
		productions1.add(new Production1("O", "U"));
		productions1.add(new Production1("O", "V"));
		productions1.add(new Production1("O", "W"));
		productions1.add(new Production1("O", "X"));
		productions1.add(new Production1("O", "Y"));
		productions1.add(new Production1("O", "Z"));
		// A sheet name may be a single letter. Otherwise it is a letter followed by letters or
		// digits, through N -> B R.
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

		// Punctuation gets its own variables so that binary rules can pair it with other
		// variables. The names only label the character each one matches.
		productions1.add(new Production1("Y#{", "{"));
		productions1.add(new Production1("Y#}", "}"));
		productions1.add(new Production1("Y#(", "("));
		productions1.add(new Production1("Y#)", ")"));
		productions1.add(new Production1("Y#:", ":"));
		productions1.add(new Production1("Y#,", ","));
	}

	/**
	 * Binary rules. Each long construct is split into a right-branching chain of helper variables
	 * Z1 to Z11, each holding one symbol and the rest of the construct.
	 */
	private void setP2() {
		// Multi-character list element: one letter followed by a tail of letters or digits, so ab
		// is B(a) R(b).
		productions2.add(new Production2("M", "B", "R"));
		// Column letters in the single-cell form, built right-recursively. AB is G(A) BG(B), and
		// only uppercase letters qualify.
		productions2.add(new Production2("BG", "G", "BG"));
		// Row digits in the single-cell form, built right-recursively. 12 is Z(1) ZG(2).
		productions2.add(new Production2("ZG", "Z", "ZG"));
		productions2.add(new Production2("BG1", "G", "BG1"));
		productions2.add(new Production2("ZG1", "Z", "ZG1"));
		productions2.add(new Production2("BG2", "G", "BG2"));
		productions2.add(new Production2("ZG2", "Z", "ZG2"));
		// Extends a name tail one letter at a time. Together with the next rule, any mix of
		// letters and digits is allowed after the first character.
		productions2.add(new Production2("R", "B", "R"));
		productions2.add(new Production2("R", "Z", "R"));
		// Sheet name of two or more characters. It has the same shape as M, but a separate
		// variable lets evaluate tell the sheet name apart from list elements.
		productions2.add(new Production2("N", "B", "R"));
		// A list item of two or more characters. It can also serve as the left end of the comma
		// chain below.
		productions2.add(new Production2("O", "B", "R"));
		// Brace list: { then Z1, where Z1 is the list followed by }. An empty list {} has no
		// derivation and is rejected.
		productions2.add(new Production2("S", "Y#{", "Z1"));
		productions2.add(new Production2("Z1", "O", "Y#}"));
		// Single-cell reference: name, (, column letters, row digits, ). For Data(B7), N is Data,
		// BG is B and ZG is 7.
		productions2.add(new Production2("S", "N", "Z2"));
		productions2.add(new Production2("Z2", "Y#(", "Z3"));
		productions2.add(new Production2("Z3", "BG", "Z4"));
		productions2.add(new Production2("Z4", "ZG", "Y#)"));
		// Range reference: name, (, start column and row, :, end column and row, ). For
		// Data(A1:C1), BG1 is A, ZG1 is 1, BG2 is C and ZG2 is 1.
		productions2.add(new Production2("S", "N", "Z5"));
		productions2.add(new Production2("Z5", "Y#(", "Z6"));
		productions2.add(new Production2("Z6", "BG1", "Z7"));
		productions2.add(new Production2("Z7", "ZG1", "Z8"));
		productions2.add(new Production2("Z8", "Y#:", "Z9"));
		productions2.add(new Production2("Z9", "BG2", "Z10"));
		productions2.add(new Production2("Z10", "ZG2", "Y#)"));
		// Left-recursive list: an existing list O followed by ", M". So {a,b,c} parses as O(O(a)
		// ,b) ,c, and each later element is reported as M.
		productions2.add(new Production2("O", "O", "Z11"));
		productions2.add(new Production2("Z11", "Y#,", "M"));
	}
}
