/*
 * Builds a form that collects a sheet's name, a spreadsheet file path and a table name. On OK it
 * validates the entries, stores a new Sheet through Tables and refreshes SheetBox. The folder
 * button's file chooser writes the chosen path into the button text, and the OK handler reads that
 * text as the sheet's folder. After storing the sheet, the handler opens that path as an HSSF
 * workbook and reports when the file or the named table is missing. The constructor builds the
 * dialog without showing it.
 */
package dialogs;

import db.Tables;

import gui.SheetBox;

import java.io.File;
import java.io.FileInputStream;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import logging.Log;

import main.Main;

import model.Sheet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * A dialog to create a new sheet.
 * 
 */
public class NewSheetDialog extends Dialog<DialogPane> {
	private DialogPane dp = new DialogPane();
	/**
	 * The text is passed unchanged to the Sheet, so surrounding spaces become part of the name and
	 * of the duplicate check.
	 */
	private TextField tfname = new TextField("");
	/**
	 * Starts empty, and the OK handler treats an empty text as no file chosen.
	 */
	private Button btnfolder = new Button("");
	private TextField tftable = new TextField("");

	/**
	 * Create this dialog and define the functionality of the elements.
	 */
	public NewSheetDialog() {
		Log.tracing("  open NewSheetDialog");
		// Has to come before the window icon is added below, because a fresh DialogPane has no
		// scene, and so no window, until it is set as this dialog's pane.
		setDialogPane(dp);
		setTitle("new sheet");
		setResizable(true);
		((Stage) dp.getScene().getWindow()).getIcons().add(new Image(this.getClass().getResource("starter.png").toString()));
		dp.getStylesheets().add(this.getClass().getResource("Dialogs.css").toExternalForm());
		dp.getStyleClass().add("newsheetdialog");
		// The listener fires on every focus change, so the trace line is written both when the
		// field gains focus and when it loses it.
		tfname.focusedProperty().addListener(new ChangeListener<Boolean>() {
	        @Override
	        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
	        	Log.tracing("    user: configure the name of the sheet");
	        }
	     });
		btnfolder.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
		        if (mouseEvent.getButton().equals(MouseButton.PRIMARY)) {
		            // Only a single primary click opens the chooser; the second click of a double
		            // click has count 2 and is ignored.
		            if (mouseEvent.getClickCount() == 1) {
		            	Log.tracing("    user: select the xls-folder of the sheet");
		            	FileChooser fcfolder = new FileChooser();
		        		fcfolder.setTitle("choose folder");
		        		fcfolder.setInitialDirectory(new File(System.getProperty("user.home") + "/Desktop"));
		        		fcfolder.getExtensionFilters().add(new FileChooser.ExtensionFilter("XLS, XLSX", "*.xls", "*.xlsx"));
		        		File f = fcfolder.showOpenDialog(Main.stage);
		        		// A cancelled chooser returns null, which leaves the previous path and
		        		// tooltip in place.
		        		if (f != null) {
								// The button text holds the absolute path of the chosen file with
								// forward slashes, and that path later becomes the sheet's folder,
								// e.g. "C:/Users/u/Desktop/a.xls".
								btnfolder.setText(f.getAbsolutePath().replace("\\", "/"));
		            		Tooltip ttfolder = new Tooltip();
		        			ttfolder.setText(btnfolder.getText());
		        			ttfolder.getStyleClass().add("tooltip");
		            		btnfolder.setTooltip(ttfolder);
		        		}
		            }
		        }
			}
		});
		tftable.focusedProperty().addListener(new ChangeListener<Boolean>() {
	        @Override
	        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue, Boolean newPropValue) {
	        	Log.tracing("    user: configure the name of the table of the sheet");
	        }
	     });
		// set the panel for the elements of the dialog
		GridPane grid = new GridPane();
		grid.setVgap(2);
		grid.setHgap(2);
		grid.getStyleClass().add("gridpane");
		getDialogPane().setContent(grid);
		// fill the grid
		grid.add(new Label("name: "), 1, 1);
		grid.add(tfname, 2, 1);
		tfname.getStyleClass().add("textfield");
		grid.add(new Label("folder: "), 1, 2);
		grid.add(btnfolder, 2, 2);
		btnfolder.getStyleClass().add("folderbutton");
		grid.add(new Label("table: "), 1, 3);
		grid.add(tftable, 2, 3);
		tftable.getStyleClass().add("textfield");
		// Only ok-button
		dp.getButtonTypes().addAll(ButtonType.OK);
		Button okButton = (Button) dp.lookupButton(ButtonType.OK);
		okButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				Log.tracing("    user: choose ok");
				Log.tracing("      check the data");
				// The checks run in order, and the first failure shows one message and stops; e.g.
				// a non-empty name that matches a stored sheet reports that the name exists before
				// the folder or table are looked at.
				if (tfname.getText().length() <= 0) {// name missing
					new InformationDialog("The sheet wasn't created.", "name missing");
				}else if (checkName(tfname.getText())) {
					new InformationDialog("The sheet wasn't created.", "The name already exists.");
				}else if (btnfolder.getText().length() <= 0) {// folder missing
					new InformationDialog("The sheet wasn't created.", "folder missing");
				}else if (tftable.getText().length() <= 0) {// sheet missing
					new InformationDialog("The sheet wasn't created.", "sheet missing");
				}else {// all fields are filled
					Sheet sheet = new Sheet (tfname.getText(), btnfolder.getText(), tftable.getText());
					Log.tracing("      insert the sheet into the database");
					Tables.insert(sheet);
					Log.tracing("      update the ui of the sheetbox");
					SheetBox.reset();
					// The sheet is already inserted, so this check and the table check below only
					// inform the user; they never undo the insert.
					if (!new File(sheet.getFolder()).exists()
							) {
						new InformationDialog("The path to the folder of the sheet "+sheet.getName()+" wasn't found.",
								"Please adjust the path or create the folder.");
					}else {
						try {
							FileInputStream fis = new FileInputStream(sheet.getFolder());
							@SuppressWarnings({ "resource" })
							HSSFWorkbook workbook = new HSSFWorkbook(fis);
							// getSheet looks the table up by the exact entered name; null means
							// the workbook has no sheet with that name.
							if (workbook.getSheet(sheet.getTable()) == null) {
								new InformationDialog("The table of the sheet "+sheet.getName()+" doesn't exist.", "Please create the table.");
							}
							fis.close();
							workbook.close();
						}catch(Exception ex) {}
					}
				}
			}
		});
	}
	/**
	 * Checks if the parameter is already used as a name for a sheet in the database.
	 * @param name : name for the new sheet
	 */
	private static boolean checkName(String name) {
		// Builds a Sheet for each stored id and compares names with case-sensitive equals,
		// returning true at the first match; with no stored sheets the loop is empty and the
		// result is false.
		for (int id : Tables.sheetids()) {
			if (new Sheet(id).getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
}
