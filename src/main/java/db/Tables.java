package db;

import exceptions.RunException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

import logging.Log;

import model.Block;
import model.Data;
import model.Element;
import model.Item;
import model.Sheet;

public class Tables {

	private static ArrayList<Integer> tmpids;

	/**
	 * Creates the tables of the database
	 */
	public static void create() {
		Database.getInstance().update("CREATE TABLE IF NOT EXISTS block (idd INT, idparent VARCHAR(10), nname VARCHAR(50), icon VARCHAR(300), isinner VARCHAR(10), text LONGVARCHAR)");
		Database.getInstance().update("CREATE TABLE IF NOT EXISTS element (idd INT, nname VARCHAR(50), type VARCHAR(1), text VARCHAR(500))");
		Database.getInstance().update("CREATE TABLE IF NOT EXISTS item (idd INT, idparent VARCHAR(10), idblock VARCHAR(10), nname VARCHAR(50), path VARCHAR(200), xpos INT, ypos INT, )");
		Database.getInstance().update("CREATE TABLE IF NOT EXISTS sheet (idd INT, nname VARCHAR(50), folder VARCHAR(100), stable VARCHAR(50))");
		Database.getInstance().update("CREATE TABLE IF NOT EXISTS data (idd INT, nname VARCHAR(50), type VARCHAR(100), value LONGVARCHAR)");
	}
	
	/**
	 * Clears the tables of the database
	 */
	public static void clear() {
		if (Database.getInstance() != null) { 
			Log.tracing("  clear database");
			Database.getInstance().update("DROP TABLE IF EXISTS block");
			Database.getInstance().update("DROP TABLE IF EXISTS element");
			Database.getInstance().update("DROP TABLE IF EXISTS item");
			Database.getInstance().update("DROP TABLE IF EXISTS sheet");
			Database.getInstance().update("DROP TABLE IF EXISTS data");
		}
	}
	
