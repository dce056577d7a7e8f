package model;

import db.Tables;

public class Data {
	private int id;
	private String name;
	private String type;
	private String value;
	
	public Data(int id, String name, String type, String value) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.value = value;
	}
	
	/**
	 * Loads the stored value of the data field, as Tables.getDataValue reads it.
	 */
	public Data(int id, String type, String name) {
		this(id, name, type, Tables.getDataValue(id, type, name));
	}
	
	public int getID() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getType() {
		return this.type;
	}
	
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Only the in-memory value changes. Nothing is written back here.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
