/*
 * Holds one mutable static build number, readable and writable anywhere.
 */
package unnamed;

public class AppConstants {
  public  static int buildCode = 162229;
}
