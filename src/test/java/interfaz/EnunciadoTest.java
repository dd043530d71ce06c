/*
 * Exercises the problem-statement editor PanelCreaccionEnunciados from the main frame's Archivo
 * menu: a statement is proposed or reopened for modification, hypotheses are entered through
 * DialogoEnunciadoHipotesis, and the result is saved as a .mafia XML file. Saved files are checked
 * both as raw ISO-8859-1 text and by reading them back into an Enunciado through JDOM. Each test
 * builds its own frame with proponer or modificar, which set the shared fields marco and panel,
 * and the After hook closes every window. Dialog answers and chosen files are registered with Ui
 * before the press that opens them.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextField;

import melviNex.Enunciado;
import melviNex.InformacionHipotesis;
import melviNex.PanelCreaccionEnunciados;

import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** Problem statements: propose one, edit it, save it as .mafia and modify it later. */
public class EnunciadoTest {

    /**
     * Each test fails after 30 seconds, so a press that never returns cannot stall the suite.
     */
    @Rule
    public Timeout limite = Timeout.seconds(30);

    /**
     * Saved statements go into this folder, which is created fresh for each test and deleted
     * afterwards.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    MarcoPrincipal marco;
    PanelCreaccionEnunciados panel;

    @After
    public void cerrar() throws Exception {
        // Closes every window the test left open.
        Ui.cerrarTodo();
    }

    /** Archivo > Nuevo, "Proponer problema", Aceptar: the press stays inside the modal panel. */
    void proponer() throws Exception {
        marco = Ui.leer(MarcoPrincipal::new);
        // The new-file dialog is answered before the menu item is pressed: it selects Proponer
        // problema and accepts.
        Ui.responder(d -> {
            Ui.buscar(d, JCheckBox.class, "Proponer problema").doClick();
            Ui.buscar(d, JButton.class, "Aceptar").doClick();
        });
        Ui.empezar(() -> marco.getJMenuBar().getMenu(0).getItem(0).doClick());
        // Ui.ventana retrieves the editor panel opened by the menu press.
        panel = Ui.ventana(PanelCreaccionEnunciados.class);
    }

    /** Archivo > Abrir, "Modificar problema", Aceptar, and this file. */
    void modificar(File fichero) throws Exception {
        marco = Ui.leer(MarcoPrincipal::new);
        Ui.responder(d -> {
            Ui.buscar(d, JCheckBox.class, "Modificar problema").doClick();
            Ui.buscar(d, JButton.class, "Aceptar").doClick();
        });
        // The file chooser shown by Abrir is answered with this file, registered before the menu
        // item is pressed.
        Ui.elegir(fichero);
        Ui.empezar(() -> marco.getJMenuBar().getMenu(0).getItem(1).doClick());
        panel = Ui.ventana(PanelCreaccionEnunciados.class);
    }

    void pulsar(String boton) throws Exception {
        // Buttons are found by their exact label, trailing spaces included, as in "Añadir   ".
        Ui.pulsar(() -> Ui.clic(Ui.buscar(panel, JButton.class, boton)));
    }

    /** Fills the hypothesis dialog that opens next and presses its Aceptar. */
    static Ui.Respuesta hipotesis(String texto, int verdadera, String... opciones) {
        return Ui.responder(DialogoEnunciadoHipotesis.class, h -> {
            Ui.buscar(h, JEditorPane.class, null).setText(texto);
            // opciones must supply four formulas, one per option field in order.
            JTextField[] campos = {h.opcionHipotesis11, h.opcionHipotesis12, h.opcionHipotesis13, h.opcionHipotesis14};
            for (int i = 0; i < 4; i++)
                campos[i].setText(opciones[i]);
            // verdadera is 1-based; its box is clicked only when not yet selected, since a click
            // toggles it.
            JCheckBox[] cajas = {h.verdadero11, h.verdadero12, h.verdadero13, h.verdadero14};
            if (!cajas[verdadera - 1].isSelected())
                cajas[verdadera - 1].doClick();
            Ui.clic(Ui.buscar(h, JButton.class, "Aceptar"));
        });
    }

