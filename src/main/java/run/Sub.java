package run;

import cyk.CYKindexsets;
import cyk.CYKmappings;
import cyk.CYKparameter;
import cyk.CYKresult;

import db.Tables;

import exceptions.RunException;

import java.util.ArrayList;
import java.util.Stack;

import logging.Log;

import main.Prefs;

import model.Block;
import model.Data;
import model.Element;
import model.Item;
import model.Sheet;

/**
 * Contains the data of a subtree of the main tree (all the corresponding indexsets, mappings, parameters, variables, ...).
 * Enables a search for specific indexsets, variables parameters with the given name.
 */
public class Sub {

    /**
     * These parsers are shared singletons that keep their last parse. Results are read from them
     * right after each parse call, before the same parser is used again.
     */
    private static CYKindexsets cykset = CYKindexsets.getInst();
    private static CYKparameter cykpar = CYKparameter.getInst();
    private static CYKmappings cykmap = CYKmappings.getInst();
    private static CYKresult cykresult = CYKresult.getInst();
    private Item item;
    private Sub sub;
    private int parentID;
    private int id;
    private String name;
    private int blockID;
    private String blockname;
    private String path;

    /**
     * Creates an internal class of the type indexset holding all relevant information. An indexset used for a subtree of the 
     * main tree.
     */
    public class Indexset {

        private String name;
        private ArrayList<String> indices = new ArrayList<String>();

        public Indexset(String name, String value) throws RunException {
            this.name = name;
            try {
                if (!cykset.doCYKBack(value)) {
                    throw new RunException("The syntax of the input data " + value + " of the indexset " + name + " is incorrect.");
                }
                indices = cykset.getIndices();
            } catch (RunException ex) {
				// Parse errors are rethrown with the item path in front.
				throw new RunException("item "+path+": " + ex.getMessage());
            }
        }

        public String getName() {
            return name;
        }

		/**
		 * Returns the indices of the values of the indexset as a list.
		 * @return 
		 */
        public ArrayList<String> getIndices() {
            return indices;
        }
		
		/**
		 * Returns the indices of the values of the indexset as a String. The index values are separated by a comma.
		 * @return 
		 */
		public String getIndicesAsString(){
			String indicesAsString = "";
			// Expects at least one index. The last index gets no trailing comma, e.g. [a,b,c]
			// gives "a,b,c".
			for(int k=0;k<indices.size()-1;k++){
				indicesAsString = indicesAsString + indices.get(k) +",";
			}
			indicesAsString = indicesAsString + indices.get(indices.size()-1);
			return indicesAsString;
		}

		/**
		 * Returns the position of a given index.
		 * @param i the index
		 * @return 
		 */
		public int indexOf(String i){
			return indices.indexOf(i);
		}
		
		/**
		 * Returns the number of values of the indexset.
		 * @return 
		 */
        public int card() {
            return indices.size();
        }

        public void print() {
            for (String ind : indices) {
                System.out.print(" " + ind);
            }
            System.out.println();
        }
    }

    /**
     * Creates an internal class of the type mapping holding all relevant information. A mapping used for a subtree of the 
     * main tree.
     */
    public class Mapping {

        private String name;
        private ArrayList<String> indices = new ArrayList<String>();

        public Mapping(String name, String value) throws RunException {
            this.name = name;
			// A value containing TYPE takes the text after the first TYPE as a block name. The
			// indices are then the paths Tables.getPaths returns for this tree and that block, and
			// no syntax check is done.
			if(value.contains("TYPE")){
				String blockname = value.substring(value.indexOf("TYPE")+4);
				indices = Tables.getPaths(id, Tables.getBlockID(blockname));
			}
			else{
				if (!cykmap.doCYKBack(value)) {
					throw new RunException("The syntax of the input data " + value + " of the mapping " + name + " is incorrect.");
				}
				indices = cykmap.getIndices();
			}
        }


        public String getName() {
            return name;
        }

		/**
		 * Returns the indices of the values of the mapping as a list.
		 * @return 
		 */
        public ArrayList<String> getIndices() {
            return indices;
        }

		/**
		 * Returns the position of a given index.
		 * @param i the index
		 * @return 
		 */
		public int indexOf(String i){
			return indices.indexOf(i);
		}
		
		/**
		 * Returns the number of values of the mapping.
		 * @return 
		 */
        public int card() {
            return indices.size();
        }
		
		/**
		 * Returns the indices of the values of the mapping as a String. The index values are separated by a comma.
		 * @return 
		 */
		public String getIndicesAsString(){
			// Expects at least one index. The last index gets no trailing comma, e.g. [a,b,c]
			// gives "a,b,c".
			String indicesAsString = "";
			for(int k=0;k<indices.size()-1;k++){
				indicesAsString = indicesAsString + indices.get(k) +",";
			}
			indicesAsString = indicesAsString + indices.get(indices.size()-1);
			return indicesAsString;
		}
    }

    /**
     * Creates an internal class of the type parameter holding all relevant information. A parameter used for a subtree of the 
     * main tree.
     */
    public class Parameter {

        private String name;
        private Indexset set1 = null;
        private Indexset set2 = null;
        private Double[][] values;

        public Parameter(String name, String definition, String value) throws RunException {
            this.name = name;
            try {
                values = cykpar.doCYKBack(value);
            } catch (RunException ex) {
				throw new RunException("item "+path+": " + ex.getMessage());
            }
            // A null from the parser means the value has a syntax error.
            if (values == null) {
                throw new RunException("item "+path+": The syntax of the input data of the parameter " + name + " is incorrect.");
            }
			
            // values[0] requires the parsed value to have at least one row.
            int dim1 = values.length;
            int dim2 = values[0].length;

            if (definition.contains("[")) { //parameter is indexed
                String[] sets = definition.substring(definition.indexOf("[") + 1, definition.indexOf("]")).split(",");
                if (sets.length == 1) { //parameter is 1-dim
					set1 = getIndexset(sets[0]);
					if (set1 == null) {
						throw new RunException("block " + blockname + ": Unknown referenced indexset " + sets[0] + " within the parameter expression " + definition + ".");
					}
                    // A 1-dim parameter must be a column with one row per index. For an indexset
                    // of 3 indices the value must be 3x1.
                    if (!(dim1 == set1.getIndices().size() && dim2 == 1)) {
						throw new RunException("item "+path+": The position "+ value + " is not consistent with the size of the parameter "+name+".");
                    }
                } else if (sets.length == 2) { //parameter is 2-dim
					set1 = getIndexset(sets[0]);
					if (set1 == null) {
						throw new RunException("block " + blockname + ": Unknown referenced indexset " + sets[0] + " within the parameter expression " + definition + ".");
					}
					set2 = getIndexset(sets[1]);
					if (set2 == null) {
						throw new RunException("block " + blockname + ": Unknown referenced indexset " + sets[1] + " within the parameter expression " + definition + ".");
					}
					// Rows follow set1 and columns follow set2, matching getValue, which reads
					// values[position in set1][position in set2].
					if (!(dim1 == set1.getIndices().size() && dim2 == set2.getIndices().size())) {
						throw new RunException("item "+path+": The position "+ value.substring(value.indexOf("(")+1, value.indexOf(")"))+ " is not consistent with the size of the parameter "+name+".");
					}
				}
				else{
					throw new RunException("item "+path+": The position "+ value.substring(value.indexOf("(")+1, value.indexOf(")"))+ " is not consistent with the size of the parameter "+name+".");
				}
            } else { //parameter is scalar
                if (!(dim1 == 1 && dim2 == 1)) {
					throw new RunException("item "+path+": The position "+ value.substring(value.indexOf("(")+1, value.indexOf(")"))+ " is not consistent with the size of the parameter "+name+".");
                }
            }
        }

