/*
 * Checks the rule layer the tableau rests on, without any window. Correccion accepts or rejects
 * formula strings. Formula.Analizar gives a type code and up to four operands. A TableauLista,
 * built from a list model of hypotheses with both constructor arguments null, closes branches and
 * develops the whole tree. The expected codes come in pairs, a connective and then its negation
 * (1/2 ^, 3/4 v, 5/6 ->, 7/8 <->), followed by 9 for a letter, 10 for a negated letter and 11 for
 * a double negation.
 */
package sylaNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.DefaultListModel;

import org.junit.Test;

/** The rules the tableau rests on: well-formed formulas, their split, and closing branches. */
public class ReglasTest {

    @Test
    public void correccionAceptaSoloFormulasBienFormadas() {
        for (String f : new String[] {"p", "~p", "~~p", "p->q", "p<->q", "(p^q)v~r", "~(pvq)"})
            assertTrue(f, new Correccion(f).esValida());
        for (String f : new String[] {"p^", "^p", "(p", "p)", "pq", "p-q", "p<-q", "~", "()", "p^^q",
                "p-", "p<", "p<-", "(p)-", "(p)<", "(p)<-"})
            assertFalse(f, new Correccion(f).esValida());
    }

    /**
     * Only as many operands as are given are compared, so a split with two operands leaves
     * Operando3 and Operando4 unchecked.
     */
    private static void division(String formula, int tipo, String... operandos) {
        Operandos op = new Formula(formula).Analizar();
        assertEquals(formula, tipo, op.tipo);
        String[] leidos = {op.Operando1, op.Operando2, op.Operando3, op.Operando4};
        for (int i = 0; i < operandos.length; i++)
            assertEquals(formula, operandos[i], leidos[i]);
    }

    @Test
    public void analizarDivideCadaConectiva() {
        division("p^q", 1, "p", "q");
        division("~(p^q)", 2, "~p", "~q");
        division("pvq", 3, "p", "q");
        division("~(pvq)", 4, "~p", "~q");
        // A conditional splits into ~p and q, the two branches the Intermedio test builds by hand.
        division("p->q", 5, "~p", "q");
        division("~(p->q)", 6, "p", "~q");
        // Biconditionals give four operands: p and q first, then ~p and ~q; the negated form gives
        // ~p and q, then p and ~q.
        division("p<->q", 7, "p", "q", "~p", "~q");
        division("~(p<->q)", 8, "~p", "q", "p", "~q");
        division("p", 9, "p");
        division("~p", 10, "~p");
        division("~~p", 11, "p");
        // The split happens at the connective outside every pair of parentheses, and redundant
        // outer parentheses are dropped, as in ((p->q)).
        division("(p^q)v~r", 3, "p^q", "~r");
        division("((p->q))", 5, "~p", "q");
        // operands of two parenthesised groups keep both, and are negated whole
        division("(pvq)^(rvs)^t", 1, "(pvq)^(rvs)", "t");
        division("~((pvq)^(rvs)^t)", 2, "~((pvq)^(rvs))", "~t");
        division("(p^q)v(r^s)vt", 3, "(p^q)v(r^s)", "t");
        division("(pvq)^(rvs)->t", 5, "~((pvq)^(rvs))", "t");
        division("~((pvq)^(rvs)->t)", 6, "(pvq)^(rvs)", "~t");
        division("~(t->(pvq)^(rvs))", 6, "t", "~((pvq)^(rvs))");
        division("p<->(q^r)v(s^t)", 7, "p", "(q^r)v(s^t)", "~p", "~((q^r)v(s^t))");
        // The double negation applies only to the first group, so the main connective is still ^
        // and the second operand loses its parentheses.
        division("~~(pvq)^(rvs)", 1, "~~(pvq)", "rvs");
        // one pair of parentheses is enough for a negated operand
        division("(p^q)<->r", 7, "p^q", "r", "~(p^q)", "~r");
        // a double negation inside a negation
        division("~(~~p^q)", 2, "~(~~p)", "~q");
        division("~(~~(p^q))", 11, "~(p^q)");
        // a negated negation, and a double negation of a negated block
        division("~(~p)", 11, "p");
        division("~(~(p^q))", 11, "p^q");
        division("~~~(p^q)", 11, "~(p^q)");
    }

    private static TableauLista tableau(String... hipotesis) {
        // The hypotheses go in as plain strings, in order, through a raw list model.
        DefaultListModel m = new DefaultListModel();
        for (String h : hipotesis)
            m.addElement(h);
        TableauLista t = new TableauLista(null, null);
        t.añadirHipotesis(m);
        return t;
    }

    @Test
    public void unaRamaConUnaLetraYSuNegacionSeCierra() {
        // Closing is checked at the root: p and ~p together close it, while p with ~q does not.
        assertTrue(tableau("p", "q", "~p").raizArbol.estaCerrado());
        assertFalse(tableau("p", "~q").raizArbol.estaCerrado());

        TableauLista t = tableau("(pvq)", "~p");
        // Applying the disjunction rule at the root splits it into p and q; only the left branch,
        // p against ~p, closes, and the root is not closed while one branch stays open.
        t.raizArbol.AplicarRegla(new Formula("(pvq)").Analizar());
        t.cerrarRama(t.raizArbol);
        assertTrue(t.raizArbol.izq.estaCerrado());
        assertFalse(t.raizArbol.der.estaCerrado());
        assertFalse(t.raizArbol.estaCerrado());
    }

    @Test
    public void desarrollarCierraTodasLasRamasDeUnConjuntoInsatisfacible() {
        // p->q, p and ~q cannot all hold, so developing closes every branch: no open leaf is left,
        // and the conclusion is "0".
        TableauLista t = tableau("p->q", "p", "~q");
        t.desarrollarArbol();
        assertTrue(t.arbolAcabado());
        assertEquals(0, t.leerNumHijosAbiertos());
        assertEquals("0", t.conclusion);
    }
}
