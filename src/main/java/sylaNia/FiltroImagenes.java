/*
 * Keeps folders visible so the chooser can navigate, and shows only names ending in lowercase
 * .jpg; this case-sensitive test hides .JPG and .jpeg files.
 */
package sylaNia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro para el diálogo de ficheros: solo muestra carpetas e imágenes exportadas (.jpg).
 */
public class FiltroImagenes extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(".jpg");
    }

    public String getDescription() {
        return "Imágenes JPEG (*.jpg)";
    }
}