        public String getName() {
            return name;
        }

		/**
		 * Returns the values of the parameter as a Double array.
		 * @return 
		 */
        public Double[][] getValues() {
            return values;
        }

		/**
		 * Returns the corresponding indexset (of position 1) of the parameter. Returns null if the parameter is not indexed.
		 * @return 
		 */
        public Indexset getSet1() {
            return set1;
        }
		
		/**
		 * Returns the corresponding indexset (of position 2) of the parameter. Returns null if the parameter is not indexed.
		 * @return 
		 */
        public Indexset getSet2() {
            return set2;
        }
    }

    /**
     * Creates an internal class of the type variable holding all relevant information. An variable belonging to a subtree of the 
     * main tree. A V corresponds to a single variable within the .lp file.
     */
    public class V { //V == variable x13

        private boolean inUse = false;
        private String varName;
        private String shortName;
        private String longName;
        private double result = 0.0;

		/**
		 * Set the flag that the variable appears within an MIN/MAX or constraint expression.
		 * @param value 
		 */
        public void setInUse(boolean value) {
            inUse = value;
        }

        public boolean isInUse() {
            return inUse;
        }

        public V(String name) {
            this.varName = name;
            // The short name comes from a global counter, e.g. "x17". Every V is registered
            // globally when built, whether or not any expression uses it.
            this.shortName = "x" + SupportMethods.getNewVarNumber();
            SupportMethods.addV(this);
            longName = "x$"+path+"$"+name; 
        }

        public V(int dimension, String name, Object tupel) { //name of the corresponding variable
            this.varName = name;
			String[] indices = new String[dimension];
			if (tupel instanceof String[]) {
				indices = (String[]) tupel;
			}
            this.shortName = "x" + SupportMethods.getNewVarNumber();
            SupportMethods.addV(this);
            // The long name joins path, variable name and each index with "$". For path P, name y
            // and tuple (2,F) this gives "x$P$y$2$F".
            longName = "x$"+path+"$"+name;
            for (String index : indices) {//e.g. (2,F)
                longName = longName.concat("$"+index);
            }
        }

		/**
		 * Returns the original name of the variable.
		 * @return 
		 */
        public String getName() {
            return varName;
        }
		
		/**
		 * Returns a new short name to the 'original' variable for the .lp file.
		 * @return 
		 */
        public String getNameShort() {
            return shortName;
        }

		/**
		 * Returns a new long name to the 'original' variable for the .lp file.
		 * @return 
		 */
        public String getNameLong() {
            return longName;
        }
		
		/**
		 * Set the result value of the variable to 0.0.
		 */
        public void reset() {
            result = 0.0;
        }

		/**
		 * Set the result value of the variable to value.
		 * @param value 
		 */
        public void setResult(double value) {
            result = value;
        }
		
		/**
		 * Returns the result value of the variable.
		 * @return 
		 */
        public double getResult() {
            return result;
        }
    }

    /**
     * Creates an internal class of the type variable holding all relevant information. A variable belonging to a subtree of the 
     * main tree. Takes the name, type and indices as an input and generates the corresponding V's. 
     */
    public class Variable { //representative for variable x(...)  

        private int dimension = 0;
        private String name;
        private String vartype = "real";
        protected V single = null;  //variable is not indexed
        protected ArrayList<Object> sets;
        private ArrayList<String[]> tupellist; //list of all possible combinations of the indexsets e.g. {0|A}
        private ArrayList<V> vars = new ArrayList<V>(); //list of all variables of the row

        public Variable(String name, String vartype, String indexsets) throws RunException {
            this.name = name;
            this.vartype = vartype;
			// Both null and the text "null" mean the variable is not indexed.
			if(indexsets == null || indexsets.equals("null")){
				indexsets = "";
			}
            sets = new ArrayList<Object>();
            if (indexsets.trim().length() > 0) { //variable is indexed
                String[] split = indexsets.split(",");
                for (String set : split) {

					boolean setexists = false;
					// A name that exists both as an indexset and as a mapping is added twice and
					// raises the dimension by two.
					if(getIndexset(set)!=null){
						sets.add(getIndexset(set));
						setexists = true;
					}
					if(getMapping(set)!=null){
						sets.add(getMapping(set));
						setexists = true;
					}
					if(!setexists){
						throw new RunException("block " + blockname + ": Unknown referenced indexset or mapping " + set + " within the variable " + name + ".");
					}
                }
            }

            dimension = sets.size(); //dimension of the variable - depends on the indexsets

            // vars is filled in the order of tupellist, so vars.get(k) is the V of
            // tupellist.get(k). getV and getVariable rely on this pairing.
            if (dimension != 0) { //if the dimension is not 0 - create the V's of the variable
                CartesianProduct prod = new CartesianProduct(sets);
                tupellist = prod.getProduct();
                for (int k = 0; k < tupellist.size(); k++) {
                    String[] tupel = tupellist.get(k);
                    V v = sub.new V(dimension, name, tupel); //creates a single V of the tupel at position k
                    vars.add(v);
                }
            } else { //if the variable is not indexed -> simple V
                // An unindexed variable has exactly one V, held in single. vars stays empty and
                // tupellist stays null.
                single = new V(name);
            }
        }

		/**
		 * Returns the tupels of the variable (e.g. {1|X},{2|X},{3|X}). Returns null if the variable is not indexed.
		 * @return 
		 */
        public ArrayList<String[]> getTupellist() {
            return tupellist;
        }

        public String getVartype() {
            return vartype;
        }

		/**
		 * Returns the corresponding V's.
		 * @return 
		 */
        public ArrayList<V> getVars() {
            return vars;
        }

