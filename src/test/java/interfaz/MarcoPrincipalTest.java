/*
 * Opens the main window twice and checks what it shows. The first time, the window must be
 * visible, titled "Mafia", with the menus Archivo, Zoom and Ayuda, and its editor pane must end up
 * on the start page with that page's text. The second time, user.dir points at the temporary
 * folder, and the window must still show with its three menus. Every Swing read goes through Ui on
 * the event dispatch thread, and each half ends in Ui.cerrarTodo so that no window outlives it.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;
import javax.swing.JMenuBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class MarcoPrincipalTest {

    /**
     * Ui.esperar has no limit of its own, so this rule is what ends a wait for a page or dialog
     * that never comes.
     */
    @Rule
    public Timeout limite = Timeout.seconds(30);

    @Test
    public void abreLaVentanaConSusMenusYLaPaginaDeInicio() throws Exception {
        MarcoPrincipal marco = Ui.leer(MarcoPrincipal::new);
        try {
            JEditorPane inicio = Ui.leer(() -> {
                assertTrue(marco.isVisible());
                assertEquals("Mafia", marco.getTitle());
                JMenuBar barra = marco.getJMenuBar();
                assertEquals(3, barra.getMenuCount());
                assertEquals("Archivo", barra.getMenu(0).getText());
                assertEquals("Zoom", barra.getMenu(1).getText());
                assertEquals("Ayuda", barra.getMenu(2).getText());
                // With a null text, buscar returns the first editor pane found depth-first in the
                // content pane.
                return Ui.buscar(marco.getContentPane(), JEditorPane.class, null);
            });
            // The page loads in the background, so the test waits first for the pane's URL and
            // then for its text before reading it.
            Ui.muestra(inicio, "/imagenes/Inicio.htm");
            Ui.esperar(() -> inicio.getText().contains("Archivo"));
            assertTrue(Ui.leer(inicio::getText).contains("Nuevo"));
        } finally {
            Ui.cerrarTodo();
        }

        // without its start page the window still shows, with its menus
        String carpeta = System.getProperty("user.dir");
        // With user.dir on the temporary folder the window has no start page; the old value is put
        // back in the finally, before the window is closed.
        System.setProperty("user.dir", System.getProperty("java.io.tmpdir"));
        try {
            MarcoPrincipal sinInicio = Ui.leer(MarcoPrincipal::new);
            Ui.enEdt(() -> {
                assertTrue(sinInicio.isVisible());
                assertEquals(3, sinInicio.getJMenuBar().getMenuCount());
            });
        } finally {
            System.setProperty("user.dir", carpeta);
            Ui.cerrarTodo();
        }
    }
}
