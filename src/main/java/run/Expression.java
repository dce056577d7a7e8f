/*
 * Models a linear expression: a sum of coefficients times variable names, plus a constant b.
 * Arithmetic returns new expressions, and products or quotients are allowed only where one side is
 * a plain constant. tostring renders the expression either as a term or as a constraint with the
 * constant moved to the right side.
 */
package run;

import exceptions.RunException;

import java.util.ArrayList;

public class Expression {

	/**
	 * varNames and values are parallel lists. Index k pairs a name with its coefficient, each name
	 * appears once, and no coefficient is zero.
	 */
	private ArrayList<String> varNames;
	private ArrayList<Double> values;
	private double b;
	
	protected Expression() {
		this.varNames = new ArrayList<>();
		this.values = new ArrayList<>();
		this.b = 0.0;
	}
	
	
	/**
	 * Adds value to the coefficient of an existing name or appends a new pair, so adding 2 to x
	 * and then -2 to x removes x again.
	 */
	protected void addV(double value, String varName) {
		boolean isadded = false;
		for(int k=0;k<this.varNames.size();k++) {
			if(this.varNames.get(k).equals(varName)) {
				this.values.set(k,this.values.get(k)+value);
				isadded = true;
				break;
			}
		}
		if(isadded == false) {
			this.values.add(value);
			this.varNames.add(varName);
		}
		cleanZeros();
	}
	
	protected void setB(double b) {
		this.b = b;
	}
	
	/**
	 * Summing through addV merges shared names, so (2 x + 1) plus (3 x + y + 4) gives 5 x + y + 5.
	 */
	protected Expression addExpr(Expression expr) {
		Expression newExpr = new Expression();
		for(int k=0;k<this.values.size();k++) newExpr.addV(values.get(k), varNames.get(k));
		for(int k=0;k<expr.values.size();k++) newExpr.addV(expr.values.get(k), expr.varNames.get(k));
		cleanZeros();
		newExpr.b = this.b + expr.b;
		return newExpr;
	}
	
	protected Expression subtrExpr(Expression expr) {
		Expression newExpr = new Expression();
		for(int k=0;k<this.values.size();k++) newExpr.addV(values.get(k), varNames.get(k));
		for(int k=0;k<expr.values.size();k++) newExpr.addV(-1*expr.values.get(k), expr.varNames.get(k));
		cleanZeros();
		newExpr.b = this.b - expr.b;
		return newExpr;
	}
	
	// multiplying two expressions that both contain decision variables is forbidden
	protected Expression multExpr(Expression expr) throws RunException {
		// When one side has no variables, its constant scales the other side, so 3 times (2 x + 1)
		// gives 6 x + 3; two constants simply multiply.
		Expression newExpr = new Expression();
		if(this.values.size() > 0 && expr.values.size() > 0) 
			throw new RunException("Multiplying two or more decision variables is forbidden.");
		else if (this.values.size() == 0) {
			for(int k=0;k<expr.values.size();k++) newExpr.addV(expr.values.get(k) * this.b, expr.varNames.get(k));
			newExpr.b = expr.b * this.b;
		}
		else if (expr.values.size() == 0) {
			for(int k=0;k<this.values.size();k++) newExpr.addV(this.values.get(k) * expr.b, this.varNames.get(k));
			newExpr.b = this.b * expr.b;
		}
		return newExpr;
	}
	
	// Division by zero or by a decision variable is forbidden
	protected Expression divExpr(Expression expr) throws RunException {
		Expression newExpr = new Expression();
		if(expr.values.size() == 0 && expr.b == 0) {
			throw new RunException("Division by zero is forbidden.");
		}
		if(expr.values.size() > 0) {
			throw new RunException("Division by a decision variable is forbidden.");
		}
		else {
			// Each coefficient and the constant are divided by the divisor's constant, so (4 x +
			// 2) / 2 gives 2 x + 1.
			for(int k=0;k<this.values.size();k++) newExpr.addV(this.values.get(k) / expr.b, this.varNames.get(k));
			newExpr.b = this.b / expr.b;
		}
		return newExpr;
	}
	
	protected String tostring(String type) {
		String str = "";
		for(int k=0;k<this.values.size();k++) {
			if(values.get(k)>0) {
				if(k==0) str = str.concat(values.get(k) + " " + varNames.get(k));
				else str = str.concat(" + " + values.get(k) + " " + varNames.get(k));
			}
			else if (values.get(k)<0) str = str.concat(" -" + values.get(k)*(-1.0) + " " + varNames.get(k));
		}
		// For "leq" and "eqeq" the constant moves to the right side with its sign flipped, so 2 x
		// - y + 3 under "leq" renders as "2.0 x -1.0 y <=  -3.0".
		if(type.equals("leq")) {
			str = str.concat(" <= ");
			if(b<0) str = str.concat(""+b*(-1.0));
			else if (b > 0) str = str.concat(" -" + b);
			else str = str.concat("" + 0.0);
		}
		else if(type.equals("eqeq")) {
			str = str.concat(" = ");
			if(b<0) str = str.concat(""+b*(-1.0));
			else if (b > 0) str = str.concat(" -" + b);
			else str = str.concat("" + 0.0);
		}
		else {
			if(b>0) str = str.concat(" + " + b);
			else if (b<0) str = str.concat(" -" + b*(-1.0));
		}
		return str;
	}
	
	private void cleanZeros() {
		ArrayList<String> varNames = new ArrayList<>();
		ArrayList<Double> values = new ArrayList<>();
		for(int k=0;k<this.values.size();k++) {
			// The comparison is exact, so a coefficient that is only close to zero is kept.
			if(this.values.get(k) != 0.0) {
				varNames.add(this.varNames.get(k));
				values.add(this.values.get(k));
			}
		}
		this.varNames = varNames;
		this.values = values;
	}
	
	protected void print() {
		for(int k=0;k<this.varNames.size();k++) System.out.print(values.get(k)+" * "+varNames.get(k) + " + ");
		System.out.println(b);
	}
}
