/*
 * Fixed colour palette kept in two forms: hex strings for building inline JavaFX style text such
 * as "-fx-background-color: " plus the value, and Color objects parsed from those same strings.
 * Because each Color is built from its string twin, changing one string changes both forms of that
 * colour.
 */
package gui;

import javafx.scene.paint.Color;

public class Colors
  {
  public static final String RED_STR = "#C14242";
  public static final String YELLOWDARK_STR = "#FFE6A5";
  public static final String YELLOWLIGHT_STR = "#FFF3C6";
  public static final String GREYLIGHT_STR = "#F2F2F8";
  public static final String GREYMIDDLE_STR = "#EBEBF5";
  public static final String GREYDARK_STR = "#A3A3D1";
  public static final String BLACK_STR = "#000000";
  public static final String WHITE_STR = "#FFFFFF";
  
  /**
   * Color.valueOf parses each string once at class load, so an unreadable string would make the
   * whole class fail to initialize.
   */
  public static final Color RED = Color.valueOf(RED_STR);
  public static final Color YELLOWDARK = Color.valueOf(YELLOWDARK_STR);
  public static final Color YELLOWLIGHT = Color.valueOf(YELLOWLIGHT_STR);
  public static final Color GREYLIGHT = Color.valueOf(GREYLIGHT_STR);
  public static final Color GREYMIDDLE = Color.valueOf(GREYMIDDLE_STR);  
  public static final Color GREYDARK = Color.valueOf(GREYDARK_STR);
  public static final Color BLACK = Color.valueOf(BLACK_STR);
  public static final Color WHITE = Color.valueOf(WHITE_STR);
  } // class Colors
