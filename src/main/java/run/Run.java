/*
 * Builds a mixed-integer program from the named problem and its sub-problems, writes it to an
 * lp-file, and then either opens that file for reading or runs the CBC solver and loads its
 * results. run() checks that the problem name is unique and that every sheet file exists and can
 * be renamed onto itself. It then creates each Sub, resolves its constraints and calls printLP. In
 * the CBC case it starts a batch script, polls for the solution file, classifies the status with
 * getOpt, and on an optimal status clears old results before readResultfile writes the new values.
 * The static subs list and objectivevalue carry state from run() to the helper methods.
 */
package run;

import db.Tables;

import dialogs.RunDialog;

import exceptions.RunException;

import gui.DataBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import logging.Log;

import main.Main;
import main.Prefs;

import model.Sheet;

/**
* class for the run method
*/
public class Run extends Thread {

    //id of the problem to be optimized
    protected static int rootid = 0;
    /**
     * Filled by run() from SupportMethods.getAllSubs and read by printLP, emptyResults and
     * readResultfile, so those helpers depend on run() having filled it first.
     */
    private static ArrayList<Sub> subs  = new ArrayList<>();
    /**
     * Set while parsing a line that starts with "Optimal" in getOpt or readResultfile, and stays
     * null until a run reaches such a line.
     */
    private static Double objectivevalue = null;
    /**
     * Both paths are built from the LOCALAPPDATA environment variable, so the lp-file and the
     * solver's solution file sit in the same folder.
     */
    private static String pathlp = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "mip.lp").toString();
    private static String pathsolution = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "mip_solution.txt").toString();

    /**
    * the run method to call all methodes necessary for optimization
    * @param opt the name of the problem to be optimized
    */
    public void run(String opt){ 
        // Declared outside the try so the RunException handler at the end can write the error
        // message into the dialog.
        RunDialog runInformation = null;
        try { 
            //init
            Log.tracing("  open RunDialog");
            runInformation = new RunDialog(opt); 
            runInformation.updateCaption("The lp-file is generated.");
            runInformation.updateContent("");
            
            //check if exactly one problem with this name exists
            int check = 0;
            // The loop counts items whose "nname" equals opt and keeps the last matching id, so
            // check tells whether there were zero, one or several matches.
            int objID = 0;
            for (int id : Tables.itemids(0)) {
                if (Tables.getString(id, "nname", "item").equals(opt)){
                    check++;
                    objID = id;
                }
            }
            // Only a unique match continues; 0 and more than 1 are turned into different messages
            // in the else branch.
            if(check==1){         
                rootid = objID;

                //check if xls is closed
                runInformation.updateContent("check xls-sheets");
                Log.tracing("  check that all xls-sheets are closed");
                // Each sheet's folder must be an existing file, and renaming it onto itself must
                // succeed; if the rename fails, the run stops with the "is open" message before
                // any data is read.
                for (Integer id : Tables.sheetids()) {
                Sheet sheet = new Sheet(id);
                File file = new File(sheet.getFolder());
                if (file.isFile()){
                    //check if the file is not locked by another program
                    if (!file.renameTo(file))
                        throw new RunException(sheet.getFolder()+" is open. Please close and run the problem again.");
                }else throw new RunException(sheet.getFolder()+" not found.");
                }

                //reset
                SupportMethods.reset();

                //generate the subproblems
                Log.tracing("  generate the list of the subs");
                runInformation.updateContent("check paths");
                // The Subs returned for objID are stored in the static field so the later steps
                // and the private helpers all work on the same list.
                subs = SupportMethods.getAllSubs(objID);

                //get the data of the subproblems
                runInformation.updateContent("get data");
                // Every Sub is created before any constraint is resolved, which keeps all sub data
                // in place when resolving begins.
                for (Sub sub : subs) {
                Log.debug("=== "+sub.getPath()+" ===");
                sub.create();
                }

                //generate the constraints
                runInformation.updateContent("generate the constraints");
                Log.tracing("  generate the constraints");
                // constrname holds the name of the constraint being resolved, so a RunException
                // from resolve() can be re-raised with that constraint and its block name.
                for (Sub sub : subs) { 
                String constrname = "";
                try {
                    for (Sub.Constraints constr : sub.getConstraints()){
                        constrname = constr.getName();
                        Log.debug("run - generate the constraints "+constr.getName()+" of "+sub.getName()+": "+constr.getText());
                        constr.resolve();

                        //log the kind of the resolved constraint
                        if(constr.getMINMAX()!=null&&constr.getMINMAX().equals("MIN")){
                            Log.debug("run - generate objective (MIN)");
                        }else if(constr.getMINMAX()!=null&&constr.getMINMAX().equals("MAX")){
                            Log.debug("run - generate objective (MAX)");
                        }else Log.debug("run - "+constr.getResolvedConstraints().size()+" constraints were generated");
                    }
                }catch(RunException ex){
                    throw new RunException ("constraints "+constrname+" within block "+sub.getBlockName()+": "+ex.getMessage());                    
                }
            }

            //case of long lp-file
            if (Prefs.getInstance().getCBV()==1){
                // This branch runs when the CBV preference is 1: the lp-file uses long variable
                // names and is opened for the user instead of being solved.
                Log.tracing("  case readable lp-file");
                //print lp-file
                runInformation.updateContent("write lp-file");
                printLP();
                Log.tracing("user: open long lp-file");
                // Same file as pathlp. JavaFX hands it to the desktop: AWT's Desktop.open deadlocks
                // with the JavaFX thread over GTK on Linux.
                Main.hostservices.showDocument(new File(System.getenv("LOCALAPPDATA") + "/xyzOPT/mip.lp").toURI().toString());
                //finish
                runInformation.setVisible(false);
                // Returns before the CBC branch, so no solver is started and the results stay
                // unchanged.
                return;
            } 

            //case of cbc
            if (Prefs.getInstance().getCBV()==0){
                // This branch runs when the CBV preference is 0: printLP writes short variable
                // names, which the solver then reads.
                Log.tracing("  case cbc");
                //print lp-file
                runInformation.updateContent("write lp-file");
                printLP(); 
                Log.tracing("    start CBC");
                runInformation.updateCaption("optimize");
                runInformation.updateContent("CBC is calculating");
                try {  
                //delete old result file                
                File mipSolution = new File(pathsolution);
                // The old solution file is deleted first because the wait loop below treats the
                // file's existence as the signal that CBC has finished.
                mipSolution.delete();
                //run cbc
                File abspathfile = Path.of(System.getProperty("user.dir"), "app").toFile();
                // The batch script is started through cmd in the app folder under the working
                // directory, and exec does not wait for it to end.
                Runtime.getRuntime().exec("cmd /c start startCBC.bat", null, abspathfile);
                // Polls once per second with no time limit; an interrupt during sleep leads to the
                // InterruptedException handler below.
                while(!(mipSolution.exists())){
                    TimeUnit.SECONDS.sleep(1);} 
                Log.tracing("    CBC has finished.");   
                Log.tracing("    get solution");
                // getOpt reads only the status line and, on "Optimal", also stores objectivevalue,
                // which the caption below shows.
                String solution = getOpt();  
                //case optimal solution
                if (solution.equals("Optimal")){   
                    // The text "(Maximum)" or "(Minimum)" comes from the MINMAX value of the
                    // objective that SupportMethods returns.
                    Log.tracing("      case optimal");  
                    //print feedback message
                    runInformation.updateCaption("optimal solution found");
                    if (SupportMethods.getObjective().getMINMAX().equals("MAX"))   
                        runInformation.updateContent("objective value: "+objectivevalue+" (Maximum)");
                    else  runInformation.updateContent("objective value: "+objectivevalue+" (Minimum)");
                    //get result file    
                    emptyResults();
                    // emptyResults runs first and resets every variable, so values from an earlier
                    // run do not remain for variables that the new file leaves out.
                    readResultfile();
                    return;
                //case infeasible    
                }else if (solution.equals("Infeasible")){
                    Log.tracing("      case infeasible");  
                    runInformation.updateCaption("problem infeasible");    
                    runInformation.updateContent("the solution space is empty");
                    return;
                }
                //case unbound
                else if (solution.equals("Unbounded")){
                    Log.tracing("      case unbounded");  
                    runInformation.updateCaption("problem unbounded");    
                    runInformation.updateContent("no finite solution");   
                    return;
                }           
                } 
                catch (IOException ex) {
                    // The dialog is hidden before the exception is re-raised, and the outer
                    // handler then writes the message into its exception area.
                    Log.error("run - The lp-file could not be opened.", ex);  
                    runInformation.setVisible(false);
                    throw new RunException("The lp-file could not be opened.");
                }catch (InterruptedException ex) {
                Log.error("run - The calculation of the mip solver was interrupted.", ex);
                runInformation.setVisible(false);
                throw new RunException("The calculation of the mip solver was interrupted.");
                }
            } 
        }else{
            // check is 0 when no item has the name opt, and any count above 1 means the name is a
            // duplicate.
            if (check==0) throw new RunException("Please choose a problem to be optimized.");
            else throw new RunException("duplicate name of problem to be optimized: "+opt);
            }
        } catch(RunException ex){
            // Every RunException from the steps above ends here, so run() shows the message
            // instead of passing it on.
            runInformation.updateExceptionArea(ex.getMessage());
        }
    } 
    
    //getter
    /**
    * returns all generated subproblems
    * @return ArrayList<Sub> the generated subproblems
    */
    protected static ArrayList<Sub> getSubs() {return subs;}

