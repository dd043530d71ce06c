/*
 * Shows a modal Swing dialog where the user types the four subformulas that a biconditional, or a
 * negated one, breaks into, two for each branch. The constructor stores the panel, the tableau and
 * the formula, then ejecutar builds the window and blocks. The window holds connective buttons and
 * letter buttons that insert text into the last-focused operand field, the formula as a label, and
 * four fields: Beta 1 has F1 and F2, Beta 2 has F3 and F4. Accept validates each field with
 * Correccion and matches the four strings against Operando1..Operando4. Accept or Cancel then
 * closes the dialog, and the caller reads the answers through leerHijo*.
 */
package interfaz;

import sylaNia.Correccion;
import sylaNia.Operandos;
import sylaNia.TableauLista;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogoBicondicional extends JDialog {

  /**
   * Type codes compared with formula.tipo; in ejecutar, NO_BICONDICIONAL selects whether the
   * displayed formula is wrapped in a negation.
   */
  static final int CONJUNCION = 1;
  static final int NO_CONJUNCION = 2;
  static final int DISYUNCION = 3;
  static final int NO_DISYUNCION = 4;
  static final int CONDICIONAL = 5;
  static final int NO_CONDICIONAL = 6;
  static final int BICONDICIONAL = 7;
  static final int NO_BICONDICIONAL = 8;
  static final int SIMPLE = 9;
  static final int SIMPLE_NEGADA = 10;
  static final int DOBLE_NEG = 11;
  
  /**
   * Tableau that receives setObligatorioSeleccionar(true) once a decomposition is accepted.
   */
  TableauLista padre;
  /**
   * Panel that owns the tableau view; its size places the dialog, and its desactivarBotones runs
   * on both Accept and Cancel.
   */
  PanelTableaux abuelo; 
  Operandos formula;
  /**
   * Holds the last operand field that gained focus, and every symbol and letter button inserts
   * into it. Until one of F1..F4 has had the focus, it is F1.
   */
  JTextField campoAuxiliar = new JTextField();
  
  /**
   * Operand fields: F1 and F2 sit under the Beta 1 label, F3 and F4 under Beta 2, and Accept reads
   * them in that order into f1..f4.
   */
  JTextField F1 = new JTextField();
  JTextField F2 = new JTextField();
  JTextField F3 = new JTextField();
  JTextField F4 = new JTextField();  
  JLabel formulaTotal = new JLabel();
  
  JButton aceptar = new JButton("Aceptar");
  JButton cancelar = new JButton("Cancelar");
  
  /**
   * Letters offered as buttons; each element is cast to String, so any other element type fails
   * with ClassCastException while the dialog is built.
   */
  ArrayList listaLetras;
  /**
   * Texts read from F1..F4 by Accept, and returned by leerHijoIzq1, leerHijoIzq2, leerHijoDer1 and
   * leerHijoDer2 in that order. Each is assigned just before its validation, so after a rejected
   * attempt the earlier ones still hold the entered text.
   */
  String f1,f2,f3,f4;
  
  public DialogoBicondicional(PanelTableaux abuelo,TableauLista padre, String titulo, Operandos formula, ArrayList listaLetras) {
    // The owner is null and the dialog is modal. The setVisible(true) at the end of ejecutar()
    // blocks until dispose() is called, so the constructor returns only after Accept or Cancel, and
    // the caller can then read leerHijo*.
    super((Frame)null, titulo, true);
    this.padre = padre;
    this.abuelo = abuelo;
    this.formula = formula;
    this.listaLetras = listaLetras;
    ejecutar();
  }
  
  /**
   * Builds the whole window top to bottom (symbol row, letter row, prompt, formula and fields,
   * buttons) and ends with setVisible(true), which blocks here because the dialog is modal.
   */
  void ejecutar() {
    /* Se fija la posición y el tamaño del diálogo */

    this.setLocation(abuelo.getSize().width/3,abuelo.getSize().height/3);
    this.setSize(new Dimension(350,325));


    // For the negated case the shown text is rewritten in place on the shared Operandos, so the
    // caller's object also keeps the wrapped string afterwards.
    if (formula.tipo == NO_BICONDICIONAL) {
      StringBuffer formulaNegada = new StringBuffer();
      formulaNegada.insert(0,'~');
      formulaNegada.insert(1,'(');
      formulaNegada.insert(2,formula.formula.substring(0,formula.formula.length()));
      // After '~', '(' and the formula are inserted, the buffer length is length+2, so this
      // insertion appends: "p<->q" becomes "~(p<->q)".
      formulaNegada.insert(formula.formula.length() + 2,')');
      formula.formula = formulaNegada.toString();
    }
    // Focus gain is tracked: a symbol button's action may run before the field's focusLost
    // arrives, so the field that last gained focus is the insertion target.
    campoAuxiliar = F1;
    F1.addFocusListener(new FocusListener(){
      public void focusGained(FocusEvent e) {
        campoAuxiliar = (JTextField)e.getSource();
      }
      public void focusLost(FocusEvent e) {

      }
    } );
    F2.addFocusListener(new FocusListener(){
      public void focusGained(FocusEvent e) {
        campoAuxiliar = (JTextField)e.getSource();
      }
      public void focusLost(FocusEvent e) {

      }
    } );
    F3.addFocusListener(new FocusListener(){
      public void focusGained(FocusEvent e) {
        campoAuxiliar = (JTextField)e.getSource();
      }
      public void focusLost(FocusEvent e) {

      }
    } );
    F4.addFocusListener(new FocusListener(){
      public void focusGained(FocusEvent e) {
        campoAuxiliar = (JTextField)e.getSource();
      }
      public void focusLost(FocusEvent e) {

      }
    } );
    JLabel Beta1 = new JLabel("Beta 1");
    JLabel Beta2 = new JLabel("Beta 2");
    JLabel etiqueta = new JLabel("Escriba la descomposicion de:");

    JPanel norte = new JPanel();
    norte.setLayout(new BorderLayout());

    // Icons are loaded from an "imagenes" folder under the working directory, using "/"
    // separators.
    String rutaImagenes = System.getProperty("user.dir")+"/imagenes/";

    // Symbol buttons insert ~, ^, v, -> and <-> (and parentheses) as plain text, which is the
    // syntax Correccion then has to accept.
    JPanel simbolos = new JPanel();
    JButton botonNegacion = new JButton();
    JButton botonConjuncion = new JButton();
    JButton botonDisyuncion = new JButton();
    JButton botonCondicional = new JButton();
    JButton botonBicondicional = new JButton();
    JButton botonParentesisAbierto = new JButton();
    JButton botonParentesisCerrado = new JButton();

    botonParentesisAbierto.setPreferredSize(new Dimension(17,25));
    botonParentesisAbierto.setIcon(new ImageIcon(rutaImagenes+"ParentesisAbierto.gif"));
    botonParentesisAbierto.addActionListener(new ParentesisAbierto_actionAdapter());
    simbolos.add(botonParentesisAbierto);

    botonParentesisCerrado.setPreferredSize(new Dimension(17,25));
    botonParentesisCerrado.setIcon(new ImageIcon(rutaImagenes+"ParentesisCerrado.gif"));
    botonParentesisCerrado.addActionListener(new ParentesisCerrado_actionAdapter());
    simbolos.add(botonParentesisCerrado);

    botonNegacion.setPreferredSize(new Dimension(32,25));
    botonNegacion.setIcon(new ImageIcon(rutaImagenes+"Negacion.gif"));
    botonNegacion.addActionListener(new Negacion_actionAdapter());
    simbolos.add(botonNegacion);

    botonConjuncion.setPreferredSize(new Dimension(32,25));
    botonConjuncion.setIcon(new ImageIcon(rutaImagenes+"Conjuncion.gif"));
    botonConjuncion.addActionListener(new Conjuncion_actionAdapter());
    simbolos.add(botonConjuncion);

    botonDisyuncion.setPreferredSize(new Dimension(32,25));
    botonDisyuncion.setIcon(new ImageIcon(rutaImagenes+"Disyuncion.gif"));
    botonDisyuncion.addActionListener(new Disyuncion_actionAdapter());
    simbolos.add(botonDisyuncion);

    botonCondicional.setPreferredSize(new Dimension(32,25));
    botonCondicional.setIcon(new ImageIcon(rutaImagenes+"Condicional.gif"));
    botonCondicional.addActionListener(new Condicional_actionAdapter());
    simbolos.add(botonCondicional);

    botonBicondicional.setPreferredSize(new Dimension(32,25));
    botonBicondicional.setIcon(new ImageIcon(rutaImagenes+"Bicondicional.gif"));
    botonBicondicional.addActionListener(new Bicondicional_actionAdapter());
    simbolos.add(botonBicondicional);

    norte.add(simbolos,BorderLayout.NORTH);

    JPanel letras = new JPanel();
    // One button per letter, labelled with the letter itself; the shared letter adapter inserts
    // the clicked button's label.
    for(int k = 0; k < listaLetras.size();k++) {
      JButton letra = new JButton((String)listaLetras.get(k));
      letra.addActionListener(new botonLetra_actionAdapter());
      letras.add(letra);
    }

    norte.add(letras,BorderLayout.CENTER);

    JPanel panelEtiqueta = new JPanel();
    panelEtiqueta.setLayout(new FlowLayout());
    panelEtiqueta.add(etiqueta);

    norte.add(panelEtiqueta,BorderLayout.SOUTH);

    this.getContentPane().add(norte,BorderLayout.NORTH);


    /* Inicializamos las etiquetas */
    formulaTotal.setText(formula.formula);
    JPanel dialogo = new JPanel();
    dialogo.setLayout(new GridBagLayout());
    // GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weights, anchor, fill,
    // insets, ipadx, ipady; the formula label sits on row 0 above both branches.
    dialogo.add(formulaTotal,new GridBagConstraints(  1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    dialogo.add(Beta1,new  GridBagConstraints(  0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The ipadx values (115 to 121) widen the fields, since a JTextField built with no columns
    // would otherwise be very narrow.
    dialogo.add(F4,new  GridBagConstraints(  2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 121, 0));
    dialogo.add(Beta2,new  GridBagConstraints(  2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 16), 0, 0));
    // F1 (row 2) and F2 (row 4) span columns 0 and 1 under Beta 1, while F3 and F4 sit in column 2
    // under Beta 2, so the left and right pairs form the two tableau branches.
    dialogo.add(F1,new  GridBagConstraints(  0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(13, 0, 1, 0), 116, 0));
    dialogo.add(F3, new  GridBagConstraints(  2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(13, 0, 11, 0), 121, 0));
    dialogo.add(F2,new  GridBagConstraints(  0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 115, 0));
    this.getContentPane().add(dialogo,BorderLayout.CENTER);

    JPanel botones = new JPanel();
    botones.setLayout(new FlowLayout());
    botones.add(aceptar);
    aceptar.addActionListener(new Aceptar_actionAdapter(this));

    botones.add(cancelar);
    cancelar.addActionListener(new Cancelar_actionAdapter(this));
    this.getContentPane().add(botones,BorderLayout.SOUTH);
    setVisible(true);
  }

  /**
   * The four getters return null if the user cancelled without ever pressing Accept.
   */
  public String leerHijoIzq1() {
    return f1;
  }
  public String leerHijoIzq2() {
    return f2;
  }
  public String leerHijoDer1() {
    return f3;
  }
  public String leerHijoDer2() {
    return f4;
  }

  /**
   * The constructor argument is ignored; the adapter reaches the dialog's fields through the
   * enclosing instance.
   */
  class Aceptar_actionAdapter implements ActionListener {
    Aceptar_actionAdapter(DialogoBicondicional adaptee) {
    }
      /**
       * Validates the fields one at a time and stops at the first invalid one, reporting which
       * operand failed and leaving the dialog open for correction.
       */
      public void actionPerformed(ActionEvent e) {
        f1 = F1.getText();
        Correccion correcto = new Correccion(f1);
        try{
          if (!correcto.esValida()) {
            JOptionPane.showMessageDialog(null,"El primer operando izquierdo es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
            return;
          }
          f2 = F2.getText();
          correcto = new Correccion(f2);
          if (!correcto.esValida()) {
            JOptionPane.showMessageDialog(null,"El segundo operando izquierdo es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
            return;
          }
          f3 = F3.getText();
          correcto = new Correccion(f3);
          if (!correcto.esValida()) {
            JOptionPane.showMessageDialog(null,"El primer operando derecho es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
            return;
          }
          f4 = F4.getText();
          correcto = new Correccion(f4);
          if (!correcto.esValida()) {
            JOptionPane.showMessageDialog(null,"El segundo operando derecho es incorrecto","Error",JOptionPane.ERROR_MESSAGE);
            return;
          }
          // Exact string equality, so spacing must match the Operando strings. All eight
          // arrangements are accepted: either branch may hold {Operando1, Operando2} while the
          // other holds {Operando3, Operando4}, and within each branch the two members may come in
          // either order. For example, F1=Operando4, F2=Operando3, F3=Operando2, F4=Operando1
          // passes.
          if (f1.equals(formula.Operando1) && f2.equals(formula.Operando2) && f3.equals(formula.Operando3) && f4.equals(formula.Operando4) ||
                f1.equals(formula.Operando2) && f2.equals(formula.Operando1) && f3.equals(formula.Operando3) && f4.equals(formula.Operando4) ||
                f1.equals(formula.Operando1) && f2.equals(formula.Operando2) && f3.equals(formula.Operando4) && f4.equals(formula.Operando3) ||
                f1.equals(formula.Operando2) && f2.equals(formula.Operando1) && f3.equals(formula.Operando4) && f4.equals(formula.Operando3) ||
                f1.equals(formula.Operando3) && f2.equals(formula.Operando4) && f3.equals(formula.Operando1) && f4.equals(formula.Operando2) ||
                f1.equals(formula.Operando4) && f2.equals(formula.Operando3) && f3.equals(formula.Operando1) && f4.equals(formula.Operando2) ||
                f1.equals(formula.Operando3) && f2.equals(formula.Operando4) && f3.equals(formula.Operando2) && f4.equals(formula.Operando1) ||
                f1.equals(formula.Operando4) && f2.equals(formula.Operando3) && f3.equals(formula.Operando2) && f4.equals(formula.Operando1)) {
            /*Desactivar todos los demas botones de la formula */
            abuelo.desactivarBotones();
            // Disposing ends the modal block, so the constructor call that opened the dialog returns.
            DialogoBicondicional.this.dispose();
            // The flag is set only on this successful path; Cancel never sets it.
            padre.setObligatorioSeleccionar(true);
            return;
          }
          // Reached when every field is well formed but the set of four does not match, so the
          // dialog stays open.
          JOptionPane.showMessageDialog(null,"Alguna de las fórmulas no es correcta","Error",JOptionPane.ERROR_MESSAGE);
          return;
        }
        catch(Exception q) {
          q.printStackTrace();
        }
      }
    }

    /**
     * Closes without reading or validating any field, so f1..f4 keep whatever an earlier rejected
     * Accept stored.
     */
    private class Cancelar_actionAdapter implements ActionListener {
      Cancelar_actionAdapter(DialogoBicondicional adaptee) {
      }
      /**
       * Buttons are disabled here too, so the panel ends in the same button state whether the user
       * accepts or cancels.
       */
      public void actionPerformed(ActionEvent e) {
        /*Desactivar los botones y cerrar el dialogo */
        abuelo.desactivarBotones();
        DialogoBicondicional.this.dispose();
      }
    }

    /**
     * All insertion adapters below share one pattern: split the target field's text at the caret,
     * rebuild it with the inserted text in between, return the focus and move the caret past the
     * insertion.
     */
    class ParentesisAbierto_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        ParentesisAbierto_actionPerformed(e);
      }
      void ParentesisAbierto_actionPerformed(ActionEvent e) {
        // Read before any change. Clicking the button takes the focus, but campoAuxiliar is not
        // updated because only F1..F4 carry focus listeners.
        int pos1 = campoAuxiliar.getCaretPosition();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          // Offset pos1 and length text.length() - pos1 give everything after the caret; getText
          // with offsets can throw BadLocationException, hence the try block.
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoTotal = texto1 + "(" + texto2;
          campoAuxiliar.setText(textoTotal);
          // Focus goes back to the field before the caret is placed. Example: "p^q" with caret at
          // 1 becomes "p(^q", and the caret lands at 2.
          campoAuxiliar.requestFocus();
          campoAuxiliar.setCaretPosition(pos1+1);
        }
        catch (Exception p) {
        }
      }
    }

    /**
     * Same split-and-insert as the opening parenthesis, inserting ")".
     */
    class ParentesisCerrado_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        ParentesisCerrado_actionPerformed(e);
      }
      void ParentesisCerrado_actionPerformed(ActionEvent e) {
        int pos1 = campoAuxiliar.getCaretPosition();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoTotal = texto1 + ")" + texto2;
          campoAuxiliar.setText(textoTotal);
          campoAuxiliar.requestFocus();
          campoAuxiliar.setCaretPosition(pos1+1);
        }
        catch (Exception p) {
        }
      }
    }

    /**
     * Inserts "~"; "pq" with caret at 1 becomes "p~q", caret at 2.
     */
    class Negacion_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        Negacion_actionPerformed(e);
      }
      void Negacion_actionPerformed(ActionEvent e) {
        int pos1 = campoAuxiliar.getCaretPosition();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoTotal = texto1 + "~" + texto2;
          campoAuxiliar.setText(textoTotal);
          campoAuxiliar.requestFocus();
          campoAuxiliar.setCaretPosition(pos1+1);
        }
        catch (Exception p) {
        }
      }
    }

    /**
     * Inserts "^", advancing the caret by one.
     */
    class Conjuncion_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        Conjuncion_actionPerformed(e);
      }

      void Conjuncion_actionPerformed(ActionEvent e) {
        int pos1 = campoAuxiliar.getCaretPosition();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoTotal = texto1 + "^" + texto2;
          campoAuxiliar.setText(textoTotal);
          campoAuxiliar.requestFocus();
          campoAuxiliar.setCaretPosition(pos1+1);
        }
        catch (Exception p) {
        }
      }
    }

    /**
     * Inserts the letter "v" as the disjunction sign, so it cannot be told apart from a typed v.
     */
    class Disyuncion_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        Disyuncion_actionPerformed(e);
      }

      void Disyuncion_actionPerformed(ActionEvent e) {
        int pos1 = campoAuxiliar.getCaretPosition();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoTotal = texto1 + "v" + texto2;
          campoAuxiliar.setText(textoTotal);
          campoAuxiliar.requestFocus();
          campoAuxiliar.setCaretPosition(pos1+1);
        }
        catch (Exception p) {
        }
      }
    }
    /**
     * Inserts the two characters "->", so the caret moves by 2 instead of 1.
     */
    class Condicional_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        Condicional_actionPerformed(e);
      }

      void Condicional_actionPerformed(ActionEvent e) {
        int pos1 = campoAuxiliar.getCaretPosition();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoTotal = texto1 + "->" + texto2;
          campoAuxiliar.setText(textoTotal);
          campoAuxiliar.requestFocus();
          campoAuxiliar.setCaretPosition(pos1+2);
        }
        catch (Exception p) {
        }
      }
    }
    /**
     * Inserts the three characters "<->"; "pq" with caret at 1 becomes "p<->q", caret at 4.
     */
    class Bicondicional_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        Bicondicional_actionPerformed(e);
      }

      void Bicondicional_actionPerformed(ActionEvent e) {
        int pos1 = campoAuxiliar.getCaretPosition();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoTotal = texto1 + "<->" + texto2;
          campoAuxiliar.setText(textoTotal);
          campoAuxiliar.requestFocus();
          campoAuxiliar.setCaretPosition(pos1+3);
        }
        catch (Exception p) {
        }
      }
    }

    /**
     * Shared by every letter button; the inserted text comes from whichever button fired the
     * event.
     */
    class botonLetra_actionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        botonLetra_actionPerformed(e);
      }
      void botonLetra_actionPerformed(ActionEvent e) {
        int pos1 = campoAuxiliar.getCaretPosition();
        // The event source is always a letter JButton, because this adapter is attached only in
        // the letter loop of ejecutar.
        JButton botonAux = (JButton)e.getSource();
        try {
          String text = campoAuxiliar.getText();
          String texto1 = text.substring(0,pos1);
          String texto2 = campoAuxiliar.getText(pos1,text.length() - texto1.length());
          String textoAux = botonAux.getText();
          String textoTotal = texto1 + textoAux + texto2;
          campoAuxiliar.setText(textoTotal);
          campoAuxiliar.requestFocus();
          // The caret advances by exactly one character, matching single-character letter labels.
          campoAuxiliar.setCaretPosition(pos1+1);
        }
        catch (Exception p) {
        }
      }
    }
}
