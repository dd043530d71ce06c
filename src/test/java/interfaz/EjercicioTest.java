/*
 * Drives the tableau exercise end to end through the main frame's windows: each test picks an
 * exercise type with ejercicio, enters hypotheses, applies rules or gives up with meRindo, and
 * then checks the tree drawn in frame_tableaux and the answer panel pInterp. Swing state is read
 * and changed only inside Ui.enEdt or Ui.leer. Presses that open a modal dialog go through
 * Ui.pulsar, with the dialog's answer registered beforehand by Ui.responder and its message read
 * afterwards from the returned Respuesta. The fixture marco and the helpers raiz, formulas,
 * tableau, beta and boton are inherited from ConEjercicio.
 */
package interfaz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.Test;

import sylaNia.RamaLista;

/** The tableau exercise, from Archivo > Nuevo to the answer, through the program's windows. */
public class EjercicioTest extends ConEjercicio {

    @Test
    public void elegirElTipoMuestraSuPaginaYActivaLasFormulas() throws Exception {
        ejercicio(0);
        // The same editor pane is checked again after the type changes, so the new page is shown
        // in this pane rather than in a new component.
        JEditorPane pagina = Ui.leer(() -> Ui.buscar(marco.frame_indicaciones, JEditorPane.class, null));
        Ui.muestra(pagina, "/imagenes/IndicacionesSatisf.htm");
        Ui.enEdt(() -> {
            // After ejercicio the formula buttons are enabled; Añadir and Negacion are checked as
            // two of them.
            assertTrue(marco.frame_hipotesis.Añadir.isEnabled());
            assertTrue(marco.frame_hipotesis.Negacion.isEnabled());
            // Index 4 of the type combo brings up the Hallar page that is checked next.
            Ui.buscar(marco.frame_indicaciones, JComboBox.class, null).setSelectedIndex(4);
        });
        Ui.muestra(pagina, "/imagenes/IndicacionesHallar.htm");
    }

    @Test
    public void lasFormulasSeEscribenSeCompruebanYSeEditan() throws Exception {
        ejercicio(0);
        JTextField campo = Ui.leer(() -> Ui.buscar(marco.frame_hipotesis, JTextField.class, null));
        JList lista = Ui.leer(() -> Ui.buscar(marco.frame_hipotesis, JList.class, null));
        Ui.enEdt(() -> {
            // With "pq" and the caret at 1, between p and q, the Condicional button inserts its
            // connective at the caret, giving "p->q".
            campo.setText("pq");
            campo.setCaretPosition(1);
            marco.frame_hipotesis.Condicional.doClick();
            assertEquals("p->q", campo.getText());
            // one click adds the formula once and asks nothing more
            Ui.clic(marco.frame_hipotesis.Añadir);
            assertEquals(Arrays.asList("p->q"), formulas(lista));
            // An incomplete formula, used to make Añadir fail.
            campo.setText("p^");
        });

        // The error dialog is answered with option 0; the list keeps its single entry afterwards,
        // so a rejected formula is not added.
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> Ui.clic(marco.frame_hipotesis.Añadir));
        assertEquals("La fórmula introducida es incorrecta", error.mensaje());
        Ui.enEdt(() -> {
            assertEquals(1, lista.getModel().getSize());
            // The field is emptied first so that the assertion below shows Editar refilled it from
            // the selected entry.
            campo.setText("");
            Ui.clic(lista, 0, 1);
            assertTrue(marco.frame_hipotesis.Editar.isEnabled());
            // Editar moves the entry back into the field and removes it from the list, leaving 0
            // entries.
            marco.frame_hipotesis.Editar.doClick();
            assertEquals("p->q", campo.getText());
            assertEquals(0, lista.getModel().getSize());
        });

