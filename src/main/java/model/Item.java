/*
 * Represents one row of the "item" table, linked into a tree by idparent, where 0 means no parent.
 * getParent, getRootID and createPath walk up this tree, reading one ancestor row from Tables at
 * each step. The creating constructor does not insert the row, so insertIntoDB must be called
 * afterwards to store it.
 */
package model;

import db.Tables;

public class Item {
	protected int id;
	private int idparent;
	private int idblock;
	private String name;
	private String path;
	private int xpos;
	private int ypos;
	
	public Item(int id) {
		this.id = id;
		this.name = Tables.getString(id,"nname","item");
		this.idparent = Integer.parseInt(Tables.getString(id,"idparent","item"));
		this.idblock = Integer.parseInt(Tables.getString(id,"idblock","item"));
		this.xpos = Tables.getInt(id,"xpos","item");
		this.ypos = Tables.getInt(id,"ypos","item");
		this.path = Tables.getString(id,"path","item");
	}
	
	public Item(String idparent, String idblock, String name, int xpos, int ypos) {
		this.id = Tables.newItemID();
		this.idparent = Integer.parseInt(idparent);
		this.idblock = Integer.parseInt(idblock);
		this.name = name;
		this.xpos = xpos;
		this.ypos = ypos;
		// createPath reads the ancestors from the table, so every parent in the chain must already
		// be stored.
		this.path = createPath();
	}
	
	public int getID() {
		return this.id;
	}
	
	public void setID(int id) {
		this.id = id;
	}
	
	public void insertIntoDB() {
		Tables.insert(this);
	}
	
	public Item getParent() {
		if(this.idparent == 0) return null;
		else {
			return (new Item(idparent));
		}
	}
	
	public int getIDParent() {
		return this.idparent;
	}
	
	public void setIDParent(int idparent) {
		this.idparent = idparent;
	}
	
	/**
	 * Climbs parent ids until it reaches one whose parent is 0. For item 5 with parent 3, whose
	 * parent is 0, this returns 3; an item without a parent returns its own id.
	 */
	public int getRootID() {
		int rootid = this.id;
		Item current = this;
		while(current.getIDParent() != 0) {
			rootid = current.getIDParent();
			current = new Item(rootid);
		}
		return rootid;
	}
	
	public int getIDBlock() {
		return this.idblock;
	}
	
	public void setIDBlock(int idblock) {
		this.idblock = idblock;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getxpos() {
		return this.xpos;
	}
	
	public void setxpos(int xpos) {
		this.xpos = xpos;
	}
	
	public int getypos() {
		return this.ypos;
	}
	
	public void setypos(int ypos) {
		this.ypos = ypos;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * Prefixes ancestor names from nearest to farthest and also stores the result in path, so name
	 * "c" under "b" under "a" gives "a.b.c".
	 */
	public String createPath() {
		this.path = this.name;
		int id = this.idparent;
		Item i;
		while(id>0) {
			i = new Item(id);
			this.path = i.getName() + "." + this.path;
			id = i.getIDParent();
		}
		return this.path;
	}
	
	public String getPath() {
		return this.path;
	}
}
