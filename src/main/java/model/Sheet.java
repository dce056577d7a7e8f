/*
 * Represents one row of the "sheet" table with a name, folder and table value. The id constructor
 * loads the columns through Tables, and the other constructor takes a new id and inserts the row
 * immediately. updateFolder and updateTable change only this object.
 */
package model;

import db.Tables;

public class Sheet {
	private int id;
	private String name;
	private String folder;
	private String table;
	
	public Sheet(int id) {
		this.id = id;
		this.name = Tables.getString(id,"nname","sheet");
		this.folder = Tables.getString(id,"folder","sheet");
		this.table = Tables.getString(id,"stable","sheet");
	}
	
	public Sheet(String name, String folder, String table) {
		this.id = Tables.newSheetID();
		this.name = name;
		this.folder = folder;
		this.table = table;
		Tables.insert(this);
	}
	
	public int getID() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getFolder() {
		return this.folder;
	}
	
	public void updateFolder(String folder) {
		this.folder = folder;
	}
	
	public String getTable() {
		return this.table;
	}
	
	public void updateTable(String table) {
		this.table = table;
	}
}
