/*
 * Keeps folders visible so the chooser can navigate, and accepts only names ending exactly in
 * lowercase .mafia; the test is case sensitive, so .MAFIA stays hidden.
 */
package melviNex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro para el diálogo de ficheros: solo muestra carpetas y enunciados de problemas (.mafia).
 */
public class FiltroProblemas extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(".mafia");
    }

    public String getDescription() {
        return "Problemas de MAFIA (*.mafia)";
    }
}