    static Enunciado leer(File fichero) throws Exception {
        Enunciado e = new Enunciado();
        // Parses the saved XML with JDOM and lets Enunciado read its fields from the root element.
        e.leerDatos(new SAXBuilder().build(fichero).getRootElement());
        return e;
    }

    /** A statement with accents and two hypotheses, saved into this file. */
    File guardado(String nombre) throws Exception {
        proponer();
        Ui.enEdt(() -> {
            Ui.buscar(panel, JTextField.class, null).setText("Lógica añeja");
            Ui.buscar(panel, JEditorPane.class, null).setText("Un contexto: ñandú & <p>.");
        });
        Ui.Respuesta h1 = hipotesis("Si llueve, se moja.", 1, "p->q", "p<->q", "~(pvq)", "q");
        pulsar("Añadir   ");
        h1.mensaje();
        Ui.Respuesta h2 = hipotesis("Llueve.", 1, "p", "q", "~p", "pvq");
        pulsar("Añadir   ");
        h2.mensaje();
        // The chooser is given the name without extension; saving appends .mafia, so "logica"
        // becomes logica.mafia.
        File fichero = new File(carpeta.getRoot(), nombre);
        Ui.Respuesta ruta = Ui.elegir(fichero);
        pulsar("Guardar");
        ruta.mensaje();
        return new File(carpeta.getRoot(), nombre + ".mafia");
    }