		/**
		 * Returns the matching V. Takes the tupel of the V as an input.
		 * @param indices
		 * @return 
		 */
        public V getV(String[] indices) {
            // Null indices select the unindexed V. Otherwise the first tuple whose entries match
            // position by position wins, and indices needs at least as many entries as the tuple.
            // Returns null when no tuple matches.
            if (indices == null) {
                return single;
            }
			for(int m=0;m<tupellist.size();m++){ //search over all possible tupels
				String[] tupel =tupellist.get(m);
				boolean check = true;
				for(int k=0;k<tupel.length;k++){ // search over all indices
					if(!tupel[k].equals(indices[k])){
						check = false;
						break;
					}
				}
				if(check){
					return vars.get(m);
				}
			}
				return null;
		}

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
		
		/**
		 * Set the result value of the variables to 0.0.
		 */
		public void reset(){
			for(V v: vars){
				v.reset();
			}
		}
    }

    /**
     * Creates an internal class of the type constraint holding all relevant information. A constraint or objective function
     * belonging to a subtree of the main tree. Takes the text of the constraint as an input.
     */
    public class Constraints {  //if isMINMAX is not null it is the objective function

        private String name;
        private String text = "";
        private String isMINMAX=null;
		private String type = null;
		private String resolvedObjective;
		private ArrayList<String>resolved = new ArrayList<String>();

        public Constraints(String textvalue) { //initialize the constraint
            // The name is everything before the first ":". Every ";" is removed from the rest.
            this.name = textvalue.substring(0, textvalue.indexOf(":")); //name of the constraint
            textvalue = textvalue.substring(textvalue.indexOf(":") + 1).replaceAll(";", ""); //text of the constraint

			String forall = "";
			// The FORALL prefix, up to and including the first "DO", is set aside and put back in
			// front of the comparison text. MIN/MAX text never gets it back.
			if(textvalue.startsWith("FORALL")){  //if it is a forall constraint remove it temporarily --> add at the end again
				forall = textvalue.substring(0,textvalue.indexOf("DO")+2);
				textvalue=textvalue.substring(textvalue.indexOf("DO")+2);
			}

			String parts[] = textvalue.split("eqeq|leq|geq");
			
			// Without a comparison operator, only MIN or MAX is recognised. Any other text leaves
			// text empty and type null. Text with two or more operators splits into three or more
			// parts and also leaves text empty.
			if(parts.length==1){
				if (textvalue.startsWith("MIN")) { //concatenate MIN/MAX statements
                    isMINMAX = "MIN";
					text = textvalue.substring(3);
					type="min";
                } 
				else if (textvalue.startsWith("MAX")) {
                    isMINMAX = "MAX";
					text = textvalue.substring(3);
					type="max";
                }
			}
			else if(parts.length==2){
				// Every comparison becomes one expression compared with zero. eqeq and leq keep
				// (left)-(right); geq becomes (right)-(left) with type leq. For example, "a geq b"
				// gives "(b)-(a)" with type leq.
				if(textvalue.contains("eqeq")){
					text = forall+"("+parts[0]+")-("+parts[1]+")";
					type="eqeq";
				}
				else if(textvalue.contains("leq")){
					text = forall+"("+parts[0]+")-("+parts[1]+")";
					type="leq";
				}
				else if(textvalue.contains("geq")){
						text = forall+"("+parts[1]+")-("+parts[0]+")";
						type="leq";
				}
			}
		}
		
		/**
		 * Resolves the constraint/objective function. Replaces the FORALL/SUMS parts with the corresponding subtree elements,
		 * substitutes parameters and variables and evaluates the resulting expressions.
		 * @throws RunException 
		 */
		public void resolve() throws RunException{
			
			// resolved is replaced on every call, so calling resolve again does not duplicate
			// constraints.
			this.resolved = new ArrayList<String>();
			if(text.contains("FORALL")){
				// The loop arguments lie between the first "(" and first ")". Each is written as
				// placeholder IN set with no spaces, e.g. "iINI" gives placeholder "i" and set
				// "I". An argument without IN adds neither a placeholder nor a set.
				String[] args=text.substring(text.indexOf("(")+1,text.indexOf(")")).split("\\,");
				String[] reps = new String[args.length];
				ArrayList<Object> sets = new ArrayList<Object>();
				for(int i=0;i<args.length;i++){
					if(args[i].contains("IN")){
						reps[i]=args[i].substring(0,args[i].indexOf("IN"));
						String set =args[i].substring(args[i].indexOf("IN")+2);
						// A name that is both an indexset and a mapping adds both to sets.
						if(getIndexset(set)!=null){
							sets.add(getIndexset(set));
						}
						if(getMapping(set)!=null){
							sets.add(getMapping(set));
						}
						if(getIndexset(set)==null && getMapping(set)==null){
							throw new RunException("Unknown indexset or mapping "+set+".");
						}
					}
				}
				CartesianProduct prod = new CartesianProduct(sets);
				for(String[] tupel: prod.getProduct()){  //substitute everything within DO-statement with indices of tupel
					// A fresh stack is built from the body after the first "DO" for every tuple,
					// so each tuple starts from unsubstituted text.
					Stack<String> stack1 = SupportMethods.generateRight(text.substring(text.indexOf("DO")+2));
					Stack<String> stack2 = SupportMethods.substFORALL(reps,tupel,sets,stack1);
					// A null stack from substFORALL skips this tuple, so no constraint is produced
					// for it.
					if(stack2!=null){
						Stack<String> stack3 = SupportMethods.substSUMS(sub, stack2);
						Stack<Object> stack4 = SupportMethods.substParAndVar(sub, stack3);
						String evaluated = SupportMethods.evaluate(type,stack4);
						resolved.add(evaluated);
					}
				}

			}
			else{//if a constraint does not contain FORALL
				Stack<String> stack2 = SupportMethods.generateLeft(text);
				Stack<String> stack3 = SupportMethods.substSUMS(sub, stack2);
				Stack<Object> stack4 = SupportMethods.substParAndVar(sub, stack3);
				String evaluated = SupportMethods.evaluate(type,stack4);
				if(isMINMAX==null){
					resolved.add(evaluated);
				}
				else{
					// Only the first objective resolved is registered globally. resolvedObjective
					// is set in either case.
					if(SupportMethods.getObjective()==null){
						SupportMethods.setObjective(this);
					}
					else{
						RunException ex = new RunException("Please define only one objective function within the chosen problem.");
					}
					resolvedObjective = evaluated;
				}
			}
		}
		
        public String getName() {
            return name;
        }

		/**
		 * Returns the type of the objective function (MIN/MAX). Returns null if it is not an objective function.
		 * @return 
		 */
        public String getMINMAX() {
            return isMINMAX;
        }
		
		/**
		 * Returns the resolved objective function as a string within a simple mathematical model.
		 * @return 
		 */
		public String getResolvedObjective() {
            return resolvedObjective;
        }

		/**
		 * Returns the resolved constraints as a String within a simple mathematical model. If the constraint was defined with
		 * a FORALL statement, several epressions are returned within the ArrayList.
		 * @return 
		 */
        public ArrayList<String> getResolvedConstraints() {
            return resolved;
        }