	/**
	 * Gets a new id for a sheet
	 * 
	 * @return new id
	 */
	public static int newSheetID() {
		int maxID = 0;
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM sheet");
			while (result.next()) {
				int id = result.getInt(1);
				if(id > maxID) {
					maxID = id;
				}
			}
		} catch (SQLException e) {
			maxID = 0;
		}
		return maxID + 1;
	}
	
	/**
	 * Gets a new id for a block
	 * 
	 * @return new block id
	 */
	public static int newBlockID() {
		int maxID = 0;
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM block");
			while (result.next()) {
				int id = result.getInt(1);
				if(id > maxID) {
					maxID = id;
				}
			}
		} catch (SQLException e) {
			maxID = 0;
		}
		return maxID + 1;
	}
	
	/**
	 * Gets a new id for an item
	 * 
	 * @return new item id
	 */
	public static int newItemID() {
		int maxID = 0;
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM item");
			while (result.next()) {
				int id = result.getInt(1);
				if(id > maxID) {
					maxID = id;
				}
			}
		} catch (SQLException e) {
			maxID = 0;
		}
		return maxID + 1;
	}
	
	/**
	 * Inserts sheets in the database table
	 * 
	 * @param sheets
	 * 		sheets which have to be inserted in database table
	 */
	public static void insert(Sheet... sheets) {
		for(Sheet sheet: sheets) {
			Database.getInstance().update("INSERT INTO sheet(idd, nname, folder, stable) VALUES(" +
					sheet.getID() + ",'" + sheet.getName() + "','" + sheet.getFolder() + "','" + sheet.getTable() + "')");
		}
	}
	
	/**
	 * Inserts values in the database table
	 * 
	 * @param data
	 * 		values which have to be inserted in the database table
	 */
	public static void insert(Data... data) {
		for(Data dat: data) {
			Database.getInstance().update("INSERT INTO data(idd, nname, type, value) VALUES(" +
				dat.getID() + ",'" + dat.getName() + "','" + dat.getType() + "','" + dat.getValue() + "')");
		}
	}
	
	/**
	 * Inserts a block in the database table
	 * 
	 * @param blocks
	 * 		blocks which has to be inserted in the database table
	 */
	public static void insert(Block... blocks) {
		for(Block block: blocks) {
			Database.getInstance().update("INSERT INTO block(idd, idparent, nname, icon, isinner, text) VALUES(" + 
				block.getID() + ", '" + block.getIDParent() +"','" + block.getName() + "','" + block.getIcon() + "','"
				+ block.getInner() + "','" + block.getText() + "')");
		}
	}
	
	/**
	 * Inserts an element in the database table
	 * 
	 * @param elements
	 * 		elements which has to be inserted in the database table
	 */
	public static void insert(Element... elements) {
		for(Element e: elements) {
			Database.getInstance().update("INSERT INTO element(idd, nname, type, text) VALUES(" +
				e.getID() + ", '" + e.getName() +"','" + e.getType() + "','" + e.getText() +"')");
		}
	}
	
	/**
	 * Inserts an item in the database table
	 * 
	 * @param items
	 * 		items which has to be inserted in the database table
	 */
	public static void insert(Item... items) {
		for(Item item: items) {
			Database.getInstance().update("INSERT INTO item(idd, idparent, idblock, nname, path, xpos, ypos) VALUES(" +
				item.getID() + ",'" + item.getIDParent() + "','" + item.getIDBlock() +"','" + item.getName() + "','" + 
				item.getPath() + "'," + item.getxpos() + "," + item.getypos() + ")");
		}
	}

	/**
	 * Updates an item in the database table
	 * 
	 * @param items
	 * 		items which has to be updated in the database table
	 */
	public static void update(Item... items) {
		for(Item item: items) {
			Database.getInstance().update("UPDATE item SET nname = '" + item.getName() + 
					"', path = '" + item.getPath() + "', xpos = " + item.getxpos() + ", ypos = " +
					item.getypos() + " WHERE idd = " + item.getID());
		}
	}
	
	/**
	 * Updates a block in the database table
	 * 
	 * @param blocks
	 * 		blocks which has to be updated in the database table
	 */
	public static void update(Block... blocks) {
		for(Block block: blocks) {
			Database.getInstance().update("UPDATE block SET idparent = " + block.getIDParent() + ", nname = '" + block.getName() + 
					"', icon = '" + block.getIcon() + "', isinner = '" + block.getInner() + 
					"', text = '" + block.getText() + "' WHERE idd = " + block.getID());
		}
	}
	
	/**
	 * Updates a sheet in the database table
	 * 
	 * @param sheets
	 * 		sheets which has to be updated in the database table
	 */
	public static void update(Sheet... sheets) {
		for(Sheet sheet: sheets) {
			Database.getInstance().update("UPDATE sheet SET nname = '" + sheet.getName() + "', folder = '" + sheet.getFolder() + "', stable = '" + 
				sheet.getTable() + "' WHERE idd = " + sheet.getID());
		}
	}
	
	/**
	 * Updates a value in the database table
	 * 
	 * @param data
	 * 		data which has to be updated in the database table
	 */
	public static void update(Data... data) {
		for(Data dat: data) {
			Log.tracing("    update the data of the item in the database");
			Database.getInstance().update("UPDATE data SET value = '" + dat.getValue() +
							"' WHERE idd = " + dat.getID() + " AND type = '" + dat.getType() + 
							"' AND nname = '" + dat.getName() + "'");
		}
	}
	
	/**
	 * Get the id of the block through the name of the block
	 * 
	 * @param name
	 * 		name of the block
	 * @return id of the block with the name "name"
	 */
	public static int getBlockID(String name) {
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM block WHERE nname='" + name + "'");
			if (!result.next()){
				return 0;
			} else {
				return result.getInt(1);
			}	
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return 0;
	}
	
	/**
	 * Get the id of a sheet through the name of the sheet
	 * 
	 * @param name
	 * 		name of the sheet
	 * @return id of the sheet with name "name" or 0
	 * @throws RunException 
	 * 		if the sheet does not exist
	 */
	public static int getSheetID(String name) throws RunException {
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM sheet WHERE nname='" + name + "'");
			if (!result.next()){
				throw new RunException("The sheet " + name + " does not exist.");
			} else {
				return result.getInt(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return 0;
	}
	
	/**
	 * Get all data which is connected with the selected type
	 * 
	 * @param type
	 * 		type of the data
	 * @return list which contains data
	 */
	public static ArrayList<Data> getAllData(String type) {
		ArrayList<Data> data = new ArrayList<Data>();
		try {
			ResultSet rs = Database.getInstance().query("SELECT idd, nname, value FROM data WHERE type = '" + type + "'");
			while (rs.next()) {
				data.add(new Data(rs.getInt(1), rs.getString(2), type, rs.getString(3)));
			}
			return data;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Gets all data of a block
	 * 
	 * @param blockid
	 * 		block id, 0 for database, >0 for block
	 * @return values of the data
	 */
	public static ArrayList<Data> getData(int blockid) {
		ArrayList<Data> data = new ArrayList<Data>();
		try {
			ResultSet rs = Database.getInstance().query("SELECT idd, nname, type, value FROM data");
			while (rs.next()) {
				if(blockid > 0 && Integer.parseInt(Tables.getString(rs.getInt(1), "idblock", "item")) == blockid) {
					data.add(new Data(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4)));
				} else if (blockid == 0) {
					data.add(new Data(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4)));
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// sort data
		Collections.sort(data, new Comparator<Data>() {
		    public int compare(Data data1, Data data2) {
				return new Item(data1.getID()).getPath().compareTo(new Item(data2.getID()).getPath());
		    }
		});	
		return data;
	}
	
	/**
	 * Get all data that are connected with the item
	 * 
	 * @param id
	 * 		id of the item
	 * @param type
	 * 		type of the data as an identifier
	 * @return list which contains all data values of the item
	 */
	public static ArrayList<Data> getData(int id, String type) {
		ArrayList<Data> data = new ArrayList<Data>();
		try {
			ResultSet rs = Database.getInstance().query("SELECT nname, value FROM data WHERE idd = " + id + " AND type = '" + type + "'");
			while (rs.next()) {
				data.add(new Data(id, rs.getString(1), type, rs.getString(2)));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// sort data
		Collections.sort(data, new Comparator<Data>() {
		    public int compare(Data data1, Data data2) {
				return data1.getName().compareTo(data2.getName());
		    }
		});	
		return data;
	}
	
	/**
	 * Gets the value of a stored data
	 * 
	 * @param id
	 * 		data id
	 * @param type
	 * 		data type
	 * @param name
	 * 		data name
	 * @return data value or null
	 */
	public static String getDataValue(int id, String type, String name) {
		ResultSet result = null;
		try {
			result = Database.getInstance().query("SELECT value FROM data WHERE idd = " + id + " AND type = '" + type + "' AND nname = '" + name + "'");
			if (!result.next()){
				return null;
			} else {
				return result.getString(1).replaceAll(" ", "");
			}
		} catch (SQLException ex) {
			return null;
		}	
	}
	
	/**
	 * Get all ids of blocks
	 * 
	 * @return list with all block ids
	 */
	public static ArrayList<Integer> blockids() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM block");
			while (result.next()) {				
				if(!ids.contains(result.getInt(1))) {
					ids.add(result.getInt(1));
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();		
		}
		// sort blockids
		Collections.sort(ids, new Comparator<Integer>() {
		    public int compare(Integer id1, Integer id2) {
				return new Block(id1).getName().compareTo(new Block(id2).getName());
		    }
		});	
		return ids;
	}
	
	/**
	 * Get all item ids
	 * 
	 * @return list with all item ids
	 */
	public static ArrayList<Integer> itemids() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM item");
			while (result.next()) {		
				if(!ids.contains(result.getInt(1))) {
					ids.add(result.getInt(1));
				}
			}
			// sort items by ypos, then stable-sort by xpos, so xpos decides and ypos breaks ties
			Collections.sort(ids, new Comparator<Integer>() {
			    public int compare(Integer id1, Integer id2) {
			    	Integer ypos1 = new Item(id1).getypos();
			    	Integer ypos2 = new Item(id2).getypos();
					return ypos1.compareTo(ypos2);
			    }
			});
			Collections.sort(ids, new Comparator<Integer>() {
			    public int compare(Integer id1, Integer id2) {
			    	Integer xpos1 = new Item(id1).getxpos();
			    	Integer xpos2 = new Item(id2).getxpos();
					return xpos1.compareTo(xpos2);
			    }
			});
			return ids;
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return ids;
	}
	
	/**
	 * Get all ids of a category/item
	 * 
	 * @param idparent
	 * 		category
	 * @return list with all item ids of an idparent
	 */
	public static ArrayList<Integer> itemids(int idparent) {
		String parent = String.valueOf(idparent);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM item WHERE idparent = '" + parent + "'");
			while (result.next()) {		
				if(!ids.contains(result.getInt(1))) {
					ids.add(result.getInt(1));
				}
			}
			return ids;
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return ids;
	}

	
	/**
	 * Gets all paths to a certain block of an item
	 * 
	 * @param id
	 * 		item id
	 * @param blockid
	 * 		block id
	 * @return list with paths to an specific block
	 */
	public static ArrayList<String> getPaths(int id, int blockid) {
		ArrayList<String> paths = new ArrayList<String>();
		for(int itemid: getAllIDs(id)) {
			try {
				ResultSet result = Database.getInstance().query("SELECT path FROM item WHERE idd=" + itemid + " AND idblock='" + String.valueOf(blockid) + "'");
				while (result.next()) {
					paths.add(result.getString(1));
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return paths;
	}
	
	/**
	 * Get all item ids from an item.
	 * 
	 * @param itemid
	 * 		id of item
	 * @return a list of ids which are connected to the item
	 */
	public static ArrayList<Integer> getAllIDs(int itemid) {
		tmpids  = new ArrayList<Integer>();
		dfs(itemid);
		return tmpids;
	}
	
	/**
	 * Perform depth-first search.
	 * 
	 * @param start
	 * 		startId
	 */
	private static void dfs(int start) {
		Stack<Integer> stack = new Stack<Integer>();
		if(start > 0) {
			tmpids.add(start);
			ArrayList<Integer> children = itemids(start);
			if(children.size() > 0) {
				for(Integer child: children) {			
					stack.push(child);
				}
				while(!stack.isEmpty()) {
					dfs(stack.pop());
				}
			} 
		} 
	}

	/**
	 * Get all ids of data
	 * 
	 * @return list of the ids of the data
	 */
	public static ArrayList<Integer> dataids() {
		ArrayList<Integer> dataids = new ArrayList<Integer>();
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM data");
			while (result.next()) {
				int id = result.getInt(1);
				if(!dataids.contains(id)) {
					dataids.add(id);
				}
			}
			return dataids;	
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return dataids;
	}
	
	/**
	 * Checks if the block is in use
	 * 
	 * @param idblock
	 * 		block id
	 * @return true if the block is in use, otherwise false
	 */
	public static boolean isInUse(int idblock) {
		boolean inuse = false;
		for(int id: itemids()) {
			if(Integer.parseInt(Tables.getString(id, "idblock", "item")) == idblock) {
				inuse = true;
				break;
			}
		}		
		return inuse;
	}
	
	/**
	 * Get all sheet ids
	 * 
	 * @return collection of all stored sheet ids
	 */
	public static ArrayList<Integer> sheetids() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			ResultSet result = Database.getInstance().query("SELECT idd FROM sheet");
			while (result.next()) {
				if(!ids.contains(result.getInt(1))) {
					ids.add(result.getInt(1));
				}
			}
			Collections.sort(ids, new Comparator<Integer>() {
			    public int compare(Integer id1, Integer id2) {
					return new Sheet(id1).getName().compareTo(new Sheet(id2).getName());
			    }
			});	
			return ids;
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return ids;
	}
	
	/**
	 * Get element from database
	 * 
	 * @param id
	 * 		element id
	 * @param name
	 * 		element name
	 * @return element or null
	 */
	public static Element getElement(int id, String name) {
		try {
			ResultSet rs = Database.getInstance().query("SELECT type, text FROM element WHERE idd = " + id + " AND nname = '" + name + "'");
			if (!rs.next()){
				return null;
			} else {
				return new Element(id, name, rs.getString(1), rs.getString(2));	
			}
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return null;
	}	
	
	/**
	 * Gets elements from block
	 * 
	 * @param id
	 * 		element id
	 * @param type
	 * 		element type
	 * @return values of the element
	 */
	public static ArrayList<Element> getElements(int id, String type) {
		ArrayList<Element> es = new ArrayList<Element>();
		try {
			ResultSet rs = Database.getInstance().query("SELECT nname, text FROM element WHERE idd = " + id + " AND type = '" + type + "'");
			while (rs.next()) {
				es.add(new Element(id, rs.getString(1), type, rs.getString(2)));	
			}
			return es;
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return es;
	}
	
	/**
	 * Gets elements from block
	 * 
	 * @param id
	 * 		element id
	 * @return elements of the block
	 */
	public static ArrayList<Element> getElements(int id) {
		ArrayList<Element> es = new ArrayList<Element>();
		try {
			ResultSet rs = Database.getInstance().query("SELECT nname, text, type FROM element WHERE idd = " + id);
			while (rs.next()) {
				es.add(new Element(id, rs.getString(1), rs.getString(3), rs.getString(2)));	
			}
			return es;
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return es;
	}
	
	/**
	 * Generates a list with values from a database table
	 * 
	 * @param id
	 * 		id to select item
	 * @param variables
	 * 		variables to select in table
	 * @param table 
	 * 		table to select from
	 * @return list with values
	 */
	public static ArrayList<String> getList(int id, String variables, String table) {
		ArrayList<String> values = new ArrayList<String>();
		try {
			ResultSet rs = Database.getInstance().query("SELECT " + variables + " FROM " + table + " WHERE idd = " + id);
			while (rs.next()) {
				for(int i=1; i<variables.split(",").length + 1; i++) {
					values.add(rs.getString(i));
				}
			}
			return values;
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return values;
	}
	
	/**
	 * Selects a string variable from a table
	 * 
	 * @param id
	 * 		id of the item
	 * @param variable
	 * 		variable of the table which has to be selected
	 * @param table 
	 * 		table to select from
	 * @return value of the selected variable
	 */
	public static String getString(int id, String variable, String table) {
		ResultSet rs = Database.getInstance().query("SELECT " + variable + " FROM " + table + " WHERE idd = " + id);
		try {
			if (!rs.next()){
				return null;
			} else {
				return rs.getString(1);
			}
		} catch (SQLException ex) {
			Log.error("It is not possible to get " + variable + " from table " + table + " with id " + id, ex);
		}
		return null;
	}
	
	/**
	 * Selects a int variable from a table
	 * 
	 * @param id
	 * 		id of the item
	 * @param variable
	 * 		variable of the table which has to be selected
	 * @param table 
	 * 		table to select from
	 * @return value of the selected variable
	 */
	public static Integer getInt(int id, String variable, String table) {
		ResultSet rs = Database.getInstance().query("SELECT " + variable + " FROM " + table + " WHERE idd = " + id);
		try {
			if (!rs.next()){
				return null;
			} else {
				return rs.getInt(1);
			}
		} catch (SQLException ex) {
			Log.error("It is not possible to get " + variable + " from table " + table + " with id " + id, ex);
		}
		return null;
	}
	
	/**
	 * Checks if a data record really exists
	 * 
	 * @param id
	 * 		item id
	 * @param type
	 * 		type of value
	 * @param name
	 * 		name of the data
	 * @return true if data record could be found, otherwise false
	 */
	public static boolean checkData(int id, String type, String name) {
		try {
			ResultSet rs = Database.getInstance().query("SELECT value FROM data WHERE idd = " + id + " AND type = '" + type + "' AND nname='" + name + "'");
			if (!rs.next()){
				return false;
			} else {
				return true;
			}
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return false;
	}
	
	/**
	 * Checks if a sheet is in use.
	 * 
	 * @param nameofsheet
	 * 		name of the sheet
	 * @return true if the sheet can be found in a mapping, otherwise false
	 */
	public static boolean sheetisinuse(String nameofsheet) {
		try {
			ResultSet rs = Database.getInstance().query("SELECT value FROM data");
			while (rs.next()) {
				if(rs.getString(1).startsWith(nameofsheet)) {
					return true;
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return false;
	}
	
	/**
	 * Checks if a block is in use.
	 * 
	 * @param nameofblock
	 * 		name of the block
	 * @return true if the block is in use, otherwise false
	 */
	public static boolean blockisinuse(String nameofblock) {
		try {
			ResultSet rs = Database.getInstance().query("SELECT idblock FROM item");
			while (rs.next()) {
				if(new Block(Integer.parseInt(rs.getString(1))).getName().equals(nameofblock)) {
					return true;
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();	
		}	
		return false;
	}
	
	/**
	 * Imports values from external XML into the database table
	 * 
	 * @param variables
	 * 		variables of the database table
	 * @param values
	 * 		values of the database table
	 * @param table 
	 * 		database table
	 */
	public static void importFromXML(String variables, String values, String table) {
		Database.getInstance().update("INSERT INTO " + table + "(" + variables + ") VALUES(" + values + ")");
	}
	
	/**
	 * Deletes a item from the database.
	 * 
	 * @param item
	 * 		item which has to be deleted
	 */
	public static void deleteItem(Item item) {
		Log.tracing("  remove item from database");
		Database.getInstance().update("DELETE FROM data WHERE idd =" + item.getID());
		Database.getInstance().update("DELETE FROM item WHERE idd =" + item.getID());	
	}
	
	/**
	 * Resets mappings from a database
	 */
	public static void resetMappings() {
		Log.tracing("  check and adjust mappings");
		for(Data data: getAllData("J")) {
			// A mapping field that is still empty holds no paths.
			if(!data.getValue().contains("{")) continue;
			String value = data.getValue().substring(data.getValue().indexOf("{") + 1, data.getValue().indexOf("}"));
			String[] paths = value.split(",");
			String newvalue = "{";
			for(String path: paths) {
				boolean pathexists = false;
				for(int id: itemids()) {
					if(new Item(id).getPath().equals(path)) {
						pathexists = true;
						break;
					}
				}
				if(pathexists) {
					newvalue = newvalue.concat(path + ",");
				} 
			}
			if(newvalue.endsWith(",")) {
				newvalue =  newvalue.substring(0, newvalue.length() - 1);
			}
			newvalue = newvalue.concat("}");
			if(newvalue.equals("{}")) newvalue = "";
			data.setValue(newvalue);
			update(data);
		}
	}
	
	/**
	 * Deletes a block from the database
	 * 
	 * @param block
	 * 		block which has to be deleted
	 */
	public static void deleteBlock(Block block) {
		Log.tracing("  remove block from database");
		Database.getInstance().update("DELETE FROM block WHERE idd =" + block.getID());
		Database.getInstance().update("DELETE FROM element WHERE idd =" + block.getID());
	}
	
	/**
	 * Deletes elements of a block from the database
	 * 
	 * @param block
	 * 		block
	 */
	public static void deleteElements(Block block) {
		Database.getInstance().update("DELETE FROM element WHERE idd =" + block.getID());
	}
	
	/**
	 * Deletes a sheet from the database
	 * 
	 * @param sheet
	 * 		sheet which has to be deleted
	 */
	public static void deleteSheet(Sheet sheet) {
		Log.tracing("  remove sheet from database");
		Database.getInstance().update("DELETE FROM sheet WHERE idd =" + sheet.getID());
	}
	
	/**
	 * Deletes data from the database
	 * 
	 * @param data
	 * 		data which has to be deleted
	 */
	public static void deleteData(Data data) {
		Database.getInstance().update("DELETE FROM data WHERE idd =" + data.getID() + " AND type='" + data.getType() + "' AND nname='" + data.getName() + "'");
	}
}