        añadir("p->q", "q");
        // Limpiar asks for confirmation before clearing; answering 0 accepts it, and both added
        // formulas are gone.
        Ui.Respuesta limpiar = Ui.responder(0);
        Ui.pulsar(() -> marco.frame_hipotesis.Limpiar.doClick());
        assertNotNull(limpiar.mensaje());
        Ui.enEdt(() -> assertEquals(0, lista.getModel().getSize()));
    }

    @Test
    public void tableauDibujaLaRaizConLasHipotesis() throws Exception {
        ejercicio(1);
        tableau("p->q", "p", "~q");
        Ui.enEdt(() -> {
            // The root lists the hypotheses in the order they were entered.
            assertEquals(Arrays.asList("p->q", "p", "~q"), formulas(raiz()));
            assertTrue(raiz().isShowing());
        });
        // Building the tableau also advances the guidance page to paso02.
        Ui.muestra(Ui.leer(() -> Ui.buscar(marco.frame_indicaciones, JEditorPane.class, null)), "/imagenes/paso02.htm");
    }

    @Test
    public void reglasAlfaYDobleNegacionAñadenEnLaMismaRama() throws Exception {
        ejercicio(0);
        tableau("p^q", "~~r");
        // Clicks the root's first formula, p^q, before the rule button is pressed.
        Ui.enEdt(() -> Ui.clic(raiz(), 0, 2));
        // The alpha dialog takes both components; they are appended to the root's own list after
        // the hypotheses, and no branch is opened.
        Ui.Respuesta alfa = Ui.responder(DialogoAlfa.class, a -> {
            a.formula1.setText("p");
            a.formula2.setText("q");
            a.aceptar.doClick();
        });
        Ui.pulsar(() -> boton("Conjuncion"));
        alfa.mensaje();
        Ui.enEdt(() -> {
            assertEquals(Arrays.asList("p^q", "~~r", "p", "q"), formulas(raiz()));
            // The decomposed formula is now marked as analysed by its index 0.
            assertTrue(raiz().yaAnalizado(0));
            Ui.clic(raiz(), 1, 2);
        });

        // Double negation uses a generic input dialog: its text field takes the single result, OK
        // confirms it, and its prompt names the formula being decomposed.
        Ui.Respuesta doble = Ui.responder(d -> {
            Ui.buscar(d, JTextField.class, null).setText("r");
            Ui.buscar(d, JButton.class, "OK").doClick();
        });
        Ui.pulsar(() -> boton("Doble negacion"));
        assertEquals("Escriba la descomposicion para ~~r", doble.mensaje());
        Ui.enEdt(() -> {
            assertEquals(Arrays.asList("p^q", "~~r", "p", "q", "r"), formulas(raiz()));
            // Applying rules leaves the tableau marked as not saved.
            assertFalse(marco.frame_tableaux.elementosGuardados);
        });
    }

    /**
     * Counts only listeners whose class has exactly this name, so listeners of other classes are
     * ignored; the beta test expects exactly 1 on every node, so adding branches must not register
     * this click handler again on a node already drawn.
     */
    static int escuchasDeClic(RamaLista rama) {
        int n = 0;
        for (MouseListener l : rama.getMouseListeners())
            if (l.getClass().getName().equals("sylaNia.TableauLista$Lista2_mouseAdapter"))
                n++;
        return n;
    }

    @Test
    public void reglaBetaAbreDosRamasYCierraLaContradictoria() throws Exception {
        ejercicio(0);
        tableau("pvq", "~p", "rvs", "tvu");
        // Splitting pvq puts p in the left child and q in the right; the left closes because the
        // root also holds ~p, while q contradicts nothing.
        beta(0, "Disyuncion", "p", "q");
        Ui.enEdt(() -> {
            // After the rule's dialog, the results are placed by clicking the branch that receives
            // them, here the root.
            Ui.clic(raiz(), 0, 1);
            assertEquals(Arrays.asList("p"), formulas(raiz().izq));
            assertEquals(Arrays.asList("q"), formulas(raiz().der));
            assertTrue(raiz().izq.estaCerrado());
            assertFalse(raiz().der.estaCerrado());
        });

        // the closed branch cannot take the next formula, and says so once
        beta(2, "Disyuncion", "r", "s");
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> Ui.clic(raiz().izq, 0, 1));
        assertEquals("Esa fórmula no se puede añadir en la rama seleccionada", error.mensaje());
        Ui.enEdt(() -> {
            // The open right leaf, by contrast, takes r and s as its own two children.
            Ui.clic(raiz().der, 0, 1);
            assertEquals(Arrays.asList("r"), formulas(raiz().der.izq));
            assertEquals(Arrays.asList("s"), formulas(raiz().der.der));
            // A new branch level must not add a second click listener to any earlier node,
            // including the leaf that just gained children.
            for (RamaLista r : new RamaLista[] {raiz(), raiz().izq, raiz().der, raiz().der.izq})
                assertEquals(1, escuchasDeClic(r));
        });

        // on an inner branch the formula reaches every leaf below it, and is then analysed
        beta(3, "Disyuncion", "t", "u");
        Ui.enEdt(() -> {
            Ui.clic(raiz().der, 0, 1);
            // Placing tvu on raiz().der sends it to both leaves below; the s leaf at der.der gains
            // u as its right child, and formula 3 of the root then counts as analysed.
            assertEquals(Arrays.asList("u"), formulas(raiz().der.der.der));
            assertTrue(raiz().yaAnalizado(3));
        });
    }

    @Test
    public void reglaBicondicionalPideLasCuatroFormulas() throws Exception {
        ejercicio(0);
        tableau("p<->q", "~p");
        // The biconditional asks for two formulas per branch, given in order: p and q on the left,
        // ~p and ~q on the right.
        bicondicional(0, "p", "q", "~p", "~q");
        Ui.enEdt(() -> {
            Ui.clic(raiz(), 0, 1);
            assertEquals(Arrays.asList("p", "q"), formulas(raiz().izq));
            assertEquals(Arrays.asList("~p", "~q"), formulas(raiz().der));
            // The left branch closes against the root's ~p.
            assertTrue(raiz().izq.estaCerrado());
            assertTrue(raiz().yaAnalizado(0));
        });
    }

    @Test
    public void arrastrarUnNodoCerradoLlevaSuMarca() throws Exception {
        ejercicio(0);
        tableau("pvq", "~p");
        beta(0, "Disyuncion", "p", "q");
        Ui.enEdt(() -> {
            Ui.clic(raiz(), 0, 1);
            // a zoom draws the tree again from the nodes' own places
            boton("Aumentar Zoom");
            RamaLista cerrada = raiz().izq;
            Point antes = cerrada.getLocation();
            DibujoTableaux dibujo = marco.frame_tableaux.dibujoTableaux1;
            // Before the drag, a JLabel, the closed branch's mark, sits directly under the node at
            // its left edge, one node height down.
            assertTrue(dibujo.getComponentAt(antes.x, antes.y + cerrada.getHeight()) instanceof JLabel);
            int m = InputEvent.BUTTON1_DOWN_MASK;
            long t = System.currentTimeMillis();
            // Events go straight to the node with button 1 held; pressed at (5,5) and dragged to
            // (35,45), the node ends at antes plus (35,45), and the release at (5,5) adds no
            // further move.
            cerrada.dispatchEvent(new MouseEvent(cerrada, MouseEvent.MOUSE_PRESSED, t, m, 5, 5, 1, false, 1));
            cerrada.dispatchEvent(new MouseEvent(cerrada, MouseEvent.MOUSE_DRAGGED, t, m, 35, 45, 0, false, 1));
            cerrada.dispatchEvent(new MouseEvent(cerrada, MouseEvent.MOUSE_RELEASED, t, m, 5, 5, 1, false, 1));
            // each drag event moves the node by the pointer's offset within it
            assertEquals(new Point(antes.x + 35, antes.y + 45), cerrada.getLocation());
            // The mark follows the node to the same offset under its new place, and the old spot
            // no longer holds a label.
            Component marca = dibujo.getComponentAt(cerrada.getX(), cerrada.getY() + cerrada.getHeight());
            assertTrue(marca instanceof JLabel);
            assertFalse(dibujo.getComponentAt(antes.x, antes.y + cerrada.getHeight()) instanceof JLabel);
        });
    }

    @Test
    public void meRindoResuelveYUnaHojaCerradaLoDice() throws Exception {
        ejercicio(0);
        tableau("p->q", "p", "~q");
        // meRindo lets the program finish the tableau: p->q splits into ~p, which closes against
        // p, and q, which closes against ~q.
        meRindo();
        Ui.enEdt(() -> {
            assertTrue(raiz().izq.estaCerrado());
            assertTrue(raiz().der.estaCerrado());
            // A closed leaf shows a notice in pInterp instead of an interpretation.
            Ui.clic(raiz().der, 0, 2);
            assertNotNull(Ui.buscar(marco.frame_tableaux.pInterp, JLabel.class, "La rama elejida está cerrada"));
            JCheckBox insatisfacible = Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Insatisfacible");
            // Insatisfacible is the right answer here, so it stays selected and is then disabled,
            // so the answer cannot be changed.
            insatisfacible.doClick();
            assertTrue(insatisfacible.isSelected());
            assertFalse(insatisfacible.isEnabled());
        });
    }

    @Test
    public void hipotesisContradictoriasCierranLaRaiz() throws Exception {
        ejercicio(0);
        tableau("p", "~p");
        // p and ~p close the root as soon as it is drawn, before any rule is applied.
        Ui.enEdt(() -> assertTrue(raiz().estaCerrado()));
        meRindo();
        Ui.enEdt(() -> {
            // With no children, the root itself is the leaf clicked for the answer.
            Ui.clic(raiz(), 0, 2);
            Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Insatisfacible").doClick();
            assertTrue(Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Insatisfacible").isSelected());
        });
    }

    @Test
    public void unaHojaAbiertaDaSuInterpretacionYLaRespuestaSeJuzga() throws Exception {
        ejercicio(0);
        tableau("pvq", "p", "~q");
        meRindo();
        // Picks whichever child is open, so the test does not depend on the side given to the p
        // branch; the q branch closes against ~q.
        Ui.enEdt(() -> Ui.clic(raiz().izq.estaCerrado() ? raiz().der : raiz().izq, 0, 2));
        interpretar(1, 0);
        Ui.enEdt(() -> {
            JList lista = Ui.buscar(marco.frame_tableaux.pInterp, JList.class, null);
            assertEquals(Arrays.asList("I(p)=1 - I(q)=0 - "), formulas(lista));
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Comprobar").doClick();
            assertEquals("H(p)=1 - H(q)=0 - ", formulas(lista).get(1));
        });

        Ui.Respuesta error = Ui.responder(0);
        // The set is satisfiable, so Insatisfacible is refused with this message and the program
        // selects Satisfacible itself.
        Ui.pulsar(() -> Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Insatisfacible").doClick());
        assertEquals("Se ha equivocado, el conjunto de fórmulas es satisfacible", error.mensaje());
        Ui.enEdt(() -> assertTrue(Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Satisfacible").isSelected()));
    }

    @Test
    public void hallarConclusionSeCompruebaYSeVerificaConSuNegacion() throws Exception {
        ejercicio(3);
        // With p->q and p, the open leaf has p and q both 1.
        interpretarHoja(true, 1, 1, "p->q", "p");
        PanelInterpretacion panel = Ui.leer(() -> marco.frame_tableaux.pInterp);
        JTextField conclusion = Ui.leer(() -> Ui.buscar(panel, JTextField.class, null));
        // p^r is rejected for that interpretation, while q^p is accepted and locks the field.
        Ui.enEdt(() -> conclusion.setText("p^r"));
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> Ui.buscar(panel, JButton.class, "Comprobar si la Conclusion es correcta").doClick());
        assertEquals("La conclusión escrita no es válida para las interpretaciones indicadas. ", error.mensaje());
        Ui.enEdt(() -> {
            conclusion.setText("q^p");
            Ui.buscar(panel, JButton.class, "Comprobar si la Conclusion es correcta").doClick();
            assertFalse(conclusion.isEnabled());

            // Comprobación final adds exactly one internal frame, found first in getAllFrames,
            // holding a verification tableau.
            int antes = marco.desktop.getAllFrames().length;
            Ui.clic(Ui.buscar(panel, JButton.class, "Comprobación final"));
            JInternalFrame[] marcos = marco.desktop.getAllFrames();
            assertEquals(antes + 1, marcos.length);
            PanelTableaux comprobacion = (PanelTableaux) marcos[0];
            RamaLista r = comprobacion.dibujoTableaux1.t.raizArbol;
            // Its root holds the two hypotheses and then a negated conclusion, ~(p^q), at index 2;
            // no open leaf means the verification closes.
            assertEquals("~(p^q)", formulas(r).get(2));
            assertEquals(0, comprobacion.dibujoTableaux1.t.leerNumHijosAbiertos());
        });
    }

    @Test
    public void preguntarLaConclusionLaMuestra() throws Exception {
        ejercicio(3);
        // For the open leaf with p=1 and q=0, asking for the conclusion fills the field with the
        // conjunction of its literals, p^~q.
        interpretarHoja(false, 1, 0, "pvq", "~q");
        Ui.enEdt(() -> {
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Preguntar la Conclusión").doClick();
            assertEquals("p^~q", Ui.buscar(marco.frame_tableaux.pInterp, JTextField.class, null).getText());
        });
    }

    @Test
    public void borrarDejaEmpezarDeNuevo() throws Exception {
        ejercicio(0);
        tableau("p->q", "r");
        meRindo();
        Ui.Respuesta borrar = Ui.responder(0);
        // Borrar asks for confirmation; accepting it clears the root, removes every drawn
        // component and disables Me rindo!.
        Ui.pulsar(() -> boton("Borrar Tableaux"));
        assertEquals("¿Está seguro de que desea borrar Tableaux?", borrar.mensaje());
        Ui.enEdt(() -> {
            assertNull(raiz());
            assertEquals(0, marco.frame_tableaux.dibujoTableaux1.getComponentCount());
            assertFalse(Ui.buscar(marco.frame_indicaciones, JButton.class, "Me rindo!").isEnabled());
        });

        Ui.Respuesta limpiar = Ui.responder(0);
        // The hypothesis list has to be cleared as well before the new set is entered.
        Ui.pulsar(() -> marco.frame_hipotesis.Limpiar.doClick());
        limpiar.mensaje();
        tableau("s", "~t");
        meRindo();
        Ui.enEdt(() -> {
            assertArrayEquals(new Object[] {"s", "~t"}, formulas(raiz()).toArray());
            // The letters come from the new set only, s and t; s and ~t make no branch, so the
            // root is the single open leaf.
            assertEquals(Arrays.asList("s", "t"), marco.frame_tableaux.obtenerListaLetras());
            assertEquals(1, marco.frame_tableaux.dibujoTableaux1.t.leerNumHijosAbiertos());
        });
    }

    @Test
    public void elMenuVerOcultaYMuestraCadaVentana() throws Exception {
        ejercicio(0);
        Ui.enEdt(() -> {
            // Ver is the third menu; its items 1 and 2 toggle the hypothesis and guidance windows.
            JMenu ver = marco.getJMenuBar().getMenu(2);
            assertEquals("Ver", ver.getText());
            ver.getItem(1).doClick();
            assertFalse(marco.frame_hipotesis.isVisible());
            ver.getItem(1).doClick();
            assertTrue(marco.frame_hipotesis.isVisible());
            // Closing the window itself also unchecks its Ver item, and clicking the item shows
            // the window again.
            marco.frame_indicaciones.doDefaultCloseAction();
            assertFalse(marco.frame_indicaciones.isVisible());
            assertFalse(ver.getItem(2).isSelected());
            ver.getItem(2).doClick();
            assertTrue(marco.frame_indicaciones.isVisible());
        });
    }

    @Test
    public void clasificarUnaContradiccionNoLaDaPorSatisfacible() throws Exception {
        ejercicio(2);
        tableau("q^~q");
        meRindo();
        // q^~q gives a closed tableau, so choosing Satisfacible on the root is refused and
        // Contradicción is selected instead.
        Ui.enEdt(() -> Ui.clic(raiz(), 0, 2));
        Ui.Respuesta error = Ui.responder(0);
        Ui.pulsar(() -> Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Satisfacible").doClick());
        assertEquals("La fórmula es una contradicción", error.mensaje());
        Ui.enEdt(() -> assertTrue(Ui.buscar(marco.frame_tableaux.pInterp, JCheckBox.class, "Contradicción").isSelected()));
    }

    /** Hallar conclusión on these formulas, whose right leaf is open with p and q true or false as given. */
    PanelTableaux comprobacionFinal(int p, int q, String... formulas) throws Exception {
        // Builds the tableau and gives the open leaf its interpretation, then asks the program for
        // the conclusion and opens its verification.
        interpretarHoja(true, p, q, formulas);
        return Ui.leer(() -> {
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Preguntar la Conclusión").doClick();
            Ui.clic(Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Comprobación final"));
            // The new verification frame is the first of getAllFrames, as in the test above.
            return (PanelTableaux) marco.desktop.getAllFrames()[0];
        });
    }

    @Test
    public void trasBorrarLaComprobacionFinalEsLaDelNuevoConjunto() throws Exception {
        ejercicio(3);
        // With p=0 and q=1 the second set's conclusion appears negated as ~(q^~p), so after Borrar
        // and Limpiar the verification holds only the new set.
        PanelTableaux primera = comprobacionFinal(1, 1, "p->q", "p");
        Ui.Respuesta borrar = Ui.responder(0);
        Ui.pulsar(() -> boton("Borrar Tableaux"));
        borrar.mensaje();
        Ui.Respuesta limpiar = Ui.responder(0);
        Ui.pulsar(() -> marco.frame_hipotesis.Limpiar.doClick());
        limpiar.mensaje();
        PanelTableaux segunda = comprobacionFinal(0, 1, "pvq", "~p");
        Ui.enEdt(() -> {
            // The first verification frame is no longer shown once the tableau is cleared.
            assertFalse(primera.isShowing());
            assertEquals(Arrays.asList("pvq", "~p", "~(q^~p)"), formulas(segunda.dibujoTableaux1.t.raizArbol));
        });
    }
}
