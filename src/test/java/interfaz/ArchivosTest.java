/*
 * Runs the whole program through the steps of ConEjercicio, saves tableaux into a temporary folder
 * and reads them back. It checks that formulas, closed branches, node positions, answers and the
 * saved state survive the round trip. Each test builds its exercise first, then works through the
 * Archivo menu (menu 0), the PanelTableaux toolbar buttons found by tool tip, or the Zoom menu
 * (menu 1). Failure paths, such as a file that cannot be written or read, must show their message
 * and leave the frame's state as it was. Leaving the program is caught by SinSalir, which turns
 * System.exit into an exception.
 */
package interfaz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sylaNia.RamaLista;

/** Tableau files and drawing tools: save, open, export, zoom, leave. */
public class ArchivosTest extends ConEjercicio {

    /**
     * Each test gets a fresh folder that is removed afterwards, so file names can repeat between
     * tests and no saved file carries over into another test.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Looks up an Archivo menu item by its exact text. getItem gives null for entries that are not
     * menu items, such as separators, hence the null check. An unknown text returns null, and the
     * caller's doClick then fails with a NullPointerException.
     */
    JMenuItem archivo(String opcion) {
        for (int i = 0; i < marco.getJMenuBar().getMenu(0).getItemCount(); i++) {
            JMenuItem item = marco.getJMenuBar().getMenu(0).getItem(i);
            if (item != null && opcion.equals(item.getText()))
                return item;
        }
        return null;
    }

    /** Archivo > Guardar como, into this file. */
    void guardarComo(File fichero) throws Exception {
        Ui.Respuesta r = Ui.elegir(fichero);
        Ui.pulsar(() -> archivo("Guardar como").doClick());
        r.mensaje();
    }

    /** Archivo > Abrir, "Tableau", Aceptar, and this file. */
    void abrirPorElMenu(File fichero) throws Exception {
        Ui.Respuesta dialogo = Ui.responder(d -> {
            Ui.buscar(d, JCheckBox.class, "Tableau").doClick();
            Ui.buscar(d, JButton.class, "Aceptar").doClick();
        });
        Ui.Respuesta selector = Ui.elegir(fichero);
        Ui.pulsar(() -> archivo("Abrir").doClick());
        dialogo.mensaje();
        selector.mensaje();
    }

    /** The toolbar's Abrir, and this file. */
    void abrirConElBoton(File fichero) throws Exception {
        Ui.Respuesta abrir = Ui.elegir(fichero);
        Ui.pulsar(() -> boton("Abrir  tableaux"));
        abrir.mensaje();
    }

    /** The state both ways of opening leave: saved, with the drawing tools on. */
    void abiertoYGuardado() {
        PanelTableaux t = marco.frame_tableaux;
        assertTrue(t.elementosGuardados);
        // The saved flag is true here, so the save button must be off, while every tool that works
        // on a drawn tree must be on.
        assertFalse(Ui.buscar(t, JButton.class, "Guardar  tableaux").isEnabled());
        for (String b : new String[] {"Borrar Tableaux", "Exportar imagen", "Imprimir el tableaux",
                "Disminuir Zoom", "Aumentar Zoom"})
            assertTrue(b, Ui.buscar(t, JButton.class, b).isEnabled());
        assertTrue(archivo("Imprimir").isEnabled());
        assertTrue(archivo("Exportar").isEnabled());
        // Menu 1 is Zoom, as inicioVuelveALaPaginaDeInicio checks by its text.
        assertTrue(marco.getJMenuBar().getMenu(1).isEnabled());
    }

    @Test
    public void guardarYAbrirPorElMenuDevuelveElTableauEntero() throws Exception {
        ejercicio(3);
        // The right leaf gets both of its letters, ñ and q, set to 1. The ñ makes a non-ASCII
        // letter travel through the file.
        interpretarHoja(true, 1, 1, "ñ->q", "ñ");
        String conclusion = Ui.leer(() -> {
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Preguntar la Conclusión").doClick();
            return Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null).getText();
        });
        // The answer, the interpretations and the right leaf's position are read before saving, so
        // the reopened tree can be compared with them. The position must match exactly, with a
        // delta of 0.
        Object interpretaciones = Ui.leer(() -> marco.frame_tableaux.obtenerInterpretaciones());
        double[] xy = Ui.leer(() -> new double[] {raiz().der.obtenerX(), raiz().der.obtenerY()});
        File fichero = new File(carpeta.getRoot(), "menu.tbx");
        guardarComo(fichero);

