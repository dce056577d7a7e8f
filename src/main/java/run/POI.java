/*
 * Reads and writes rectangular cell ranges of an .xls workbook through Apache POI's HSSF classes.
 * The folder argument is opened directly as the workbook file, table names the sheet, and
 * SupportMethods decodes position into row and column offsets and sizes. Each call opens the file,
 * works on that one sheet and closes it, and the write methods save the whole workbook back to the
 * same path. Failures are turned into RunException.
 */
package run;

import exceptions.RunException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Log;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class POI {
	
	/**
	 * The range must lie on rows and cells that exist in the sheet. getNumericCellValue throws
	 * IllegalStateException on a text cell, which closes the workbook and stream before a
	 * RunException is thrown.
	 */
	public static Double[][] readDouble(String folder, String table, String position) throws RunException {
		int rowoffset = SupportMethods.getRowOffset(position);
		int rowsize = SupportMethods.getRowSize(position);
		int coloffset = SupportMethods.getColOffset(position);
		int colsize = SupportMethods.getColSize(position);
		Double [][] values = new Double [rowsize][colsize];
		try {
				FileInputStream fis = new FileInputStream(folder);
				HSSFWorkbook workbook = new HSSFWorkbook(fis);
				HSSFSheet sheet = workbook.getSheet(table);
				for(int row=0;row<rowsize;row++) {
					Row row1 = sheet.getRow(row+rowoffset);
					// col advances only after a successful read; a failed read leaves the loop
					// through the throw.
					for(int col=0;col<colsize;) {
						Cell cell = row1.getCell(col+coloffset);
						try {
							values[row][col] = cell.getNumericCellValue();
							col++;
						} catch (IllegalStateException ex) {
							workbook.close();
							fis.close();
							throw new RunException("Problems reading the string values from the cells " + position + " of the table " + table + " of " + folder + ".");
						}
					}
				}
				workbook.close();
				fis.close();
				// A horizontal range is transposed, so a 2 by 3 range comes back as a 3 by 2
				// array, with values[c][r] taken from row r, column c of the range.
				if(SupportMethods.getOrientation(position).equals("horizontal")) {
					Double[][] transponiert = new Double[colsize][rowsize];
					for(int c=0;c<colsize;c++) {
						for (int r=0;r<rowsize;r++) {
							transponiert[c][r] = values[r][c];
						}
					}
					values = new Double[colsize][rowsize];
					for(int c=0;c<colsize;c++) {
						for (int r=0;r<rowsize;r++) {
							values[c][r] = transponiert[c][r];
						}
					}
					return values;				
				}
				else return values;
			}
			catch (FileNotFoundException ex) {
				// Both catch blocks give the same message and drop the caught exception.
				throw new RunException("Trying to read value from " + table + " of " + folder + ". Not possible.");
			}
			catch (IOException ex) {
				throw new RunException("Trying to read value from " + table + " of " + folder + ". Not possible.");
			}	
	}
	
	/**
	 * Follows the same walk as readDouble, but getStringCellValue fails on numeric cells, and the
	 * rows are returned in sheet order whatever the orientation.
	 */
	public static String[][] readString(String folder, String table, String position) throws RunException {
		int rowoffset = SupportMethods.getRowOffset(position);
		int rowsize = SupportMethods.getRowSize(position);
		int coloffset = SupportMethods.getColOffset(position);
		int colsize = SupportMethods.getColSize(position);
		String [][] values = new String [rowsize][colsize];
		try {
			FileInputStream fis = new FileInputStream(folder);
			HSSFWorkbook workbook = new HSSFWorkbook(fis);
			HSSFSheet sheet = workbook.getSheet(table);
			for(int row=0;row<rowsize;row++) {
				Row row1 = sheet.getRow(row+rowoffset);
				for(int col=0;col<colsize;) {
					Cell cell = row1.getCell(col+coloffset);
					try {
						values[row][col] = cell.getStringCellValue();
						col++;
					} catch (IllegalStateException ex) {
						workbook.close();
						fis.close();
						throw new RunException("Problems reading the string values from the cells " + position + " of the table " + table + " of " + folder + ".");
					}
				}
			}
			workbook.close();
			fis.close();
			return values;
		}
		catch (FileNotFoundException ex) {
			throw new RunException("Trying to read value from " + table + " of " + folder + ". Not possible.");
		}
		catch (IOException ex) {
			throw new RunException("Trying to read value from " + table + " of " + folder + ". Not possible.");
		}	
	}
	
	protected static void writeDouble(String folder, String table, String position, Double[][] values) throws RunException {
		int rowoffset = SupportMethods.getRowOffset(position);
		int rowsize = SupportMethods.getRowSize(position);
		int coloffset = SupportMethods.getColOffset(position);
		int colsize = SupportMethods.getColSize(position);
		// The size check runs before the file is opened. A 3 by 2 position needs values.length 3
		// and values[0].length 2, so values must have at least one row, and only the length of its
		// first row is checked.
		if((rowsize != values.length) || (colsize != values[0].length)) {
			Log.debug("The position " + position + " is not consistent with the size of the result.");
			throw new RunException("The position " + position + " is not consistent with the size of the result.");
		}
		try {
			FileInputStream fis = new FileInputStream(folder);
			HSSFWorkbook workbook = new HSSFWorkbook(fis);
			HSSFSheet sheet = workbook.getSheet(table);
			for(int row=0;row<rowsize;row++) {
				Row row1 = sheet.getRow(row+rowoffset);
				for(int col=0;col<colsize;) {
					Cell cell = row1.getCell(col+coloffset);
					try {
						// Each entry must be non-null, since doubleValue is called on it.
						cell.setCellValue(values[row][col].doubleValue());
						col++;
					} catch (IllegalStateException ex) {
						workbook.close();
						fis.close();
						throw new RunException("Problems writing the numerical values to the cells " + position + " of the table " + table + " of " + folder + ".");
					}
				}
			}
			// HSSFWorkbook read the whole input in its constructor, so the same file can be opened
			// for output here and rewritten with every sheet.
			FileOutputStream fos = new FileOutputStream(folder);
			workbook.write(fos);
			workbook.close();
			fos.close();
			fis.close();
		}
		catch (FileNotFoundException ex) {
			throw new RunException("Trying to write value to " + table + " of " + folder + ". Not possible.");
		}
		catch (IOException ex) {
			throw new RunException("Trying to write value to " + table + " of " + folder + ". Not possible.");
		}
	}
	
	protected static void writeString(String folder, String table, String position, String[][] values) throws RunException {
		int rowoffset = SupportMethods.getRowOffset(position);
		int rowsize = SupportMethods.getRowSize(position);
		int coloffset = SupportMethods.getColOffset(position);
		int colsize = SupportMethods.getColSize(position);
		// The size is checked before the file is touched. Neither write method applies the
		// orientation, so values[row][col] goes to the same row and column of the range.
		if((rowsize != values.length) || (colsize != values[0].length)) throw new RunException("The position " + position + " is not consistent with the size of the result.");
		try {
			FileInputStream fis = new FileInputStream(folder);
			HSSFWorkbook workbook = new HSSFWorkbook(fis);
			HSSFSheet sheet = workbook.getSheet(table);
			for(int row=0;row<rowsize;row++) {
				Row row1 = sheet.getRow(row+rowoffset);
				for(int col=0;col<colsize;) {
					Cell cell = row1.getCell(col+coloffset);
					try {
						cell.setCellValue(values[row][col]);
						col++;
					} catch (IllegalStateException ex) {
						workbook.close();
						fis.close();
						throw new RunException("Problems writing the numerical values to the cells " + position + " of the table " + table + " of " + folder + ".");
					}
				}
			}
			FileOutputStream fos = new FileOutputStream(folder);
			workbook.write(fos);
			workbook.close();
			fos.close();
			fis.close();
		}
		catch (FileNotFoundException ex) {
			throw new RunException("Trying to write value to " + table + " of " + folder + ". Not possible.");
		}
		catch (IOException ex) {
			throw new RunException("Trying to write value to " + table + " of " + folder + ". Not possible.");
		}
	}
}
