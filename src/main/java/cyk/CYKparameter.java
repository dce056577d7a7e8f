/*
 * Parses a parameter string with the CYK grammar built here and turns it into a matrix of doubles:
 * either a literal decimal such as -12.5, or a sheet reference such as Prices(B3) or Prices(B3:D7)
 * whose cells are read through POI. The private constructor fills the inherited single-character
 * and two-symbol rule lists once, for the shared instance returned by getInst. doCYKBack clears
 * the static fields, runs the inherited doCYKback, and then reads what evaluate recorded during
 * that run to choose between the number and the sheet lookup. The result stays in the static
 * values field, so getValues returns whatever the latest doCYKBack produced.
 */
package cyk;

import db.Tables;

import exceptions.RunException;

import model.Sheet;

import run.POI;

/**
 * Grammar rules come in two shapes: productions1 entries pair a nonterminal with one input
 * character, and productions2 entries pair a nonterminal with two nonterminals. Punctuation enters
 * the binary rules through the Y# wrapper symbols.
 */
public class CYKparameter extends CYK {

	/**
	 * Created eagerly when the class loads, so the constructor and its rule setup run exactly
	 * once.
	 */
	private static final CYKparameter inst = new CYKparameter();
	/**
	 * Set only by evaluate for symbol N; null after a parse means no sheet name was recorded, and
	 * doCYKBack then takes the literal-number path.
	 */
	private static String sheetname = null;
	/**
	 * Static and shared by every caller; holds the result of the most recent doCYKBack, including
	 * null after a failed parse.
	 */
	private static Double[][] values;
	/**
	 * Set only by evaluate for symbol S when the resolved text has no parenthesis and parses as a
	 * double.
	 */
	private static Double value;
	
	/**
	 * Private so the grammar is built only for inst; callers go through getInst.
	 */
	private CYKparameter() {
		setP1();
		setP2();
	}
	
	public static CYKparameter getInst() {
		return inst;
	}
	
	/**
	 * Returns a 1x1 matrix for a literal number, the cell block read from the named sheet for a
	 * reference, or null when doCYKback reports no parse. The same array is also stored for
	 * getValues.
	 */
	public Double[][] doCYKBack(String word) throws RunException {
		// The fields are static, so without this reset a previous word's state would leak in:
		// after Prices(B3), parsing 1.5 would still see sheetname "Prices" and read the sheet
		// again. Both fields are private and only evaluate sets them, so any non-null value after
		// this point comes from evaluate calls made during this doCYKback run.
		sheetname = null;
		value = null;
		if(doCYKback(word)) {
			// No N was recorded, so the word is treated as a number. If evaluate never set value,
			// or parseDouble failed, the result is a 1x1 matrix holding null rather than null
			// itself.
			if(sheetname == null) {
				values = new Double[1][1];
				values[0][0] = value;
			} else {
				// The recorded name is resolved to a sheet id, and the Sheet built from that id
				// supplies the folder and table passed to POI.
				Sheet sheet = new Sheet(Tables.getSheetID(sheetname));
				// Takes the text between the first "(" and the first ")". For "Prices(B3:D7)" the
				// indexes are 6 and 12, so position is "B3:D7". A single cell gives "B3". Names
				// are made only of letters and digits, so there is only one parenthesis pair to
				// find.
				String position = word.substring(word.indexOf("(")+1, word.indexOf(")"));
				// The matrix comes back exactly as readDouble builds it, so its shape follows the
				// requested cell or range.
				values = POI.readDouble(sheet.getFolder(), sheet.getTable(), position);
			}
		} else {
			// A word the grammar rejects yields null, and getValues returns null until the next
			// successful call.
			values = null;
		}
		return values;
	}
	
	/**
	 * Returns the stored result without parsing again; it reflects the last doCYKBack on the
	 * shared instance, whichever caller made it.
	 */
	public Double[][] getValues() {
		return values;
	}

	@Override
	public void evaluate(String symbol, String resolved, String varLeft, String varRight) {
		String s = symbol;
		// Switching on a String throws NullPointerException if symbol is null.
		switch(s) {
		case "S":
			// sheet references are read from the sheet, only plain numbers are parsed here
			if(!resolved.contains("(")) {
				// parseDouble accepts the S number forms, so "-12.5" becomes -12.5.
				try {
					// A failed parse is swallowed and value keeps its earlier state, which is null
					// right after the reset in doCYKBack.
					value = Double.parseDouble(resolved);
				} catch(NumberFormatException e) {}
			}
			break;
		case "N":
			// Each N call overwrites the field, so the last name handed to evaluate is the one
			// doCYKBack looks up.
			sheetname = resolved;
			break;
		}
	}

