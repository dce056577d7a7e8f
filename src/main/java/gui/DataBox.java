/*
 * Shows and edits the stored data of one selected item in a single scrollable side panel. The one
 * instance is built by the static initializer, and its constructor fills the static content box
 * that every static method writes to. add rebuilds the panel from scratch: a name field, then
 * index sets, parameters and mappings under an input header, then results, with each field writing
 * back to Tables. Renaming an item also rewrites the stored paths and every mapping that names
 * them, then redraws TreeBox.
 */
package gui;

import db.Tables;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import logging.Log;

import model.Block;
import model.Data;
import model.Element;
import model.Item;

public class DataBox extends VBox {
	/**
	 * Sole instance; the widths of section headers and mapping buttons bind to it.
	 */
	private static final DataBox databox;
	/**
	 * Content box inside the scroll pane; the constructor assigns it and each rebuild clears it
	 * first.
	 */
	private static VBox vbdata;

	private DataBox() {
		Log.tracing("    create DataBox");
		
		// fill databox
		this.setStyle("-fx-background-color: #FFFFFF");
		
		// create content and scrollpane
		vbdata = new VBox();
		vbdata.getStyleClass().add("vboxempty");
		vbdata.setStyle("-fx-background-color: #FFFFFF");
		vbdata.setPadding(new Insets(4,0,4,0));
		vbdata.setSpacing(4);

		// The scroll pane follows the panel's size and the content box follows the scroll pane, so
		// only a vertical bar appears when rows overflow.
		ScrollPane scrollPane = new ScrollPane();
		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		scrollPane.setFitToHeight(true);
		scrollPane.setFitToWidth(true);
		scrollPane.prefHeightProperty().bind(this.heightProperty());
		scrollPane.prefWidthProperty().bind(this.widthProperty());
		scrollPane.setContent(vbdata);
		vbdata.prefWidthProperty().bind(scrollPane.widthProperty());
		vbdata.prefHeightProperty().bind(scrollPane.heightProperty());

		getChildren().add(scrollPane);
	}

	/**
	 * Replaces the panel content with editors for the given item; a null item leaves the panel as
	 * it was. The input header appears only when the item has at least one I, J or P entry, and
	 * the results header only when it has at least one R entry.
	 */
	public static void add(Item item) {
		if (item != null) {
			final int id = item.getID();
			final int blockid = item.getIDBlock();
			int counter = 0;
			vbdata.getChildren().clear();
			
			// item name
			final TextField tfname = new TextField(item.getName());
			tfname.getStyleClass().add("textfieldname");
			// A thicker border marks an item whose block reports itself as inner.
			if (new Block(item.getIDBlock()).getInner()) {
				tfname.setStyle("-fx-border-width: 2");
			} else {
				tfname.setStyle("-fx-border-width: 1");
			}
			vbdata.getChildren().add(tfname);
			tfname.focusedProperty().addListener(new ChangeListener<Boolean>() {
				@Override
				public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
					// On focus loss the new name is stored, and then paths are recomputed for
					// every ID that Tables.getAllIDs gives for this item. pathsold and pathsnew
					// stay index-aligned, so entry i of one maps to entry i of the other.
					if (!newPropValue) {
						item.setName(tfname.getText());
						Tables.update(item);
						
						// update paths
						ArrayList<String> pathsold = new ArrayList<>();
						ArrayList<String> pathsnew = new ArrayList<>();
						for (int id : Tables.getAllIDs(item.getID())) {
							Item it = new Item(id);
							String pathold = it.getPath();
							pathsold.add(pathold);
							String pathnew = it.createPath();
							pathsnew.add(pathnew);
							it.setPath(pathnew);
							Tables.update(it);
						}
						
						// update mappings
						for (Data data : Tables.getAllData("J")) {
							String text = data.getValue();
							if (text.contains("{")) {
								// get paths
								text = text.substring(text.indexOf("{") + 1, text.indexOf("}"));
								String[] paths = text.split(",");

								// replace old paths by new ones
								text = "{";
								for (String path : paths) {
									boolean changed = false;
									for (int i = 0; i < pathsold.size(); i++) {
										if (pathsold.get(i).equals(path)) {
											text+= pathsnew.get(i) + ",";
											changed = true;
											break;
										}
									}
									if (!changed) {
										text+= path + ",";
									}
								}
								// Drops the trailing comma that the loop leaves after the last
								// entry.
								text = text.substring(0, text.length() - 1);
								text+= "}";

								// update mapping
								data.setValue(text);
								Tables.update(data);
							}
						}
						
						// update treeview
						TreeBox.reset();
						TreeBox.display(item.getParent(), item);
					} else {
						Log.tracing("user: configure the name of the item in the databox");
					}
				}
			});
			
			// input data
			if (Tables.getData(id, "I").size() + Tables.getData(id, "J").size() + Tables.getData(id, "P").size() > 0) {
				Label lblinput = new Label("input data");
				lblinput.prefWidthProperty().bind(databox.widthProperty());
				lblinput.getStyleClass().add("labelinput");
				vbdata.getChildren().add(lblinput);
				
				// indexsets
				for (final Data data : Tables.getData(id, "I")) {
					vbdata.getChildren().add(new Label("I: " + data.getName() + " = "));
					final TextField tfset = new TextField(data.getValue());
					tfset.getStyleClass().add("textfieldinput");
					tfset.focusedProperty().addListener(new ChangeListener<Boolean>() {
						@Override
						public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
							if (newPropValue) {
								Log.tracing("user: configure an indexset of the item in the databox");
							} else {
								data.setValue(tfset.getText());
								Tables.update(data);
							}
						}
					});
					vbdata.getChildren().add(tfset);
					
					// boundary
					Separator sep1 = new Separator();
					sep1.getStyleClass().add("separator");
					vbdata.getChildren().add(sep1);
				}
				
				// parameters
				for (final Data data : Tables.getData(id, "P")) {
					// The label appends the sets of the block element with the same name as the
					// parameter.
					String text = Tables.getElement(blockid, data.getName()).getSets();
					vbdata.getChildren().add(new Label("P: " + data.getName() + text + " = "));
					final TextField tfpar = new TextField(data.getValue());
					tfpar.getStyleClass().add("textfieldinput");
					tfpar.focusedProperty().addListener(new ChangeListener<Boolean>() {
						@Override
						public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
							if (newPropValue) {
								Log.tracing("user: configure a parameter of the item in the databox");
							} else {
								data.setValue(tfpar.getText());
								Tables.update(data);
							}
						}
					});
					vbdata.getChildren().add(tfpar);

					// boundary
					Separator sep1 = new Separator();
					sep1.getStyleClass().add("separator");
					vbdata.getChildren().add(sep1);
				}
				