        public String getText() {
            return text;
        }
		
		/**
		 * Returns the signtype of the expression (eqeq, leq, min or max).
		 * @return 
		 */
		public String getType(){
			return type;
		}
    }

    /**
     * Creates an internal class of the type result holding all relevant information. An result belonging to a subtree of the 
     * main tree. Takes the name and text as an input. Generates a 3-dimensional V array and resolves the content of the result. 
     * Writes the results back to a provided table.
     */
    public class Result {	//representative for  Theresult (...)

        private String type;
        private String name;
        private Variable var = null;
        private Indexset set1 = null;
        private Indexset set2 = null;
		private Mapping set3 = null;
        private int dim1 = 0;
        private int dim2 = 0;
		private int dim3 = 1;
        private String rep1 = "";
        private String rep2 = "";
		private String rep3 = "";
        private V[][][] values;
		private String pathSheet=null;
		private String table = null;

        public Result(String name, String text) throws RunException {    //(AA)[i in Tests, j in S:x(S.this,i,j)]x=sumS x(S.this,j);
            this.name = name;
			// Any "(string)" in the text makes this a string result; everything else is numerical.
			if(text.contains("(string)")){
				type="string";
			}
			else{
				type="numerical";
			}
            // The index part lies between the first ")" and the first "=".
            String def = text.substring(text.indexOf(")") + 1, text.indexOf("="));
		
            if (!def.contains("[")) { //the result is not "indexed"
				dim1 = 1;
				dim2 = 1;
				dim3 = 1;
            } else {
                String[] sets = def.substring(def.indexOf("[") + 1, def.indexOf("]")).split(","); //split indexsets
                if (sets.length == 1) {                    //check dimension of result
                    // Each reference is written as placeholder IN set. Text before IN is the
                    // placeholder, and text after IN is the indexset name.
                    set1 = getIndexset(sets[0].substring(sets[0].indexOf("IN")+2));
					if (set1 == null) {
						throw new RunException("block " + blockname + ": Unknown referenced indexset " + sets[0].substring(sets[0].indexOf("IN")+2) + " within the result expression " + text + ".");
					}
					rep1 = sets[0].substring(0,sets[0].indexOf("IN"));
                    dim1 = set1.getIndices().size();
					dim2=1;
                } else if (sets.length == 2) {
                    set1 = getIndexset(sets[0].substring(sets[0].indexOf("IN")+2));
					if (set1 == null) {
						throw new RunException("block " + blockname + ": Unknown referenced indexset " + sets[0].substring(sets[0].indexOf("IN")+2) + " within the result expression " + text + ".");
					}
					rep1 = sets[0].substring(0,sets[0].indexOf("IN"));
                    set2 = getIndexset(sets[1].substring(sets[1].indexOf("IN")+2));
					if (set2 == null) {
						throw new RunException("block " + blockname + ": Unknown referenced indexset " + sets[1].substring(sets[1].indexOf("IN")+2) + " within the result expression " + text + ".");
					}
					rep2 = sets[1].substring(0,sets[1].indexOf("IN"));
                    dim1 = set1.getIndices().size();
					dim2 = set2.getIndices().size();
                }
            }
			
			String vardef = text.substring(text.indexOf("=")+1,text.indexOf(";"));
			// For a string result with ":", the mapping becomes the third dimension. After "(",
			// the placeholder comes before IN and the mapping name lies between IN and ":".
			if(type.equals("string") && vardef.contains(":")){ //in case of a string variable, get the associated mapping
				String str = vardef.substring(vardef.indexOf("(")+1);
				rep3 = str.substring(0,str.indexOf("IN"));
				set3 = getMapping(str.substring(str.indexOf("IN")+2,str.indexOf(":")));
				if (set3 == null) {
					throw new RunException("block " + blockname + ": Unknown referenced mapping " + str.substring(str.indexOf("IN")+2,str.indexOf(":")) + " within the result expression " + text + ".");
				}
				dim3 = set3.card();
			}
			// Unused dimensions have size 1. A result over a 4-index set without a mapping gets a
			// 4x1x1 array.
			values = new V[dim1][dim2][dim3];

			if (type.equals("numerical")){
				if (!vardef.contains("[")) { //if the content of the result is not indexed
					var = getVar(vardef);
				}
				else{
					var = getVar(vardef.substring(0, vardef.indexOf("[")));
				}
			}
			else{
				if(vardef.contains(":")){
					var = getVar(vardef.substring(vardef.indexOf(":")+1, vardef.indexOf("[")));
				}
				else if (!vardef.contains("[")) { //if the content of the result is not indexed --> case single variable or single tostring
					var = getVar(vardef.substring(vardef.indexOf("(")+1, vardef.indexOf(")")));
				}
				else{
					var = getVar(vardef.substring(vardef.indexOf("(")+1, vardef.indexOf("[")));
				}
			}

            if (vardef.contains("[")) { //if the content of the result is indexed -- simple variable
				
				if (vardef.contains(":")) {
					vardef = vardef.substring(vardef.indexOf(":")+1,vardef.indexOf(")"));
				}
				else if (vardef.contains("TOSTRING")) {
					vardef = vardef.substring(vardef.indexOf("(")+1,vardef.indexOf(")"));
				}
			
                ArrayList<Object> sets = new ArrayList<Object>();
                if (set1 != null) {
                    sets.add(set1);
				}
                if (set2 != null) {
                    sets.add(set2);
				}
				if (set3 != null) {
					sets.add(set3);
				}
                CartesianProduct prod = new CartesianProduct(sets);
                ArrayList<String[]> prodlist = prod.getProduct();

                String[] reps = vardef.substring(vardef.indexOf("[") + 1, vardef.indexOf("]")).split(",");

                for (String[] e : prodlist) { //for all elements of the cartesian product 
                    String[] tupel = new String[reps.length];
                    // Each index name inside the variable's brackets must be one of the result's
                    // placeholders or "this", which becomes the item path. Any other name fails.
                    for (int r = 0; r < reps.length; r++) { //for all indices replace the situable position with the corresponding index

                        if (reps[r].equals(rep1)) {
                            tupel[r] = e[sets.indexOf(set1)];
						}
                        else if (reps[r].equals(rep2)) {
                            tupel[r] = e[sets.indexOf(set2)];
						}
						else if (reps[r].equals(rep3)) {
                            tupel[r] = e[sets.indexOf(set3)];
						}
                        else if (reps[r].equals("this")) {
                            tupel[r] = item.getPath();
						}
						else {throw new RunException("block " + blockname + ": Unknown index " + reps[r] + " within the result expression " + text + ".");}
                    }
					int i1=0;
					int i2=0;
					int i3=0;
                    // The array position of each entry is the index's position within its own set.
                    if (sets.contains(set1)) {
						i1 = set1.indexOf(e[sets.indexOf(set1)]);
					}
                    if (sets.contains(set2)){
						i2 = set2.indexOf(e[sets.indexOf(set2)]);
					}
					if (sets.contains(set3)){
						i3 = set3.indexOf(e[sets.indexOf(set3)]);
					}
                    // A tuple with no V means the result and the variable differ in size.
                    if (var.getV(tupel) == null) {
                        throw new RunException("block " + blockname + ": The size of the result " + name + " is not consistent with the size of the variable " + var.getName() + ".");
                    }
                    values[i1][i2][i3] = var.getV(tupel);  //setting the corresponding value
                }
            } else {
                values[0][0][0] = var.getV(null);
            }
        }