	/**
	 * Terminal rules, each rewriting a nonterminal to a single character. Several nonterminals
	 * share the same character class, so one character can start many table entries.
	 */
	private void setP1() {
		// G covers the uppercase letters A to Z and is the per-character unit of the column
		// letters in BG, BG1 and BG2.
		this.productions1.add(new Production1("G","A"));
		this.productions1.add(new Production1("G","B"));
		this.productions1.add(new Production1("G","C"));
		this.productions1.add(new Production1("G","D"));
		this.productions1.add(new Production1("G","E"));
		this.productions1.add(new Production1("G","F"));
		this.productions1.add(new Production1("G","G"));
		this.productions1.add(new Production1("G","H"));
		this.productions1.add(new Production1("G","I"));
		this.productions1.add(new Production1("G","J"));
		this.productions1.add(new Production1("G","K"));
		this.productions1.add(new Production1("G","L"));
		this.productions1.add(new Production1("G","M"));
		this.productions1.add(new Production1("G","N"));
		this.productions1.add(new Production1("G","O"));
		this.productions1.add(new Production1("G","P"));
		this.productions1.add(new Production1("G","Q"));
		this.productions1.add(new Production1("G","R"));
		this.productions1.add(new Production1("G","S"));
		this.productions1.add(new Production1("G","T"));
		this.productions1.add(new Production1("G","U"));
		this.productions1.add(new Production1("G","V"));
		this.productions1.add(new Production1("G","W"));
		this.productions1.add(new Production1("G","X"));
		this.productions1.add(new Production1("G","Y"));
		this.productions1.add(new Production1("G","Z"));
		// B covers all letters, lowercase and uppercase, and is the letter unit for sheet names
		// through R and N.
		this.productions1.add(new Production1("B","a"));
		this.productions1.add(new Production1("B","b"));
		this.productions1.add(new Production1("B","c"));
		this.productions1.add(new Production1("B","d"));
		this.productions1.add(new Production1("B","e"));
		this.productions1.add(new Production1("B","f"));
		this.productions1.add(new Production1("B","g"));
		this.productions1.add(new Production1("B","h"));
		this.productions1.add(new Production1("B","i"));
		this.productions1.add(new Production1("B","j"));
		this.productions1.add(new Production1("B","k"));
		this.productions1.add(new Production1("B","l"));
		this.productions1.add(new Production1("B","m"));
		this.productions1.add(new Production1("B","n"));
		this.productions1.add(new Production1("B","o"));
		this.productions1.add(new Production1("B","p"));
		this.productions1.add(new Production1("B","q"));
		this.productions1.add(new Production1("B","r"));
		this.productions1.add(new Production1("B","s"));
		this.productions1.add(new Production1("B","t"));
		this.productions1.add(new Production1("B","u"));
		this.productions1.add(new Production1("B","v"));
		this.productions1.add(new Production1("B","w"));
		this.productions1.add(new Production1("B","x"));
		this.productions1.add(new Production1("B","y"));
		this.productions1.add(new Production1("B","z"));
		this.productions1.add(new Production1("B","A"));
		this.productions1.add(new Production1("B","B"));
		this.productions1.add(new Production1("B","C"));
		this.productions1.add(new Production1("B","D"));
		this.productions1.add(new Production1("B","E"));
		this.productions1.add(new Production1("B","F"));
		this.productions1.add(new Production1("B","G"));
		this.productions1.add(new Production1("B","H"));
		this.productions1.add(new Production1("B","I"));
		this.productions1.add(new Production1("B","J"));
		this.productions1.add(new Production1("B","K"));
		this.productions1.add(new Production1("B","L"));
		this.productions1.add(new Production1("B","M"));
		this.productions1.add(new Production1("B","N"));
		this.productions1.add(new Production1("B","O"));
		this.productions1.add(new Production1("B","P"));
		this.productions1.add(new Production1("B","Q"));
		this.productions1.add(new Production1("B","R"));
		this.productions1.add(new Production1("B","S"));
		this.productions1.add(new Production1("B","T"));
		this.productions1.add(new Production1("B","U"));
		this.productions1.add(new Production1("B","V"));
		this.productions1.add(new Production1("B","W"));
		this.productions1.add(new Production1("B","X"));
		this.productions1.add(new Production1("B","Y"));
		this.productions1.add(new Production1("B","Z"));
		// Z covers the digits 0 to 9 and is the per-character unit for row numbers, name
		// characters and decimal digits.
		this.productions1.add(new Production1("Z","0"));
		this.productions1.add(new Production1("Z","1"));
		this.productions1.add(new Production1("Z","2"));
		this.productions1.add(new Production1("Z","3"));
		this.productions1.add(new Production1("Z","4"));
		this.productions1.add(new Production1("Z","5"));
		this.productions1.add(new Production1("Z","6"));
		this.productions1.add(new Production1("Z","7"));
		this.productions1.add(new Production1("Z","8"));
		this.productions1.add(new Production1("Z","9"));
		// BG, BG1 and BG2 each take one uppercase letter here; longer runs come from the recursive
		// binary rules. Column letters must be uppercase, so b3 does not match.
		this.productions1.add(new Production1("BG","A"));
		this.productions1.add(new Production1("BG","B"));
		this.productions1.add(new Production1("BG","C"));
		this.productions1.add(new Production1("BG","D"));
		this.productions1.add(new Production1("BG","E"));
		this.productions1.add(new Production1("BG","F"));
		this.productions1.add(new Production1("BG","G"));
		this.productions1.add(new Production1("BG","H"));
		this.productions1.add(new Production1("BG","I"));
		this.productions1.add(new Production1("BG","J"));
		this.productions1.add(new Production1("BG","K"));
		this.productions1.add(new Production1("BG","L"));
		this.productions1.add(new Production1("BG","M"));
		this.productions1.add(new Production1("BG","N"));
		this.productions1.add(new Production1("BG","O"));
		this.productions1.add(new Production1("BG","P"));
		this.productions1.add(new Production1("BG","Q"));
		this.productions1.add(new Production1("BG","R"));
		this.productions1.add(new Production1("BG","S"));
		this.productions1.add(new Production1("BG","T"));
		this.productions1.add(new Production1("BG","U"));
		this.productions1.add(new Production1("BG","V"));
		this.productions1.add(new Production1("BG","W"));
		this.productions1.add(new Production1("BG","X"));
		this.productions1.add(new Production1("BG","Y"));
		this.productions1.add(new Production1("BG","Z"));
		// ZG1 is the row number of a range's first cell; one digit here, longer runs through ZG1
		// -> Z ZG1.
		this.productions1.add(new Production1("ZG1","0"));
		this.productions1.add(new Production1("ZG1","1"));
		this.productions1.add(new Production1("ZG1","2"));
		this.productions1.add(new Production1("ZG1","3"));
		this.productions1.add(new Production1("ZG1","4"));
		this.productions1.add(new Production1("ZG1","5"));
		this.productions1.add(new Production1("ZG1","6"));
		this.productions1.add(new Production1("ZG1","7"));
		this.productions1.add(new Production1("ZG1","8"));
		this.productions1.add(new Production1("ZG1","9"));
		// BG2 is the column of a range's second cell, after the colon.
		this.productions1.add(new Production1("BG2","A"));
		this.productions1.add(new Production1("BG2","B"));
		this.productions1.add(new Production1("BG2","C"));
		this.productions1.add(new Production1("BG2","D"));
		this.productions1.add(new Production1("BG2","E"));
		this.productions1.add(new Production1("BG2","F"));
		this.productions1.add(new Production1("BG2","G"));
		this.productions1.add(new Production1("BG2","H"));
		this.productions1.add(new Production1("BG2","I"));
		this.productions1.add(new Production1("BG2","J"));
		this.productions1.add(new Production1("BG2","K"));
		this.productions1.add(new Production1("BG2","L"));
		this.productions1.add(new Production1("BG2","M"));
		this.productions1.add(new Production1("BG2","N"));
		this.productions1.add(new Production1("BG2","O"));
		this.productions1.add(new Production1("BG2","P"));
		this.productions1.add(new Production1("BG2","Q"));
		this.productions1.add(new Production1("BG2","R"));
		this.productions1.add(new Production1("BG2","S"));
		this.productions1.add(new Production1("BG2","T"));
		this.productions1.add(new Production1("BG2","U"));
		this.productions1.add(new Production1("BG2","V"));
		this.productions1.add(new Production1("BG2","W"));
		this.productions1.add(new Production1("BG2","X"));
		this.productions1.add(new Production1("BG2","Y"));
		this.productions1.add(new Production1("BG2","Z"));
		// BG1 is the column of a range's first cell, before the colon.
		this.productions1.add(new Production1("BG1","A"));
		this.productions1.add(new Production1("BG1","B"));
		this.productions1.add(new Production1("BG1","C"));
		this.productions1.add(new Production1("BG1","D"));
		this.productions1.add(new Production1("BG1","E"));
		this.productions1.add(new Production1("BG1","F"));
		this.productions1.add(new Production1("BG1","G"));
		this.productions1.add(new Production1("BG1","H"));
		this.productions1.add(new Production1("BG1","I"));
		this.productions1.add(new Production1("BG1","J"));
		this.productions1.add(new Production1("BG1","K"));
		this.productions1.add(new Production1("BG1","L"));
		this.productions1.add(new Production1("BG1","M"));
		this.productions1.add(new Production1("BG1","N"));
		this.productions1.add(new Production1("BG1","O"));
		this.productions1.add(new Production1("BG1","P"));
		this.productions1.add(new Production1("BG1","Q"));
		this.productions1.add(new Production1("BG1","R"));
		this.productions1.add(new Production1("BG1","S"));
		this.productions1.add(new Production1("BG1","T"));
		this.productions1.add(new Production1("BG1","U"));
		this.productions1.add(new Production1("BG1","V"));
		this.productions1.add(new Production1("BG1","W"));
		this.productions1.add(new Production1("BG1","X"));
		this.productions1.add(new Production1("BG1","Y"));
		this.productions1.add(new Production1("BG1","Z"));
		// ZG2 is the row number of a range's second cell, just before the closing parenthesis.
		this.productions1.add(new Production1("ZG2","0"));
		this.productions1.add(new Production1("ZG2","1"));
		this.productions1.add(new Production1("ZG2","2"));
		this.productions1.add(new Production1("ZG2","3"));
		this.productions1.add(new Production1("ZG2","4"));
		this.productions1.add(new Production1("ZG2","5"));
		this.productions1.add(new Production1("ZG2","6"));
		this.productions1.add(new Production1("ZG2","7"));
		this.productions1.add(new Production1("ZG2","8"));
		this.productions1.add(new Production1("ZG2","9"));
		// R takes any letter or digit and ends a sheet name; with R -> B R and R -> Z R it matches
		// any run of letters and digits.
		this.productions1.add(new Production1("R","a"));
		this.productions1.add(new Production1("R","b"));
		this.productions1.add(new Production1("R","c"));
		this.productions1.add(new Production1("R","d"));
		this.productions1.add(new Production1("R","e"));
		this.productions1.add(new Production1("R","f"));
		this.productions1.add(new Production1("R","g"));
		this.productions1.add(new Production1("R","h"));
		this.productions1.add(new Production1("R","i"));
		this.productions1.add(new Production1("R","j"));
		this.productions1.add(new Production1("R","k"));
		this.productions1.add(new Production1("R","l"));
		this.productions1.add(new Production1("R","m"));
		this.productions1.add(new Production1("R","n"));
		this.productions1.add(new Production1("R","o"));
		this.productions1.add(new Production1("R","p"));
		this.productions1.add(new Production1("R","q"));
		this.productions1.add(new Production1("R","r"));
		this.productions1.add(new Production1("R","s"));
		this.productions1.add(new Production1("R","t"));
		this.productions1.add(new Production1("R","u"));
		this.productions1.add(new Production1("R","v"));
		this.productions1.add(new Production1("R","w"));
		this.productions1.add(new Production1("R","x"));
		this.productions1.add(new Production1("R","y"));
		this.productions1.add(new Production1("R","z"));
		this.productions1.add(new Production1("R","A"));
		this.productions1.add(new Production1("R","B"));
		this.productions1.add(new Production1("R","C"));
		this.productions1.add(new Production1("R","D"));
		this.productions1.add(new Production1("R","E"));
		this.productions1.add(new Production1("R","F"));
		this.productions1.add(new Production1("R","G"));
		this.productions1.add(new Production1("R","H"));
		this.productions1.add(new Production1("R","I"));
		this.productions1.add(new Production1("R","J"));
		this.productions1.add(new Production1("R","K"));
		this.productions1.add(new Production1("R","L"));
		this.productions1.add(new Production1("R","M"));
		this.productions1.add(new Production1("R","N"));
		this.productions1.add(new Production1("R","O"));
		this.productions1.add(new Production1("R","P"));
		this.productions1.add(new Production1("R","Q"));
		this.productions1.add(new Production1("R","R"));
		this.productions1.add(new Production1("R","S"));
		this.productions1.add(new Production1("R","T"));
		this.productions1.add(new Production1("R","U"));
		this.productions1.add(new Production1("R","V"));
		this.productions1.add(new Production1("R","W"));
		this.productions1.add(new Production1("R","X"));
		this.productions1.add(new Production1("R","Y"));
		this.productions1.add(new Production1("R","Z"));
		this.productions1.add(new Production1("R","0"));
		this.productions1.add(new Production1("R","1"));
		this.productions1.add(new Production1("R","2"));
		this.productions1.add(new Production1("R","3"));
		this.productions1.add(new Production1("R","4"));
		this.productions1.add(new Production1("R","5"));
		this.productions1.add(new Production1("R","6"));
		this.productions1.add(new Production1("R","7"));
		this.productions1.add(new Production1("R","8"));
		this.productions1.add(new Production1("R","9"));
		// ZG is the row number of a single-cell reference.
		this.productions1.add(new Production1("ZG","0"));
		this.productions1.add(new Production1("ZG","1"));
		this.productions1.add(new Production1("ZG","2"));
		this.productions1.add(new Production1("ZG","3"));
		this.productions1.add(new Production1("ZG","4"));
		this.productions1.add(new Production1("ZG","5"));
		this.productions1.add(new Production1("ZG","6"));
		this.productions1.add(new Production1("ZG","7"));
		this.productions1.add(new Production1("ZG","8"));
		this.productions1.add(new Production1("ZG","9"));
		// N rewrites directly to a single letter, so one-letter sheet names such as X(A1) parse
		// without needing R.
		this.productions1.add(new Production1("N","a"));
		this.productions1.add(new Production1("N","b"));
		this.productions1.add(new Production1("N","c"));
		this.productions1.add(new Production1("N","d"));
		this.productions1.add(new Production1("N","e"));
		this.productions1.add(new Production1("N","f"));
		this.productions1.add(new Production1("N","g"));
		this.productions1.add(new Production1("N","h"));
		this.productions1.add(new Production1("N","i"));
		this.productions1.add(new Production1("N","j"));
		this.productions1.add(new Production1("N","k"));
		this.productions1.add(new Production1("N","l"));
		this.productions1.add(new Production1("N","m"));
		this.productions1.add(new Production1("N","n"));
		this.productions1.add(new Production1("N","o"));
		this.productions1.add(new Production1("N","p"));
		this.productions1.add(new Production1("N","q"));
		this.productions1.add(new Production1("N","r"));
		this.productions1.add(new Production1("N","s"));
		this.productions1.add(new Production1("N","t"));
		this.productions1.add(new Production1("N","u"));
		this.productions1.add(new Production1("N","v"));
		this.productions1.add(new Production1("N","w"));
		this.productions1.add(new Production1("N","x"));
		this.productions1.add(new Production1("N","y"));
		this.productions1.add(new Production1("N","z"));
		this.productions1.add(new Production1("N","A"));
		this.productions1.add(new Production1("N","B"));
		this.productions1.add(new Production1("N","C"));
		this.productions1.add(new Production1("N","D"));
		this.productions1.add(new Production1("N","E"));
		this.productions1.add(new Production1("N","F"));
		this.productions1.add(new Production1("N","G"));
		this.productions1.add(new Production1("N","H"));
		this.productions1.add(new Production1("N","I"));
		this.productions1.add(new Production1("N","J"));
		this.productions1.add(new Production1("N","K"));
		this.productions1.add(new Production1("N","L"));
		this.productions1.add(new Production1("N","M"));
		this.productions1.add(new Production1("N","N"));
		this.productions1.add(new Production1("N","O"));
		this.productions1.add(new Production1("N","P"));
		this.productions1.add(new Production1("N","Q"));
		this.productions1.add(new Production1("N","R"));
		this.productions1.add(new Production1("N","S"));
		this.productions1.add(new Production1("N","T"));
		this.productions1.add(new Production1("N","U"));
		this.productions1.add(new Production1("N","V"));
		this.productions1.add(new Production1("N","W"));
		this.productions1.add(new Production1("N","X"));
		this.productions1.add(new Production1("N","Y"));
		this.productions1.add(new Production1("N","Z"));
		// DZ is a run of digits on either side of a decimal point.
		this.productions1.add(new Production1("DZ","0"));
		this.productions1.add(new Production1("DZ","1"));
		this.productions1.add(new Production1("DZ","2"));
		this.productions1.add(new Production1("DZ","3"));
		this.productions1.add(new Production1("DZ","4"));
		this.productions1.add(new Production1("DZ","5"));
		this.productions1.add(new Production1("DZ","6"));
		this.productions1.add(new Production1("DZ","7"));
		this.productions1.add(new Production1("DZ","8"));
		this.productions1.add(new Production1("DZ","9"));
		
		// Wrapping each punctuation character in its own nonterminal lets it appear in the
		// two-symbol rules, which combine nonterminals only.
		this.productions1.add(new Production1("Y#(","("));
		this.productions1.add(new Production1("Y#)",")"));
		this.productions1.add(new Production1("Y#:",":"));
		this.productions1.add(new Production1("Y#.","."));
		this.productions1.add(new Production1("Y#-","-"));
	}
	