//___________ SUPPORT_METHODS___________//
     
    /**
    * method for the reading the result file mip_solution.txt 
    * result values of variables are set to their variables and forwarded to their results
    * @return false if the result file is not available, otherwise true
    * @throws RunException if something goes wrong
    */
    private boolean readResultfile() throws RunException{
        // Each line either carries the objective value or describes one variable; the variable
        // lines map back to variables by their number.
        try{
            Log.tracing("run - read the result file mip_solution.txt");
            // A missing file makes the method return false, while a malformed line raises the
            // runtime exception of the parsing call.
            Scanner scan = new Scanner(new FileReader(pathsolution));
            while (scan.hasNext()) {
                String str = scan.nextLine().trim();
                //objective value
                if (str.startsWith("Optimal")){
                    // The value is the text after the last "value"; for example "Optimal -
                    // objective value 42.5" gives " 42.5", which trims to 42.5.
                    objectivevalue = Double.parseDouble(str.substring(str.lastIndexOf("value")+5).trim());
                    }
                else{
                    //separate var-name and var-result
                    String[] split = str.split("\\s+");
                    // After trimming, the line is split on whitespace, and fields 1 and 2 are the
                    // name and the value; for example "0 x12 3.0 0" gives name "x12" and value
                    // 3.0.
                    String varname = split[1].trim();
                    Double value = Double.parseDouble(split[2].trim());      
                    //find original var of its var-name (var-number -1 == List-position)
                    int varnumber = Integer.parseInt(varname.substring(1));
                    // The name minus its first character is a 1-based position, so "x12" gives 12
                    // and reads list index 11 of SupportMethods.getAllVars().
                    Sub.V v = SupportMethods.getAllVars().get(varnumber-1);
                    //set the result
                    v.setResult(value);                  
                }                
            }
            scan.close();
        } 
        catch(FileNotFoundException ex){
            Log.error("run - the result file mip_solution.txt is not available.",ex);
            return false;
        }
        
        // Only after all values are set does each Result write itself, and then the UI refreshes
        // to show the new data.
        for(Sub sub : getSubs())
            for (Sub.Result result : sub.getResults())
                result.write();
        //update
        DataBox.updateUI();
        // Returns true once the file has been read and all results written.
        return true;
    }

    /**
    * empties all results and writes them
    * @throws RunException if something goes wrong 
    */
    private void emptyResults() throws RunException{
        //init all results
        for (Sub sub : getSubs()) 
            for (Sub.Variable var : sub.getVariables()) 
                var.reset();    

        // Writing the results right after the reset passes the cleared values on to the result
        // targets.
        for(Sub sub : getSubs()) 
            for (Sub.Result result : sub.getResults())
                result.write();
    } 

    /**
    * reads the status of a run from the mip_solution.txt
    * @return the status of the solution: Optimal, Infeasible, Unbounded
    * @throws RunException if the file was not found
    */
    private String getOpt() throws RunException{
        // Stays "" if no line matches any of the three statuses, and run() then takes none of its
        // status branches.
        String solution=""; 
        try{
        Scanner scan = new Scanner( new FileReader(pathsolution));
        while (scan.hasNext()) {
            String str = scan.nextLine().trim();
            // The first matching line decides the status, because each branch breaks out of the
            // loop.
            if (str.startsWith("Optimal")){
                solution = "Optimal";
                objectivevalue = Double.parseDouble(str.substring(str.lastIndexOf("value")+5).trim());
                break;}
            else{
                // A line that starts with "Infeasible" or has "infeasible" anywhere in it counts
                // as infeasible.
                if (str.startsWith("Infeasible")||str.contains("infeasible")){
                    solution = "Infeasible"; break; }
                else if (str.startsWith("Unbounded")){
                    solution = "Unbounded"; break; }
            } 
        }
        scan.close();
        // The scanner is closed before returning, and only a missing file is turned into a
        // RunException.
        return solution;
        }catch (FileNotFoundException e){
            throw new RunException("The result file of the MIP-solver is not available.");                 
        }
    }                    
    
    /**
    * prints the the optimization problem to the file mip.lp
    * @throws RunException if something goes wrong
    */       
    private void printLP() throws RunException{
        Log.tracing("    print lp-file");
        try{
        // The writer replaces any earlier mip.lp and writes UTF-8 text in the order title,
        // objective, constraints, Bounds, Integers, Binary, End.
        PrintWriter   writer = new PrintWriter (new File(pathlp), "UTF-8");
        // The title uses the name of the first Sub, so subs must not be empty when this is called.
        writer.println("\\Problem name: "+subs.get(0).getName());
        writer.println();

        // objective
        Sub.Constraints obj = SupportMethods.getObjective();
        String minmax = "";
        // The objective must have MINMAX "MAX" or "MIN"; otherwise the writer is closed and the
        // run stops before the s.t. section.
        if (obj!=null && obj.getMINMAX().equals("MAX"))
            minmax = "Maximize ";
        else if (obj!=null && obj.getMINMAX().equals("MIN"))
            minmax = "Minimize ";
        else{
            writer.close();
            throw new RunException("Objective function can't be generated.");
        }
        // A missing resolved objective also closes the writer and stops, so no lp-file is left
        // without an objective.
        if (obj!=null && obj.getResolvedObjective()!=null){
            writer.print(obj.getName()+": ");
            writer.print(minmax);
            writer.println(obj.getResolvedObjective());
            writer.println("s.t.");
        }else{
            writer.close();
            throw new RunException("Objective function can't be generated.");           
        }
        //subproblems
        for (Sub sub : subs){                 
            for (Sub.Constraints c : sub.getConstraints()){
                String name = c.getName();
                int counter = 1;
                // Only constraints with a null MINMAX are written here, because the objective was
                // already written above.
                if (c.getMINMAX()==null)
                for (String str : c.getResolvedConstraints()){ 
                    // Each row name is the Sub path with dots replaced by underscores, the
                    // constraint name and a 1-based counter; for example path "a.b" and name "cap"
                    // give "a_b_cap_1", then "a_b_cap_2".
                    writer.println(sub.getPath().replaceAll("\\.", "_")+"_"+name+"_"+counter+": "+str);
                    counter++;
                }
            }
        }
        //bounds
        writer.println("Bounds");         
        // Binary variables get no line here; a type starting with "pos" gets the lower bound 0.0,
        // and any other type gets -inf.
        for (Sub sub : subs)                   
            for (Sub.Variable var : sub.getVariables())
                if (!var.getVartype().equals("binary")){
                    // The lp-format's default lower bound is 0, so real and int variables are made free.
                    String lb = var.getVartype().startsWith("pos") ? "0.0" : "-inf";
                    // A variable with no sets has one element in single; otherwise each entry in
                    // the tuple list has a matching element in getVars(), and only elements marked
                    // in use are written.
                    if (var.sets.size() == 0){
                        if (var.single.isInUse()){
                            if (Prefs.getInstance().getCBV()==0)
                                writer.println(lb+" <= "+var.single.getNameShort());
                            else writer.println(lb+" <= "+var.single.getNameLong());}
                    }else{
                        // The short name is used when the CBV preference is 0 and the long name
                        // otherwise, so every section uses the same names as the constraints.
                        for (int k = 0; k < var.getTupellist().size(); k++)
                            if (var.getVars().get(k).isInUse()){
                                if (Prefs.getInstance().getCBV()==0)
                                    writer.println(lb+" <= "+var.getVars().get(k).getNameShort());
                                else writer.println(lb+" <= "+var.getVars().get(k).getNameLong());}
                    }
                } 
        //integers
        writer.println("Integers");       
        // Only types "posInt" and "int" are listed under Integers, with the same choices of single
        // element, in-use check and name length as the bounds.
        for (Sub sub : subs)                   
            for (Sub.Variable var : sub.getVariables())
                if (var.getVartype().equals("posInt")||var.getVartype().equals("int")){
                    if (var.sets.size() == 0){
                        if (var.single.isInUse()){
                            if (Prefs.getInstance().getCBV()==0)
                                writer.println(var.single.getNameShort()+" ");
                            else writer.println(var.single.getNameLong()+" ");}
                    }else{
                        for (int k = 0; k < var.getTupellist().size(); k++)
                            if (var.getVars().get(k).isInUse()){
                                if (Prefs.getInstance().getCBV()==0)
                                    writer.println(var.getVars().get(k).getNameShort()+" ");
                                else writer.println(var.getVars().get(k).getNameLong()+" ");}
                    }
                }         
        writer.println();
        //binary
        writer.println("Binary");         
        // Variables of type "binary" are listed here and skip the Bounds section.
        for (Sub sub : subs)                        
            for (Sub.Variable var : sub.getVariables())
                if (var.getVartype().equals("binary")){
                    if (var.sets.size() == 0){
                        if (var.single.isInUse()){
                            if (Prefs.getInstance().getCBV()==0)
                                writer.println(var.single.getNameShort()+" ");
                            else writer.println(var.single.getNameLong()+" ");}
                    }else{
                        for (int k = 0; k < var.getTupellist().size(); k++)
                            if (var.getVars().get(k).isInUse()){
                                if (Prefs.getInstance().getCBV()==0)
                                    writer.println(var.getVars().get(k).getNameShort()+" ");
                                else writer.println(var.getVars().get(k).getNameLong()+" ");}
                    }
                }          
        writer.println();
        //end
        writer.println("End");             
        // The writer is closed only on this normal path and before the two early throws above.
        writer.println();
        writer.close();
        }  catch  (FileNotFoundException e) {
            // Failing to open or encode the file is only printed here, so run() still goes on to
            // start the solver.
            System.out.println("LP-File to write to not found.");
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