        public String getName() {
            return name;
        }

        public void write() throws RunException {

			Data data = new Data(id,"R",name);
			String value = data.getValue();
			// With an empty R field, only unindexed results are written to the data table. Indexed
			// results are skipped without an error.
			if (value.length() == 0) {    //if  "R" field is empty
				if (set1 == null && set2 == null) { //if single result
					if(set3 == null){
						if(type.equals("numerical")){
							Data data1 = new Data(id,"R",name);
							data1.setValue(new Double(values[0][0][0].getResult()).toString()); //find corresponding data entry and set content
							Tables.update(data1);
						}
						else{
							String res = "";
							// A string result holds the item name when the value is positive,
							// otherwise an empty string.
							if(values[0][0][0].getResult()>0){
								res=res.concat(item.getName());
							}
							Data data1 = new Data(id,"R",name);
							data1.setValue(res);
							Tables.update(data1);
						}
					}
					else{
						// With a mapping, the item name plus a space is appended once per positive
						// entry; the mapping's index names are not written here.
						String res = "";
						for (int k=0; k<set3.card(); k++){
							if(values[0][0][k].getResult()>0){
								res=res.concat(item.getName()+" ");
							}
						}
						Data data1 = new Data(id,"R",name);
						data1.setValue(res);
						Tables.update(data1);
					}
                }
			}
			else{//if  "R" field not empty
				if(!cykresult.doCYKBack(value)){
					throw new RunException("item "+path+": The syntax of the result "+name+" is incorrect.");
				}
				// An implicit result goes to a sheet, with folder and table taken from the parsed
				// result. The position is the text between the first "(" and ")", or empty when
				// there is none.
				if(cykresult.isImplicit()){
					Sheet sheet;
					try{
						sheet = cykresult.getSheet();
					}catch(RunException ex){
						throw new RunException("item "+path+": " + ex.getMessage());
					}
					pathSheet = sheet.getFolder();
					table = sheet.getTable();
					String position = "";
					if(value.contains("(")){
						position = value.substring(value.indexOf("(") + 1, value.indexOf(")"));
					}
					if (set1 != null && set2 != null) {
						try{
							if(type.equals("numerical")){
								// Rows follow set1 and columns follow set2.
								Double[][] result = new Double[set1.card()][set2.card()];
								for (int i = 0; i < set1.card(); i++) {
									for (int j = 0; j < set2.card(); j++) {
										result[i][j] = values[i][j][0].getResult();
									}
								}
								POI.writeDouble(pathSheet, table, position, result);
							}
							else{
								if(set3!=null){
									String[][] result = new String[set1.card()][set2.card()];
									for (int i = 0; i < set1.card(); i++) {
										for (int j = 0; j < set2.card(); j++) {
											String res = "";
											for(int k=0; k < set3.card(); k++){
												// In this branch only entries exactly equal to 1.0
												// are listed. The other branches take any positive
												// value.
												if(values[i][j][k].getResult()==1.0){
													String name = set3.getIndices().get(k);
													// Keeps the part after the last ".", e.g. "a.b.c"
													// gives "c". This local name hides the result's name
													// only inside this loop.
													while(name.contains(".")){
														name = name.substring(name.indexOf(".")+1);
													}
													res = res.concat(name+" ");
												}
											}
											if(res.length()>0){
												result[i][j] = res;
											}
											else{
												// A cell with nothing selected is written as a
												// single space, never an empty string.
												result[i][j] = " ";
											}
										}
									}
									POI.writeString(pathSheet, table, position, result);
								}
								else{
									String[][] result = new String[set1.card()][set2.card()];
									for (int i = 0; i < set1.card(); i++) {
										for (int j = 0; j < set2.card(); j++) {
											String res = "";
											if (values[i][j][0].getResult() > 0) {
												res = res.concat(item.getName());
											}
											if(res.length()>0){
												result[i][j] = res;
											}
											else{
												result[i][j] = " ";
											}
										}
									}
									POI.writeString(pathSheet, table, position, result);
								}
							}
						}
						catch(RunException ex){
							throw new RunException("item "+path+": The position "+position+" is not consistent with the size of the result "+name+".");
						}
					}
					else if (set1 != null && set2 == null) { //if it has one index --> vertical array or horizontal array
						if(set3==null){
							// With one index, the orientation of the position decides the shape: a
							// column of set1.card() x 1 or a row of 1 x set1.card(). Any other
							// orientation is rejected.
							if (SupportMethods.getOrientation(position).equals("vertical")) {
								if(type.equals("numerical")){
									Double[][] result = new Double[set1.card()][1];
									for (int i = 0; i < set1.card(); i++) {
										result[i][0] = values[i][0][0].getResult();
									}
									POI.writeDouble(pathSheet, table, position, result);
								}
								else{
									String[][] result = new String[set1.card()][1];
									for (int i = 0; i < set1.card(); i++) {
										String res = "";
										if (values[i][0][0].getResult() > 0) {
											res = res.concat(item.getName());
										}
										if(res.length()>0){
											result[i][0] = res;
										}
										else{
											result[i][0] = " ";
										}
									}
									POI.writeString(pathSheet, table, position, result);
								}
							}
							else if (SupportMethods.getOrientation(position).equals("horizontal")) {
								if(type.equals("numerical")){
									Double[][] result = new Double[1][set1.card()];
									for (int i = 0; i < set1.card(); i++) {
										result[0][i] = values[i][0][0].getResult();
									}
									POI.writeDouble(pathSheet, table, position, result);
								}
								else{
									String[][] result = new String[1][set1.card()];
									for (int i = 0; i < set1.card(); i++) {
										String res = "";
										if (values[i][0][0].getResult() > 0) {
											res = res.concat(item.getName());
										}
										if(res.length()>0){
											result[0][i] = res;
										}
										else{
											result[0][i] = " ";
										}
									}
									POI.writeString(pathSheet, table, position, result);
								}
							}
							else {
								throw new RunException("item "+path+": The position "+position+" is not consistent with the size of the result "+name+".");
							}
						}
						else{
							if (SupportMethods.getOrientation(position).equals("vertical")) {
								String[][] result = new String[set1.card()][1];
								for (int i = 0; i < set1.card(); i++) {
									String res = "";
									for(int k=0; k < set3.card(); k++){
										if(values[i][0][k].getResult()>0){
											String name = set3.getIndices().get(k);
											while(name.contains(".")){
												name = name.substring(name.indexOf(".")+1);
												}
											res = res.concat(name+" ");
										}
									}
									if(res.length()>0){
										result[i][0] = res;
									}
									else{
										result[i][0] = " ";
									}
								}
								POI.writeString(pathSheet, table, position, result);
							}
							else if (SupportMethods.getOrientation(position).equals("horizontal")) {
								String[][] result = new String[1][set1.card()];
								for (int i = 0; i < set1.card(); i++) {
									String res = "";
									for(int k=0; k < set3.card(); k++){
										if(values[i][0][k].getResult()>0){
											String name = set3.getIndices().get(k);
											while(name.contains(".")){
												name = name.substring(name.indexOf(".")+1);
												}
											res = res.concat(name+" ");
										}
									}
									if(res.length()>0){
										result[0][i] = res;
									}
									else{
										result[0][i] = " ";
									}
								}
								POI.writeString(pathSheet, table, position, result);
							}
							else {
								throw new RunException("item "+path+": The position "+position+" is not consistent with the size of the result "+name+".");
							}
						}
					}
					else {
						try{
							if(set3!=null){		//string scalar
								String[][] result = new String[1][1];
								String res = "";
								for(int k=0; k < set3.card(); k++){
									if(values[0][0][k].getResult()>0){
										String name = set3.getIndices().get(k);
										while(name.contains(".")){
											name = name.substring(name.indexOf(".")+1);
										}
										res = res.concat(name+" ");
									}
								}
								if(res.length()>0){
									result[0][0] = res;
								}
								else{
									result[0][0] = " ";
								}
								POI.writeString(pathSheet, table, position, result);
							}
							else{				//single numerical scalar
								if(type.equals("numerical")){
									Double[][] result = new Double[1][1];
									result[0][0] = values[0][0][0].getResult();
									POI.writeDouble(pathSheet, table, position, result);
								}
								else{
									String[][] result = new String[1][1];
									String res = "";
									if (values[0][0][0].getResult() > 0) {
										res = res.concat(item.getName());
									}
									if(res.length()>0){
										result[0][0] = res;
									}
									else{
										result[0][0] = " ";
									}
                                    POI.writeString(pathSheet, table, position, result);
								}
							}
						}
						catch(RunException ex){
							throw new RunException("item "+path+": The position "+position+" is not consistent with the size of the result "+name+".");
						}
					}
				}
				else{		//do ordinary result
					if (set1 == null && set2 == null) {
						if(set3 == null){
							if(type.equals("numerical")){
								Data data1 = new Data(id,"R",name);
								data1.setValue(new Double(values[0][0][0].getResult()).toString());
								Tables.update(data1);
							}
							else{
								String res = "";
								if (values[0][0][0].getResult() > 0) {
									res = res.concat(item.getName());
								}
								Data data1 = new Data(id,"R",name);
								data1.setValue(res);
								Tables.update(data1);
							}
						}
						else{
							String res = "";
							for(int k=0; k < set3.card(); k++){
								if(values[0][0][k].getResult()>0){
									res = res.concat(item.getName()+" ");
								}
							}
							Data data1 = new Data(id,"R",name);
							data1.setValue(res);
							Tables.update(data1);
						}
					}
					else{ 
						throw new RunException("item "+path+": The syntax of the result "+name+" is incorrect.");
					}
				}
			}
        }
    }

