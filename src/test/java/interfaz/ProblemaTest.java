/*
 * Drives a whole problem through the program at each level: a statement file written to a
 * temporary folder, opened through Archivo > Abrir, its hypotheses solved, its tableau built and
 * read, its conclusion given and its final check run, which enables the Informe menu. The helpers
 * call each other in a fixed order: abrir sets marco and enunciado, and every later helper looks
 * for components that the step before it created. Modal dialogs are answered through Ui: the
 * answer is registered before the press, the press goes through Ui.pulsar, and mensaje then
 * collects what the dialog said. The report test reads the written HTML and its JPEG images back
 * from disk.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Solving a problem statement at each level, and its report. */
public class ProblemaTest extends ConEjercicio {

    /**
     * Holds the statement files and the reports; JUnit gives each test a fresh folder and deletes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Set by abrir to the last PanelEnunciado that getAllFrames lists; the later helpers look for
     * their buttons and fields inside it.
     */
    PanelEnunciado enunciado;

    /** A statement as PanelCreaccionEnunciados writes it: true options p->q and p. */
    File problema(String titulo) throws Exception {
        // The default text only matters to the report test, which looks for it in the HTML.
        return problema(titulo, "Si llueve, la calle se moja. Llueve.");
    }

    File problema(String titulo, String texto) throws Exception {
        // Two hypotheses of four options each; verdadero="true" marks option 1 (p->q) of the first
        // and option 0 (p) of the second, the indexes the Intermedio test clicks.
        String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>\n"
                + "<!DOCTYPE problema[\n<!ATTLIST opcion verdadero (true| false) \"false\">]>\n"
                + "<problema><protegido>false</protegido><titulo>" + titulo + "</titulo>\n"
                + "<enunciado>" + texto + "</enunciado>\n"
                + "<hipotesis><descripcion>Si llueve, se moja.</descripcion>\n"
                + "<opcion>p^q</opcion><opcion verdadero=\"true\">p->q</opcion><opcion>p=q</opcion><opcion>q</opcion>\n"
                + "</hipotesis><hipotesis><descripcion>Llueve.</descripcion>\n"
                + "<opcion verdadero=\"true\">p</opcion><opcion>q</opcion><opcion>~p</opcion><opcion>pvq</opcion>\n"
                + "</hipotesis></problema>\n";
        // The title also names the file, so a second call with the same title overwrites the first
        // statement on disk.
        File f = new File(carpeta.getRoot(), titulo + ".mafia");
        // The bytes are ISO-8859-1 to match the encoding the XML declaration states.
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }

    /** Archivo > Abrir, the level's box, Aceptar, and the statement file. */
    void abrir(String nivel, File fichero) throws Exception {
        // Later calls reuse the open window, so a second problem is opened in the same session.
        if (marco == null)
            marco = Ui.leer(MarcoPrincipal::new);
        // Both answers are queued before the press, level dialog first and file chooser second,
        // because the press stays blocked inside each modal dialog until it is answered.
        Ui.Respuesta dialogo = Ui.responder(d -> {
            Ui.buscar(d, JCheckBox.class, nivel).doClick();
            Ui.buscar(d, JButton.class, "Aceptar").doClick();
        });
        Ui.Respuesta selector = Ui.elegir(fichero);
        // Item 1 of menu 0 is the Abrir entry; pulsar keeps answering the queued dialogs until the
        // press returns.
        Ui.pulsar(() -> marco.getJMenuBar().getMenu(0).getItem(1).doClick());
        // Each mensaje call waits until that dialog has been answered and rethrows any failure
        // that happened while answering it.
        dialogo.mensaje();
        selector.mensaje();
        Ui.enEdt(() -> {
            for (JInternalFrame f : marco.desktop.getAllFrames())
                if (f instanceof PanelEnunciado)
                    enunciado = (PanelEnunciado) f;
        });
    }

    /** A click on hypothesis i of the statement's list. */
    void elegirHipotesis(int i) {
        // Row i of the first list in the statement panel gets a single click.
        Ui.clic(Ui.buscar(enunciado, JList.class, null), i, 1);
    }

