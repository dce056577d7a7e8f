package run;

import db.Tables;

import exceptions.RunException;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import model.Item;

/**
 * Back end of the modelling language: the state of a run (variables, objective, subs), the cell
 * positions of sheets, and the pipeline that turns the text of a constraint or an objective into
 * a row of the lp-file. A token stack holds the tokens from left to right, bottom to top.
 */
public class SupportMethods {

	private static ArrayList<Sub.V> allVars = new ArrayList<Sub.V>();
	private static ArrayList<Sub> allSubs = new ArrayList<Sub>();
	private static Sub.Constraints objective = null;

	/**
	 * Empties the variables, the objective and the created subs before a run.
	 */
	public static void reset() {
		allVars = new ArrayList<Sub.V>();
		allSubs = new ArrayList<Sub>();
		objective = null;
	}

	/**
	 * Builds one sub for each item of the problem's tree, every parent before its children.
	 * @param objID id of the root item of the problem
	 * @return a new list of subs, not yet created
	 * @throws RunException if two items of the tree have the same path
	 */
	public static ArrayList<Sub> getAllSubs(int objID) throws RunException {
		ArrayList<Sub> subs = new ArrayList<Sub>();
		ArrayList<String> paths = new ArrayList<String>();
		for (int id : Tables.getAllIDs(objID)) {
			Item item = new Item(id);
			if (paths.contains(item.getPath())) {
				throw new RunException("The path " + item.getPath() + " exists twice. Please give the items of one parent different names.");
			}
			paths.add(item.getPath());
			subs.add(new Sub(id, item.getIDParent(), item.getIDBlock(), item.getName()));
		}
		return subs;
	}

	public static void addToAllSubs(Sub s) {
		allSubs.add(s);
	}

	/**
	 * The number of the next variable, so the variable "x12" is getAllVars().get(11).
	 */
	public static int getNewVarNumber() {
		return allVars.size() + 1;
	}

	public static void addV(Sub.V v) {
		allVars.add(v);
	}

	public static ArrayList<Sub.V> getAllVars() {
		return allVars;
	}

	public static Sub.Constraints getObjective() {
		return objective;
	}

	public static void setObjective(Sub.Constraints c) {
		objective = c;
	}