    private ArrayList<Indexset> indexsets = new ArrayList<Indexset>();
    private ArrayList<Mapping> mappings = new ArrayList<Mapping>();
    private ArrayList<Parameter> parameters = new ArrayList<Parameter>();
    private ArrayList<Variable> variables = new ArrayList<Variable>();
    private ArrayList<Constraints> constraints = new ArrayList<Constraints>();
    private ArrayList<Result> results = new ArrayList<Result>();

    public Sub(int treeID, int parentID, int blockID, String name) {
        // Keeping this reference lets inner classes create V's bound to this Sub and pass it to
        // SupportMethods.
        sub = this;
		item = new Item(treeID);
        id = treeID;
        this.blockID = blockID;
		blockname = new Block(blockID).getName();
        this.name = name;
        this.parentID = parentID;
		path = item.getPath();
    }

	/**
	 * For the subtree create all containing elements (indexsets, mappings, parameters, variables, constraints and results) and 
	 * add them to internal arraylists.
	 * @throws RunException 
	 */
    protected void create() throws RunException {
        // The sections below run in this order because each later one looks up earlier ones.
        // Parameters need indexsets, variables need indexsets and mappings, and results need
        // variables and mappings.
        Log.debug("GET INDEXSETS");
		
		// The parent Sub must already be created and listed in Run.getSubs, because getSub finds
		// it there. The parent's own objects are added to this list, so inherited entries are
		// shared between parent and child.
		if(sub.getParentID()>0){ //add all indexsets of the parent if there is a parent --> inheritance
			for(Indexset set: getSub(sub.getParentID()).getIndexsets()){
				indexsets.add(set);
			}
		}

		for (Element e : Tables.getElements(blockID, "I")) { //get all elements mapped onto this subtree

			String name = e.getName();
			String text = e.getText();
			String data = "";

			// Text containing "..." takes the values from the item's data field I, which must not
			// be empty. Otherwise the literal between the first "{" and the first "}" is used,
			// braces included, e.g. "I={1,2};" gives "{1,2}".
			if(text.contains("...")){
				data = Tables.getDataValue(id, "I", name);
				if(data.length()==0){
					throw new RunException("item "+path+": The input data of the indexset "+name+" may not be empty.");
				}
			}
			else{
				data = text.substring(text.indexOf("{"),text.indexOf("}")+1);
			}
			Indexset set = this.new Indexset(name, data); //creates new Indexset with the given data
			boolean exists = false;
			for(Indexset set1: indexsets){
				if(set1.getName().equals(name)){
					// Replacing in place keeps the inherited entry's position. Only this Sub's
					// list changes; the parent's list still holds its own definition.
					indexsets.set(indexsets.indexOf(set1),set); //if already exists, overwrite to ensure that the newest is the one used --> inheritance
					exists = true;
					break;  //if exists, interrupt loop
				}
			}
			if(!exists){
				indexsets.add(set);
			}
		}
		
		for(Indexset set: indexsets){
			Log.debug(set.getName()+": "+ set.getIndicesAsString());
		}
		
        Log.debug("GET MAPPINGS");
		
		if(sub.getParentID()>0){ //add all mappings of the parent if not root
			for(Mapping map: getSub(sub.getParentID()).getMappings()){
				mappings.add(map);
			}
		}
		for (Element e: Tables.getElements(blockID, "J")) {  //get all elements mapped onto this subtree

			String name = e.getName();
			String text = e.getText();
			String data = "";

			// Text containing "..." takes the values from the item's data field J, which must not
			// be empty.
			if(text.contains("...")){
				data = Tables.getDataValue(getTreeID(), "J", name);
				if(data.length()==0){
					throw new RunException("item "+path+": The input data of the mapping "+name+" may not be empty.");
				}
			}
			else{
				// A literal mapping is the text between the first ":" and the first ";".
				data = text.substring(text.indexOf(":")+1,text.indexOf(";"));
			}
			Mapping map = this.new Mapping(name, data);
			boolean exists = false;
			for(Mapping map1: mappings){
				if(map1.getName().equals(name)){
					mappings.set(mappings.indexOf(map1),map);	//if already exists, overwrite to ensure that the newest is the one used --> inheritance
					exists = true;
					break;  //if exists, interrupt loop
				}
			}
			if(!exists){
				mappings.add(map);
			}
		}
		for(Mapping m: mappings){
			String str = m.getName()+": ";
			for(String ind: m.indices){
				str=str+" "+ind;
			}
			Log.debug(str);
		}   

        Log.debug("GET PARAMETERS");

		if(sub.getParentID()>0){ //add all parameters of the parent if not root
			for(Parameter set: getSub(sub.getParentID()).getParameter()){
				parameters.add(set);
			}
		}
        for (Element e : Tables.getElements(blockID, "P")) {  //get all elements mapped onto this subtree

            String name = e.getName();
			String text = e.getText();
			String data = "";
			
			if(text.contains("...")){
				data = Tables.getDataValue(id, "P", name);
				if(data.length()==0){
					throw new RunException("item "+path+": The input data of the parameter "+name+" may not be empty");
				}
			}
			else{
				// A literal parameter is the text after the first "=" with the last character
				// dropped, e.g. "p=5;" gives "5".
				data = text.substring(text.indexOf("=")+1,text.length()-1);
			}
            
			Parameter par = this.new Parameter(name, text, data); //created a new parameter item and add it to the parameter list of the subtree
            boolean added = false;
			for(Parameter par1: parameters){
				if(par1.getName().equals(par.getName())){
					parameters.set(parameters.indexOf(par1),par); //if already exists (inherited), overwrite it with the newest definition
					added=true;
					break; //if it is added, stop searching -- leave for loop
				}
			}
			if(!added){
				parameters.add(par);
			}
        }
        for (Parameter p : parameters) {
			Double[][] values = p.getValues();
			String str = p.getName()+": ";
			// Only scalars and columns are logged with their values; a 2-dim parameter shows just
			// its name.
			if(values[0].length==1 && values.length==1){
				str = str + p.values[0][0];
			}
			else if (values[0].length==1){
			for(int i=0;i<values.length;i++){
					str = str + p.values[i][0]+" ";
				}
			}
			Log.debug(str);
        }
        Log.debug("GET VARIABLES");
		
		// Inherited variables keep the parent's V objects, so parent and child refer to the same
		// .lp variables and the same result values.
		if(sub.getParentID()>0){ //add all variables of the parent if there is a parent --> inheritance
			for(Variable var: getSub(sub.getParentID()).getVariables()){
				variables.add(var);
			}
		}
        for (Element e : Tables.getElements(blockID, "V")) {  //get all elements mapped onto this subtree
			String name = e.getName();
			String text = e.getText();
			// The variable type lies between the first "(" and ")". sets stays null when there are
			// no brackets.
			String vartype = text.substring(text.indexOf("(") + 1, text.indexOf(")"));
			String sets = null;

			if (text.contains("[")) { //get all sets of the variable
				sets = text.substring(text.indexOf("[") + 1, text.indexOf("]"));
			}
			
			Variable var = this.new Variable(name, vartype, sets);
			boolean added = false;
			for(Variable var1: variables){
				if(var1.getName().equals(var.getName())){
					variables.set(variables.indexOf(var1),var);  //if already exists (inherited), overwrite it with the newest definition
					added=true;
					break;  //if it is added, stop searching -- leave for loop
				}
			}
			if(!added){
				variables.add(var);
			}
		}
        
        Log.debug("GET CONSTRAINTS");
		
		int numberobj = 0;
		for (Element e: Tables.getElements(blockID, "C")) {  //get all elements mapped onto this subtree
			String text = e.getText();
			// Any element text containing MIN or MAX anywhere counts as an objective, including
			// text where those letters appear only in a name.
			if(text.contains("MIN") || text.contains("MAX")){
				numberobj++;
			}
			constraints.add(this.new Constraints(text));
        }
		
		// The root block must define exactly one objective and every other block none. For
		// example, two MIN lines at the root fail here, before any result is built.
		if(id==Run.rootid){
			if(numberobj!=1){
				throw new RunException("block "+blockname+": Please define exactly one objective function within this block.");
			}
		}
		else{
			if(numberobj!=0){
				throw new RunException("block "+blockname+": Please define no objective function within this block.");
			}
		}

 		Log.debug("GET RESULTS");
        for (Element e : Tables.getElements(blockID, "R")) {
            String name = e.getName();
            String text = e.getText();
            results.add(sub.new Result(name,text));
        }
		
		// This Sub is registered only after every element above was built. An exception anywhere
		// above leaves it out of the global list.
		SupportMethods.addToAllSubs(this);
    }

