/*
 * Gives each test class a fresh MarcoPrincipal with a Tableau exercise, plus the user steps built
 * on it: typing hypotheses, drawing the tableau, applying rules through their dialogs and
 * answering in the interpretation panel. The marco field is set by ejercicio, so every other step
 * must come after that call. All windows are closed after each test.
 */
package interfaz;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.Timeout;

import sylaNia.RamaLista;

/** An exercise opened from the main window, and the steps a user takes in it. */
abstract class ConEjercicio {

    /** A dialog nobody answers blocks the test: that is a failure, not a hang. */
    @Rule
    public Timeout limite = Timeout.seconds(30);

    MarcoPrincipal marco;

    @After
    public void cerrar() throws Exception {
        Ui.cerrarTodo();
    }

    /** Archivo > Nuevo, "Tableau", Aceptar; then the problem type in Indicaciones. */
    void ejercicio(int tipo) throws Exception {
        marco = Ui.leer(MarcoPrincipal::new);
        Ui.Respuesta nuevo = Ui.responder(d -> {
            Ui.buscar(d, JCheckBox.class, "Tableau").doClick();
            Ui.buscar(d, JButton.class, "Aceptar").doClick();
        });
        Ui.pulsar(() -> marco.getJMenuBar().getMenu(0).getItem(0).doClick());
        nuevo.mensaje();
        // The combo index is one past the type that leerTipoProblema reports later: ejercicio(3)
        // picks index 4, and a reopened file gives back 3.
        Ui.enEdt(() -> Ui.buscar(marco.frame_indicaciones, JComboBox.class, null).setSelectedIndex(tipo + 1));
    }

    /** Types each formula in the Fórmulas frame and presses Añadir. */
    void añadir(String... formulas) throws Exception {
        Ui.enEdt(() -> {
            JTextField campo = Ui.buscar(marco.frame_hipotesis, JTextField.class, null);
            for (String f : formulas) {
                campo.setText(f);
                // The field is refilled before each Añadir, so each formula is added on its own,
                // in the order given.
                Ui.clic(marco.frame_hipotesis.Añadir);
            }
        });
    }

    /** The formulas, then "Tableau". */
    void tableau(String... formulas) throws Exception {
        añadir(formulas);
        Ui.enEdt(() -> Ui.clic(marco.frame_hipotesis.Mostrar));
    }

    RamaLista raiz() {
        return marco.frame_tableaux.dibujoTableaux1.t.raizArbol;
    }

    /**
     * Copies the list's model in order, so a branch's formulas can be compared with Arrays.asList.
     */
    static List<Object> formulas(JList lista) {
        ListModel m = lista.getModel();
        List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < m.getSize(); i++)
            l.add(m.getElementAt(i));
        return l;
    }

    /** A click on a button of the Tableaux toolbar, found by its tool tip, on the event thread. */
    void boton(String ayuda) {
        Ui.clic(Ui.buscar(marco.frame_tableaux, JButton.class, ayuda));
    }

    void meRindo() throws Exception {
        Ui.enEdt(() -> Ui.buscar(marco.frame_indicaciones, JButton.class, "Me rindo!").doClick());
    }

    /** Marks the interpretation table of the panel: each row's letter to 0 or 1. */
    void interpretar(int... valores) throws Exception {
        Ui.enEdt(() -> {
            JTable tabla = Ui.buscar(marco.frame_tableaux.pInterp, JTable.class, null);
            for (int i = 0; i < valores.length; i++)
                tabla.setValueAt(Boolean.TRUE, i, 1 + valores[i]);
            Ui.buscar(marco.frame_tableaux.pInterp, JButton.class, "Comprobar").doClick();
        });
    }

    /** These formulas solved by Me rindo, and the right (or left) leaf interpreted: its two letters to 0 or 1. */
    void interpretarHoja(boolean derecha, int primera, int segunda, String... formulas) throws Exception {
        tableau(formulas);
        meRindo();
        // derecha picks raiz().der; otherwise raiz().izq is used.
        Ui.enEdt(() -> Ui.clic(derecha ? raiz().der : raiz().izq, 0, 2));
        interpretar(primera, segunda);
    }

    /** A beta rule (its button's tool tip) on a formula of the root, through DialogoBeta; a click on a branch follows. */
    void beta(int fila, String regla, String izq, String der) throws Exception {
        Ui.enEdt(() -> Ui.clic(raiz(), fila, 2));
        Ui.Respuesta beta = Ui.responder(DialogoBeta.class, b -> {
            // The dialog's two fields give the left and the right branch formulas, in that order,
            // before aceptar is pressed.
            b.formula1.setText(izq);
            b.formula2.setText(der);
            b.aceptar.doClick();
        });
        Ui.pulsar(() -> boton(regla));
        beta.mensaje();
    }

    /** The biconditional rule on a formula of the root: F1, F2 for one branch, F3, F4 for the other. */
    void bicondicional(int fila, String f1, String f2, String f3, String f4) throws Exception {
        Ui.enEdt(() -> Ui.clic(raiz(), fila, 2));
        Ui.Respuesta bicond = Ui.responder(DialogoBicondicional.class, b -> {
            // The four fields are filled before aceptar, which applies the rule to the row clicked
            // above.
            b.F1.setText(f1);
            b.F2.setText(f2);
            b.F3.setText(f3);
            b.F4.setText(f4);
            b.aceptar.doClick();
        });
        Ui.pulsar(() -> boton("Bicondicional"));
        bicond.mensaje();
    }

}
