package gui;

import db.Tables;

import java.util.HashMap;

import javafx.geometry.Insets;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import logging.Log;

import model.Item;

/**
 * Singleton tree view of all items. map and map2 are inverse maps between item ids and tree nodes,
 * and id 0 is the hidden root.
 */
public class TreeBox extends HBox
{
	private static final TreeBox treebox = new TreeBox();

	private static VBox vbtree;
	private static TreeView<String> treeView;
	private static TreeItem<String> root;
	//tree items by the ids of the items in the tree
	private static HashMap<Integer, TreeItem<String>> map;
	//ids of the items by the tree items in the tree
	private static HashMap<TreeItem<String>, Integer> map2;
	//used in the gui for add and remove, to mark the selected item
	private static Item selecteditem = null;
	//used in the gui for add and remove, to mark the parentitem
	private static Item parentitem = null;
	//boolean to seperate user actions from program actions
	private static boolean isuseraction = true;

	//constructor
	private TreeBox() {
		Log.tracing("    create TreeBox");

		//Box with one treeview
		vbtree = new VBox();
		//set width property
		vbtree.prefWidthProperty().bind(widthProperty());
		//set height property
		vbtree.prefHeightProperty().bind(heightProperty());
		//set style
		vbtree.setStyle("-fx-background-color: #FFFFFF");
		vbtree.setPadding(new Insets(4,0,4,0));
		vbtree.setSpacing(4);
		//add to this box
		getChildren().add(vbtree);

		//Treeview for the elements
		treeView = new TreeView<>();
		//set style
		treeView.getStyleClass().add("treeview");
		//set invisible root
		treeView.setShowRoot(false);
		//set width property
		treeView.prefWidthProperty().bind(vbtree.widthProperty());
		//set height property
		treeView.prefHeightProperty().bind(vbtree.heightProperty());
		//add the treeview to the box
		vbtree.getChildren().add(treeView);

		//created hashmaps to maintain the ids for the items in the tree
		map = new HashMap<Integer,TreeItem<String>>();
		if (!map.isEmpty())
			map.clear();

		map2 = new HashMap<TreeItem<String>,Integer>();
		if (!map2.isEmpty())
			map2.clear();

		//created root treeitem of the treeview
		root = new TreeItem<>("root");
		map.put(0,root);
		// The root maps back to a null id.
		map2.put(root,null);

        //set the root in the treeview
        treeView.setRoot(root);

        //eventlistener for changes of the selection in the treeview
        treeView.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
        	// isuseraction is false during build and display, so only the log line depends on it.
        	if (isuseraction) {
        		Log.tracing("user: select item in the tree");
			}

        	if (newValue != null) {
				//get the new parent to get the id
				TreeItem<String> newparent;
				try {
					newparent = newValue.getParent();
				}
				catch (NullPointerException ex) {
					newparent = null;
				}
				//get the item for this id
				if (newparent != null && !newparent.getValue().equals("root"))
					parentitem = new Item(map2.get(newparent));
				else
					parentitem = null;
				// newValue must be in map2, since its id is used to load the item.
				selecteditem = new Item(map2.get(newValue));

				//highlightning of the menu in the tree
				highlightning();

				//update ui in the BlockBox Gridbox and Databox
				BlockBox.updateUI();
				// Every selection change refreshes the three other boxes.
				GridBox.updateUI();
				DataBox.updateUI();
			}
		});
	}
	//static function to get an instance of the object
	public static TreeBox getInstance() {
		return treebox;
	}
	//updates the treeview
	public static void reset() {
		//remove all elements in the treeview
		root.getChildren().clear();
		// Clearing the key set clears the map itself.
		map.keySet().clear();
		map.put(0,root);
		map2.keySet().clear();
		map2.put(root,null);
		//build the tree from database
		build(0);
	}
	//getter for the selected item
	public static Item getSelectedItem() {
        return selecteditem;
	}
	//getter for the parent item of the selected item
	public static Item getParentItem() {
        return parentitem;
	}
	//add one element to the treeview
	public static void add(Item item) {
		//element
		TreeItem ti = new TreeItem<>(item.getName());
		map.put(item.getID(),ti);
		map2.put(ti,item.getID());
		TreeItem parentitem = map.get(item.getIDParent());

		// An item whose parent id is not in map is added at the top level.
		if (parentitem == null)
			root.getChildren().add(ti);
		else
			parentitem.getChildren().add(ti);
	}
	//fills the treeview from database
	private static void build(int parentid) {
		isuseraction = false;

		TreeItem parentitem = map.get(parentid);
		for (int id : Tables.itemids(parentid)) {
			TreeItem ti = new TreeItem<>(new Item(id).getName());
			map.put(id,ti);
			map2.put(ti,id);
			// The parent node must already be in map. build(0) relies on the root stored under key
			// 0.
			parentitem.getChildren().add(ti);
			build(id);
		}

		isuseraction = true;
	}
	//displays in the guis the boxes Box, Gridbox, Databox for a given parent and item
	public static void display(Item parent, Item item) {
		// Marks the selection below as a program action for logging.
		isuseraction = false;

		String parentname = "null";
		if (parent != null)
			parentname = parent.getName();
		String itemname = "null";
		if (item != null)
			itemname = item.getName();
		Log.tracing("  display(" + parentname + ", " + itemname + ")");

		//set the parent item and the selected item
		parentitem = parent;
		selecteditem = item;

		//set selection in treeview
		if (selecteditem != null) {
			TreeItem treeItem = map.get(selecteditem.getID());
			// This refreshes the boxes only through the listener. The listener fires only when the
			// selection changes, so selecting the current item again refreshes nothing. It also
			// recomputes parentitem from the tree.
			treeView.getSelectionModel().select(treeItem);
		}
		else {
			//highlightning of the selected Item in the tree
			highlightning();
			//BlockBox updates the ui
			BlockBox.updateUI();
			//GridBox updates the ui
			GridBox.updateUI();
			//DataBox updates the ui
			DataBox.updateUI();
		}

		isuseraction = true;
	}
	//selects the selected item again in the treeview
	public static void display() {
		//set selection in treeview
		if (selecteditem != null) {
			TreeItem treeItem = map.get(selecteditem.getID());
			treeView.getSelectionModel().select(treeItem);
		}
	}

	//highlights the selected element and the parent of the it in the treeview
	private static void highlightning() {
		Log.tracing("    highlightning in the tree");
		if (parentitem != null) {
			// parentitem must be present in map, otherwise treeItem is null.
			TreeItem treeItem = map.get(parentitem.getID());
			//set expanded so the user can see which item is selected
			treeItem.expandedProperty().set(true);
		}
		if (selecteditem != null) {
			TreeItem treeItem = map.get(selecteditem.getID());
			//set expanded
			treeItem.expandedProperty().set(true);
		}
	}
	//removes the ui for an item
	public static void remove(Item item) {
		TreeItem treeitem = map.get(item.getID());
		TreeItem parentitem = map.get(item.getIDParent());
		// Removing the node also removes its subtree from the view.
		parentitem.getChildren().remove(treeitem);
		map.keySet().remove(item.getID());
		map2.keySet().remove(treeitem);
	}
}
