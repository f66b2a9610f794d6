/*
 * Shared settings for the activation screens: colours, a font, link strings, version text, paired
 * lists of output formats and icons, and the demo notice. Everything is a public mutable static
 * except sop and sop_img, which need an instance.
 */
package Activation;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

public class AllData 
{
  public static Color frcolor = new Color(12, 76, 137);
  public static Color hvrcolor = new Color(12, 60, 108);
  public static Font dflt = new Font("Arial", Font.BOLD, 12);

  public static Color softwareColor = new Color(59, 79, 133);
  
  public static String ToolUri = "https://orders.vendor.example/activation-tool/acme-pdf-data-extractor-for-mac-activation.php?";
  /**
   * The leading space lets this be appended straight after other text without adding a separator.
   */
  public static String version = " 25.5";
  
  public static String messageboxtitle = "Acme PDF Data Extractor Tool";
  public static int Lictype = 4;
  public static String Brand = "Acme";
  public static String domain = "vendor-tools.example";
  public static Color borColor = new Color(27, 65, 97);
  public static String buyurl = "https://www.acme.example/pdf-extractor/buy-now.php";
  public static String infourl = "https://www.acme.example/pdf-extractor/";
  public static String helpurl = "https://www.acme.example/pdf-extractor/how-it-works.php";
  public static String orderTFvalue = "DRSPDFEXTRAORD";
  
  public static String updatedExeUrl = "https://www.vendor-tools.example/demo/acme-pdf-extractor-for-mac.dmg";
  
  public static String exploremoreproducts = "https://www.vendor-tools.example/products.php";
  public static String websiteurl = "https://www.vendor-tools.example/";
  public static String helpuri = "http://messenger.providesupport.com/messenger/YOUR_ACCOUNT_ID.html";
  public static String pdfrecovery = "https://www.partner-tools.example/recovery/pdf-recovery.php";
  
 
  /**
   * Parallel to output_img; both hold 23 entries, and index i in one matches index i in the other
   * (index 0 "docx" goes with "/docx-cb.png"). To add or remove a format, change both arrays at
   * the same position.
   */
  public static String[] output_data = {
  "docx","doc","html","xml","mobi","eml","msg","rtf" ,"jpeg","png","gif","bmp","tga","ppm","tiff","emf", 
   "txt", 
   "xlsx", "xls"
    , "epub","svg", "ppt","pptx"};

  public static String[] output_img = {"/docx-cb.png", "/doc-cb.png", "/html-cb.png", "/xml.png", "/mobi.png", "/eml-cb.png", "/msg-cb.png", "/rtf.png"
    ,"/jpeg.png","/png-cb.png","/gif-cb.png","/bmp.png","/tga.png","/ppm.png","/tiff-cb.png","/emf.png",
    "/txt-cb.png", "/xlsx.png", "/xls.png"
    , "/epub.png","/svg.png","/ppt.png","/pptx.png"}; 
  
  /**
   * Pairs with sop_img by index, like output_data and output_img. Its one entry matches
   * input_default.
   */
  String[] sop = {
    "Message File (.msg)"}; 
  String[] sop_img = {
    "/msg-cb.png"};
 
  public static String input_default = "Message File (.msg)";
  
  
  public static boolean upgradeCheck = false; 
  
  
public static Color color1 = new Color(32,112,179);
    public static Color color2 = new Color(32,112,179);
    
    /**
     * SystemColor values come from the desktop, so the hover colours can differ between machines.
     */
    public static Color hovercolor1 = SystemColor.inactiveCaptionBorder;
    public static Color hovercolor2 = SystemColor.inactiveCaptionBorder;
    
    
   
     
    /**
     * Built once when the class loads from the value messageboxtitle has then. Changing
     * messageboxtitle later does not update this text.
     */
    public static String demoCondition = messageboxtitle + " (Demo Version) will Extract only first page of the PDF file." + System.lineSeparator() + "Purchase the License Version or Full Version to Extract all pages of the PDF file.";

}