        abrirPorElMenu(fichero);
        Ui.enEdt(() -> {
            assertEquals(Arrays.asList("ñ->q", "ñ"), formulas(raiz()));
            assertTrue(raiz().izq.estaCerrado());
            assertTrue(raiz().der.soyHoja());
            assertArrayEquals(xy, new double[] {raiz().der.obtenerX(), raiz().der.obtenerY()}, 0);
            assertEquals(3, marco.frame_indicaciones.leerTipoProblema());
            assertEquals(interpretaciones, marco.frame_tableaux.obtenerInterpretaciones());
            JTextField campo = Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null);
            assertEquals(conclusion, campo.getText());
            // A conclusion that was already asked for comes back fixed, with its field disabled.
            assertFalse(campo.isEnabled());
            abiertoYGuardado();
            // nothing changed since the file was read: closing the frame asks nothing
            marco.frame_tableaux.doDefaultCloseAction();
            assertFalse(marco.frame_tableaux.isVisible());
        });
    }

    @Test
    public void unaConclusionSinComprobarSeCompruebaTrasAbrir() throws Exception {
        ejercicio(3);
        // The left leaf, with its first letter set to 1 and its second set to 0.
        interpretarHoja(false, 1, 0, "pvq", "~q");
        // a typed "<->" is written as "=", as in the tree's formulas, and read back
        Ui.enEdt(() -> Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null).setText("p<->q"));
        File fichero = new File(carpeta.getRoot(), "conclusion.tbx");
        guardarComo(fichero);
        abrirConElBoton(fichero);
        Ui.enEdt(() -> {
            assertEquals(Arrays.asList("pvq", "~q"), formulas(raiz()));
            JTextField campo = Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null);
            assertEquals("p<->q", campo.getText());
            // A conclusion that was never checked reopens editable, so it can still be changed.
            // Checking it then locks the field.
            assertTrue(campo.isEnabled());
            campo.setText("~q^p");
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Comprobar si la conclusión es correcta").doClick();
            assertFalse(campo.isEnabled());
        });
    }

    @Test
    public void abrirConElBotonDevuelveTambienLaRespuesta() throws Exception {
        ejercicio(0);
        tableau("pvq", "~p");
        // Row 0, pvq, splits into p and q. The clicks that follow close the left branch against ~p
        // before Satisfacible is chosen.
        beta(0, "Disyuncion", "p", "q");
        Ui.enEdt(() -> {
            Ui.clic(raiz(), 0, 1);
            Ui.clic(raiz().izq, 0, 2);
            Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Satisfacible").doClick();
        });
        // newFile creates the file first, so saving runs into the replace question checked below.
        File fichero = carpeta.newFile("boton.tbx");
        Ui.Respuesta guardar = Ui.elegir(fichero);
        Ui.Respuesta reemplazar = Ui.responder(0);
        Ui.pulsar(() -> boton("Guardar  tableaux"));
        guardar.mensaje();
        // the file exists: Guardar asks before replacing it
        assertTrue(reemplazar.mensaje().startsWith("Ya existe ese archivo"));
        Ui.enEdt(() -> assertTrue(marco.frame_tableaux.elementosGuardados));

        abrirConElBoton(fichero);
        Ui.enEdt(() -> {
            assertEquals(Arrays.asList("pvq", "~p"), formulas(raiz()));
            assertTrue(raiz().izq.estaCerrado());
            assertEquals(0, marco.frame_indicaciones.leerTipoProblema());
            JCheckBox satisfacible = Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Satisfacible");
            // The answer is restored but locked, as an answered question should be.
            assertTrue(satisfacible.isSelected());
            assertFalse(satisfacible.isEnabled());
            abiertoYGuardado();
        });
    }

    @Test
    public void elFicheroGuardaSuCodificacionLaBicondicionalYLosNodos() throws Exception {
        ejercicio(0);
        // The ñ and the biconditional test both ways the text is stored: the file is declared
        // ISO-8859-1, and <-> is written as =.
        tableau("pvñ", "r<->s");
        beta(0, "Disyuncion", "p", "ñ");
        Ui.enEdt(() -> Ui.clic(raiz(), 0, 1));
        File fichero = new File(carpeta.getRoot(), "formato.tbx");
        guardarComo(fichero);
        byte[] bytes = Files.readAllBytes(fichero.toPath());
        String texto = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(texto.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\""));
        assertTrue(texto.contains(">pv\u00f1</formula>"));
        assertTrue(texto.contains(">r=s</formula>"));

        abrirConElBoton(fichero);
        Ui.enEdt(() -> {
            assertEquals(Arrays.asList("pvñ", "r<->s"), formulas(raiz()));
            // The root's children are numbered 11 and 12. Each deeper level appends a digit, so
            // the left child of 11 becomes 111 below.
            assertEquals("11", raiz().izq.leerIdentificador());
            assertEquals("12", raiz().der.leerIdentificador());
        });
        // work goes on: the biconditional is applied on the reopened branches
        bicondicional(1, "r", "s", "~r", "~s");
        Ui.enEdt(() -> {
            Ui.clic(raiz().izq, 0, 1);
            assertEquals(Arrays.asList("r", "s"), formulas(raiz().izq.izq));
            assertEquals("111", raiz().izq.izq.leerIdentificador());
            // Any new rule makes the tableau unsaved again, which turns the Guardar button back
            // on.
            assertFalse(marco.frame_tableaux.elementosGuardados);
            assertTrue(Ui.buscar(marco.frame_tableaux, JButton.class, "Guardar  tableaux").isEnabled());
        });
    }

    @Test
    public void exportarEscribeUnJpegDelDibujo() throws Exception {
        ejercicio(0);
        tableau("p^q", "r");
        meRindo();
        // The name has no extension, yet the image is read from dibujo.jpg, so exporting adds it.
        // The image width must equal the drawing's width.
        File fichero = new File(carpeta.getRoot(), "dibujo");
        Ui.Respuesta r = Ui.elegir(fichero);
        Ui.pulsar(() -> archivo("Exportar").doClick());
        r.mensaje();
        BufferedImage imagen = ImageIO.read(new File(carpeta.getRoot(), "dibujo.jpg"));
        assertNotNull(imagen);
        assertEquals((int) Ui.leer(() -> marco.frame_tableaux.dibujoTableaux1.getWidth()), imagen.getWidth());
    }

    @Test
    public void unTableauQueNoSePuedeGuardarLoDiceYSigueSinGuardar() throws Exception {
        ejercicio(0);
        tableau("p^q", "r");
        meRindo();
        // Guardar como, into a folder that does not exist
        Ui.Respuesta r = Ui.elegir(new File(carpeta.getRoot(), "no/existe.tbx"));
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> archivo("Guardar como").doClick());
        r.mensaje();
        assertEquals("No se ha podido guardar el tableaux", error.mensaje());
        // A failed save leaves the tableau marked as unsaved.
        Ui.enEdt(() -> assertFalse(marco.frame_tableaux.elementosGuardados));

        // Guardar, over a saved file that has become a folder
        File fichero = new File(carpeta.getRoot(), "carpeta.tbx");
        guardarComo(fichero);
        // A non-empty folder now sits where the saved file was, so writing to that path fails.
        assertTrue(fichero.delete() && new File(fichero, "dentro").mkdirs());
        // guardarComo has just set the flag, so it is cleared by hand. The assertion below then
        // shows that a failed Guardar does not mark the tableau saved.
        Ui.enEdt(() -> marco.frame_tableaux.elementosGuardados = false);
        error = Ui.responder(0);
        Ui.pulsar(() -> archivo("Guardar").doClick());
        assertEquals("No se ha podido guardar el tableaux", error.mensaje());
        Ui.enEdt(() -> assertFalse(marco.frame_tableaux.elementosGuardados));
    }

    @Test
    public void hallarConclusionTrasUnaRamaCerradaSeGuardaYSeAbre() throws Exception {
        ejercicio(3);
        // The pair p and ~p closes the root itself, so there is no open leaf to interpret.
        tableau("p", "~p");
        meRindo();
        // the panel only says that the branch is closed: there is no conclusion to save
        Ui.enEdt(() -> Ui.clic(raiz(), 0, 2));
        File fichero = new File(carpeta.getRoot(), "cerrada.tbx");
        guardarComo(fichero);
        abrirConElBoton(fichero);
        Ui.enEdt(() -> {
            assertEquals(Arrays.asList("p", "~p"), formulas(raiz()));
            assertTrue(raiz().estaCerrado());
            abiertoYGuardado();
        });
    }

    /**
     * Reads the font size the list's own renderer gives a cell (row 0, showing p), so the check
     * sees the zoom as it is drawn.
     */
    int tamañoLetra() {
        RamaLista r = raiz();
        return r.getCellRenderer().getListCellRendererComponent(r, "p", 0, false, false).getFont().getSize();
    }

    @Test
    public void elZoomCambiaLaLetraDentroDeSusLimites() throws Exception {
        ejercicio(0);
        tableau("p^q", "r");
        meRindo();
        Ui.enEdt(() -> {
            JMenuItem aumentar = marco.getJMenuBar().getMenu(1).getItem(0);
            JMenuItem disminuir = marco.getJMenuBar().getMenu(1).getItem(1);
            // The default size is 14. Four increases stop at 17 and disable the item, so clicks
            // past the limit change nothing. Seven decreases likewise stop at the floor of 11.
            assertEquals(14, tamañoLetra());
            for (int i = 0; i < 4; i++)
                aumentar.doClick();
            assertEquals(17, tamañoLetra());
            assertFalse(aumentar.isEnabled());
            for (int i = 0; i < 7; i++)
                boton("Disminuir Zoom");
            assertEquals(11, tamañoLetra());
            assertFalse(disminuir.isEnabled());
        });
    }

    /** Makes System.exit throw, so that leaving can be tried without ending the tests. */
    static class SinSalir extends SecurityManager {
        /**
         * Refuses every exit status with the message exit, which terminaElPrograma looks for.
         */
        public void checkExit(int estado) {
            throw new SecurityException("exit");
        }

        /**
         * Left empty so every other permission is granted, including setting the manager back to
         * null in the finally block.
         */
        public void checkPermission(Permission permiso) {
        }
    }

    /**
     * Passes only if the action ends in SinSalir's SecurityException. The message check stops any
     * other security failure from counting as an exit.
     */
    void terminaElPrograma(Ui.Paso accion) throws Exception {
        try {
            Ui.pulsar(accion);
            fail("el programa no termina");
        } catch (SecurityException e) {
            assertEquals("exit", e.getMessage());
        }
    }

    @Test
    public void salirYCerrarPreguntanSoloSiHayCambiosYTerminan() throws Exception {
        ejercicio(0);
        tableau("p", "q");
        // The manager holds for the whole JVM, so it is removed in finally, even when an assertion
        // fails, or it would stay in force for the tests that follow.
        System.setSecurityManager(new SinSalir());
        try {
            // With an unsaved tableau, Salir asks whether to save, and the program still ends once
            // the question is answered.
            Ui.Respuesta pregunta = Ui.responder(1);
            terminaElPrograma(() -> archivo("Salir").doClick());
            assertEquals("¿Desea guardar cambios? ", pregunta.mensaje());

            guardarComo(new File(carpeta.getRoot(), "salir.tbx"));
            // Once the tableau is saved, neither Salir nor closing the window asks anything, and
            // both end the program.
            terminaElPrograma(() -> archivo("Salir").doClick());
            terminaElPrograma(() -> marco.dispatchEvent(new WindowEvent(marco, WindowEvent.WINDOW_CLOSING)));
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void inicioVuelveALaPaginaDeInicio() throws Exception {
        ejercicio(0);
        Ui.enEdt(() -> {
            archivo("Inicio").doClick();
            // Inicio swaps the desktop for the start page's scroll pane, while the menu bar keeps
            // its three menus.
            assertTrue(Ui.buscar(marco.getContentPane(), JScrollPane.class, null).isShowing());
            assertFalse(marco.desktop.isShowing());
            assertArrayEquals(new String[] {"Archivo", "Zoom", "Ayuda"}, new String[] {
                marco.getJMenuBar().getMenu(0).getText(), marco.getJMenuBar().getMenu(1).getText(),
                marco.getJMenuBar().getMenu(2).getText()});
        });
    }

    @Test
    public void unTableauAMedioHacerSeAcabaTrasAbrirloComoAMano() throws Exception {
        ejercicio(0);
        tableau("pvq", "~p", "~q");
        File fichero = new File(carpeta.getRoot(), "medio.tbx");
        guardarComo(fichero);
        abrirConElBoton(fichero);
        // The reopened, half-built tableau accepts a beta rule and is then finished by hand.
        beta(0, "Disyuncion", "p", "q");
        Ui.enEdt(() -> {
            Ui.clic(raiz(), 0, 1);
            assertEquals(0, marco.frame_tableaux.dibujoTableaux1.t.leerNumHijosAbiertos());
            Ui.clic(raiz().izq, 0, 2);
            JCheckBox insatisfacible = Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Insatisfacible");
            insatisfacible.doClick();
            // Insatisfacible stays selected, just as on a tableau that was never saved.
            assertTrue(insatisfacible.isSelected());
        });
    }

    @Test
    public void unaRaizCerradaSigueCerradaTrasAbrirla() throws Exception {
        ejercicio(0);
        tableau("r^s", "~s");
        meRindo();
        File fichero = new File(carpeta.getRoot(), "raiz.tbx");
        guardarComo(fichero);
        abrirPorElMenu(fichero);
        Ui.enEdt(() -> {
            // Me rindo added r and s to the root's own list, so all four formulas and the closed
            // mark must come back.
            assertEquals(Arrays.asList("r^s", "~s", "r", "s"), formulas(raiz()));
            assertTrue(raiz().estaCerrado());
            Ui.clic(raiz(), 0, 2);
            JCheckBox insatisfacible = Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Insatisfacible");
            insatisfacible.doClick();
            // A right answer is accepted and then locked.
            assertFalse(insatisfacible.isEnabled());
        });
        // Opened a second time, the closed root rejects the wrong answer, Satisfacible, with an
        // error message.
        abrirConElBoton(fichero);
        Ui.enEdt(() -> Ui.clic(raiz(), 0, 2));
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Satisfacible").doClick());
        assertEquals("Se ha equivocado, el conjunto de fórmulas es insatisfacible", error.mensaje());
    }

    @Test
    public void unFicheroQueNoSeLeeDejaElTableauComoEstaba() throws Exception {
        ejercicio(0);
        tableau("p^q", "r");
        meRindo();
        File fichero = new File(carpeta.getRoot(), "entero.tbx");
        guardarComo(fichero);
        byte[] bytes = Files.readAllBytes(fichero.toPath());
        File roto = new File(carpeta.getRoot(), "roto.tbx");
        // Half the bytes of a good file make a file that cannot be read back.
        Files.write(roto.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
        Ui.Respuesta abrir = Ui.elegir(roto);
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> boton("Abrir  tableaux"));
        abrir.mensaje();
        assertEquals("No se ha podido abrir el tableaux", error.mensaje());
        Ui.enEdt(() -> {
            // The failed open leaves the previous tableau on screen, with its four formulas, and
            // still counted as saved.
            assertEquals(Arrays.asList("p^q", "r", "p", "q"), formulas(raiz()));
            assertTrue(raiz().isShowing());
            abiertoYGuardado();
        });
    }

    @Test
    public void elMenuZoomSigueALosBotonesDelTableau() throws Exception {
        ejercicio(0);
        tableau("p^q", "r");
        meRindo();
        JMenu zoom = Ui.leer(() -> marco.getJMenuBar().getMenu(1));
        Ui.enEdt(() -> {
            // Three decreases reach the lower limit and disable the item.
            for (int i = 0; i < 3; i++)
                zoom.getItem(1).doClick();
            assertFalse(zoom.getItem(1).isEnabled());
        });
        Ui.Respuesta borrar = Ui.responder(0);
        // Borrar asks before it clears the tree. With no tree left, both zoom items go off.
        Ui.pulsar(() -> boton("Borrar Tableaux"));
        borrar.mensaje();
        Ui.enEdt(() -> {
            assertFalse(zoom.getItem(0).isEnabled());
            assertFalse(zoom.getItem(1).isEnabled());
        });
        // A new tableau with no formulas, solved by Me rindo, turns both items back on, so the
        // menu follows the state of the buttons.
        tableau();
        meRindo();
        Ui.enEdt(() -> {
            assertTrue(zoom.getItem(0).isEnabled());
            assertTrue(zoom.getItem(1).isEnabled());
        });
    }
}