    /** Mostrar, then the interpretation of the open leaf q. */
    void mostrarEInterpretar(boolean resolver) throws Exception {
        Ui.enEdt(() -> {
            // Mostrar builds the tableau, whose root must hold exactly the two true options, in
            // the order of the hypotheses.
            Ui.buscar(enunciado, JButton.class, "Mostrar").doClick();
            assertEquals(java.util.Arrays.asList("p->q", "p"), formulas(raiz()));
        });
        // Resolver develops the whole tree at once; otherwise beta is given the conditional's
        // branches ~p and q, and the root is clicked once.
        if (resolver) {
            Ui.enEdt(() -> Ui.buscar(enunciado, JButton.class, "Resolver").doClick());
        } else {
            beta(0, "Condicional", "~p", "q");
            Ui.enEdt(() -> Ui.clic(raiz(), 0, 1));
        }
        // a closed leaf says so; the open one gives its interpretation
        Ui.enEdt(() -> {
            // The left leaf holds ~p beside p and is closed; the right leaf q is open, and a
            // double click on it shows its interpretation in pInterp.
            Ui.clic(raiz().izq, 0, 2);
            assertNotNull(Ui.buscar(marco.frame_tableaux.pInterp, JLabel.class, "La rama elejida está cerrada"));
            Ui.clic(raiz().der, 0, 2);
        });
    }

