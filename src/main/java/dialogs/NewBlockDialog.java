/*
 * Builds a dialog that creates a new block from a name, an icon file name, a parent block and a
 * child-nodes flag. When the inputs pass validation on OK, it inserts the block through
 * Tables.insert and then calls BlockBox.reset. The parent list holds root plus the name of every
 * stored block whose getInner is true, read once by loading each id from Tables.blockids. The name
 * check and the parent-id lookup each walk all stored blocks again and match by exact name. The
 * constructor does not show the dialog itself.
 */
package dialogs;

import db.Tables;

import gui.BlockBox;

import java.io.File;
import java.nio.file.Path;
import java.util.Iterator;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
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

import model.Block;

/**
 * creates the dialog to create a new block
 */
public class NewBlockDialog extends Dialog<DialogPane> {
    private DialogPane dp;// dialog pane
    private TextField tfname;
    /**
     * Static, so all instances share this one field. Each constructor assigns a new button to it,
     * and the handlers read whichever button it holds when they run.
     */
    private static Button btnicon;
    private ChoiceBox<String> cbparent;
    private CheckBox cbchildnodes;

    /**
     * creates the NewBlockDialog
     */
    public NewBlockDialog() {
        dp = new DialogPane();
        tfname = new TextField("");
        cbparent = new ChoiceBox<String>();
        cbchildnodes = new CheckBox("child nodes");

        /* basic configurations of the dialog */
        Log.tracing("  open NewBlockDialog");
        setTitle("new block");
        setResizable(true);
        setDialogPane(dp);
        dp.getStylesheets().add(getClass().getResource("Dialogs.css").toExternalForm());
        dp.getStyleClass().add("newblockdialog");
        ((Stage) dp.getScene().getWindow()).getIcons().add(new Image(getClass().getResource("starter.png").toString()));

        tfname.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue,
                    Boolean newPropValue) {
                Log.tracing("    user: configure the name of the block");
            }

        });
        // The button starts without text, so the OK check below reports a missing icon until a
        // file is picked.
        btnicon = new Button();
        btnicon.getStyleClass().add("iconbutton");
        Tooltip tticon = new Tooltip();
        tticon.setText(btnicon.getText());
        tticon.getStyleClass().add("tooltip");
        btnicon.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseevent) {
                if (mouseevent.getButton().equals(MouseButton.PRIMARY)) {
                    // Opens the chooser only on a single primary-button click.
                    if (mouseevent.getClickCount() == 1) {
                        FileChooser fc = new FileChooser();
                        fc.setTitle("choose icon");
                        // The chooser opens in the icons folder in xyzOPT under LOCALAPPDATA, the
                        // folder AddIconDialog copies user icons into, and only PNG files are
                        // offered.
                        fc.setInitialDirectory(Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "icons").toFile());
                        fc.getExtensionFilters()
                                .addAll(new FileChooser.ExtensionFilter("PNG", "*.png"));
                        File f = fc.showOpenDialog(Main.stage);

                        /* only change if a file is selected */
                        if (f != null) {
                            Log.tracing("    user: select the icon of the block");
                            // Only the file name is kept, not the path. For example, choosing
                            // .../icons/star.png stores star.png, and that text is what gets saved
                            // with the block.
                            btnicon.setText(f.getName());
                            btnicon.setTooltip(tticon);
                        }
                    }
                }
            }

        });
        cbparent.getStyleClass().add("choicebox");
        // root is added first, ahead of the stored blocks.
        cbparent.getItems().add("root");
        // Each id is turned into a Block. Only blocks whose getInner is true become selectable
        // parents, listed in the order Tables.blockids returns them.
        Iterator<Integer> it = Tables.blockids().iterator();
        while (it.hasNext()) {
            Block block = new Block(it.next());
            if (block.getInner()) {
                cbparent.getItems().add(block.getName());
            }
        }
        cbparent.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue,
                    Boolean newPropValue) {
                Log.tracing("    user: select the parent block from the dropdown menu");
            }

        });

        cbchildnodes.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropValue,
                    Boolean newPropValue) {
                Log.tracing("    user: child nodes exist?");
            }

        });

        GridPane grid = new GridPane();
        grid.getStyleClass().add("gridpane");
        getDialogPane().setContent(grid);

        grid.add(new Label("name: "), 1, 1);
        grid.add(tfname, 2, 1);
        tfname.getStyleClass().add("textfield");
        grid.add(new Label("icon: "), 1, 2);
        grid.add(btnicon, 2, 2);
        grid.add(new Label("parent: "), 1, 3);
        grid.add(cbparent, 2, 3);
        grid.add(new Separator(), 1, 5, 2, 1);
        grid.add(cbchildnodes, 1, 7, 2, 1);

        dp.getButtonTypes().addAll(ButtonType.OK);
        Button btnok = (Button) dp.lookupButton(ButtonType.OK);
        btnok.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Log.tracing("    user: choose ok");

                Log.tracing("      check the data");
                /* if any insuficient value -> fail */
                if (tfname.getText().length() <= 0) {
                    new InformationDialog("The block wasn't created.", "name missing");

                }
                 else if (checkName(tfname.getText())) {
                    new InformationDialog("The block wasn't created.", "name already exists");

                }
                 else if (btnicon.getText().length() <= 0) {
                    new InformationDialog("The block wasn't created.", "icon missing");

                }
                 else if (cbparent.getValue() == null || cbparent.getValue().length() <= 0) {
                    new InformationDialog("The block wasn't created.", "parent missing");

                }
                 else {
                    String parentid = "";
                    // The value is always non-empty here, so the parent id always comes from
                    // getID. Picking root yields "0" unless a stored block is itself named root;
                    // picking a block named Tools whose id is 7 yields "7".
                    if (cbparent.getValue().length() > 0) {
                        parentid = Integer.toString(getID(cbparent.getValue()));

                    }

                    /* data input was good */
                    String childnodes = "false";
                    if (cbchildnodes.isSelected()) {
                        childnodes = "true";
                    }
                    Block block = new Block(parentid, tfname.getText(), btnicon.getText(), childnodes, "");
                    Log.tracing("      insert the block into the database");
                    Tables.insert(block);

                    Log.tracing("      update the ui of the blockbox");
                    // Called only after the insert, so the refresh runs against data that already
                    // includes the new block.
                    BlockBox.reset();

                }
            }

        });
    }

    /**
     * Returns true as soon as any stored block has exactly this name (case-sensitive), and false
     * when no block matches or none are stored. Each call builds a Block for every id up to the
     * first match.
     */
    private static boolean checkName(String name) {
        boolean check = false;
        Iterator<Integer> it = Tables.blockids().iterator();
        while (it.hasNext()) {
            Block block = new Block(it.next());
            if (block.getName().equals(name)) {
                check = true;
                break;

            }
        }
        return check;

    }

    /**
     * Returns the id of the first block, in Tables.blockids order, whose name equals the argument,
     * so duplicate names resolve to the earliest id. When none matches, including for root, it
     * returns 0.
     */
    private static int getID(String name) {
        int id;
        Iterator<Integer> it = Tables.blockids().iterator();
        while (it.hasNext()) {
            id = it.next();
            Block block = new Block(id);
            if (block.getName().equals(name)) {
                return id;

            }
        }
        if (name.equals("root")) {
            return 0;
        }
        return 0;

    }
}
