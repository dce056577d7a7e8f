/*
 * Opens a dialog that lists one kind of item data (index sets, parameters, mappings or results,
 * chosen by the type string) for the items of a chosen block and lets the user edit it in a table.
 * The search button rebuilds the grid together with three parallel lists of path labels, name
 * labels and value fields, one entry per row. The apply button walks those lists, finds each row's
 * item by its path, writes the value back through Tables and refreshes DataBox. The constructor
 * runs one search itself and shows the dialog, so creating an instance is enough to open it.
 */
package gui;

import db.Tables;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import logging.Log;

import model.Block;
import model.Data;
import model.Element;
import model.Item;

public class DataEditor extends Dialog<String> {
	/**
	 * Replaced on each search; row 0 holds the column captions and data rows start at 1.
	 */
	private GridPane grid;
	/**
	 * Kept so that a new search can swap its new grid into the same pane.
	 */
	private ScrollPane scrollPane;
	/**
	 * paths, names and values are index-aligned: entry i of each belongs to grid row i + 1, and
	 * apply relies on that.
	 */
	private ArrayList<Label> paths = new ArrayList<Label>();
	private ArrayList<Label> names = new ArrayList<Label>();
	private ArrayList<TextField> values = new ArrayList<TextField>();

	/**
	 * The type string chooses both the data kind that is listed and the kind that apply writes:
	 * "indexsets" is I, "parameters" P, "mappings" J and "results" R. Any other string gives an
	 * empty table and an apply that writes nothing.
	 */
	@SuppressWarnings("unchecked")
	public DataEditor(final String type) {
		// create pane
		DialogPane dp = new DialogPane();
		this.setDialogPane(dp);
		this.setTitle("data editor: " + type);

		// get css
		this.getDialogPane().getStylesheets().add(this.getClass().getResource("DataEditor.css").toExternalForm());
		this.getDialogPane().getStyleClass().add("dataeditor");
		
		// window properties
		Stage stage = (Stage) this.getDialogPane().getScene().getWindow();
		stage.getIcons().add(new Image(this.getClass().getResource("starter.png").toString()));
		Window window = this.getDialogPane().getScene().getWindow();
		// Closing through the window frame just hides the dialog.
		window.setOnCloseRequest(event -> window.hide());

		// create background
		VBox background = new VBox();
		background.prefHeightProperty().bind(this.getDialogPane().heightProperty());
		background.prefWidthProperty().bind(this.getDialogPane().widthProperty());
		background.getStyleClass().add("background");
		dp.setContent(background);
		
		// search options
		HBox hbsearchpanel = new HBox();
		hbsearchpanel.setFillHeight(true);
		hbsearchpanel.getStyleClass().add("searchpanel");
		background.getChildren().add(hbsearchpanel);
		
		HBox hbblock = new HBox();
		hbblock.getStyleClass().add("hbox");
		hbsearchpanel.getChildren().add(hbblock);
		Label lblblock = new Label ("derived from block");
		lblblock.getStyleClass().add("labelcaptionsearch");
		hbblock.getChildren().add(lblblock);
		final ChoiceBox<String> cbxblocks = new ChoiceBox<String>();
		hbblock.getChildren().add(cbxblocks);
		cbxblocks.getStyleClass().add("choicebox");
		cbxblocks.focusedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
				Log.tracing("  user: choose a block");
			}
		});
		
		// The first choice is "all blocks", followed by the name of each block from
		// Tables.blockids; the constructor selects this first entry.
		cbxblocks.getItems().add("all blocks");
		for (Integer id : Tables.blockids()) {
			Block block = new Block(id);
			cbxblocks.getItems().add(block.getName());
		}
		
		HBox hbtext = new HBox();
		hbtext.getStyleClass().add("hbox");
		hbsearchpanel.getChildren().add(hbtext);
		Label lbltext = new Label("containing text");
		lbltext.getStyleClass().add("labelcaptionsearch");
		hbtext.getChildren().add(lbltext);
		final TextField tftext = new TextField();
		tftext.setPrefWidth(120);
		hbtext.getChildren().add(tftext);
		tftext.focusedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
				Log.tracing("  user: configure the searchtext");
			}
		});
		
		// The growing spacer pushes the search button to the right edge of the panel.
		Region region = new Region();
		HBox.setHgrow(region, Priority.ALWAYS);
		hbsearchpanel.getChildren().add(region);
		
		HBox hbsearch = new HBox();
		hbsearch.getStyleClass().add("hbox");
		hbsearchpanel.getChildren().add(hbsearch);
		final Button btnsearch = new Button("search");
		hbsearch.getChildren().add(btnsearch);
		
		// pane for data
		VBox vbcontent = new VBox();
		vbcontent.setFillWidth(true);
		background.getChildren().add(vbcontent);

		// scrollpane for data
		scrollPane = new ScrollPane();
		scrollPane.setFitToHeight(true);
		scrollPane.setFitToWidth(true);
		vbcontent.getChildren().add(scrollPane);
		
		// grid
		this.grid = new GridPane();
		grid.getStyleClass().add("grid");
		grid.setPrefHeight(480);
		scrollPane.setContent(grid);
		
		Label lblpath = new Label("path");
		lblpath.getStyleClass().add("labelcaption");
		lblpath.setMinWidth(300);
		grid.add(lblpath, 0, 0);
		Label lblname = new Label("name");
		lblname.getStyleClass().add("labelcaption");
		lblname.setMinWidth(200);
		grid.add(lblname, 1, 0);
		Label lblvalues = new Label("assignement");
		lblvalues.getStyleClass().add("labelcaption");
		lblvalues.setMinWidth(300);
		grid.add(lblvalues, 2, 0);

		dp.getButtonTypes().addAll(new ButtonType[] { ButtonType.OK });
		final Button btnapply = (Button) dp.lookupButton(ButtonType.OK);
		btnapply.setText("apply");
		// Registered as an event filter, so the writes happen before the OK button's own handling,
		// which continues because the filter does not consume the event.
		btnapply.addEventFilter(ActionEvent.ACTION, event -> {
			Log.tracing("  user: apply");
			
			// apply values
			for (int i = 0; i < names.size(); i++) {
				// search corresponding item
				Item item = null;
				// The row's item is the one whose stored path equals the path text; all items are
				// scanned and the last match is kept.
				for (int id : Tables.itemids()) {
					Item im = new Item(id);
					if (im.getPath().equals(paths.get(i).getText())) {
						item = im;
					}
				}
				// A label of a parameter or result shows its sets after the stored name, e.g. "p[I,J]".
				String name = names.get(i).getText().split("\\[")[0];
				String value = values.get(i).getText();
				
				// A fresh Data for the item, kind and name gets the field text and is stored; the
				// kind follows the dialog type, mirroring the search filter.
				if (type.equals("indexsets")) {
					Data data = new Data(item.getID(), "I", name);
					data.setValue(value);
					Tables.update(data);
				} else if (type.equals("parameters")) {
					Data data = new Data(item.getID(), "P", name);
					data.setValue(value);
					Tables.update(data);
				} else if (type.equals("mappings")) {
					Data data = new Data(item.getID(), "J", name);
					data.setValue(value);
					Tables.update(data);
				} else if (type.equals("results")) {
					Data data = new Data(item.getID(), "R", name);
					data.setValue(value);
					Tables.update(data);
				}
			}

			// update ui
			DataBox.updateUI();
		});
		
		// A search discards the previous rows and lists and builds a new grid, so edits not
		// applied before searching are lost.
		btnsearch.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent t) {
				Log.tracing("  user: search in " + cbxblocks.getValue());

				// reset
				DataEditor.this.paths = new ArrayList<Label>();
				DataEditor.this.names = new ArrayList<Label>();
				DataEditor.this.values = new ArrayList<TextField>();
				// The captions are recreated because the whole grid is replaced, not cleared.
				DataEditor.this.grid = new GridPane();
				DataEditor.this.grid.setPrefHeight(480);
				DataEditor.this.grid.getStyleClass().add("grid");
				Label lblpath = new Label("path");
				lblpath.getStyleClass().add("labelcaption");
				lblpath.setMinWidth(300);
				Label lblname = new Label("name");
				lblname.getStyleClass().add("labelcaption");
				lblname.setMinWidth(200);
				Label lblvalue = new Label("assignement");
				lblvalue.getStyleClass().add("labelcaption");
				lblvalue.setMinWidth(300);
				DataEditor.this.grid.add(lblpath, 0, 0);
				DataEditor.this.grid.add(lblname, 1, 0);
				DataEditor.this.grid.add(lblvalue, 2, 0);
			
				// fill grid
				int count = 1;
				ArrayList<Integer> items = new ArrayList<Integer>();
				// blockid starts at 0 and is looked up only when a choice is selected; the chosen
				// name, including "all blocks", goes to Tables.getBlockID.
				Integer blockid = 0;
				if (cbxblocks.getValue() != null) {
					blockid = Tables.getBlockID((String) cbxblocks.getValue());
				}
				
				// collect items of the chosen block
				for (Integer id : Tables.itemids()) {
					Item item = new Item(id);
					if (item.getIDBlock() == blockid) {
						items.add(id);
					}
				}
				
				// Every data entry that Tables returns for the block ID is checked against the
				// dialog type and the search text. Because every string contains the empty string,
				// an empty search field lists all entries of that kind.
				for (Data data : Tables.getData(blockid)) {
					Item item = new Item(data.getID());
					if (type.equals("indexsets")) {
						final Label labelPath = new Label(item.getPath());
						if (data.getType().equals("I") && data.getName().contains(tftext.getText())) {
							final Label labelName = new Label(data.getName());
							final TextField tfwerte = new TextField(data.getValue());
							tfwerte.focusedProperty().addListener(new ChangeListener<Boolean>() {
								@Override
								public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
									Log.tracing("  user: configure an assignement");
								}
							});
							
							// add to grid
							DataEditor.this.paths.add(labelPath);
							DataEditor.this.names.add(labelName);
							DataEditor.this.values.add(tfwerte);
							DataEditor.this.grid.add(labelPath, 0, count);
							DataEditor.this.grid.add(labelName, 1, count);
							DataEditor.this.grid.add(tfwerte, 2, count);
							
							// increase counter
							count++;
						}
					} else if (type.equals("parameters")) {
						if (data.getType().equals("P") && data.getName().contains(tftext.getText())) {
							// Here the name label gets the element's sets appended, which is why
							// apply splits the name at the first "[".
							Element e = Tables.getElement(new Item(data.getID()).getIDBlock(), data.getName());
							Label labelName = new Label(data.getName() + e.getSets());
							Label labelPath = new Label(item.getPath());
							final TextField tfwerte = new TextField(data.getValue());
							tfwerte.focusedProperty().addListener(new ChangeListener<Boolean>() {
								@Override
								public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
									Log.tracing("  user: configure an assignement");
								}
							});
							
							// add to grid
							DataEditor.this.paths.add(labelPath);
							DataEditor.this.names.add(labelName);
							DataEditor.this.values.add(tfwerte);
							DataEditor.this.grid.add(labelPath, 0, count);
							DataEditor.this.grid.add(labelName, 1, count);
							DataEditor.this.grid.add(tfwerte, 2, count);
							
							// increase counter
							count++;
						}
					} else if (type.equals("mappings")) {
						if (data.getType().equals("J") && data.getName().contains(tftext.getText())) {
							final Label labelPath = new Label(item.getPath());
							final Label labelName = new Label(data.getName());
							final TextField tfwerte = new TextField(data.getValue());
							tfwerte.focusedProperty().addListener(new ChangeListener<Boolean>() {
								@Override
								public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
									Log.tracing("  user: configure an assignement");
								}
							});
							
							// add to grid
							DataEditor.this.paths.add(labelPath);
							DataEditor.this.names.add(labelName);
							DataEditor.this.values.add(tfwerte);
							DataEditor.this.grid.add(labelPath, 0, count);
							DataEditor.this.grid.add(labelName, 1, count);
							DataEditor.this.grid.add(tfwerte, 2, count);
							
							// increase counter
							count++;
						}
					} else if (type.equals("results")) {
						// For results the value column caption reads "result" instead of
						// "assignement"; it is set for each data entry, even when no row is added.
						lblvalue.setText("result");
						if (data.getType().equals("R") && data.getName().contains(tftext.getText())) {
							Element e = Tables.getElement(new Item(data.getID()).getIDBlock(), data.getName());
							final Label labelPath = new Label(item.getPath());
							final Label labelName = new Label(data.getName() + e.getSets());
							final TextField tfwerte = new TextField(data.getValue());
							tfwerte.focusedProperty().addListener(new ChangeListener<Boolean>() {
								@Override
								public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
									Log.tracing("  user: configure an assignement");
								}
							});
							
							// add to grid
							DataEditor.this.paths.add(labelPath);
							DataEditor.this.names.add(labelName);
							DataEditor.this.values.add(tfwerte);
							DataEditor.this.grid.add(labelPath, 0, count);
							DataEditor.this.grid.add(labelName, 1, count);
							DataEditor.this.grid.add(tfwerte, 2, count);
							
							// increase counter
							count++;
						}
					}
				}

				// The new grid replaces the old one in the scroll pane; until this line the old
				// table stays visible.
				DataEditor.this.scrollPane.setContent(grid);
			}
		});
		
		// Selecting "all blocks" and firing search fills the table before the dialog appears; show
		// returns without waiting for the dialog to close.
		cbxblocks.getSelectionModel().selectFirst();
		btnsearch.fire();
		this.show();
	}
}