    @Test
    public void proponerUnProblemaLoGuardaYSeLeeIgual() throws Exception {
        File fichero = guardado("logica");
        Ui.enEdt(() -> {
            JList lista = Ui.buscar(panel, JList.class, null);
            // Hypotheses are listed by their number, not by their text.
            assertEquals("<<Hipotesis 1>>", lista.getModel().getElementAt(0));
            assertEquals("<<Hipotesis 2>>", lista.getModel().getElementAt(1));
        });
        String texto = new String(Files.readAllBytes(fichero.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(texto.contains("<titulo>Lógica añeja</titulo>"));
        // The typed p<->q is stored in the file as p=q, yet leerOpcion2 returns p<->q, so the
        // notation is converted when writing and when reading.
        assertTrue(texto.contains("<opcion>p=q</opcion>"));
        Enunciado e = leer(fichero);
        assertEquals("Lógica añeja", e.leerTitulo());
        assertEquals("Un contexto: ñandú & <p>.", e.leerContexto());
        assertEquals(2, e.numHipotesis());
        InformacionHipotesis h = e.leerHipotesis(0);
        assertEquals("Si llueve, se moja.", h.leerEnunciado());
        assertEquals("p<->q", h.leerOpcion2());
        // The first box was checked, so the correct answer reads back as 1.
        assertEquals(1, h.leerResCorrecta());

        // Guardar como onto another file, declined: Guardar still writes the first one
        File otro = carpeta.newFile("otro.mafia");
        Ui.Respuesta ruta = Ui.elegir(otro);
        // Answering 1 to the overwrite question declines it.
        Ui.Respuesta reemplazar = Ui.responder(1);
        pulsar("Guardar Como");
        ruta.mensaje();
        assertTrue(reemplazar.mensaje().startsWith("Ya existe ese archivo"));
        // With the saved file deleted, Guardar writes it anew while otro.mafia stays empty, so
        // declining the overwrite kept the first file as the target.
        assertTrue(fichero.delete());
        pulsar("Guardar");
        assertEquals(0, otro.length());
        assertEquals("Lógica añeja", leer(fichero).leerTitulo());

        // into a folder that does not exist: the user is told
        Ui.Respuesta donde = Ui.elegir(new File(carpeta.getRoot(), "no/existe"));
        Ui.Respuesta error = Ui.responder(0);
        pulsar("Guardar Como");
        donde.mensaje();
        assertEquals("No se ha podido guardar el enunciado", error.mensaje());
    }

    @Test
    public void guardarSinHipotesisSeNiegaYCerrarSinGuardarPregunta() throws Exception {
        proponer();
        Ui.enEdt(() -> {
            Ui.buscar(panel, JTextField.class, null).setText("Título");
            Ui.buscar(panel, JEditorPane.class, null).setText("Texto");
        });
        // Both save buttons refuse a statement without hypotheses, with the same message.
        Ui.Respuesta error = Ui.responder(0);
        pulsar("Guardar");
        assertEquals("Debe rellenar todos los campos e incluir al menos una hipótesis", error.mensaje());
        Ui.Respuesta errorComo = Ui.responder(0);
        pulsar("Guardar Como");
        assertEquals("Debe rellenar todos los campos e incluir al menos una hipótesis", errorComo.mensaje());

        // Closing the window asks whether to save; answering 1 closes the panel without saving.
        Ui.Respuesta pregunta = Ui.responder(1);
        Ui.pulsar(() -> panel.dispatchEvent(new WindowEvent(panel, WindowEvent.WINDOW_CLOSING)));
        assertEquals("¿Desea guardar cambios? ", pregunta.mensaje());
        Ui.enEdt(() -> assertFalse(panel.isShowing()));
    }

    @Test
    public void laHipotesisPideFormulasCorrectasYUnaSolaVerdadera() throws Exception {
        proponer();
        // Inside the hypothesis dialog, further responders answer the error dialogs its Aceptar
        // opens, so all checks run while the dialog is still up.
        Ui.Respuesta errores = Ui.responder(DialogoEnunciadoHipotesis.class, h -> {
            Ui.buscar(h, JEditorPane.class, null).setText("Texto");
            h.opcionHipotesis11.setText("p^");
            h.opcionHipotesis12.setText("q");
            h.opcionHipotesis13.setText("r");
            h.opcionHipotesis14.setText("s");
            h.verdadero11.doClick();
            // The boxes act as a single choice: selecting the third clears the first.
            h.verdadero13.doClick();
            assertFalse(h.verdadero11.isSelected());
            Ui.Respuesta sintaxis = Ui.responder(0);
            Ui.clic(Ui.buscar(h, JButton.class, "Aceptar"));
            assertEquals("Alguna de las fórmulas introducidas es incorrecta.", sintaxis.mensaje());
            // Clicking the third again leaves none selected; the missing correct option is
            // reported even though p^ is still invalid, so that check comes before the syntax
            // check.
            h.verdadero13.doClick();
            Ui.Respuesta ninguna = Ui.responder(0);
            Ui.clic(Ui.buscar(h, JButton.class, "Aceptar"));
            assertEquals("Debe elegir una opción correcta", ninguna.mensaje());
            // Cancelar closes the dialog without adding anything, leaving the list empty.
            Ui.clic(Ui.buscar(h, JButton.class, "Cancelar"));
        });
        pulsar("Añadir   ");
        errores.mensaje();
        Ui.enEdt(() -> assertEquals(0, Ui.buscar(panel, JList.class, null).getModel().getSize()));
    }

    @Test
    public void editarBorrarYLimpiarCambianLaLista() throws Exception {
        File fichero = guardado("lista");
        JList lista = Ui.leer(() -> Ui.buscar(panel, JList.class, null));
        // The second hypothesis is selected so that Editar opens it with its saved options.
        Ui.enEdt(() -> lista.setSelectedIndex(1));
        Ui.Respuesta editar = Ui.responder(DialogoEnunciadoHipotesis.class, h -> {
            assertEquals("pvq", h.opcionHipotesis14.getText());
            h.opcionHipotesis14.setText("~q");
            Ui.clic(Ui.buscar(h, JButton.class, "Aceptar"));
        });
        pulsar("Editar    ");
        editar.mensaje();
        pulsar("Guardar");
        // Guardar writes back to the file created by guardado, which is still the current target.
        assertEquals("~q", leer(fichero).leerHipotesis(1).leerOpcion4());

        Ui.enEdt(() -> lista.setSelectedIndex(0));
        // After the first entry is deleted, the remaining one is renumbered to Hipotesis 1.
        pulsar("Borrar   ");
        Ui.enEdt(() -> {
            assertEquals(1, lista.getModel().getSize());
            assertEquals("<<Hipotesis 1>>", lista.getModel().getElementAt(0));
        });
        Ui.Respuesta limpiar = Ui.responder(0);
        // Limpiar asks for confirmation; once the list is empty the button disables itself.
        pulsar("Limpiar ");
        limpiar.mensaje();
        Ui.enEdt(() -> {
            assertEquals(0, lista.getModel().getSize());
            assertFalse(Ui.buscar(panel, JButton.class, "Limpiar ").isEnabled());
        });
    }

    @Test
    public void modificarUnProblemaGuardadoLoMuestraConSusOpciones() throws Exception {
        File fichero = guardado("modificar");
        // Cancelar closes the editor so that a new frame can reopen the saved file.
        pulsar("Cancelar");
        modificar(fichero);
        // Title, context with its accents and markup characters, and each option come back as
        // saved.
        Ui.enEdt(() -> {
            assertEquals("Lógica añeja", Ui.buscar(panel, JTextField.class, null).getText());
            assertEquals("Un contexto: ñandú & <p>.", Ui.buscar(panel, JEditorPane.class, null).getText());
            Ui.buscar(panel, JList.class, null).setSelectedIndex(0);
        });
        Ui.Respuesta editar = Ui.responder(DialogoEnunciadoHipotesis.class, h -> {
            assertEquals("p<->q", h.opcionHipotesis12.getText());
            assertTrue(h.verdadero11.isSelected());
            h.opcionHipotesis13.setText("r");
            Ui.clic(Ui.buscar(h, JButton.class, "Aceptar"));
        });
        pulsar("Editar    ");
        editar.mensaje();
        pulsar("Guardar");
        assertEquals("r", leer(fichero).leerHipotesis(0).leerOpcion3());
    }

    @Test
    public void unProblemaProtegidoNoSePuedeCambiar() throws Exception {
        File fichero = guardado("original");
        pulsar("Cancelar");
        File protegido = new File(carpeta.getRoot(), "protegido.mafia");
        String texto = new String(Files.readAllBytes(fichero.toPath()), StandardCharsets.ISO_8859_1);
        // A copy with the protegido flag set to true; its bytes are kept to show that nothing
        // writes to it.
        Files.write(protegido.toPath(), texto.replace("<protegido>false", "<protegido>true")
                .getBytes(StandardCharsets.ISO_8859_1));
        byte[] antes = Files.readAllBytes(protegido.toPath());

        modificar(protegido);
        JList lista = Ui.leer(() -> Ui.buscar(panel, JList.class, null));
        Ui.enEdt(() -> {
            assertFalse(Ui.buscar(panel, JTextField.class, null).isEnabled());
            assertFalse(Ui.buscar(panel, JEditorPane.class, null).isEnabled());
            lista.setSelectedIndex(0);
        });
        // Each editing button is disabled, and pressing it anyway changes neither the list nor the
        // file.
        for (String boton : new String[] {"Guardar", "Añadir   ", "Borrar   ", "Limpiar "}) {
            // The button label is the assertion message, so a failure names the button.
            Ui.enEdt(() -> assertFalse(boton, Ui.buscar(panel, JButton.class, boton).isEnabled()));
            pulsar(boton);
        }
        Ui.enEdt(() -> assertEquals(2, lista.getModel().getSize()));
        assertTrue(java.util.Arrays.equals(antes, Files.readAllBytes(protegido.toPath())));
        // Editar still opens the hypothesis dialog, but with its option fields disabled, so the
        // hypothesis can only be viewed and cancelled.
        Ui.Respuesta ver = Ui.responder(DialogoEnunciadoHipotesis.class, h -> {
            assertFalse(h.opcionHipotesis11.isEnabled());
            Ui.clic(Ui.buscar(h, JButton.class, "Cancelar"));
        });
        pulsar("Editar    ");
        ver.mensaje();
    }
}