    /** The conclusion typed and checked at Intermedio or Experto. */
    void conclusion(String formula) throws Exception {
        Ui.enEdt(() -> {
            Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null).setText(formula);
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Comprobar si la Conclusion es correcta").doClick();
        });
    }

    /** The final check: "Tableau" at Principiante, the tableaux3.gif button at the other levels. */
    void comprobacionFinal() throws Exception {
        Ui.enEdt(() -> {
            // The frame count taken before the click shows that the check opens exactly one new
            // frame.
            int antes = marco.desktop.getAllFrames().length;
            JButton b = Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Tableau");
            JTextField campo = Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null);
            // At Intermedio and Experto the check is the icon button next to the conclusion field,
            // found by its image's description; with no field, as at Principiante, the loop runs
            // over an empty array and b stays the Tableau button.
            for (Component c : campo == null ? new Component[0] : campo.getParent().getComponents())
                if (c instanceof JButton && ((JButton) c).getIcon() instanceof ImageIcon
                        && ((ImageIcon) ((JButton) c).getIcon()).getDescription().endsWith("/tableaux3.gif"))
                    b = (JButton) c;
            Ui.clic(b);
            assertEquals(antes + 1, marco.desktop.getAllFrames().length);
            // Menu 3 only exists once a problem is open, and the final check enables it.
            JMenu informe = marco.getJMenuBar().getMenu(3);
            assertEquals("Informe", informe.getText());
            assertTrue(informe.isEnabled());
        });
    }

    /** Principiante: Calcular on each hypothesis. */
    void calcular() throws Exception {
        Ui.enEdt(() -> {
            // The statement has two hypotheses, rows 0 and 1.
            for (int i = 0; i < 2; i++) {
                elegirHipotesis(i);
                Ui.buscar(enunciado, JButton.class, "Calcular").doClick();
            }
        });
    }

    @Test
    public void principianteCalculaResuelveYMuestraLaSolucion() throws Exception {
        // buscar compares text exactly, so the leading space of the Principiante box's text must
        // be kept.
        abrir(" MAFIA Principiante", problema("Lluvia"));
        Ui.enEdt(() -> {
            // The frame title joins the level and the statement's titulo.
            assertEquals("Principiante - Lluvia", enunciado.getTitle());
            // The Informe menu stays disabled until the final check has run.
            assertFalse(marco.getJMenuBar().getMenu(3).isEnabled());
        });
        calcular();
        // After Calcular, the formula p shows as a label in the statement panel.
        Ui.enEdt(() -> assertNotNull(Ui.buscar(enunciado, JLabel.class, "p")));
        mostrarEInterpretar(true);
        Ui.enEdt(() -> {
            // The open leaf q together with p from the root gives the single interpretation {q,
            // p}.
            assertEquals("{q, p}", marco.frame_tableaux.obtenerInterpretaciones().get(0));
            // the final check waits for the solution: its disabled button does nothing
            int antes = marco.desktop.getAllFrames().length;
            Ui.clic(Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Tableau"));
            assertEquals(antes, marco.desktop.getAllFrames().length);
            assertFalse(marco.getJMenuBar().getMenu(3).isEnabled());
            // Solución: fills in the conclusion p^q, which is what lets the final check run.
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Solución:").doClick();
            assertEquals("p^q", marco.frame_tableaux.obtenerConclusion());
        });
        comprobacionFinal();
    }

    @Test
    public void intermedioRechazaUnaOpcionFalsaYAceptaLaVerdadera() throws Exception {
        abrir("MAFIA Intermedio", problema("Lluvia"));
        for (int i = 0; i < 2; i++) {
            final int hipotesis = i;
            Ui.enEdt(() -> elegirHipotesis(hipotesis));
            // The index of the true option: 1 (p->q) for the first hypothesis and 0 (p) for the
            // second.
            final int verdadera = i == 0 ? 1 : 0;
            // This answer runs on the event dispatch thread while Opciones is still blocked in
            // DialogoHipotesis.
            Ui.Respuesta opciones = Ui.responder(DialogoHipotesis.class, d -> {
                JCheckBox[] cajas = new JCheckBox[4];
                for (int k = 0; k < 4; k++)
                    cajas[k] = (JCheckBox) d.listaMarcadores.get(k);
                // Option 3 is false in both hypotheses (q in the first, pvq in the second).
                cajas[3].doClick();
                // The error is queued before Aceptar because Aceptar blocks in the modal message;
                // the test thread's polling answers it meanwhile, so by the time mensaje is called
                // here, on the event dispatch thread, it has been answered.
                Ui.Respuesta error = Ui.responder(0);
                Ui.buscar(d, JButton.class, "Aceptar").doClick();
                assertEquals("No ha elegido la opción correcta.", error.mensaje());
                cajas[verdadera].doClick();
                Ui.buscar(d, JButton.class, "Aceptar").doClick();
            });
            // pulsar is needed because Opciones blocks in the modal DialogoHipotesis until the
            // answer above closes it.
            Ui.pulsar(() -> Ui.buscar(enunciado, JButton.class, "Opciones").doClick());
            opciones.mensaje();
        }
        mostrarEInterpretar(false);
        interpretar(1, 1);
        // q^p, the conjunction written the other way round, is accepted as the conclusion.
        conclusion("q^p");
        // A correct conclusion disables the field, so it cannot be changed before the final check.
        Ui.enEdt(() -> assertFalse(Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null).isEnabled()));
        comprobacionFinal();
    }

    /** Experto: each hypothesis written and checked. */
    void escribir(String... formulas) throws Exception {
        Ui.enEdt(() -> {
            for (int i = 0; i < formulas.length; i++) {
                elegirHipotesis(i);
                Ui.buscar(enunciado, JTextField.class, null).setText(formulas[i]);
                Ui.buscar(enunciado, JButton.class, "Comprobar").doClick();
            }
        });
    }

    @Test
    public void expertoCompruebaLaFormulaEscrita() throws Exception {
        abrir("MAFIA Experto", problema("Lluvia"));
        // The Experto panel has a single formula field, which serves both hypotheses.
        JTextField campo = Ui.leer(() -> Ui.buscar(enunciado, JTextField.class, null));
        Ui.enEdt(() -> {
            elegirHipotesis(0);
            campo.setText("p^q");
        });
        // A wrong formula brings up a modal message, answered with its first button; the press
        // must therefore go through pulsar rather than enEdt.
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> Ui.buscar(enunciado, JButton.class, "Comprobar").doClick());
        assertEquals("Esa no es la respuesta correcta", error.mensaje());
        Ui.enEdt(() -> {
            campo.setText("p->q");
            Ui.buscar(enunciado, JButton.class, "Comprobar").doClick();
            assertNotNull(Ui.buscar(enunciado, JLabel.class, "Correcto!"));
            elegirHipotesis(1);
            campo.setText("p");
            Ui.buscar(enunciado, JButton.class, "Comprobar").doClick();
            // Mostrar is enabled only once both hypotheses have been checked as correct.
            assertTrue(Ui.buscar(enunciado, JButton.class, "Mostrar").isEnabled());
        });
        mostrarEInterpretar(false);
        interpretar(1, 1);
        conclusion("p^q");
        comprobacionFinal();
    }

    /** Informe > Generar Informe, by this author, into this path. */
    String informe(String autor, File ruta) throws Exception {
        // Generar Informe asks first for the author, in a dialog whose message is "Autor", and
        // then for the path; the answers are queued in that order.
        Ui.Respuesta quien = Ui.responder(d -> {
            Ui.buscar(d, JTextField.class, null).setText(autor);
            Ui.buscar(d, JButton.class, "OK").doClick();
        });
        Ui.Respuesta donde = Ui.elegir(ruta);
        Ui.pulsar(() -> marco.getJMenuBar().getMenu(3).getItem(0).doClick());
        assertEquals("Autor", quien.mensaje());
        donde.mensaje();
        // The report is written to the chosen path with .htm appended; its images go next to it as
        // path0.jpg, path1.jpg and so on.
        return new String(Files.readAllBytes(new File(ruta.getPath() + ".htm").toPath()));
    }

    @Test
    public void elInformeRecogeElProblemaAbiertoConSusImagenes() throws Exception {
        abrir(" MAFIA Principiante", problema("Lluvia"));
        calcular();
        mostrarEInterpretar(true);
        Ui.enEdt(() -> Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Solución:").doClick());
        comprobacionFinal();
        File ruta = new File(carpeta.getRoot(), "informe");
        // The author's name has non-ASCII letters, so the report must carry them through
        // unchanged.
        String html = informe("Ana Muñoz", ruta);
        // Each part comes from a different source: the author dialog, the level, the title, the
        // statement text, a hypothesis description, the solution of each hypothesis, the
        // interpretation, the conclusion and the two image paths.
        for (String parte : new String[] {"<B>Autor: </B>Ana Muñoz", "<B>Nivel: </B>Principiante", ">Lluvia</TH>",
                "Si llueve, la calle se moja. Llueve.", "Si llueve, se moja.", "<B>Solución: </B>p->q",
                "<B>Solución: </B>p<BR>", "{q, p}<BR>", "<B>Conclusión: </B>p^q", ruta.getPath() + "0.jpg",
                ruta.getPath() + "1.jpg"})
            assertTrue(parte, html.contains(parte));
        // ImageIO.read returns null when no reader recognises the file, so a non-null result shows
        // that each image is a readable picture.
        assertNotNull(ImageIO.read(new File(ruta.getPath() + "0.jpg")));
        assertNotNull(ImageIO.read(new File(ruta.getPath() + "1.jpg")));

        // a second problem in the same session: one report, of that problem
        abrir("MAFIA Experto", problema("Sol"));
        escribir("p->q", "p");
        mostrarEInterpretar(false);
        interpretar(1, 1);
        conclusion("p^q");
        comprobacionFinal();
        String segundo = informe("Luis", new File(carpeta.getRoot(), "segundo"));
        assertTrue(segundo.contains(">Sol</TH>"));
        assertTrue(segundo.contains("<B>Nivel: </B>Experto"));
        // Nothing of the first problem is left in the second report.
        assertFalse(segundo.contains("Lluvia"));

        // a report that cannot be written says so
        Ui.Respuesta quien = Ui.responder(d -> {
            Ui.buscar(d, JTextField.class, null).setText("Luis");
            Ui.buscar(d, JButton.class, "OK").doClick();
        });
        // The chosen path lies in a folder that does not exist; three answers are queued, in the
        // order the dialogs come: author, file chooser, error message.
        Ui.Respuesta donde = Ui.elegir(new File(carpeta.getRoot(), "no/existe"));
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> marco.getJMenuBar().getMenu(3).getItem(0).doClick());
        quien.mensaje();
        donde.mensaje();
        assertEquals("No se ha podido generar el informe", error.mensaje());

        // Borrar closes the final check's frame; the report is still written
        Ui.Respuesta borrar = Ui.responder(0);
        // Borrar Tableaux asks for confirmation, answered with its first button.
        Ui.pulsar(() -> boton("Borrar Tableaux"));
        borrar.mensaje();
        assertTrue(informe("Luis", new File(carpeta.getRoot(), "tercero")).contains(">Sol</TH>"));
    }

    @Test
    public void unProblemaAbiertoOtraVezMuestraSuTextoNuevo() throws Exception {
        // Both calls write the same file, Tiempo.mafia, with a different text; the page shown must
        // be the new one and not the first text kept from before.
        abrir(" MAFIA Principiante", problema("Tiempo", "Hoy llueve."));
        abrir(" MAFIA Principiante", problema("Tiempo", "Hoy hace sol."));
        Ui.enEdt(() -> {
            String pagina = Ui.buscar(enunciado, JEditorPane.class, null).getText();
            assertTrue(pagina.contains("Hoy hace sol."));
            assertFalse(pagina.contains("Hoy llueve."));
        });
    }
}
