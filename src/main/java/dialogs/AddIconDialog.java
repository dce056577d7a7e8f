/*
 * Shows a modal dialog that lets the user pick a PNG file and copies it into the icons folder in
 * xyzOPT under the LOCALAPPDATA directory. The chosen file is kept in the field f. The button's
 * click handler sets f and the OK handler reads it, so the copy uses the file picked last.
 * checkIconName tells whether a file name matches one of the built-in icon names, and the click
 * handler uses it to keep such names off the button label and report them instead. The constructor
 * builds the content and then blocks in showAndWait until the dialog closes.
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
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import logging.Log;

import main.Main;

/**
 * creates the dialog to add a new user icon
 */
public class AddIconDialog extends Dialog<DialogPane> {
    private DialogPane dp;// dialog pane
    private Button btniconpath;

    /**
     * The file picked by the chooser. It is null until a file is chosen, and null again after the
     * user cancels the chooser, because showOpenDialog returns null in that case.
     */
    private File f;

    /**
     * creates the AddIconDialog
     */
    public AddIconDialog() {
        dp = new DialogPane();
        btniconpath = new Button("please choose");

        f = null;

        /* basic configurations of the dialog */
        Log.tracing("  open AddIconDialog");
        setTitle("add user-defined icon");
        setResizable(true);
        setDialogPane(dp);
        // Dialogs.css and starter.png are resolved relative to this class's package, so both must
        // sit beside the class on the classpath. If either is missing, getResource returns null
        // and the constructor fails with a NullPointerException.
        dp.getStylesheets().add(getClass().getResource("Dialogs.css").toExternalForm());
        dp.getStyleClass().add("icondialog");
        ((Stage) dp.getScene().getWindow()).getIcons().add(new Image(getClass().getResource("starter.png").toString()));

        GridPane grid = new GridPane();
        grid.getStyleClass().add("gridpane");
        getDialogPane().setContent(grid);

        // Reacts only to the primary mouse button with a click count of 1, so other buttons and
        // the second event of a double click do nothing.
        btniconpath.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseevent) {
                if (mouseevent.getButton().equals(MouseButton.PRIMARY)) {
                    if (mouseevent.getClickCount() == 1) {
                        Log.tracing("  user: choose icon");

                        FileChooser fc = new FileChooser();
                        fc.setTitle("choose icon");
                        fc.setInitialDirectory(new File(System.getProperty("user.home") + "/Desktop"));
                        fc.getExtensionFilters()
                                .addAll(new FileChooser.ExtensionFilter("PNG", "*.png"));
                        f = fc.showOpenDialog(Main.stage);

                        /* only change if a file is selected */
                        if (f != null) {
                            // checkIconName is true for a built-in name, so the label changes only
                            // for other names. For example, picking my.png sets the button text to
                            // my.png, while picking A.png leaves the label as it was and shows an
                            // information dialog.
                            if (!checkIconName(f.getName())) {
                                btniconpath.setText(f.getName());

                            }
                             else {
                                new InformationDialog("The icon " + f.getName() + " can't be copied.", "It already exists.");

                            }
                        }
                    }
                }
            }

        });

        grid.add(new Label("add icon "), 1, 1);
        grid.add(btniconpath, 2, 1);

        dp.getButtonTypes().addAll(ButtonType.OK);

        ((Button) dp.lookupButton(ButtonType.OK)).setText("add");
        Button btnok = (Button) dp.lookupButton(ButtonType.OK);
        // This handler is added alongside the pane's own OK handling, so the dialog still closes
        // after it returns, whether or not the copy succeeded.
        btnok.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Log.tracing("  user: choose ok");

                /* nothing to copy if no icon was chosen */
                if (f == null) {
                    // Pressing add with no chosen file, or after cancelling the chooser, copies
                    // nothing and just closes the dialog.
                    return;
                }

                try {
                    Path path = null;
                    // The target keeps the source file name. For example, picking C:/pics/star.png
                    // targets LOCALAPPDATA/xyzOPT/icons/star.png.
                    path = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "icons", f.getName());

                    /* copy the new icon */
                    Log.tracing("    copy the icon to the icon-folder");
                    // REPLACE_EXISTING overwrites an icon of the same name already in the folder;
                    // without it Files.copy would throw FileAlreadyExistsException. A missing
                    // icons folder makes the copy throw an IOException, which is logged below.
                    Files.copy(f.toPath(), path, StandardCopyOption.REPLACE_EXISTING);
                }
                 catch (IOException ex) {
                    Log.error("path to icon not found", ex);

                }
            }

        });
        // Blocks until the dialog is closed, so the constructor returns only after the user is
        // done and any copy has finished.
        showAndWait();
    }

    /**
     * @param name
     *            the file name of the icon
     * @return true if the name belongs to one of the built-in icons
     */
    public static boolean checkIconName(String name) {
        boolean check = true;

        // Names are compared exactly and case-sensitively: Z0.png through Z9.png and A.png through
        // Z.png return true, while a.png, A.PNG and every other name fall to the default and
        // return false. A null name throws a NullPointerException from the switch.
        switch (name) {
            case "Z0.png":
            case "Z1.png":
            case "Z2.png":
            case "Z3.png":
            case "Z4.png":
            case "Z5.png":
            case "Z6.png":
            case "Z7.png":
            case "Z8.png":
            case "Z9.png":
            case "A.png":
            case "B.png":
            case "C.png":
            case "D.png":
            case "E.png":
            case "F.png":
            case "G.png":
            case "H.png":
            case "I.png":
            case "J.png":
            case "K.png":
            case "L.png":
            case "M.png":
            case "N.png":
            case "O.png":
            case "P.png":
            case "Q.png":
            case "R.png":
            case "S.png":
            case "T.png":
            case "U.png":
            case "V.png":
            case "W.png":
            case "X.png":
            case "Y.png":
            case "Z.png":
                return check;

            default:
                break;

        }
        check = false;
        return check;

    }
}
