package gui;

import db.Tables;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;

import logging.Log;

import model.Block;
import model.Data;
import model.Element;
import model.Item;

/**
 * Singleton 8x6 grid of buttons. Each cell holds either an ItemButton for an item placed there or
 * an empty GreyButton. btns is indexed [x][y], so x is the column (0..7) and y is the row (0..5).
 */
public class GridBox extends VBox
{
	//width and height of the grid
	private static final int sizeWidth = 8, sizeHeight = 6;

	//one button in the grid with one item
	private class ItemButton extends Button
	{
		private Item item;
		private Block block;

		//constructor
		public ItemButton(Item item){
			//call constructor of the superclass with the name of the item as parameter
			super(item.getName());

			//set item
			this.item = item;
			//set block from item
			block = new Block(item.getIDBlock());

			//set icon
			String icon = "";
			try {
				// The icon is looked up under the LOCALAPPDATA folder by the block's icon name.
				// Encoded "%20" is turned back into plain spaces in the resulting URL string.
				icon = new File(System.getenv("LOCALAPPDATA")+"/xyzOPT/icons/" + block.getIcon()).toURI().toURL().toString().replace("%20", " ");
			}
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}
			// The image is scaled to fit 42x42, keeping its ratio and smoothing.
			ImageView iconView = new ImageView(new Image(icon,42,42,true,true));
			setGraphic(iconView);

			//set position in button
			setContentDisplay(ContentDisplay.TOP);

			//set yellow background, inner blocks get a border
			if (block.getInner()) {
				//set yellow background
				getStyleClass().add("gridbuttonyellow");
				//set border size
				setStyle("-fx-border-width: 2");
			}
			else
				getStyleClass().add("gridbuttonyellow");

			//set tooltip
			Tooltip ttitem = new Tooltip();
			ttitem.setText(item.getName());
			setTooltip(ttitem);

			//implement drag and drop for the button
			setOnDragDetected();
			setOnDragDone();

			//implement mouse events
			setOnMousePressed(mouseEvent -> {
				//test for double click
				if(mouseEvent.getClickCount() == 2) {
					//if its an inner block open the new block model
					if (block.getInner()) {
						// Zooming in resets the tree, then shows this item as the parent with
						// nothing selected, so the grid lists this item's children.
						Log.tracing("user: zoom in");
						//select data in TreeBox
						TreeBox.reset();
						TreeBox.display(item, null);
					}
				}
				else if(mouseEvent.getClickCount() == 1) {
					// A single click selects the item within its own parent level.
					Log.tracing("user: select item in the grid");
					//select data in TreeBox
					TreeBox.display(item.getParent(), item); //Select Item in Tree
				}
			});
		}