	/**
	 * Returns the variable of the subtree with the given name.
	 * @param name the name of the wanted variable
	 * @return 
	 */
    public Variable getVar(String name) {
        for (Variable var : variables) {
            if (var.getName().equals(name)) {
                return var;
            }
        }
        return null;
    }
	
	/**
	 * Returns true if the given name belongs to a parameter of the subtree.
	 * @param name the name to check
	 * @return 
	 */
    protected boolean isP(String name){
		for (Parameter param : parameters) {
			if(name.equals(param.getName())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the given name belongs to a variable of the subtree.
	 * @param name the name to check
	 * @return 
	 */
	protected boolean isV(String name){
		for (Variable var : variables) {
			if(name.equals(var.getName())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the child of the subtree with the given name. Returns null if there is no such child.
	 * @param name the name of the wanted child
	 * @return 
	 */
    public Sub getChild(String name) {

        for (Sub child : Run.getSubs()) {
            // A match needs both the name and this Sub's tree id as the parent ID.
            if (child.getName().equals(name) && child.getParentID() == id) {  //if a child with the given name exists (and is a child of the actual subtree) -> return
                return child;
            }
        }
        return null;
    }
	
	/**
	 * Returns the subtree item with the given treeID.
	 * @param treeID the ID of the wanted subtree.
	 * @return 
	 */
    public static Sub getSub(int treeID) {

        for (Sub child : Run.getSubs()) {
            if (child.getTreeID() == treeID) {  //if a subtree with the given treeID exists -> return
                return child;
            }
        }
        return null;
    }
	
	/**
	 * Returns the value of the given parameter. 
	 * @param name the name of the parameter
	 * @param indices the indices (if indexed)
	 * @return 
	 * @throws RunException Thrown when the params does not exist within the context of the actual subtree
	 */
    public Double getValue(String name, String indices) throws RunException {
        for (Parameter param : parameters) {
            if (param.name.equals(name) ) {
            String[] index = indices.split(",");
			// Empty indices return values[0][0], whatever the parameter's dimension.
			if(indices.length()==0){
				return param.values[0][0];
			}
            if (index.length == 1) {
                int indexnumber = param.getSet1().indices.indexOf(index[0]);
				// A result of -1 means the index is not in the parameter's indexset.
				if(indexnumber > -1){
					return param.values[indexnumber][0];
				}
				else{
					throw new RunException("Unknown index "+index[0]+" of the parameter "+name+".");
				}
            } else if (index.length == 2) { 
                int indexnumber1 = param.getSet1().indices.indexOf(index[0]);
                int indexnumber2 = param.getSet2().indices.indexOf(index[1]);
				if(indexnumber1 > -1){
					if(indexnumber2>-1){
						return param.values[indexnumber1][indexnumber2];
					}
					else{
						throw new RunException("Unknown index "+index[1]+" of the parameter "+name+".");
					}
				}
				else{
					throw new RunException("Unknown index "+index[0]+" of the parameter "+name+".");
				}
            }
            }
        }
		throw new RunException("Unknown parameter "+name+".");
    }

	/**
	 * Returns the variables of the subtree.
	 * @return 
	 */
    public ArrayList<Variable> getVariables() {
        return variables;
    }

	/**
	 * Returns the name of the V (representation within the .lp file) corresponding to a variable. 
	 * @param name the name of the variable
	 * @param indices the indices if chosen
	 * @return 
	 * @throws RunException 
	 */
    public String getVariable(String name, String indices) throws RunException {
		String varname = null;
		String ind[] = indices.trim().split(",");
		for (Variable var : variables) {
			if (var.name.equals(name)) {
				// "".split(",") yields one empty element, so an unindexed variable matches only
				// through the second test, when indices is empty.
				if(var.sets.size() == ind.length || (var.sets.size() == 0 && indices.length()==0)){
					if(var.sets.size() != 0){
						for (int k=0; k < var.tupellist.size(); k++){
							String[] tupel = var.tupellist.get(k);
							boolean check=true;
							for(int n=0;n<tupel.length;n++){
								if(!tupel[n].equals(ind[n])){
									check = false;
									break;
								}
							}
							if(check==true){
								// A CBV preference of 0 selects short names; any other value
								// selects long names. Either way the V is flagged as appearing in
								// an expression.
								if(Prefs.getInstance().getCBV()==0){
									varname = var.vars.get(k).shortName;
								}else{
									varname = var.vars.get(k).longName;
								}
								var.vars.get(k).setInUse(true);

								return varname;
							}
						}
						throw new RunException("Unknown indices "+indices+" of the variable "+name+".");
					}
					else{
						if(Prefs.getInstance().getCBV()==0){
							varname = var.single.shortName;
						}
						else{
							varname = var.single.longName;
						}
						var.single.setInUse(true);
						return varname;
					}
				}
				else{
					throw new RunException("Wrong number of indices of the variable "+name+".");
				}
			}
		}
		throw new RunException("Unknown variable "+name+".");
	}
	
	/**
	 * Returns the indexset used by the subtree. Returns null if there is no such indexset.
	 * @param name the name of the indexset
	 * @return 
	 */
    public Indexset getIndexset(String name) {
        for (Indexset set : indexsets) {
            if (set.name.equals(name)) {
                return set;
            }
        }
            return null;
    }
	
	/**
	 * Returns the mapping used by the subtree. Returns null if there is no such mapping.
	 * @param name the name of the mapping
	 * @return 
	 */
	public Mapping getMapping(String name) {
			for (Mapping map : mappings) {
				if (map.name.equals(name)) {
					return map;
				}
			}
				return null;
		}
	
	/**
	 * Returns the name of the model.
	 * @return 
	 */
    public String getBlockName() {
        return blockname;
    }
	
	/**
	 * Returns number of elements of the indexset or mapping.
	 * @param name the name of the indexset or mapping.
	 * @return
	 * @throws RunException If there is no such indexset or mapping
	 */
	public int getCard(String name) throws RunException{
		int card = 0;
		if(getIndexset(name)==null && getMapping(name)==null){
			throw new RunException("Unknown indexset or mapping "+name+".");
		}
		else{
			// When an indexset and a mapping share a name, the indexset's size is returned.
			if(getIndexset(name)!=null){
				card = getIndexset(name).card();
			}
			else if(getMapping(name)!=null){
				card = getMapping(name).card();
			}
		}
		return card;
	}
	
	/**
	 * Returns all indexsets of the subtree including inherited indexsets.
	 * @return 
	 */
    public ArrayList<Indexset> getIndexsets() {
        return indexsets;
    }

	/**
	 * Returns all mappings of the subtree including inherited mappings.
	 * @return 
	 */
	public ArrayList<Mapping> getMappings() {
		return mappings;
	}
	
	/**
	 * Returns all indices of the indexset or mapping.
	 * @param set the indexset or mapping
	 * @return 
	 */
	public ArrayList<String> getIndices(String set){
		// Indexsets are searched before mappings, and the stored list itself is returned.
		for (Indexset set1 : indexsets){
			if (set1.getName().equals(set)) {
				return set1.indices;
			}
		}
		for (Mapping map : mappings){
			if (map.getName().equals(set)) {
				return map.indices;
			}
		}
		return null;
	}
	
	/**
	 * Returns the ID of the parent of the subtree.
	 * @return 
	 */
    public int getParentID() {
        return parentID;
    }

	/**
	 * Returns the tree ID of the subtree.
	 * @return 
	 */
    public int getTreeID() {
        return id;
    }
	
	/**
	 * Ruturns the model ID of the subtree.
	 * @return 
	 */
	public int getModelID(){
		return blockID;
	}
	
	/**
	 * Returns all parameters of the subtree.
	 * @return 
	 */
    public ArrayList<Parameter> getParameter() {
        return parameters;
    }
	
	/**
	 * Returns all results of the subtree.
	 * @return 
	 */
    public ArrayList<Result> getResults() {
        return results;
    }

	/**
	 * Returns the name of the subtree item.
	 * @return 
	 */
    public String getName() {
        return name;
    }
	
	/**
	 * Returns all constraints of the subtree.
	 * @return 
	 */
	public ArrayList<Constraints> getConstraints() {
        return constraints;
    }
	
	/**
	 * Returns the path of the subtree item.
	 * @return 
	 */
	public String getPath(){
		return path;
	}
}
