/*
 * Shows the stored sheets as one scrollable row of buttons, next to a plus button that opens a
 * dialog for creating a sheet. Each sheet button opens an adjust dialog on a left double click and
 * starts a drag that carries "sheet:<id>". The static methods all work on the single row hbsheets,
 * which the private constructor fills in while the static instance is initialized. reset rebuilds
 * the row from the database and remove takes out one button. connected opens each sheet's stored
 * path as a workbook and checks that it contains the sheet's table.
 */
package gui;

import db.Tables;

import dialogs.AdjustSheetDialog;
import dialogs.InformationDialog;
import dialogs.NewSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.control.Tooltip;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.stage.Window;

import logging.Log;

import model.Sheet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class SheetBox extends HBox
{
	private class SheetButton extends Button
	{
		protected Sheet sheet;
		
		public SheetButton(Sheet sheet) {
			super(" " + sheet.getName());
			setContentDisplay(ContentDisplay.CENTER);
			getStyleClass().add("buttonsheet");
			// In JavaFX -1 means the computed size, so the button's width follows its label.
			setPrefWidth(-1);
			this.sheet = sheet;

			setOnMouseClicked(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent mouseEvent) {
					// left button
					if(mouseEvent.getButton().equals(MouseButton.PRIMARY)) {
						// double click
						if (mouseEvent.getClickCount() == 2) {
							Log.tracing("user: adjust sheet");
							AdjustSheetDialog dialog = new AdjustSheetDialog(sheet);
							Window window = dialog.getDialogPane().getScene().getWindow();
							// Closing the window only hides it, which ends showAndWait.
							window.setOnCloseRequest(event -> window.hide());
							dialog.showAndWait();
						}
					}
				}
			});

			//tooltip
			Tooltip ttsheet = new Tooltip();
			ttsheet.setText(sheet.getName());
			setTooltip(ttsheet);

			// These overloads take a button and here attach the handlers to this button itself.
			setOnDragDetected(this);
			setOnDragDone(this);
		}

		//getter for the sheet of the button
		public Sheet getSheet(){
			return this.sheet;
		}
 
		//starts dragging the sheet
		public void setOnDragDetected(Button btnsheet) {
			btnsheet.setOnDragDetected(event -> {
				Dragboard db = btnsheet.startDragAndDrop(TransferMode.COPY_OR_MOVE);

				ClipboardContent content = new ClipboardContent();
				// GridBox's empty cells accept no transfer mode for this prefix, so a sheet cannot
				// be dropped into the grid.
				content.putString("sheet:" + sheet.getID());
				db.setContent(content);
				event.consume();
			});
		}
		//finishes dragging the sheet
		public void setOnDragDone(Button btnsheet) {
			btnsheet.setOnDragDone(event -> {
				event.consume();
			});
		}
	}

	/**
	 * Created during class initialization, before any static method runs. hbsheets must keep
	 * having no initializer, or it would overwrite the value this constructor assigns.
	 */
	private static final SheetBox sheetbox = new SheetBox();

	private static HBox hbsheets;

	//constructor
	private SheetBox() {
		Log.tracing("    create SheetBox");

		//Box with the sheets displayed in one horizontal line
		hbsheets = new HBox();
		hbsheets.setAlignment(Pos.CENTER_LEFT);
		hbsheets.getStyleClass().add("hboxlineboxmodelbottom");
		hbsheets.setStyle("-fx-background-color: #FFFFFF");

		//scrollpane where the box of sheets are
		ScrollPane sp = new ScrollPane();
		sp.setVbarPolicy(ScrollBarPolicy.AS_NEEDED);
		sp.setHbarPolicy(ScrollBarPolicy.ALWAYS);
		sp.setFitToHeight(true);
		sp.setFitToWidth(true);
		sp.prefWidthProperty().bind(hbsheets.widthProperty());
		sp.setContent(hbsheets);
		hbsheets.prefHeightProperty().bind(sp.heightProperty());

		//add button
		Button btnnew = new Button();
		btnnew.getStyleClass().add("plusbutton");

		//tooltip
		Tooltip ttnew = new Tooltip();
		ttnew.setText("New");
		btnnew.setTooltip(ttnew);

		HBox hboxbuttons = new HBox();
		hboxbuttons.setFillHeight(true);
		hboxbuttons.prefHeightProperty().bind(sp.heightProperty());
		// Binding width to height keeps the box around the plus button square.
		hboxbuttons.prefWidthProperty().bind(hboxbuttons.heightProperty());
		hboxbuttons.getStyleClass().add("boxbutton");
		hboxbuttons.getChildren().add(btnnew);
		hboxbuttons.setAlignment(Pos.CENTER);

		getChildren().addAll(sp, hboxbuttons);

		//actions
		btnnew.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
				// left button
				if(mouseEvent.getButton().equals(MouseButton.PRIMARY)) {
					// single click
		        	if (mouseEvent.getClickCount() == 1) {
						Log.tracing("user: add sheet");
						NewSheetDialog dialog = new NewSheetDialog();
						Window window = dialog.getDialogPane().getScene().getWindow();
						window.setOnCloseRequest(event -> window.hide());
						dialog.showAndWait();
					}
				}
			}
		});
	}
	//static function to get an instance of the object
	public static SheetBox getInstance() {
		return sheetbox;
	}
	//checks that all sheets are connected correctly
	public static boolean connected() {
		Log.tracing("  check sheets are connected");

		List<Integer> allids = Tables.sheetids();
		for (Integer id: allids) {
			Sheet sheet = new Sheet(id);
			//check sheet can be found on the computer
			File folder = new File(sheet.getFolder());
			// Stops at the first failing sheet, so later sheets are not checked and only one
			// dialog appears.
			if (!folder.exists()) {
				InformationDialog dialog = new InformationDialog("The path to the folder of the sheet " + sheet.getName() + " wasn't found.", "Please adjust the folder path.");
				return false;
			}
			//check table exists in the sheet
			try {
				FileInputStream fis = new FileInputStream(folder);
				HSSFWorkbook workbook = new HSSFWorkbook(fis);
				boolean hastable = true;
				// getSheet returns null when the workbook has no sheet with that name.
				if (workbook.getSheet(sheet.getTable()) == null) {
					InformationDialog dialog = new InformationDialog("The table of the sheet " + sheet.getName() + " doesn't exist.", "Please create the table.");
					hastable = false;
				}
				// Both are closed before the early return, so a missing table does not leave the
				// file open.
				workbook.close();
				fis.close();
				if (!hastable)
					return false;
			}
			catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return true;
	}
	//updates the ui
	public static void reset() {
		//remove all sheets in the box
		hbsheets.getChildren().clear();
		//create sheets from database in the box
		List<Integer> allids = Tables.sheetids();
		for (Integer id: allids) {
			Sheet sheet = new Sheet(id);
			add(sheet);
		}
	}
	//removes one sheet
	public static void remove(Sheet sheet) {
		for (Node btnsheet : hbsheets.getChildren()) {
			if (btnsheet instanceof SheetButton) {
				// Matches by name, not ID, and Objects.equals also matches two null names. The
				// break removes only the first match and stops iterating the list it just changed.
				if (Objects.equals(((SheetButton) btnsheet).getSheet().getName(), sheet.getName())) {
					hbsheets.getChildren().remove(btnsheet);
					break;
				}
			}
		}
	}
	//adds an sheet to the end of the list
	private static void add(final Sheet sheet) {
		// The inner class needs an enclosing instance, so the static method builds the button from
		// the singleton.
		hbsheets.getChildren().add(sheetbox.new SheetButton(sheet));
	}
}