		//starts dragging the item
		private void setOnDragDetected() {
			setOnDragDetected(event -> {
				Dragboard db = startDragAndDrop(TransferMode.COPY_OR_MOVE);

				ClipboardContent content = new ClipboardContent();
				// Drag payload format is "type:id". The drop handlers split it at the first colon.
				content.putString("item:" + item.getID());
				db.setContent(content);
				event.consume();
			});
		}
		//finishes dragging the item
		private void setOnDragDone() {
			setOnDragDone(event -> {
				event.consume();
			});
		}
	}
	//empty position in the grid
	private class GreyButton extends Button
	{
		public GreyButton() {
			super();
			getStyleClass().add("gridbuttongrey");

			setOnDragDropped(this);
			setOnDragOver(this);
		}
		//decides which drags are accepted
		public void setOnDragOver(final Button itembutton) {
			itembutton.setOnDragOver(new EventHandler<DragEvent>() {
				@Override
				public void handle(DragEvent event) {
					final Dragboard db = event.getDragboard();
					// Drags that start on this button itself are ignored.
					if (event.getGestureSource() != itembutton && event.getDragboard().hasString()) {
						String type = db.getString().substring(0, db.getString().indexOf(":"));
						String id = db.getString().substring(db.getString().indexOf(":")+1);

						// Items can always be moved onto an empty cell.
						if (type.equals("item")) {
							event.acceptTransferModes(TransferMode.MOVE);
						}
						else if(type.equals("block")) {
							Item item = TreeBox.getParentItem();

							// A block is accepted only if its parent id is 0, or equals the block
							// id of the current parent item.
							int idparent = new Block(Integer.parseInt(id)).getIDParent();
							if (idparent == 0 || (item != null && idparent == item.getIDBlock()))
								event.acceptTransferModes(TransferMode.MOVE);
							else
								event.acceptTransferModes(TransferMode.NONE);
						}
						else if(type.equals("sheet")) {
							// Sheets can never be dropped on the grid.
							event.acceptTransferModes(TransferMode.NONE);
						}
					}
					event.consume();
				}
			});
		}
		//Drop-Event
		public void setOnDragDropped(final Button itembutton){
			itembutton.setOnDragDropped(event -> {
				Dragboard db1 = event.getDragboard();
				boolean success = false;

				if (db1.hasString()) {
					String type = db1.getString().substring(0, db1.getString().indexOf(":"));
					String id = db1.getString().substring(db1.getString().indexOf(":")+1);

					if(type.equals("block")) {
						Log.tracing("user: add item (drag a block and drop it into the grid)");

						// Parent id "0" means the top level, which matches key 0 for the root in
						// TreeBox.
						String parentid = "0";
						if (TreeBox.getParentItem() != null)
							parentid = String.valueOf(TreeBox.getParentItem().getID());
						//create new item
						Item item = new Item(parentid,id, Tables.getString(Integer.parseInt(id),"nname","block"),getxpos(itembutton),getypos(itembutton));
						//insert item into the database
						Tables.insert(item);
						//insert permanent datas of the block
						List<Element> liste = Tables.getElements(item.getIDBlock());
						// For types I, J and P, only elements whose text contains "..." get an
						// empty Data row. Type R always gets one, and other types get none.
						for (Element e : liste) {
							switch (e.getType()) {
								case "I":
									if (e.getText().contains("...")) {
										Data data = new Data(item.getID(), e.getName(), "I", "");
										Tables.insert(data);
									}
									break;
								case "J":
									if (e.getText().contains("...")) {
										Data data = new Data(item.getID(), e.getName(), "J", "");
										Tables.insert(data);
									}
									break;
								case "P":
									if (e.getText().contains("...")) {
										Data data = new Data(item.getID(), e.getName(), "P", "");
										Tables.insert(data);
									}
									break;
								case "R":
									Data data = new Data(item.getID(), e.getName(), "R", "");
									Tables.insert(data);
									break;
							}
						}
						// The tree is rebuilt so that the new item appears and can be selected.
						TreeBox.reset();
						TreeBox.display(item.getParent(),item);
					}
					else if(type.equals("item")) {
						Log.tracing("user: move item (drag the item and drop it into the grid)");
						List<Integer> allids = Tables.itemids();
						for (Integer itemid : allids) {
							// The id comes from the payload. The item is updated only if it is
							// still among the stored ids.
							if (itemid == Integer.parseInt(id)) {
								Item item = new Item(itemid);
								item.setxpos(getxpos(itembutton));
								item.setypos(getypos(itembutton));
								Log.tracing("  update item in the database");
								Tables.update(item);
								TreeBox.reset();
								TreeBox.display(item.getParent(),item);
							}
						}

					}
				}

				event.setDropCompleted(success);

				event.consume();
			});
		}
	}

	/**
	 * Eager singleton: the constructor runs when the class loads and fills the static gp and btns.
	 */
	private static final GridBox grid = new GridBox();
	private static GridPane gp;
	private static Button[][] btns;

	//constructor
	private GridBox() {
		Log.tracing("    create Grid");

		//create gridpane in the middle
		gp = new GridPane();
		//set style
		gp.getStyleClass().add("boxgridpane");
		//set height property
		gp.prefHeightProperty().bind(this.heightProperty());
		//set width property
		gp.prefWidthProperty().bind(this.widthProperty());
		//add gridpane to vbox
		getChildren().add(gp);

		//set size of columns, in this case for a width of 8 we need 8 columns
		for (int i=0;i<sizeWidth;i++) {
			ColumnConstraints colconst = new ColumnConstraints();
			// 100 / 8 columns = 12.5 percent each.
			colconst.setPercentWidth(12.5); //100/sizeWidth
			gp.getColumnConstraints().add(colconst);
		}

		//set size of rows, in this case for a height of 6 we need 6 rows
		for (int i=0;i<sizeHeight;i++) {
			RowConstraints rowconst = new RowConstraints();
			// 100 / 6 rows gives about 16.67 percent each.
			rowconst.setPercentHeight((100.0/sizeHeight));
			gp.getRowConstraints().add(rowconst);
		}

		//set buttons in the gridpane
		btns = new Button[sizeWidth][sizeHeight];
		// The loops fill btns[x][y] in the same column, row order that gp.add takes.
		for (int i=0;i<sizeWidth;i++) {
			for (int j = 0; j < sizeHeight; j++) {
				//set new greybutton in the positon i and j
				btns[i][j] = new GreyButton();
				//set height and width property from button
				btns[i][j].prefHeightProperty().bind(gp.heightProperty());
				// Bound to the whole pane size; the percent constraints limit each cell.
				btns[i][j].prefWidthProperty().bind(gp.widthProperty());
				//add button in the gridpane
				gp.add(btns[i][j],i,j);
			}
		}
	}
	//static function to get an instance of the object
	public static GridBox getInstance() {
		return grid;
	}

	//resets the grid in initial state with buttons
	public static void reset() {
		btns = new Button[sizeWidth][sizeHeight];
		boolean isset;
		for (int i=0;i<sizeWidth;i++) {
			for (int j = 0; j < sizeHeight; j++) {
				isset = false;

				// Only top-level items (parent 0) are placed here.
				List<Integer> allids = Tables.itemids(0);
				for (Integer id: allids) {
					Item it = new Item(id);
					if (it.getxpos() == i && it.getypos() == j) {
						//create a new itembutton from the current item
						btns[i][j] = grid.new ItemButton(it);
						//add the new itembutton to the gridbox
						gp.add(btns[i][j],i,j);
						isset = true;
					}
				}
				//if no position was set in the frame above set a greybutton in this position
				if (!isset) {
					btns[i][j] = grid.new GreyButton();
					//set height and width property from button
					btns[i][j].prefHeightProperty().bind(gp.heightProperty());
					btns[i][j].prefWidthProperty().bind(gp.widthProperty());
					//add the greybutton to the gridbox
					gp.add(btns[i][j],i,j);
				}
			}
		}
	}
	//removes the ui for an item
	public static void remove(Item item) {
		//set old position to greybutton
		btns[item.getxpos()][item.getypos()] = grid.new GreyButton();
		//display the tree without selection
		TreeBox.display(item.getParent(),null);
	}
	//updates the ui
	public static void updateUI() {
		Log.tracing("    gridbox update ui");
		Item item = TreeBox.getSelectedItem();

		// 0 stands for the top level. Otherwise the selected parent's item ID is used.
		int idparent = -1;
		if (TreeBox.getParentItem() == null) {
			idparent = 0;
		}
		else {
			idparent = TreeBox.getParentItem().getID();
		}

		//deletes all elements in the gridpane
		gp.getChildren().clear();

		//set buttons in the gridpane
		btns = new Button[sizeWidth][sizeHeight];
		boolean isset;
		for (int i=0;i<sizeWidth;i++) {
			for (int j = 0; j < sizeHeight; j++) {
				isset = false;

				List<Integer> allids = Tables.itemids(idparent);
				for (Integer id: allids) {
					Item it = new Item(id);
					// If several items share a cell, each gets a button in the pane, but btns
					// keeps only the last one.
					if (it.getxpos() == i && it.getypos() == j) {
						//create a new itembutton from the current item
						btns[i][j] = grid.new ItemButton(it);
						//add the new itembutton to the gridbox
						gp.add(btns[i][j],i,j);
						isset = true;
					}
				}
				//if no position was set in the frame above set a greybutton in this position
				if (!isset) {
					btns[i][j] = grid.new GreyButton();
					//set height and width property from button
					btns[i][j].prefHeightProperty().bind(gp.heightProperty());
					btns[i][j].prefWidthProperty().bind(gp.widthProperty());
					//add the greybutton to the gridbox
					gp.add(btns[i][j],i,j);
				}
			}
		}
		// The selected item's position must lie within 0..7 and 0..5, because it indexes btns
		// directly.
		if (item != null) {
			//button get yellow background
			btns[item.getxpos()][item.getypos()].getStyleClass().clear();
			btns[item.getxpos()][item.getypos()].getStyleClass().add("gridbuttonyellow_border");

		}
	}
	//gets the x coordinate of the button position in the grid
	private static int getxpos(Button b) {
		// Matches by identity against the current btns. Returns -1 when the button is no longer in
		// the array.
		for (int i=0; i<sizeWidth; i++)
			for (int j=0; j<sizeHeight; j++)
				if (b == btns[i][j])
					return i;
		return -1;
	}
	//gets the y coordinate of the button position in the grid
	private static int getypos(Button b) {
		for (int i=0; i<sizeWidth; i++)
			for (int j=0; j<sizeHeight; j++)
				if (b == btns[i][j])
					return j;
		return -1;
	}
}
