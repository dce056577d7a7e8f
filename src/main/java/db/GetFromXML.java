/*
 * Reads a line-oriented XML model file and loads its sheets, blocks, items and item data into
 * database tables through Tables. The constructor first scans the whole file and collects the text
 * of each sheet, block, item and data element into four lists. It then imports the lists in that
 * order, so sheets and blocks are stored before items. Each block's text is split into
 * semicolon-ended expressions, and each one is parsed by the shared CYKbasics instance and stored
 * as an Element. Attribute and tag values are found by plain string searching, and every value
 * reaches SQL either checked as a number or quoted.
 */
package db;

import cyk.CYKbasics;

import exceptions.PathException;
import exceptions.SyntaxException;
import exceptions.XMLException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import logging.Log;

import model.Element;

/**
 * This class reads an xml-file and transfers the data into the database.
 */
public class GetFromXML {

	private FileInputStream fstream;
	private BufferedReader br;
	/**
	 * Shared by all instances; after doCYKback accepts an expression, getName and getType report
	 * on that last parse, so they must be read before the next expression is parsed.
	 */
	private static CYKbasics cyk = CYKbasics.getInst();


	/**
	 * Constructor -> importing data from an xml-file into the database.
	 * @param xmlpath path to the xml-file
	 * @throws XMLException when something goes wrong during reading the xml-file
	 * @throws PathException when the file or a corresponding userdefined icon is missing
	 */
	public GetFromXML(final String xmlpath) throws XMLException, PathException {

		try {
			fstream = new FileInputStream(xmlpath);
			br = new BufferedReader(new InputStreamReader(fstream, "UTF-8"));
			ArrayList<String> sheets = new ArrayList<String>();
			ArrayList<String> blocks = new ArrayList<String>();
			ArrayList<String> items = new ArrayList<String>();
			ArrayList<String> datasets = new ArrayList<String>();
			String line,
				strsheet = "",
				strblock = "",
				stritem = "",
				strdata = "";
			// Each flag stays true while lines belong to an open element of its kind, and the four
			// kinds are tracked independently, so a single line such as <sheet
			// idd="1"><nname>A</nname></sheet> both starts and ends an element in one pass.
			boolean sheetline = false,
				blockline = false,
				itemline = false,
				dataline = false;


			while((line = br.readLine()) != null) {
				// Tags are matched only at the very start and end of a raw line, so an element is
				// recognized only when its opening tag begins a line and its closing tag ends one;
				// collected lines are joined with no separator.
				if(line.startsWith("<sheet")) {
					strsheet = "";
					sheetline = true;
				}
				if(sheetline) {
					strsheet = strsheet + line;
				}
				if(line.endsWith("</sheet>")) {
					sheetline = false;
					sheets.add(strsheet);
				}


				if(line.startsWith("<block")) {
					strblock = "";
					blockline = true;
				}
				if(blockline) {
					strblock = strblock + line;
				}
				if(line.endsWith("</block>")) {
					blockline = false;
					blocks.add(strblock);
				}


				if(line.startsWith("<item")) {
					stritem = "";
					itemline = true;
				}
				if(itemline) {
					stritem = stritem + line;
				}
				if(line.endsWith("</item>")) {
					itemline = false;
					items.add(stritem);
				}


				if(line.startsWith("<data")) {
					strdata = "";
					dataline = true;
				}
				if(dataline) {
					strdata = strdata + line;
				}
				if(line.endsWith("</data>")) {
					dataline = false;
					datasets.add(strdata);
				}
			}

			fstream.close();

			// A flag still set at end of file means an opening tag whose closing tag was never
			// found.
			if((sheetline) || (blockline) || (itemline) || (dataline)) {
				throw new XMLException("The xml-file to be imported is defective.");
			}

			Log.tracing("    get sheets");

			for(String str : sheets) {
				Tables.importFromXML(
						"idd, nname, folder, stable",
						number(getAttribute(str, "idd"))
							+ ", " + quoted(getTagValue(str, "nname"))
							+ ", " + quoted(getTagValue(str, "folder"))
							+ ", " + quoted(getTagValue(str, "stable")),
						"sheet");
			}

			Log.tracing("    get blocks");
			for(String str : blocks) {
				String text = getTagValue(str, "text");

				/* only importing if a corresponding user-defined icon can be found */
				String iconname = getAttribute(str, "icon");
				// Icons are looked up in xyzOPT/icons under the user's LOCALAPPDATA folder, and
				// the import stops at the first block whose icon file is absent.
				Path iconpath = Path.of(
						System.getenv("LOCALAPPDATA"),
						"xyzOPT",
						"icons",
						iconname);
				if(Files.notExists(iconpath)) {
					throw new PathException("Error read from xml: the user-defined icon " + iconname + " is missing. Please add the icon before trying to load the model again.");
				}

				/* import a block */
				String idd = getAttribute(str, "idd");
				Tables.importFromXML(
						"idd, idparent, nname, icon, isinner, text",
						number(idd)
						+ "," + quoted(getAttribute(str, "idparent"))
						+ ", " + quoted(getAttribute(str, "nname"))
						+ ", " + quoted(getAttribute(str, "icon"))
						+ ", " + quoted(getAttribute(str, "isinner"))
						+ ", " + quoted(text),
						"block");

				/* import elements of the block */
				int blockid = Integer.parseInt(idd);
				for(String expr : getExpressions(text)) {
					// Expressions arrive from getExpressions with all whitespace removed; one the
					// parser rejects stops the whole import with a SyntaxException carrying that
					// expression.
					if(!cyk.doCYKback(expr)) {
						throw new SyntaxException(expr);
					}
					Element e = new Element(
							blockid,
							cyk.getName(),
							cyk.getType(),
							expr);
					Tables.insert(e);
				}
			}

			Log.tracing("    get items and their data");
			for(String str : items) {
				/* import item */
				String idd = getAttribute(str, "idd");
				Tables.importFromXML(
						"idd, idparent, idblock, nname, path, xpos, ypos",
						number(idd)
						+ ", " + quoted(getAttribute(str, "idparent"))
						+ ", " + quoted(getAttribute(str, "idblock"))
						+ " , " + quoted(getTagValue(str, "nname"))
						+ ", " + quoted(getTagValue(str, "path"))
						+ ", " + number(getTagValue(str, "xpos"))
						+ ", " + number(getTagValue(str, "ypos")),
						"item");

				/* import the data of the item */
				for(String datastr : datasets) {
					// Data elements are tied to an item only by equal idd strings, so every data
					// element is checked against each item, and one that matches no item is not
					// imported.
					if(idd.equals(getAttribute(datastr, "idd"))) {
						Tables.importFromXML(
								"idd, nname, type, value",
								number(idd)
								+ ", " + quoted(getTagValue(datastr, "nname"))
								+ ", " + quoted(getTagValue(datastr, "type"))
								+ ", " + quoted(getTagValue(datastr, "value")),
								"data");
					}
				}
			}

		} catch(FileNotFoundException ex1) {
			Log.error("Error read from xml: " + xmlpath + " not found.", ex1);
			// Each I/O failure is logged and rethrown as a declared type: a missing file as
			// PathException, encoding or read errors as XMLException.
			throw new PathException("Error read from xml: path " + xmlpath + " not found");
		} catch(UnsupportedEncodingException ex2) {
			Log.error("Error read from xml: " + xmlpath + " can't be imported. Please use UTF-8 characters only.", ex2);
			throw new XMLException(xmlpath + " can't be imported. Please use UTF-8 characters only.");
		} catch(IOException ex3) {
			Log.error("Error read from xml. IOException in " + xmlpath, ex3);
			throw new XMLException("IOException in " + xmlpath);
		}
	}

