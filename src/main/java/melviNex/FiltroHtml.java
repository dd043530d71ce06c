/*
 * Keeps folders visible so the chooser can navigate, and otherwise shows only names ending exactly
 * in lowercase .htm, so .HTM and .html stay hidden.
 */
package melviNex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro para el diálogo de ficheros: solo muestra carpetas e informes (.htm).
 */
public class FiltroHtml extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(".htm");
    }

    public String getDescription() {
        return "Informes (*.htm)";
    }
}
