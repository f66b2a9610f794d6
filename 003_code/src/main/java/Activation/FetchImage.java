package Activation;

import code.FetchMetaData;

import com.aspose.pdf.Document;
import com.aspose.pdf.ImagePlacement;
import com.aspose.pdf.ImagePlacementAbsorber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FetchImage {

    public static void main(String[] args) {
        
        String pdfFilePath = args.length > 0 ? args[0] : "C:\\Users\\demo\\Downloads\\Newnothing.pdf";
        String outputDirectory = args.length > 1 ? args[1] : "C:\\Users\\demo\\Desktop\\ClientDataNSF\\New folder";
        
        extractImagesFromPdf(pdfFilePath, outputDirectory);
    }
    
    /**
     * Writes every image on every page as Page_<page>_Image_<n>.jpg, so a rerun into the same
     * directory overwrites earlier files. Any failure is only printed, and the directory is
     * returned whether or not extraction succeeded.
     */
    public static String extractImagesFromPdf(String pdfFilePath, String outputDirectory) {
        Document pdfDocument = null;
        try {
            // Loads the license before the Document is opened.
            FetchMetaData.loadLicense();
            // Load the PDF document from the file
            pdfDocument = new Document(pdfFilePath);

            // Create a directory to store extracted images (if it doesn't exist)
            File outputDir = new File(outputDirectory);
            if (!outputDir.exists()) {
                outputDir.mkdirs(); // Creates all necessary parent directories
            }

            // Iterate through each page in the PDF document
            for (int pageIndex = 1; pageIndex <= pdfDocument.getPages().size(); pageIndex++) {
                ImagePlacementAbsorber imageAbsorber = new ImagePlacementAbsorber();
                pdfDocument.getPages().get_Item(pageIndex).accept(imageAbsorber);

                // Iterate through each image placement on the current page and save the image
                int imageCounter = 1;
                for (ImagePlacement placement : imageAbsorber.getImagePlacements()) {
                    // Generate a unique filename for the image inside the output directory
                    String imageFileName = new File(outputDirectory, "Page_" + pageIndex + "_Image_" + imageCounter + ".jpg").getPath();

                    // Save the image to a byte array
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The image is buffered in memory first and written only after save returns,
                    // so a failed save leaves no file behind.
                    placement.getImage().save(baos, 3); // Use a different image format if needed

                    // Write the byte array to a file
                    try (FileOutputStream fos = new FileOutputStream(imageFileName)) {
                        fos.write(baos.toByteArray());
                    }

                    imageCounter++;
                }
            }
        } catch (Exception e) {
            System.err.println("Error processing PDF: " + e.getMessage());
        } finally {
            if (pdfDocument != null) {
                pdfDocument.close();
            }
        }
        return outputDirectory;
    }
}
