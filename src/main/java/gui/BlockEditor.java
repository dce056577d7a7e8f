/*
 * Modal editor for the source text of one block, with a syntax check and an apply step. Stored
 * text encodes line breaks and comparison operators as words: displayText decodes them for the
 * text area, and saveText encodes them again. getExpressions splits text into statements, and each
 * statement is checked with the shared CYK parser. Applying saves the text, rebuilds the block's
 * elements in Tables, and brings the data of every item built on this block in line with the new
 * sets, maps, parameters and results, then refreshes TreeBox and DataBox.
 */
package gui;

import cyk.CYKbasics;

import db.Tables;

import dialogs.ExceptionDialog;
import dialogs.InformationDialog;

import exceptions.SyntaxException;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import logging.Log;

import model.Block;
import model.Data;
import model.Element;
import model.Item;

public class BlockEditor extends Dialog<DialogPane>
  {
  private TextArea area;
  
  /**
   * One parser instance is shared by all editors; doCYKback leaves the name and type of the last
   * parsed expression in it, so they must be read before the next parse.
   */
  private static CYKbasics cyk = CYKbasics.getInst();
 
  public BlockEditor(Block block)
    {
    super();

    Log.tracing("user: open the block-editor");

    DialogPane dp = new DialogPane();
    setDialogPane(dp);
    
    setTitle("block editor: " + block.getName());
    
    getDialogPane().getStylesheets().add(getClass().getResource("BlockEditor.css").toExternalForm());
    getDialogPane().getStyleClass().add("blockeditor");
    
    Stage stage = (Stage) getDialogPane().getScene().getWindow();
    stage.getIcons().add(new Image(this.getClass().getResource("starter.png").toString()));
          
    Window window = getDialogPane().getScene().getWindow();
    // Closing the window through its frame only hides it.
    window.setOnCloseRequest(e -> window.hide());
    
    VBox background = new VBox();
    background.prefHeightProperty().bind(getDialogPane().heightProperty());
    background.prefWidthProperty().bind(getDialogPane().widthProperty());

    background.getStyleClass().add("background");
 
    dp.setContent(background);

    area = new TextArea();
    double width = 500;
    double height = 540;
    area.setMinHeight(height); 
    area.setMinWidth(width);
    
    // The stored text is decoded first, so "newline" and the operator words show up as real line
    // breaks and operators.
    if (block != null)
      {
      area.setText(displayText(block.getText()));
      } // if
    
    // On each focus change the listener only writes a trace line; it does not touch the text.
    area.focusedProperty().addListener(new ChangeListener<Boolean>()
      {
      @Override     
      public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldPropValue, Boolean newPropValue)
        {
        Log.tracing("  user: adjust the text of the block");
        
        } // changed(*)
      } // ChangeListener<Boolean>()
      );
    
    background.getChildren().add(area);
    
    dp.getButtonTypes().addAll(ButtonType.OK, ButtonType.APPLY);
    // The OK button is relabelled and reused for the syntax check.
    Button btncheck = (Button) dp.lookupButton(ButtonType.OK);
    btncheck.setText("check syntax");
    btncheck.addEventFilter(ActionEvent.ACTION, event ->
      {
      Log.tracing("  user: check the syntax of the text ");
      
      try
        {
        // The area text goes through saveText and then getExpressions, so the check sees the same
        // statements that apply would store; the first statement the parser rejects is shown,
        // decoded, in the error dialog.
        for (String expr : getExpressions(saveText(area.getText())))
          {
          if (!cyk.doCYK(expr))
            {
            throw new SyntaxException(displayText(expr));
            } // if
          } // for
        
        new InformationDialog("syntax check:", "The syntax is correct.");
        } // try
      catch (SyntaxException ex)
        {
        new ExceptionDialog(ex);
        } // catch
      
      // Consuming the action keeps the dialog open after the check.
      event.consume();
      });
    
    Button btnapply = (Button) dp.lookupButton(ButtonType.APPLY);
    btnapply.setText("apply");
    btnapply.addEventFilter(ActionEvent.ACTION, event ->
      {
      Log.tracing("  user: check and save the text and adjust derived items and their data");
      
      try
        {
        // All new statements must parse before anything is written; on the first failure the error
        // is shown and nothing in Tables changes.
        String newtext = saveText(area.getText());
        
        for (String expr : getExpressions(newtext))
          {
          if (!cyk.doCYK(expr))
            {
            throw new SyntaxException(displayText(expr));
            } // if
          } // for
        } // try 
      catch (SyntaxException ex)
        {
        new ExceptionDialog(ex);
        return;
        } // catch 
      
      // These lists hold the elements of the old text, by type. Sets, maps and parameters count
      // only when their statement contains "...", while every result counts; only these lists
      // decide below which item data is added or kept.
      ArrayList<Element> prevsets = new ArrayList<>();
      ArrayList<Element> prevmaps = new ArrayList<>();
      ArrayList<Element> prevpars = new ArrayList<>();
      ArrayList<Element> prevresults = new ArrayList<>();
      
      // This must read block.getText() before updateText further down, because these lists
      // describe the text as it was.
      for (String expr : getExpressions(block.getText()))
        {
        cyk.doCYKback(expr);  
        
        switch (cyk.getType())
          {
          case "I":                      // set
            {
            if (expr.contains("..."))
              {
              prevsets.add(new Element(block.getID(), cyk.getName(), cyk.getType(), expr));  
              } // if
            
            break;
            } // case
          
          case "J":                      // map
            {
            if (expr.contains("..."))
              {
              prevmaps.add(new Element(block.getID(), cyk.getName(), cyk.getType(), expr));  
              } // if
            
            break;
            } // case
          
          case "P":                      // parameter
            {
            if (expr.contains("..."))
              {
              prevpars.add(new Element(block.getID(), cyk.getName(), cyk.getType(), expr));  
              } // if
            
            break;
            } // case
          
          case "R":                      // result
            {
            prevresults.add(new Element(block.getID(), cyk.getName(), cyk.getType(), expr));  
            
            break;
            } // case
          
          
          default:
            {
            } // default
          } // switch
        } // for
      
      // Every element row of the block is deleted here and then rebuilt from the new text, one row
      // per statement of any type.
      Tables.deleteElements(block);
 
      block.updateText(saveText(area.getText()));
      Tables.update(block);
      
      ArrayList<Element> newsets = new ArrayList<>();
      ArrayList<Element> newmaps = new ArrayList<>();
      ArrayList<Element> newpars = new ArrayList<>();
      ArrayList<Element> newresults = new ArrayList<>();
      
      for (String expr : getExpressions(block.getText()))
        {
        cyk.doCYKback(expr);
        
        // Each new statement becomes an Element with the name and type that the parser left in
        // cyk, and it is stored before being sorted into the lists.
        Element newelement = new Element(block.getID(), cyk.getName(), cyk.getType(), expr);
        Tables.insert(newelement);
        
        switch (cyk.getType())
          {
          case "I":                      // set
            {
            if (expr.contains("..."))
              {
              newsets.add(newelement);
              } // if
            
            break;
            } // case
          
          case "J":                      // map
            {
            if (expr.contains("..."))
              {
              newmaps.add(newelement);
              } // if
            
            break;
            } // case
          
          case "P":                      // parameter
            {
            if (expr.contains("..."))
              {
              newpars.add(newelement);
              } // if
              
            break;
            } // case
          
          case "R":                      // result
            {
            newresults.add(newelement);
            
            break;
            } // case
          
          
          default:
            {
            
            } // default
          } // switch
        } // for
      
      // add data
      
      for (int id : Tables.itemids())
        {
        // For each item built on this block, a Data row with an empty value is inserted for each
        // new tracked element whose name and type were not in the old list, so existing values
        // survive another apply. For example, old sets {A} and new sets {A, B} add only an empty
        // set row B to each such item.
        int blockid = new Item(id).getIDBlock();
        
        if (blockid == block.getID())
          {
          for (Element enew : newsets)
            {
            boolean check = false;
            
            for (Element eprev : prevsets)
              {
              if (enew.getName().equals(eprev.getName()) && enew.getType().equals(eprev.getType()))  
                {
                check = true;
                break;
                } // if
              } // for
            
            if (!check)
              {
              Data data = new Data(id, enew.getName(), "I", "");
              Tables.insert(data);
              } // if
            } // for
          
          for (Element enew : newmaps)
            {
            boolean check = false;
            
            for (Element eprev : prevmaps)
              {
              if (enew.getName().equals(eprev.getName()) && enew.getType().equals(eprev.getType()))  
                {
                check = true;
                break;
                } // if
              } // for
            
            if (!check)
              {
              Data data = new Data(id, enew.getName(), "J", "");
              Tables.insert(data);
              } // if
            } // for
          
          for (Element enew : newpars)
            {
            boolean check = false;
            
            for (Element eprev : prevpars)
              {
              if (enew.getName().equals(eprev.getName()) && enew.getType().equals(eprev.getType()))  
                {
                check = true;
                break;
                } // if
              } // for
            
            if (!check)
              {
              Data data = new Data(id, enew.getName(), "P", "");
              Tables.insert(data);
              } // if
            } // for
          
          for (Element enew : newresults)
            {
            boolean check = false;
            
            for (Element eprev : prevresults)
              {
              if (enew.getName().equals(eprev.getName()) && enew.getType().equals(eprev.getType()))  
                {
                check = true;
                break;
                } // if
              } // for
            
            if (!check)
              {
              Data data = new Data(id, enew.getName(), "R", "");
              Tables.insert(data);
              } // if
            } // for
          } // if
        } // for
      
      // remove data
      
      for (Data data : Tables.getData(block.getID()))
        {
        // Logs each row together with whether its id is among the item ids.
        Log.debug(" data: " + data.getID() + " " + data.getName() + " " + Tables.itemids().contains(data.getID()));
                
        // A Data row returned for this block's id is kept only when an element with the same name
        // and type is in the new list for its type; a row whose type is none of I, J, P or R
        // matches no case and is always deleted. So old sets {A, B} and new sets {A} delete B from
        // every item.
        boolean check = false;
        
        switch (data.getType())
          {
          case "I":
            {
            for (Element e : newsets)
              { 
              if (e.getName().equals(data.getName()) && e.getType().equals(data.getType()))
                {
                check = true;
                break;
                } // if
              } // for
            
            break;
            } // case
          
          case "J":
            {
            for (Element e : newmaps)
              { 
              if (e.getName().equals(data.getName()) && e.getType().equals(data.getType()))
                {
                check = true;
                break;
                } // if
              } // for
            
            break;
            } // case
          
          case "P":
            {
            for (Element e : newpars)
              { 
              if (e.getName().equals(data.getName()) && e.getType().equals(data.getType()))
                {
                check = true;
                break;
                } // if
              } // for
            
            break;
            } // case
          
          case "R":
            {
            for (Element e : newresults)
              { 
              if (e.getName().equals(data.getName()) && e.getType().equals(data.getType()))
                {
                check = true;
                break;
                } // if
              } // for
            
            break;
            } // case
        } // switch

        if (!check)
          {
          Tables.deleteData(data);
          } // if
        } // for
      
      // TreeBox is redrawn only after all table writes, so it reads the final state.
      TreeBox.display();
      // The item stays selected, so no listener fires; the data box shows the new fields here.
      DataBox.updateUI();
      new InformationDialog("syntax check: ", "The syntax is correct. The text has been saved and the derived items have been adjusted.");
   
      } // handle
      );
    } // BlockEditor(Block)
  
  /**
   * Turns stored text into editable text: "newline" becomes a line break, and eqeq, leq and geq
   * become ==, <= and >=. For example, "x leq 3;newline" shows as "x <= 3;" followed by a line
   * break.
   */
  private static String displayText(String text)
    {
    text = text.replaceAll("newline", "\n");
    text = text.replaceAll("eqeq", "==");    
    text = text.replaceAll("leq", "<=");   
    text = text.replaceAll("geq", ">=");
    
    return text;
    } // displayText(String)  
  
  /**
   * Inverse of displayText, run before text is parsed or stored; for example, "a <= b" followed by
   * a line break becomes "a leq bnewline".
   */
  private static String saveText(String text)
    {
    text = text.replaceAll("==", "eqeq");    
    text = text.replaceAll("<=", "leq");   
    text = text.replaceAll(">=", "geq");
    text = text.replaceAll("\n", "newline");
    
    return text;
    } // saveText(String)
  
  /**
   * Splits text into statements. Newline words are decoded, each "#" comment is cut up to its line
   * break, all tabs, line breaks and spaces are removed, and the rest is split at ";" with ";" put
   * back on each piece. For example, "a = 1; # note", a line break, then "b = 2" gives "a=1;" and
   * "b=2;"; empty pieces, which become just ";", are dropped.
   */
  private static ArrayList<String> getExpressions(String text)
    {
    text = text.replaceAll("newline", "\n");
    
    ArrayList<String> expressions = new ArrayList<>();
    
    String str1 = text;
    String str2 = "";
    
    // Each pass moves the text before the next "#" into str2 and skips the comment but keeps its
    // line break; a comment with no line break after it ends the text.
    while (str1.contains("#"))
      {
      str2 += str1.substring(0, str1.indexOf("#"));
      
      str1 = str1.substring(str1.indexOf("#"));
      
      if (str1.contains("\n"))
        {
        str1 = str1.substring(str1.indexOf("\n"));
        } // if
      else
        {
        str1 = "";
        } // else
      } // while
    
    str2 += str1;
    
    text = str2;
    
    text = text.replaceAll("\t", "");
    text = text.replaceAll("\n", "");
    text = text.replaceAll(" ", "");
    
    // String.split drops trailing empty strings, so a final ";" adds no extra piece.
    String cut[] = text.split(";");
    
    for (int i = 0; i < cut.length; i++)
      {
      String str = cut[i] + ";";
      
      if (str.length() > 1)
        {
        expressions.add(str);
        } // if
      } // for
    
    return expressions;
    } // getExpressions(String)
  } // class BlockEditor
