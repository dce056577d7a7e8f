/*
 * Holds an element's id, name, type and text, and getSets pulls the set part out of the first
 * bracketed section of the text.
 */
package model;

public class Element {
	private int id;
	private String name;
	private String type;
	private String text;
	
	public Element(int id, String name, String type, String text) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.text = text;
	}
	
	public int getID() {
		return id;
	}
	
	public void setID(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getSets() {
		String sets = "";
		// For type "P" the bracketed part is kept with its brackets, so "p[I,J]" gives "[I,J]".
		// Types other than "P" and "R", and text without "[", give an empty string.
		if(type.equals("P")) {
			if(text.contains("[")) sets = text.substring(text.indexOf("["),text.indexOf("]")+1);
		}
		else if(type.equals("R")) {
			// For type "R" only the first comma splits the arguments, and each argument keeps what
			// follows its "IN", so "[i IN I,j IN J]" gives "[ I, J]".
			if (text.contains("[")) {
				 sets = text.substring(text.indexOf("[")+1,text.indexOf("]"));
				 if(sets.contains(",")) {
					String arg1 = sets.substring(0, sets.indexOf(","));
					String arg2 = sets.substring(sets.indexOf(",")+1);
					sets = "[" + arg1.substring(arg1.indexOf("IN")+2) + "," + arg2.substring(arg2.indexOf("IN")+2)  + "]";
				 }
				 else {
					 sets = "[" + sets.substring(sets.indexOf("IN")+2) + "]";
				 }
			}
		}
		return sets;
	}
}
