/*
 * Represents one row of the "block" table. The id constructor loads each column through Tables
 * lookups, while the other constructor takes a fresh id from Tables, parses its string arguments
 * and inserts the row at once. updateText changes only this object, and nothing here writes the
 * new text back.
 */
package model;

import db.Tables;

public class Block {
	private int id;
	private int idparent;
	private String name;
	private String icon;
	private boolean inner;
	private String text;
	
	public Block(int id) {
		this.id = id;
		this.idparent = Integer.parseInt(Tables.getString(id,"idparent","block"));
		this.name = Tables.getString(id,"nname","block");
		this.icon = Tables.getString(id,"icon","block");
		// Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
		// value yields false.
		this.inner = Boolean.parseBoolean(Tables.getString(id,"isinner","block"));
		this.text = Tables.getString(id,"text","block");
	}
	
	public Block(String idparent, String name, String icon, String inner, String text) {
		this.id = Tables.newBlockID();
		this.idparent = Integer.parseInt(idparent);
		this.name = name;
		this.icon = icon;
		this.inner = Boolean.parseBoolean(inner);
		this.text = text;
		Tables.insert(this);
	}
	
	public int getID() {
		return this.id;
	}
	
	public int getIDParent() {
		return this.idparent;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getIcon() {
		return this.icon;
	}
	
	public boolean getInner() {
		return this.inner;
	}
	
	public String getText() {
		return this.text;
	}
	
	public void updateText(String text) {
		this.text = text;
	}
}