	/* method quoted turns a value into an SQL string literal */
	private static String quoted(final String value) {
		// Doubles every single quote before wrapping, so O'Neil becomes 'O''Neil'.
		return "'" + value.replace("'", "''") + "'";
	}

	/* method number makes sure a value is a numeric literal */
	private static String number(final String value) throws XMLException {
		try {
			// The BigDecimal is built only to validate; the trimmed text itself is returned, so "
			// 12 " gives 12, while an empty or non-numeric value raises XMLException.
			new BigDecimal(value.trim());
			return value.trim();
		} catch(NumberFormatException ex) {
			Log.error("XMLException - number expected", ex);
			throw new XMLException("Error read from xml: number expected.");
		}
	}

	/* method getAttribute is used to read the value of a certain attribute */
	private String getAttribute(final String element, final String attName) throws XMLException {
		try {
			// Finds the first occurrence of the name, then the next = and the text between the
			// following pair of double quotes; for <block idd="3" idparent="0"> and idd this gives
			// 3. An out-of-range index in any substring is reported as XMLException.
			String str = element.substring(element.indexOf(attName)+attName.length());
			str = str.substring(str.indexOf("=")+1);
			str = str.substring(str.indexOf("\"")+1);
			str = str.substring(0,str.indexOf("\"")).trim();
			return str;
		} catch(IndexOutOfBoundsException ex) {
			Log.error("XMLException - attribute not found", ex);
			throw new XMLException("Error read from xml: missing attribute.");
		}
	}

	/* method getTagValue is used to read values of certain child elements */
	private String getTagValue(final String element, final String tag) throws XMLException {
		String startTag = "<" + tag.trim() + ">";
		String endTag = "</" + tag.trim() + ">";
		try {
			// Takes the trimmed text between the first start tag and the first end tag, so <nname>
			// A </nname> gives A; a missing end tag yields index -1, and the failing substring is
			// reported as XMLException.
			String tagValue = element.substring(element.indexOf(startTag) + startTag.length(), element.indexOf(endTag));
			return tagValue.trim();

		} catch(IndexOutOfBoundsException ex) {
			Log.error("XMLException - tagValue not found", ex);
			throw new XMLException("Error read from xml: missing tag.");
		}
	}

	private static ArrayList<String> getExpressions(String text) {
		// Stored block text marks line breaks with the word newline; turning them back into real
		// breaks lets each # comment end at its break.
		text = text.replaceAll("newline", "\n");
		ArrayList<String> expressions = new ArrayList<String>();

		/* cuts away everything from a '#' up to the following line break */
		String str1 = text;
		String str2 = "";
		// Keeps the text before each # and resumes at the next line break, which stays in place;
		// for a=1; # note newline b=2; this leaves a=1; then a break, then b=2;.
		while(str1.contains("#")) {
			str2 = str2 + str1.substring(0, str1.indexOf("#"));
			str1 = str1.substring(str1.indexOf("#"));
			if(str1.contains("\n")) {
				str1 = str1.substring(str1.indexOf("\n"));
			} else {
				str1 = "";
			}
		}
		str2 = str2 + str1;
		text = str2;

		// All tabs, breaks and spaces are removed, including those inside expressions, so the
		// example becomes a=1;b=2;.
		text = text.replaceAll("\t", "");
		text = text.replaceAll("\n", "");
		text = text.replaceAll(" ", "");

		/* cuts text into expressions */
		String[] cut = text.split(";");
		for(int i = 0; i < cut.length; i++) {
			String str = cut[i] + ";";
			// split drops trailing empty pieces, and an empty piece between two semicolons becomes
			// just ; and is skipped here; the example yields a=1; and b=2;.
			if(str.length() > 1) {
				expressions.add(str);
			}
		}
		return expressions;
	}

}
