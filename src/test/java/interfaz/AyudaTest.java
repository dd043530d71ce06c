/*
 * Opens help from the main frame's Ayuda menu (menu 2) and checks every way of reaching a topic:
 * the tree, the index and the Mostrar button. Each must open exactly one page window, whose file
 * is named after the topic. Other tests check that typing in the index search selects the closest
 * entry, that a missing page only warns, that About shows and closes, and that printing a topic
 * wraps its lines inside the page. Topic windows are found among all open windows, and each is
 * closed before the next one is expected, so at most one is ever open.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ayuda.ImpresionAyuda;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Help (Ayuda > Contenidos) and About (Ayuda > Acerca de). */
public class AyudaTest {

    /** A missing page shows a modal warning nobody answers: the test then fails by time. */
    @Rule
    public Timeout limite = Timeout.seconds(60);

    MarcoPrincipal marco;
    /**
     * Set by abrirAyuda to the showing dialog that holds a JTree.
     */
    JDialog ayuda;

    @After
    public void cerrar() throws Exception {
        Ui.cerrarTodo();
    }

    /** Ayuda > Contenidos. */
    void abrirAyuda() throws Exception {
        marco = Ui.leer(MarcoPrincipal::new);
        Ui.enEdt(() -> {
            // Item 0 of menu 2 is Contenidos. The help dialog is told apart from other dialogs by
            // the JTree it contains.
            marco.getJMenuBar().getMenu(2).getItem(0).doClick();
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && Ui.buscar((JDialog) w, JTree.class, null) != null)
                    ayuda = (JDialog) w;
        });
    }

    static ArrayList<VentanaInformacionAyuda> ventanas() {
        ArrayList<VentanaInformacionAyuda> l = new ArrayList<VentanaInformacionAyuda>();
        for (Window w : Window.getWindows())
            if (w instanceof VentanaInformacionAyuda && w.isShowing())
                l.add((VentanaInformacionAyuda) w);
        return l;
    }

    /** The page of the one topic window open now, which is then closed with its button. */
    static String paginaAbierta() {
        ArrayList<VentanaInformacionAyuda> abiertas = ventanas();
        assertEquals(1, abiertas.size());
        VentanaInformacionAyuda v = abiertas.get(0);
        URL pagina = Ui.buscar(v, JEditorPane.class, null).getPage();
        assertNotNull(pagina);
        JButton cerrar = null;
        // The close button is the last JButton placed directly in the content pane.
        for (java.awt.Component c : v.getContentPane().getComponents())
            if (c instanceof JButton)
                cerrar = (JButton) c;
        // Closing the window empties ventanas, which the caller's next emptiness check relies on.
        cerrar.doClick();
        assertFalse(v.isShowing());
        return pagina.getPath();
    }

    @Test
    public void cadaTemaDelArbolYDelIndiceAbreSuPagina() throws Exception {
        abrirAyuda();
        Ui.enEdt(() -> {
            JTree arbol = Ui.buscar(ayuda, JTree.class, null);
            DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) arbol.getModel().getRoot();
            int paginas = 0;
            // The preorder walk visits the root, every heading and every topic. Selecting a node
            // is enough to open its page, whose file under DOCUMENTOS is named after the node's
            // text.
            for (Enumeration e = raiz.preorderEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) e.nextElement();
                arbol.setSelectionPath(new TreePath(nodo.getPath()));
                if (!ventanas().isEmpty()) {
                    assertTrue(paginaAbierta().endsWith("/DOCUMENTOS/" + nodo + ".html"));
                    paginas++;
                } else {
                    // only the section headings open nothing
                    assertFalse(nodo.toString(), nodo.isLeaf());
                }
            }
            // Exactly 61 topic nodes open a page.
            assertEquals(61, paginas);

            List indice = Ui.buscar(ayuda, List.class, null);
            for (int i = 0; i < indice.getItemCount(); i++) {
                // select fires no action on a java.awt.List, so the action a double click would
                // send is dispatched by hand, with the item text as its command.
                indice.select(i);
                indice.dispatchEvent(new ActionEvent(indice, ActionEvent.ACTION_PERFORMED, indice.getItem(i)));
                assertTrue(paginaAbierta().endsWith("/DOCUMENTOS/" + indice.getItem(i) + ".html"));
            }
        });
    }

    @Test
    public void mostrarAbreElTemaElegidoEnCadaPestaña() throws Exception {
        abrirAyuda();
        Ui.enEdt(() -> {
            JTree arbol = Ui.buscar(ayuda, JTree.class, null);
            Ui.buscar(ayuda, JTabbedPane.class, null).setSelectedIndex(0);
            // Row 1 is the first node under the root, the welcome topic. Mostrar then reopens
            // whatever the tree has selected.
            arbol.setSelectionRow(1);
            assertTrue(paginaAbierta().endsWith("/Bienvenidos.html"));
            Ui.buscar(ayuda, JButton.class, "Mostrar").doClick();
            assertTrue(paginaAbierta().endsWith("/Bienvenidos.html"));

            // Tab 1 holds the index, and Mostrar opens its selected entry.
            Ui.buscar(ayuda, JTabbedPane.class, null).setSelectedIndex(1);
            List indice = Ui.buscar(ayuda, List.class, null);
            indice.select(0);
            Ui.buscar(ayuda, JButton.class, "Mostrar").doClick();
            assertTrue(paginaAbierta().endsWith("/" + indice.getItem(0) + ".html"));
        });
    }

    /** Each character as a keyboard gives it: the key pressed, the character typed, the key released. */
    static void teclear(JTextField campo, String texto) {
        for (char c : texto.toCharArray()) {
            long t = System.currentTimeMillis();
            // KeyEvent rejects a KEY_TYPED event unless it carries VK_UNDEFINED. The pressed and
            // released events carry the character's own key code.
            int tecla = KeyEvent.getExtendedKeyCodeForChar(c);
            campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED, t, 0, tecla, c));
            campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, c));
            campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_RELEASED, t, 0, tecla, c));
        }
    }

    @Test
    public void escribirEnElIndiceSeleccionaElTemaMasParecido() throws Exception {
        abrirAyuda();
        Ui.enEdt(() -> {
            List indice = Ui.buscar(ayuda, List.class, null);
            JTextField busqueda = Ui.buscar(ayuda, JTextField.class, null);
            // The field is cleared first, so the search starts from nothing. Typing Expo key by
            // key then picks Exportar.
            busqueda.setText("");
            teclear(busqueda, "Expo");
            assertEquals("Exportar", indice.getSelectedItem());
            // setText sends no key events, so only the keyed o triggers the search. The search
            // then uses the whole text, Guardar co.
            busqueda.setText("Guardar c");
            teclear(busqueda, "o");
            assertEquals("Guardar como", indice.getSelectedItem());
        });
    }

    @Test
    public void unaPaginaQueFaltaAvisaSinRomperNada() throws Exception {
        Ui.Respuesta aviso = Ui.responder(0);
        // A page file that does not exist, resolved against the working folder, must give the
        // installation warning and leave no topic window open.
        Ui.pulsar(() -> new VentanaInformacionAyuda(new File("DOCUMENTOS/No existe.html").toURI().toURL()));
        assertEquals("No se puede mostrar esa información. Compruebe la instalación del programa", aviso.mensaje());
        Ui.enEdt(() -> assertTrue(ventanas().isEmpty()));
    }

    @Test
    public void acercaDeMuestraSuImagenSusTextosYAceptar() throws Exception {
        marco = Ui.leer(MarcoPrincipal::new);
        Ui.Respuesta acerca = Ui.responder(AcercaDe.class, d -> {
            assertEquals("Acerca de", d.getTitle());
            assertNotNull(Ui.buscar(d, JLabel.class, "Proyecto Mafia"));
            assertNotNull(Ui.buscar(d, JLabel.class, "Universidad de Salamanca"));
            ImageIcon imagen = null;
            for (JLabel l : new JLabel[] {Ui.buscar(d, JLabel.class, null)})
                imagen = (ImageIcon) l.getIcon();
            assertTrue(imagen.getIconWidth() > 0);
            // Horizontally, the dialog's centre must lie within one dialog width of the frame's
            // centre.
            int centro = marco.getX() + marco.getWidth() / 2;
            assertTrue(Math.abs(d.getX() + d.getWidth() / 2 - centro) < d.getWidth());
            Ui.buscar(d, JButton.class, "Aceptar").doClick();
        });
        // Item 1 of menu 2 is Acerca de.
        Ui.pulsar(() -> marco.getJMenuBar().getMenu(2).getItem(1).doClick());
        acerca.mensaje();
        Ui.enEdt(() -> {
            for (Window w : Window.getWindows())
                assertFalse(w instanceof AcercaDe && w.isShowing());
        });
    }

    @Test
    public void imprimirUnTemaDejaCadaLineaEnteraDentroDeLaPagina() throws Exception {
        ArrayList<String> lineas = new ArrayList<String>();
        Ui.enEdt(() -> {
            // the printing reads each line through the selection, as it draws it
            JEditorPane tema = new JEditorPane() {
                public String getSelectedText() {
                    String linea = super.getSelectedText();
                    lineas.add(linea);
                    return linea;
                }
            };
            tema.setContentType("text/html");
            tema.setText(new String(Files.readAllBytes(new File("DOCUMENTOS/Abrir.html").toPath())));
            ImpresionAyuda impresion = new ImpresionAyuda(tema);
            // The first value, read as the printer is built and before any page is painted, is the
            // whole text.
            String texto = lineas.remove(0);
            // an A4 page, printable an inch in from each edge, as a printer hands it
            Graphics2D g = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB).createGraphics();
            g.setClip(72, 72, 595 - 144, 842 - 144);
            impresion.pintar(g, 0);
            // More lines than the text has newlines means long lines were wrapped. Joining them
            // back must give the text without its newlines, so nothing was lost or repeated.
            assertTrue(lineas.size() > texto.split("\n").length);
            assertEquals(texto.replace("\n", ""), String.join("", lineas));
            // Each line, plus 100 points, must end by 523, which is 595 minus the 72-point margin.
            for (String linea : lineas)
                assertTrue(linea, 100 + g.getFontMetrics().stringWidth(linea) <= 595 - 72);
        });
    }
}
