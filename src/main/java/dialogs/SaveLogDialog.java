/*
 * Lets the user pick a destination folder and, on OK, copies the log file from LOCALAPPDATA into
 * it as log.txt. The folder button's handler updates the field f, which the OK handler reads, so
 * the copy goes to the Desktop unless another folder was chosen. Logging is closed before the copy
 * and reopened after it, whether or not the copy succeeded.
 */
package dialogs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

import logging.Log;

import main.Main;

/**
 * Dialog to save the current logfile.
 * 
 */
public class SaveLogDialog extends Dialog<DialogPane> {
	/**
	 * Only gives the folder button its initial text, the full path of log.txt on the Desktop;
	 * after a choice the button shows just the folder.
	 */
	private File fdesktop = new File(System.getProperty("user.home") + "/Desktop/log.txt");
	private DialogPane dp = new DialogPane();
	private Button btndir = new Button(fdesktop.toPath().toString());
	/**
	 * The destination folder; the OK handler appends log.txt to it.
	 */
	private File f = new File(System.getProperty("user.home") + "/Desktop");
	private File flog = null;
	private File fdlog = null;
	
	/**
	 * Create this dialog and define the functionality of the elements.
	 */
	public SaveLogDialog() {
		Log.tracing("  open SaveLogDialog");
		setDialogPane(dp);
        setTitle("save logfile");
		setResizable(true);
		((Stage) dp.getScene().getWindow()).getIcons().add(new Image(this.getClass().getResource("starter.png").toString()));
		dp.getStylesheets().add(this.getClass().getResource("Dialogs.css").toExternalForm());
		dp.getStyleClass().add("savelogdialog");
		btndir.setMinWidth(240);
		btndir.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
		        if (mouseEvent.getButton().equals(MouseButton.PRIMARY)) {
		            if (mouseEvent.getClickCount() == 1) {
		            	Log.tracing("  user - choose destination");
		            	DirectoryChooser fcdir = new DirectoryChooser();
		        		fcdir.setTitle("destination of logfile");
		        		fcdir.setInitialDirectory(new File(System.getProperty("user.home") + "/Desktop"));
		        		// keep the previous destination if the chooser is cancelled
		        		File chosen = fcdir.showDialog(Main.stage);
		        		if (chosen != null) {
		        			f = chosen;
								btndir.setText(f.getAbsolutePath().replace("\\", "/"));
		            		Tooltip ttdir = new Tooltip();
		        			ttdir.setText(btndir.getText());
		        			ttdir.getStyleClass().add("tooltip");
		            		btndir.setTooltip(ttdir);
		        		}
		            }
		        }
			}
		});
		// set the panel for the elements of the dialog
		GridPane grid = new GridPane();
		grid.setVgap(2);
		grid.setHgap(2);
		grid.getStyleClass().add("gridpane");
		dp.setContent(grid);
		// fill the grid
		Label label = new Label("save in:");
		label.getStyleClass().add("labelshort");
		grid.add(label, 1, 1);
		grid.add(btndir, 2, 1);
		btndir.getStyleClass().add("buttonlong");
		// Only ok-button
		dp.getButtonTypes().addAll(ButtonType.OK);
		Button okButton = (Button) dp.lookupButton(ButtonType.OK);
		okButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				Log.tracing("  user - choose ok");
				Log.tracing("    close logfile");
				Log.closeLog();
				Log.tracing("    copy logfile");
				flog = new File(Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "log.txt").toString());
				// For example, a chosen folder "C:/Users/u/Documents" gives
				// "C:/Users/u/Documents/log.txt".
				fdlog = Path.of(f.getPath(), "log.txt").toFile();
				try {
					// Makes an existing target writable before REPLACE_EXISTING overwrites it; on
					// a file that doesn't exist yet the call has no effect.
					fdlog.setWritable(true);
					Files.copy(flog.toPath(), fdlog.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException ex) {
					Log.debug("IOException save log dialog");
				}
				// Runs after the try, so logging is reopened even when the copy failed and only a
				// debug line was written.
				Log.tracing("    open logfile");
				Log.openLog();
			}
		});
		// Blocks until the dialog closes, so the constructor returns only then.
		showAndWait();
	}
}
