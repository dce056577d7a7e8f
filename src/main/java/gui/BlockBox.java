/*
 * Horizontal strip with one button per block from the database, plus a fixed "new" button beside a
 * horizontally scrolling row. A single instance is built when the class loads, and its row is held
 * in a static field, so the static methods reset, add, remove and updateUI all work on that one
 * row. Each block button is coloured against the item currently selected in TreeBox, opens a block
 * editor on a double click, and starts a drag that carries the block's id; updateUI recolours the
 * buttons when it is called.
 */
package gui;

import db.Tables;

import dialogs.NewBlockDialog;

import java.io.File;
import java.net.MalformedURLException;
import java.nio.file.Path;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.stage.Window;

import logging.Log;

import model.Block;
import model.Item;

public class BlockBox extends HBox
  {
  /**
   * Button for one block: its label and tooltip show the block name, and its graphic is the
   * block's icon file, scaled to fit a 28 by 28 box with its aspect ratio kept.
   */
  private class BlockButton extends Button
    {
    private Block block;

    public BlockButton(Block b)
      {
      super(b.getName());
      block = b;

      try
        { 
        File f = null;
        
        // Icons are read from an icons folder under the user's local application data directory,
        // and each file is named by the block's icon field.
        f = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "icons", b.getIcon()).toFile();
        
        // Image takes a URL string, so the file path is turned into a file URI first; only a
        // malformed URL is caught here, and then the button simply has no graphic.
        setGraphic(new ImageView(new Image(f.toURI().toURL().toString(), 28, 28, true, true)));
        setContentDisplay(ContentDisplay.TOP);
    
        getStyleClass().add("buttonmodel");
        } // try
      catch (MalformedURLException ex)
        {
        ex.printStackTrace();
        } // catch
    
      setOnMouseClicked(new EventHandler<MouseEvent>() 
        { 
        public void handle(MouseEvent event) 
          {
          // Only a primary double click opens the editor, and showAndWait blocks here until the
          // editor window is gone.
          if (event.getButton().equals(MouseButton.PRIMARY) && event.getClickCount() == 2) 
            {
            BlockEditor blockeditor = new BlockEditor(block);
            
            Window window = blockeditor.getDialogPane().getScene().getWindow();
            window.setOnCloseRequest(e -> window.hide());
            blockeditor.showAndWait();
            } // if              
          } // handle
        }); // setOnMouseClicked
      
      // The first colour follows the current TreeBox selection, so a button added later matches
      // the ones that updateUI has recoloured.
      setColor(TreeBox.getParentItem());
      
      Tooltip ttblock = new Tooltip();
      ttblock.setText(b.getName());
      setTooltip(ttblock);
      
      setOnDragDetected(this);
      setOnDragDone(this);
      } // BlockButton(Block)
    
    public Block getBlock()
      {
      return block;
      } // getBlock()
    
    /**
     * Highlights a block whose parent id equals the selected item's block id and greys all others;
     * with no selection, blocks whose parent id is 0 are highlighted instead. For example, if the
     * selected item belongs to block 5, a block with parent 5 gets the light yellow style and a
     * block with parent 3 gets the middle grey.
     */
    public void setColor(Item parentitem)
      {
      if (parentitem == null)
        {
        if (block.getIDParent() == 0)
          {
          setStyle("-fx-background-color: " + Colors.YELLOWLIGHT_STR + ";");
          } // if
        else
          {
          setStyle("-fx-background-color: " + Colors.GREYMIDDLE_STR + ";");
          } // else
        } // if
      else
        {
        if (parentitem.getIDBlock() == block.getIDParent())
          {
          setStyle("-fx-background-color: " + Colors.YELLOWLIGHT_STR + ";");
          } // if
        else
          {
          setStyle("-fx-background-color: " + Colors.GREYMIDDLE_STR + ";");
          } // else
        } // else
      } // setColor()

    /**
     * The drag payload is the plain string "block:" followed by the block id, for example
     * "block:12"; both copy and move are offered, so the drop target picks the mode.
     */
    public void setOnDragDetected(Button btnblock)
      {
      btnblock.setOnDragDetected(new EventHandler <MouseEvent>()
        {
        public void handle(MouseEvent event)
          {
          Dragboard db = btnblock.startDragAndDrop(TransferMode.COPY_OR_MOVE);
          ClipboardContent content = new ClipboardContent();
          content.putString("block:" + block.getID());
          db.setContent(content);
          event.consume();
          } // handle
        });  
      } // setOnDragDetected(Button)
    
    /**
     * When the drag ends, the event is only consumed and nothing else is done.
     */
    public void setOnDragDone(Button modelbutton)
      {
      modelbutton.setOnDragDone(new EventHandler <DragEvent>()
        {
        public void handle(DragEvent event)
          {
          event.consume();
          } // handle
        });
      } // setOnDragDone(Button)
    } // class BlockButton
  
  /**
   * Created when the class loads; its constructor also fills hbblocks.
   */
  private static final BlockBox blockbox = new BlockBox();
  
  /**
   * This field must have no initializer: static fields are set from top to bottom, so an
   * initializer here would replace the row that the constructor set while blockbox was being
   * created.
   */
  private static HBox hbblocks;
  
  private BlockBox()
    {
    Log.tracing("    create BlockBox");
    
    hbblocks = new HBox();
    hbblocks.setAlignment(Pos.CENTER_LEFT);      
    hbblocks.getStyleClass().add("hboxlineboxmodeltop");
    
    ScrollPane scrollPane = new ScrollPane();
    
    scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
    scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
    
    scrollPane.setFitToHeight(true);
    scrollPane.setFitToWidth(true);

    // The scroll pane and the row are sized from each other: the pane prefers the row's size, and
    // the row's preferred height follows the pane's height.
    scrollPane.prefHeightProperty().bind(hbblocks.heightProperty());
    scrollPane.prefWidthProperty().bind(hbblocks.widthProperty());
    
    scrollPane.setContent(hbblocks);
    hbblocks.prefHeightProperty().bind(scrollPane.heightProperty()); 
    
    Button btnnew = new Button();
    btnnew.getStyleClass().add("plusbutton");
    Tooltip ttnew = new Tooltip();
    ttnew.setText("new");
    btnnew.setTooltip(ttnew);
    
    HBox hbbuttons = new HBox();
    hbbuttons.setFillHeight(true);
    hbbuttons.prefHeightProperty().bind(scrollPane.heightProperty());
    // Binding the width to the height keeps the box around the new button square.
    hbbuttons.prefWidthProperty().bind(hbbuttons.heightProperty());
    hbbuttons.getStyleClass().add("boxbutton");
    hbbuttons.getChildren().add(btnnew);
    hbbuttons.setAlignment(Pos.CENTER);
    
    getChildren().addAll(scrollPane, hbbuttons);
    
    btnnew.setOnMouseClicked(new EventHandler<MouseEvent>() 
      { 
      public void handle(MouseEvent event) 
        {
        if (event.getButton().equals(MouseButton.PRIMARY))
          {
          Log.tracing("user: add block");

          // A single primary click opens the dialog for a new block, and showAndWait blocks until
          // that dialog closes.
          if (event.getClickCount() == 1) 
            {
            NewBlockDialog newblockdialog = new NewBlockDialog();
            
            Window window = newblockdialog.getDialogPane().getScene().getWindow();
            window.setOnCloseRequest(e -> newblockdialog.close());
            
            newblockdialog.showAndWait();
            } // if
          } // if
        } // handle
      }); // setOnMouseClicked
    } // BlockBox()
  
  public static BlockBox getInstance()
    {
    return blockbox;
    } // getInstance()
  
  /**
   * Rebuilds the row from scratch, with one button per id from Tables.blockids in that order, each
   * loaded as a new Block.
   */
  public static void reset()
    {
    hbblocks.getChildren().clear();
    
    for (int id : Tables.blockids())
      {
      Block block = new Block(id);
      add(block);
      } // for
    } // reset()
  
  public static void updateUI()
    {
    Log.tracing("    blockbox update ui");
    
    // Recolours every block button against the current TreeBox selection; any other node in the
    // row is skipped.
    for (Node btnblock : hbblocks.getChildren())
      {
      if (btnblock instanceof BlockButton)
        {
        ((BlockButton) btnblock).setColor(TreeBox.getParentItem());
        } // if
      } // for
    } // updateUI()
  
  public static void add(Block block)
    {
    // BlockButton is an inner class, so it has to be created on the singleton instance.
    hbblocks.getChildren().add(blockbox.new BlockButton(block));
    } // add(Block)
  
  public static void remove(Block block)
    {
    // Buttons are matched by block name, not by id, and only the first match is removed; the break
    // is needed because removing from the list while the for-each is still running would make the
    // iterator fail on its next step.
    for (Node btnblock : hbblocks.getChildren())
      {
      if (btnblock instanceof BlockButton && ((BlockButton) btnblock).getBlock().getName().equals(block.getName()))
        {
        hbblocks.getChildren().remove(btnblock);
        break;
        } // if
      } // for
    } // remove(Block)
  } // class BlockBox