	/**
	 * Binary rules. Each longer form is split into a right-leaning chain of helper symbols Z1 to
	 * Z15 so that every rule has exactly two symbols on its right side.
	 */
	private void setP2() {
		
		// Right recursion builds runs from single units: "123" parses as DZ(Z(1), DZ(Z(2),
		// DZ(3))).
		this.productions2.add(new Production2("DZ", "Z", "DZ"));
		this.productions2.add(new Production2("BG", "G", "BG"));
		this.productions2.add(new Production2("ZG", "Z", "ZG"));
		
		this.productions2.add(new Production2("BG1", "G", "BG1"));
		this.productions2.add(new Production2("ZG1", "Z", "ZG1"));
		
		this.productions2.add(new Production2("BG2", "G", "BG2"));
		this.productions2.add(new Production2("ZG2", "Z", "ZG2"));
		
		// A name tail is any mix of letters and digits, ending in the single-character R rule.
		this.productions2.add(new Production2("R", "B", "R"));
		this.productions2.add(new Production2("R", "Z", "R"));
		// A sheet name must start with a letter, so "Prices" parses as B(P) followed by
		// R("rices"), while "2x" cannot be a name.
		this.productions2.add(new Production2("N", "B", "R"));
		
		// Single-cell reference: name, "(", column letters, row digits, ")". "Prices(B3)" splits
		// as N(Prices) Z1, Z1 = "(" Z2, Z2 = BG(B) Z3, Z3 = ZG(3) ")".
		this.productions2.add(new Production2("S", "N", "Z1"));
		this.productions2.add(new Production2("Z1", "Y#(", "Z2"));
		this.productions2.add(new Production2("Z2", "BG", "Z3"));
		this.productions2.add(new Production2("Z3", "ZG", "Y#)"));
		
		// Cell range: name, "(", column, row, ":", column, row, ")", as in "Prices(B3:D7)", using
		// the numbered BG/ZG symbols to tell the two corners apart.
		this.productions2.add(new Production2("S", "N", "Z4"));
		this.productions2.add(new Production2("Z4", "Y#(", "Z5"));
		this.productions2.add(new Production2("Z5", "BG1", "Z6"));
		this.productions2.add(new Production2("Z6", "ZG1", "Z7"));
		this.productions2.add(new Production2("Z7", "Y#:", "Z8"));
		this.productions2.add(new Production2("Z8", "BG2", "Z9"));
		this.productions2.add(new Production2("Z9", "ZG2", "Y#)"));
		
		// D derives the same two decimal forms as the S number rules below, with its own helper
		// symbols Z10 to Z12.
		this.productions2.add(new Production2("D", "DZ", "Z10"));
		this.productions2.add(new Production2("Z10", "Y#.", "DZ"));
		this.productions2.add(new Production2("D", "Y#-", "Z11"));
		this.productions2.add(new Production2("Z11", "DZ", "Z12"));
		this.productions2.add(new Production2("Z12", "Y#.", "DZ"));
		// Unsigned decimal with a required point and digits on both sides: "12.5" is DZ(12) Z13,
		// Z13 = "." DZ(5). No rule here gives S an integer without a point.
		this.productions2.add(new Production2("S", "DZ", "Z13"));
		this.productions2.add(new Production2("Z13", "Y#.", "DZ"));
		// Negative decimal: "-12.5" is "-" Z14, Z14 = DZ(12) Z15, Z15 = "." DZ(5). The minus sign
		// is only accepted before the digits.
		this.productions2.add(new Production2("S", "Y#-", "Z14"));
		this.productions2.add(new Production2("Z14", "DZ", "Z15"));
		this.productions2.add(new Production2("Z15", "Y#.", "DZ"));
	}	
}