				// mappings
				for (Data data : Tables.getData(id, "J")) {
					vbdata.getChildren().add(new Label("J: " + data.getName() + " = "));
					
					// get the block the mapping refers to
					String nameblock = "";
					for (Element e : Tables.getElements(item.getIDBlock(), "J")) {
						if (e.getName().equals(data.getName())) {
							nameblock= e.getText().substring(e.getText().indexOf("[") + 1, e.getText().indexOf("]"));
						}
					}
					
					// get paths from nested items
					ArrayList<String> paths = new ArrayList<String>();
					// The choices are the paths of all items under this item's root whose block is
					// the target block.
					for (int id2 : Tables.getAllIDs(item.getRootID())) {
						Item im = new Item(id2);
						if (im.getIDBlock() == Tables.getBlockID(nameblock)) {
							String path = im.getPath();
							paths.add(path);
						}
					}
					
					// create menubutton
					final Data data_fix = data;
					final MenuButton mbmap = new MenuButton(data.getValue());
					mbmap.getStyleClass().add("menubutton");
					mbmap.prefWidthProperty().bind(databox.widthProperty());
					
					// create items
					final ArrayList<CheckMenuItem> items = new ArrayList<CheckMenuItem>();
					for (String path : paths) {
						CheckMenuItem cmimap = new CheckMenuItem(path);
						// A path starts ticked when it occurs anywhere in the stored value,
						// matched as a substring.
						if (data.getValue().contains(path)) {
							cmimap.setSelected(true);
						} else {
							cmimap.setSelected(false);
						}
						items.add(cmimap);
						cmimap.setOnAction(new EventHandler<ActionEvent>() {
							@Override
							public void handle(ActionEvent t) {
								Log.tracing("user: configure a mapping of the item in the databox");
								// Each toggle rebuilds the whole value from the current ticks and
								// stores it at once, unlike the text fields, which wait for focus
								// loss.
								data_fix.setValue(createText(paths, items));
								mbmap.setText(data_fix.getValue());
								Tables.update(data_fix);
								t.consume();
							}
						});
					}
					mbmap.getItems().addAll(items);
					vbdata.getChildren().add(mbmap);
					
					// boundary
					Separator sep1 = new Separator();
					sep1.getStyleClass().add("separator");
					vbdata.getChildren().add(sep1);
				}
			}
			
			// results
			counter = Tables.getData(id, "R").size();
			if (counter > 0) {
				Label lblres = new Label("results");
				lblres.prefWidthProperty().bind(databox.widthProperty());
				lblres.getStyleClass().add("labelresults");
				vbdata.getChildren().add(lblres);
				
				for (final Data data : Tables.getData(id, "R")) {
					String text = Tables.getElement(blockid, data.getName()).getSets();
					vbdata.getChildren().add(new Label(data.getName() + text + ": "));
					final TextField tfres = new TextField(data.getValue());
					tfres.getStyleClass().add("textfieldinput");
					tfres.focusedProperty().addListener(new ChangeListener<Boolean>() {
						@Override
						public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
							if (newPropValue) {
								Log.tracing("user: configure a result of the item in the databox");
							} else {
								data.setValue(tfres.getText());
								Tables.update(data);
							}
						}
					});
					vbdata.getChildren().add(tfres);
					
					// boundary
					Separator sep1 = new Separator();
					sep1.getStyleClass().add("separator");
					vbdata.getChildren().add(sep1);
				}
			}
		}
	}

	public static DataBox getInstance() {
		return databox;
	}
	
	public static void reset() {
		vbdata.getChildren().clear();
	}

	/**
	 * Rebuilds the panel for the item selected in TreeBox; with no selection the panel ends up
	 * empty, because the clear comes before add.
	 */
	public static void updateUI() {
		Log.tracing("    databox update ui");
		vbdata.getChildren().clear();
		add(TreeBox.getSelectedItem());
	}
	
	/**
	 * Joins the ticked paths into "{p1,p2}", reading each tick at the path's first index in paths.
	 * With paths a and b and only b ticked, the text grows "{b," then "{b" then "{b}". With none
	 * ticked, "{" becomes "{}" and is returned as an empty string.
	 */
	private static String createText(ArrayList<String> paths, ArrayList<CheckMenuItem> items) {
		String text = "{";
		for (String path : paths) {
			int index = paths.indexOf(path);
			if (items.get(index).isSelected()) {
				text = text.concat(path + ",");
			}
		}

		if (text.length() > 1) {
			text = text.substring(0, text.length() - 1);
		}

		text = text.concat("}");
		if (text.length() == 2) {
			text = "";
		}
		
		return text;
	}
	
	static {
		// Building the instance here also sets vbdata, so the static methods work once the class
		// is loaded.
		databox = new DataBox();
	}
}
