/*
 * Builds a dialog that edits the file path and table name of a given Sheet and, on OK, writes both
 * back through Tables.update before calling SheetBox.reset. The file button opens a chooser for
 * .xls and .xlsx files and shows the chosen absolute path as its text; the text field holds the
 * table name. Both start from the sheet's current values. After saving, the OK handler checks that
 * the stored path exists and opens it with HSSFWorkbook to see whether a sheet with the table name
 * is present, reporting problems through InformationDialog. The constructor only builds the dialog
 * and does not show it.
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
 * creates the dialog to adjust a sheet
 */
public class AdjustSheetDialog extends Dialog<DialogPane> {
    private DialogPane dp;// dialog pane
    /**
     * Its text is the selected path and is what the OK handler saves, so empty text means no path
     * has been given.
     */
    private Button btnfolder;
    private TextField tftable;

    /**
     * @param sheet
     *            the sheet to be adjusted
     */
    public AdjustSheetDialog(Sheet sheet) {
        dp = new DialogPane();
        btnfolder = new Button("");
        tftable = new TextField("");

        /* basic configurations of the dialog */
        Log.tracing("  open AdjustSheetDialog");
        setDialogPane(dp);
        setTitle("adjust sheet: " + sheet.getName());
        setResizable(true);
        ((Stage) dp.getScene().getWindow()).getIcons().add(new Image(getClass().getResource("starter.png").toString()));
        dp.getStylesheets().add(getClass().getResource("Dialogs.css").toExternalForm());
        dp.getStyleClass().add("adjustsheetdialog");

        // Opens the chooser only on a single primary-button click; other buttons and the second
        // event of a double click are ignored.
        btnfolder.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseevent) {
                if (mouseevent.getButton().equals(MouseButton.PRIMARY)) {
                    if (mouseevent.getClickCount() == 1) {
                        Log.tracing("    user: select the xls-folder of the sheet");

                        FileChooser fcfolder = new FileChooser();
                        fcfolder.setTitle("choose folder");
                        fcfolder.setInitialDirectory(new File(System.getProperty("user.home") + "/Desktop"));
                        fcfolder.getExtensionFilters()
                                .add(new FileChooser.ExtensionFilter("XLS, XLSX", "*.xls", "*.xlsx"));
                        File f = fcfolder.showOpenDialog(Main.stage);
                        if (f != null) {
                            // The absolute path with forward slashes is stored. For example,
                            // C:\data\a.xls becomes "C:/data/a.xls".
                            btnfolder.setText(f.getAbsolutePath().replace("\\", "/"));
                            // Each selection attaches a new tooltip holding the full path,
                            // replacing any earlier one.
                            Tooltip ttfolder = new Tooltip();
                            ttfolder.setText(btnfolder.getText());
                            ttfolder.getStyleClass().add("tooltip");
                            btnfolder.setTooltip(ttfolder);
                        }
                    }
                }
            }

        });

        // Only logs, firing on both gaining and losing focus; it changes nothing in the dialog.
        tftable.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue,
                    Boolean newPropValue) {
                Log.tracing("    user: configure the name of the table of the sheet");
            }

        });

        /* the grid on the dialogpane */
        GridPane grid = new GridPane();
        grid.setVgap(2);
        grid.setHgap(2);
        grid.getStyleClass().add("gridpane");
        dp.setContent(grid);

        grid.add(new Label("folder: "), 1, 1);
        grid.add(btnfolder, 2, 1);
        btnfolder.getStyleClass().add("folderbutton");
        // An empty stored path leaves the button blank with no tooltip. getFolder must not return
        // null here, since equals is called on its result.
        if (!sheet.getFolder().equals("")) {
            btnfolder.setText(sheet.getFolder());
            Tooltip ttfolder = new Tooltip();
            ttfolder.setText(sheet.getFolder());
            ttfolder.getStyleClass().add("tooltip");
            btnfolder.setTooltip(ttfolder);
        }

        grid.add(new Label("table: "), 1, 2);
        grid.add(tftable, 2, 2);
        tftable.getStyleClass().add("textfield");
        // The table is tested for null rather than emptiness, so an empty stored name still sets
        // empty text and an empty tooltip.
        if (sheet.getTable() != null) {
            tftable.setText(sheet.getTable());
            Tooltip ttsheet = new Tooltip();
            ttsheet.setText(sheet.getTable());
            ttsheet.getStyleClass().add("tooltip");
            tftable.setTooltip(ttsheet);

        }
        // OK is the only button. The pane's own OK handling still closes the dialog after the
        // handler below returns, including on the failure paths.
        dp.getButtonTypes().addAll(ButtonType.OK);
        ((Button) dp.lookupButton(ButtonType.OK)).setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                Log.tracing("    user: choose ok");

                Log.tracing("      check the data");
                /* if any insuficient value -> fail */
                if (btnfolder.getText().length() <= 0) {
                    new InformationDialog("The sheet wasn't updated.", "folder missing");

                }
                 else if (tftable.getText().length() <= 0) {
                    new InformationDialog("The sheet wasn't updated.", "sheet missing");

                }
                 else {
                    Log.tracing("      update the sheet in the database");
                    // The database is updated before the file checks below, so a path or table
                    // that fails those checks is still saved; the checks only show a warning.
                    sheet.updateFolder(btnfolder.getText());
                    sheet.updateTable(tftable.getText());
                    Tables.update(sheet);
                    SheetBox.reset();

                    // The stored path is tested with File.exists. A missing file gives a warning
                    // and skips the workbook check.
                    File file = new File(sheet.getFolder());
                    if (!file.exists()) {
                        new InformationDialog("The path to the folder of the sheet " + sheet.getName()
                                + " wasn't found.", "Please adjust the path or create the folder.");

                    }
                     else {
                        try {
                            FileInputStream fis = new FileInputStream(sheet.getFolder());
                            // HSSFWorkbook reads the binary .xls format. getSheet returns null
                            // when no sheet has the table name, which triggers the warning. Any
                            // exception while opening or reading ends the check without a message.
                            HSSFWorkbook workbook = new HSSFWorkbook(fis);
                            if (workbook.getSheet(sheet.getTable()) == null) {
                                new InformationDialog("The table of the sheet " + sheet.getName() + " doesn't exist.",
                                        "Please create the table.");

                            }
                            fis.close();
                            workbook.close();
                        }
                         catch (Exception exception) {}
                    }
                }
            }

        });
    }
}
