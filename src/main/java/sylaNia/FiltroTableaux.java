/*
 * Keeps folders visible so the chooser can navigate, and shows only names ending in lowercase
 * .tbx; the case-sensitive test hides .TBX files too.
 */
package sylaNia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro para el diálogo de ficheros: solo muestra carpetas y tableaux guardados (.tbx).
 */
public class FiltroTableaux extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(".tbx");
    }

    public String getDescription() {
        return "Tableaux (*.tbx)";
    }
}
