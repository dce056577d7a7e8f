/*
 * Lets the user pick a user-defined icon from the icons folder under LOCALAPPDATA and delete it
 * with the remove button. The choice box lists every entry in that folder whose name checkIconName
 * does not recognise as built-in. The handler refuses the deletion while any Block still
 * references the icon by name. The constructor blocks in showAndWait until the dialog closes.
 */
package dialogs;

import db.Tables;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import logging.Log;

import model.Block;

/**
 * Dialog to remove user-defined icons from the icon-folder.
 * 
 */
public class RemoveIconDialog extends Dialog<DialogPane>{

	private DialogPane dp = new DialogPane();
	private ChoiceBox<String> cbicon = new ChoiceBox<>();

	/**
	 * Create this dialog.
	 */
	public RemoveIconDialog() {
		Log.tracing("  open RemoveIconDialog");
		setTitle("remove user-defined icon");
		setResizable(true);
		// Must precede the window icon line below, because the pane gets a scene, and so a window,
		// only once it is set as this dialog's pane.
		setDialogPane(dp);
		dp.getStylesheets().add(this.getClass().getResource("Dialogs.css").toExternalForm());
		dp.getStyleClass().add("icondialog");
		((Stage) dp.getScene().getWindow()).getIcons().add(new Image(this.getClass().getResource("starter.png").toString()));
		// grid for the elements of the dialog
		GridPane grid = new GridPane();
		grid.getStyleClass().add("gridpane");
        getDialogPane().setContent(grid);
        // fill the icon-choicebox
		ArrayList<String> icons = new ArrayList<>();
		Path path = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "icons");
		// Every entry in the folder is considered; e.g. "my.png" is listed, while "Z3.png" is
		// filtered out as built-in.
		for (File icon : new File(path.toString()).listFiles()) {
			String iconname = icon.getName();
			if (!checkIconName(iconname)) {
				icons.add(iconname);
			}
		}
		cbicon.getStyleClass().add("combobox");
		cbicon.getItems().setAll(icons);
		grid.add(new Label("icon:"), 1, 1);
		grid.add(cbicon, 2, 1);
		// Only ok-button
		dp.getButtonTypes().addAll(ButtonType.OK);
		((Button) dp.lookupButton(ButtonType.OK)).setText("remove");
		Button btnok = (Button) dp.lookupButton(ButtonType.OK);
		btnok.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Log.tracing("  user: choose ok");
				String iconname = cbicon.getValue().trim();
				boolean iconinuse = false;
				// Stops at the first Block whose icon equals the selected name, since one user is
				// enough to refuse the deletion.
				for (int idblock : Tables.blockids()) {
					if (new Block(idblock).getIcon().equals(iconname)) {
						iconinuse = true;
						break;
					}
				}
				if (!iconinuse) {
					Path path = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "icons", iconname);
		        	// A file that vanished after the list was built is skipped, so Files.delete
		        	// does not throw for it.
		        	if (Files.exists(path)) {
		        		try {
		        			Log.tracing("    delete the icon from the icon-folder");
							Files.delete(path);
						}catch (IOException ex) {
							Log.error("error while trying to remove icon", ex);
							ex.printStackTrace();
						}
		        	}
				} else {
					new InformationDialog("The icon " + iconname + " can't be removed.", "It is in use.");
				}
			}
		});
		showAndWait();
	}
	/**
	 * Shows whether the parameter is an original iconname or not.
	 * @param name : The name of an icon.
	 * @return true -> the icon is defined by the system, false -> the icon is defined by the user
	 */
	public static boolean checkIconName(String name) {
		// Matches only the exact names listed below and is case-sensitive, so "z3.png" counts as
		// user-defined; any other name falls through to false.
		switch(name) {
		case "X.png" :
		case "Y.png" :
		case "Z.png" :
		case "A.png" :
		case "B.png" :
		case "C.png" :
		case "D.png" :
		case "E.png" :
		case "F.png" :
		case "G.png" :
		case "H.png" :
		case "I.png" :
		case "J.png" :
		case "K.png" :
		case "L.png" :
		case "M.png" :
		case "N.png" :
		case "O.png" :
		case "P.png" :
		case "Q.png" :
		case "R.png" :
		case "S.png" :
		case "T.png" :
		case "U.png" :
		case "V.png" :
		case "W.png" :
		case "Z0.png" :
		case "Z1.png" :
		case "Z2.png" :
		case "Z3.png" :
		case "Z4.png" :
		case "Z5.png" :
		case "Z6.png" :
		case "Z7.png" :
		case "Z8.png" :		
		case "Z9.png" : return true;
		}
		
		return false;
	}
	
	
}