	/**
	 * Splits an expression into tokens: operators, parentheses, numbers, names with their path
	 * prefix and bracket part, "card(s)" and the opener "SUM(iINs:" of a sum.
	 * @param text the expression without blanks
	 * @return the tokens from left to right
	 * @throws RunException if a character does not belong to the language
	 */
	public static Stack<String> generateLeft(String text) throws RunException {
		Stack<String> s = new Stack<String>();
		int k = 0;
		while (k < text.length()) {
			char c = text.charAt(k);
			int end = k + 1;
			// A minus is part of a number only where no operand stands before it, e.g. "-0.5*x".
			boolean sign = c == '-' && k + 1 < text.length() && Character.isDigit(text.charAt(k + 1))
					&& (s.isEmpty() || isOperator(s.peek()) || s.peek().equals("(") || s.peek().startsWith("SUM("));
			if (Character.isDigit(c) || sign) {
				while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) end++;
			}
			else if (Character.isLetter(c)) {
				end = endOfName(text, k);
				String word = text.substring(k, end);
				if ((word.equals("SUM") || word.equals("card")) && end < text.length() && text.charAt(end) == '(') {
					end = text.indexOf(word.equals("SUM") ? ':' : ')', end) + 1;
					if (end == 0) throw new RunException("The expression " + text + " is incomplete.");
				}
				else {
					// dotted path prefix and bracket part belong to the name, e.g. "k.x[t+1]"
					while (end + 1 < text.length() && text.charAt(end) == '.' && Character.isLetter(text.charAt(end + 1))) {
						end = endOfName(text, end + 1);
					}
					if (end < text.length() && text.charAt(end) == '[') {
						end = text.indexOf(']', end) + 1;
						if (end == 0) throw new RunException("The expression " + text + " is incomplete.");
					}
				}
			}
			else if ("+-*/()".indexOf(c) < 0) {
				throw new RunException("Unexpected character " + c + " in the expression " + text + ".");
			}
			s.push(text.substring(k, end));
			k = end;
		}
		return s;
	}

	/**
	 * Splits the body of a FORALL statement into tokens, in the same order as generateLeft.
	 */
	public static Stack<String> generateRight(String body) throws RunException {
		return generateLeft(body);
	}

	/**
	 * Replaces the placeholders of a FORALL statement with the indices of one tuple.
	 * @param reps the placeholders
	 * @param tupel the indices, aligned with reps
	 * @param sets the indexsets or mappings, aligned with reps
	 * @param s the tokens
	 * @return the tokens with the indices, or null if an index such as t+1 lies outside its set
	 */
	public static Stack<String> substFORALL(String[] reps, String[] tupel, ArrayList<Object> sets, Stack<String> s) {
		Stack<String> result = new Stack<String>();
		for (String token : s) {
			for (int r = 0; r < reps.length && token != null; r++) {
				if (reps[r] != null) token = replace(token, reps[r], tupel[r], indicesOf(sets.get(r)));
			}
			if (token == null) return null;
			result.push(token);
		}
		return result;
	}

	/**
	 * Expands every sum into a parenthesised sum of its body, one term for each index of its set.
	 * @param sub the sub whose indexsets and mappings are summed over
	 * @param s the tokens
	 * @return the tokens without sums
	 * @throws RunException if the set of a sum is unknown
	 */
	public static Stack<String> substSUMS(Sub sub, Stack<String> s) throws RunException {
		Stack<String> result = new Stack<String>();
		for (int k = 0; k < s.size(); k++) {
			String token = s.get(k);
			if (!token.startsWith("SUM(")) {
				result.push(token);
				continue;
			}
			// the closing parenthesis that matches the opener
			int end = k + 1;
			for (int depth = 1; depth > 0; end++) {
				if (end == s.size()) throw new RunException("The sum " + token + " is not closed.");
				if (s.get(end).equals("(") || s.get(end).startsWith("SUM(")) depth++;
				else if (s.get(end).equals(")")) depth--;
			}
			List<String> body = s.subList(k + 1, end - 1);
			String rep = token.substring(4, token.indexOf("IN"));
			String set = token.substring(token.indexOf("IN") + 2, token.length() - 1);
			ArrayList<String> indices = sub.getIndices(set);
			if (indices == null) {
				throw new RunException("Unknown indexset or mapping " + set + " within the sum " + token + ".");
			}
			Stack<String> sum = new Stack<String>();
			for (String index : indices) {
				Stack<String> term = new Stack<String>();
				for (String t : body) {
					t = replace(t, rep, index, indices);
					if (t == null) {
						term = null;
						break;
					}
					term.push(t);
				}
				if (term == null) continue;
				sum.push(sum.isEmpty() ? "(" : "+");
				sum.addAll(substSUMS(sub, term));
			}
			if (sum.isEmpty()) {
				sum.push("(");
				sum.push("0.0");
			}
			result.addAll(sum);
			result.push(")");
			k = end - 1;
		}
		return result;
	}

	/**
	 * Replaces numbers by Doubles, card(s) by the size of s, parameters by their values and
	 * variables by their names in the lp-file. Operators and parentheses stay as they are.
	 * @param sub the sub of the expression
	 * @param s the tokens
	 * @return the operands and operators
	 * @throws RunException if a name is neither a parameter nor a variable
	 */
	public static Stack<Object> substParAndVar(Sub sub, Stack<String> s) throws RunException {
		Stack<Object> result = new Stack<Object>();
		for (String token : s) {
			if (isOperator(token) || token.equals("(") || token.equals(")")) {
				result.push(token);
			}
			else if (Character.isDigit(token.charAt(0)) || token.charAt(0) == '-') {
				result.push(Double.valueOf(token));
			}
			else if (token.startsWith("card(")) {
				result.push(Double.valueOf(sub.getCard(token.substring(5, token.length() - 1))));
			}
			else {
				String base = token;
				String indices = "";
				if (token.contains("[")) {
					base = token.substring(0, token.indexOf("["));
					indices = token.substring(token.indexOf("[") + 1, token.length() - 1);
					String[] split = indices.split(",");
					for (int k = 0; k < split.length; k++) {
						if (split[k].equals("this")) split[k] = sub.getPath();
					}
					indices = String.join(",", split);
				}
				String name = base.substring(base.lastIndexOf(".") + 1);
				Sub target = sub;
				if (base.contains(".")) {
					target = findSub(sub, base.substring(0, base.lastIndexOf(".")));
				}
				if (target.isP(name)) {
					result.push(target.getValue(name, indices));
				}
				else if (target.isV(name)) {
					result.push(target.getVariable(name, indices));
				}
				else {
					throw new RunException("Unknown parameter or variable " + base + ".");
				}
			}
		}
		return result;
	}

	/**
	 * Evaluates the operands and operators, * and / before + and -, left to right.
	 * @param type leq, eqeq, min or max
	 * @param s the operands and operators
	 * @return the row, or the objective, of the lp-file
	 * @throws RunException if the expression is not linear or is incomplete
	 */
	public static String evaluate(String type, Stack<Object> s) throws RunException {
		int[] pos = {0};
		Expression expr = sum(s, pos);
		if (pos[0] != s.size()) {
			throw new RunException("The expression is incomplete at " + s.get(pos[0]) + ".");
		}
		return expr.tostring(type);
	}

	public static int getRowOffset(String position) throws RunException {
		return cell(position, true, false) - 1;
	}

	public static int getRowSize(String position) throws RunException {
		return cell(position, true, true) - cell(position, true, false) + 1;
	}

	public static int getColOffset(String position) throws RunException {
		return cell(position, false, false);
	}

	public static int getColSize(String position) throws RunException {
		return cell(position, false, true) - cell(position, false, false) + 1;
	}

	/**
	 * Returns "vertical" for one column, else "horizontal" for one row, else "block".
	 */
	public static String getOrientation(String position) throws RunException {
		if (getColSize(position) == 1) return "vertical";
		else if (getRowSize(position) == 1) return "horizontal";
		else return "block";
	}

	/**
	 * Returns the row (from 1) or the 0-based column of the first or the last cell of a position
	 * such as "B4" or "A1:C3".
	 */
	private static int cell(String position, boolean row, boolean last) throws RunException {
		String[] cells = position.split(":");
		String cell = last ? cells[cells.length - 1] : cells[0];
		int letters = 0;
		while (letters < cell.length() && cell.charAt(letters) >= 'A' && cell.charAt(letters) <= 'Z') letters++;
		if (cells.length > 2 || letters == 0 || letters == cell.length() || !cell.substring(letters).matches("[0-9]+")) {
			throw new RunException("The position " + position + " is no cell like B4 or range like A1:C3.");
		}
		if (row) return Integer.parseInt(cell.substring(letters));
		int col = 0;
		for (int k = 0; k < letters; k++) col = col * 26 + cell.charAt(k) - 'A' + 1;
		return col - 1;
	}

	private static boolean isOperator(String token) {
		return token.length() == 1 && "+-*/".contains(token);
	}

	private static int endOfName(String text, int k) {
		while (k < text.length() && Character.isLetterOrDigit(text.charAt(k))) k++;
		return k;
	}

	private static ArrayList<String> indicesOf(Object set) {
		if (set instanceof Sub.Mapping) return ((Sub.Mapping) set).getIndices();
		return ((Sub.Indexset) set).getIndices();
	}

	/**
	 * Replaces a placeholder in the path prefix and in the bracket part of a name, and in the
	 * set of a nested sum. rep+n and rep-n take the index n places further in the set.
	 * @return the token, or null if such an index does not exist
	 */
	private static String replace(String token, String rep, String index, ArrayList<String> indices) {
		if (token.startsWith("SUM(") || token.startsWith("card(") || !Character.isLetter(token.charAt(0))) {
			return token;
		}
		String base = token.contains("[") ? token.substring(0, token.indexOf("[")) : token;
		String[] parts = base.split("\\.");
		for (int k = 0; k < parts.length - 1; k++) {
			if (parts[k].equals(rep)) parts[k] = index;
		}
		String result = String.join(".", parts);
		if (token.contains("[")) {
			String[] split = token.substring(token.indexOf("[") + 1, token.length() - 1).split(",");
			for (int k = 0; k < split.length; k++) {
				if (split[k].equals(rep)) {
					split[k] = index;
				}
				else if (split[k].matches(java.util.regex.Pattern.quote(rep) + "[+-][0-9]+")) {
					int shift = Integer.parseInt(split[k].substring(rep.length()).replace("+", ""));
					int n = indices.indexOf(index) + shift;
					if (n < 0 || n >= indices.size()) return null;
					split[k] = indices.get(n);
				}
			}
			result = result + "[" + String.join(",", split) + "]";
		}
		return result;
	}

	/**
	 * Finds the sub that a path prefix names: the chain of children from sub, or the sub whose
	 * path it is.
	 */
	private static Sub findSub(Sub sub, String prefix) throws RunException {
		Sub child = sub;
		for (String name : prefix.split("\\.")) {
			child = child.getChild(name);
			if (child == null) break;
		}
		if (child != null) return child;
		for (Sub s : Run.getSubs()) {
			if (s.getPath().equals(prefix)) return s;
		}
		throw new RunException("Unknown item " + prefix + ".");
	}

	private static Expression sum(Stack<Object> s, int[] pos) throws RunException {
		Expression expr = product(s, pos);
		while (pos[0] < s.size() && (s.get(pos[0]).equals("+") || s.get(pos[0]).equals("-"))) {
			boolean plus = s.get(pos[0]++).equals("+");
			Expression next = product(s, pos);
			expr = plus ? expr.addExpr(next) : expr.subtrExpr(next);
		}
		return expr;
	}

	private static Expression product(Stack<Object> s, int[] pos) throws RunException {
		Expression expr = operand(s, pos);
		while (pos[0] < s.size() && (s.get(pos[0]).equals("*") || s.get(pos[0]).equals("/"))) {
			boolean times = s.get(pos[0]++).equals("*");
			Expression next = operand(s, pos);
			expr = times ? expr.multExpr(next) : expr.divExpr(next);
		}
		return expr;
	}

	private static Expression operand(Stack<Object> s, int[] pos) throws RunException {
		if (pos[0] == s.size()) throw new RunException("The expression is incomplete.");
		Object o = s.get(pos[0]++);
		Expression expr = new Expression();
		if (o instanceof Double) {
			expr.setB((Double) o);
		}
		else if (o.equals("(")) {
			expr = sum(s, pos);
			if (pos[0] == s.size() || !s.get(pos[0]++).equals(")")) throw new RunException("A parenthesis is not closed.");
		}
		else if (isOperator((String) o) || o.equals(")")) {
			throw new RunException("The operator " + o + " stands without an operand.");
		}
		else {
			expr.addV(1.0, (String) o);
		}
		return expr;
	}
}
