package sylaNia;

import interfaz.DialogoAlfa;
import interfaz.DialogoBeta;
import interfaz.DialogoBicondicional;
import interfaz.DibujoTableaux;
import interfaz.PanelTableaux;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

// Clase TableauLista que construye la estructura árbol de un tablero mediante listas.
//Los estados posibles del elemento seleccionado en la lista son:
//Estado 1: Elemento P&Q
//Estado 2: Elemento ~(P&Q)
//Estado 3: Elemento P∨Q
//Estado 4: Elemento ~(P∨Q)
//Estado 5: Elemento P->Q
//Estado 6: Elemento ~(P->Q)
//Estado 7: Elemento P<->Q
//Estado 8: Elemento ~(P<->Q)
//Estado 9: Elemento P
//Estado 10: Elemento ~P
//Estado 11: Elemento ~~P
public class TableauLista {

  //Atributos de la clase
  //Atributos que definen los estados del elemento seleccionado de la lista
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

  private PanelTableaux abuelo;
  private DibujoTableaux padre;
  private static int PASO1 = 1;
  private static int PASO2 = 2;
  private static int PASO3 = 3;
  private static int PASO4 = 4;
  private static int PASO5 = 5;
  public RamaLista raizArbol;  //nodo raiz del arbol de tableaux
  private RamaLista nodoAct;
  private RamaLista nodoAñadir; //rama donde se quiere añadir la formula
  //Listas que almacenan qué elementos son prioritarios
  private java.util.ArrayList prioridad1 = new java.util.ArrayList(); //elementos prioridad1
  private java.util.ArrayList prioridad2 = new java.util.ArrayList(); //elementos prioridad2
  //Lista auxiliar que almacena elementos a comparar
  private java.util.ArrayList elem_comparar = new java.util.ArrayList();
  //lista que almacena hojas que tienen elementos no analizados
  private java.util.ArrayList listaNoAnalizados = new java.util.ArrayList();
  //lista que almacena las hojas del arbol
  private java.util.ArrayList listaHijos = new java.util.ArrayList();
  private boolean arbolAcabado; //vale true si el arbol está acabado
  //Atributos relacionados con las interpretaciones
  private java.util.ArrayList conjuntoInterpretaciones = new java.util.ArrayList();
  private java.util.ArrayList listaLetras = new java.util.ArrayList();
  public String conclusion;
  String cadenaSeleccionada; //variable donde se guarda la cadena contenida en la rama seleccionada

  private boolean obligatorioSeleccionar;
  // declaracion de los dialogos
  private DialogoBeta dlgBeta;
  private DialogoBicondicional dlgBicond;
  private int selectedIndex;
  // escuchador de los clics sobre los nodos del arbol, el mismo para todos
  private Lista2_mouseAdapter eventoArbol = new Lista2_mouseAdapter(this,this);

  //Constructor de la clase
  public TableauLista(PanelTableaux abuelo,DibujoTableaux padre) {
    this.abuelo = abuelo;
    this.padre = padre;
    raizArbol = null;
    arbolAcabado = false;
    obligatorioSeleccionar = false;
  }

  //Métodos de la clase
  public void añadirHipotesis(DefaultListModel lstModel) {
    if (raizArbol==null) {
      raizArbol = new RamaLista(null);
      raizArbol.addMouseListener(eventoArbol);
      raizArbol.añadirHipotesis(lstModel);
      //le pasamos una lista con las fórmulas correctas
      for (int i=0;i<lstModel.getSize();i++) {
        String s = (String)lstModel.elementAt(i);
        //guardo en listaLetras las letras que intervienen en la hipótesis
        for (int k=0;k<s.length();k++) {
          // Any character that is not a parenthesis or operator symbol counts as a letter. The
          // letters of "->" and "<->" are excluded one by one, and 'v' can never be a letter. For
          // example, "P^(Qv~R)" gives P, Q and R.
          if ( (s.charAt(k)!='(')&&(s.charAt(k)!=')')&&
                (s.charAt(k)!='~')&&(s.charAt(k)!='^')&&
                (s.charAt(k)!='v')&&(s.charAt(k)!='<')&&
                (s.charAt(k)!='-')&&(s.charAt(k)!='>')
              ) {
            String l = s.substring(k,k+1);
            if (listaLetras.indexOf(l)==-1)
              listaLetras.add(l);
          }
        }
      }
      //hipotesis contradictorias entre si cierran ya la raiz
      cerrarRama(raizArbol);
    }
  }

  /**
   * Unlike añadirHipotesis, this always adds the hypothesis and records its letters, creating the
   * root if needed.
   */
  public void añadirHipotesisRaiz(String h) {
  //añadir una rama raiz al árbol cuyo valor sea la cadena introducida
    if (raizArbol==null) {
      raizArbol = new RamaLista(null);
      raizArbol.addMouseListener(eventoArbol);
      raizArbol.añadirHipotesis(h);
    }
    else {
      raizArbol.añadirHipotesis(h);
    }

    for (int k=0;k<h.length();k++) {
      if ( (h.charAt(k)!='(')&&(h.charAt(k)!=')')&&
           (h.charAt(k)!='~')&&(h.charAt(k)!='^')&&
           (h.charAt(k)!='v')&&(h.charAt(k)!='<')&&
           (h.charAt(k)!='-')&&(h.charAt(k)!='>')
         ) {
        String l = h.substring(k,k+1);
        if (listaLetras.indexOf(l)==-1)
          listaLetras.add(l);
      }
    } 
 }

  public void añadirRaiz(String f) {
  //añadir una rama raiz al árbol cuyo valor sea la fórmula introducida
    if (raizArbol==null) {
      raizArbol = new RamaLista(null);
      raizArbol.addMouseListener(eventoArbol);
      raizArbol.añadirRamaActual(f);
    }
    else {
      raizArbol.añadirRamaActual(f);
    }
  }

  /**
   * Biconditional rule: four formulas are inserted at the branch chosen in selection mode. As with
   * beta, marking is left to the leaf counting.
   */
  public void añadirHijos(String h1,String h2,String h3,String h4) {

    nodoAct.clearSelection();

    nodoAñadir.reglaBicond(h1,h2,h3,h4);
    cerrarRama(raizArbol);
    padre.repaint();
    padre.representar(raizArbol);
    marcarCambios();
    // Newly created nodes need the click listener to take part in the interaction.
    registrarEventosArbol(raizArbol);
    //comprobar si el arbol está acabado
    if (arbolAcabado()) {
      guardarHijos(raizArbol); //rellena la listaHijos con los hijos
      for (int j=0;j<listaHijos.size();j++) {
        RamaLista hijo = (RamaLista)listaHijos.get(j);
        //cada camino abierto genera una interpretacion
        hijo.marcarHoja();
        ArrayList intHoja = hijo.leerInterpretacion(listaLetras);
        for (int i=0;i<intHoja.size();i++) {
          String interp = (String)intHoja.get(i);
          if (conjuntoInterpretaciones.indexOf(interp)==-1)
            conjuntoInterpretaciones.add(interp);
        }
      }
      calcularConclusion();
    }
  }

  /**
   * caso 0 adds one formula (~~P) and caso 1 adds two formulas (alpha), both on nodoAct, and marks
   * the source formula analysed right away. caso 2 splits nodoAñadir, and marking is left to the
   * leaf counting in Lista_mouseClicked.
   */
  public void añadirHijos(int caso, String h1,String h2) {
    switch (caso) {

    // caso 0-> caso fuera(~~P)del generico alfa y beta
    case 0:
    	nodoAct.MarcarElemAnalizado(selectedIndex);
    	nodoAct.clearSelection();
    	nodoAct.añadirRamaActual(h1);
    	break;

    // caso 1-> caso dentro del generico alfa (P ^ Q) o (~(P v Q))
    case 1:
      nodoAct.MarcarElemAnalizado(selectedIndex);
      nodoAct.clearSelection();
      nodoAct.añadirRamaActual(h1);
      nodoAct.añadirRamaActual(h2);
      break;

    // caso 2-> caso dentro del generico beta
    case 2:
        nodoAñadir.insertarRamaNueva(h1,h2);
        nodoAct.clearSelection();

      break;
    }
   cerrarRama(raizArbol);
    padre.repaint();
    padre.representar(raizArbol);
    marcarCambios();
    registrarEventosArbol(raizArbol);
    //comprobar si el arbol está acabado
    if (arbolAcabado()) {
      guardarHijos(raizArbol); //rellena la listaHijos con los hijos
      for (int j=0;j<listaHijos.size();j++) {
        RamaLista hijo = (RamaLista)listaHijos.get(j);
        //cada camino abierto genera una interpretacion
        hijo.marcarHoja();
        ArrayList intHoja = hijo.leerInterpretacion(listaLetras);
        for (int i=0;i<intHoja.size();i++) {
          String interp = (String)intHoja.get(i);
          if (conjuntoInterpretaciones.indexOf(interp)==-1)
            conjuntoInterpretaciones.add(interp);
        }
      }
      calcularConclusion();
    }
  }

  /**
   * Every rule applied by hand changes the tableau: it is left unsaved, and Guardar and the zoom
   * are offered.
   */
  private void marcarCambios() {
    abuelo.elementosGuardados = false;
    abuelo.activarGuardar();
    abuelo.activarZoom();
  }

  /**
   * Returns null while the tree is unfinished. Otherwise it sorts the collected interpretations,
   * drops every complementary literal pair, and joins the rest with "^". For example,
   * ["Q","~P","P"] sorts to ["P","Q","~P"]; P and ~P cancel and the result is "Q".
   */
  private String calcularConclusion() {
    if (arbolAcabado()) {
    //crear un array con todas las interpretaciones y después
    //ver cuales se anulan mutuamente -por ejemplo P y ~P--> 0

      //es preciso crear un array auxiliar para poder utilizar el
      //método sort
      ArrayList interpAux = new ArrayList();
      Object[] interpAx = conjuntoInterpretaciones.toArray();
      // The elements are cast to String, so conjuntoInterpretaciones must only ever hold strings.
      // '~' sorts after letters, so negated literals end up after plain ones.
      Arrays.sort(interpAx);
      for (int l=0;l<conjuntoInterpretaciones.size();l++) {
        interpAux.add(interpAx[l]);
      }
      for (int i=0;i<interpAux.size();i++) {
        String interp = (String)interpAux.get(i);
        Formula fm = new Formula(interp);
        Operandos op = fm.Analizar();
        if (op.tipo==SIMPLE) {
          String fNegada = "~"+interp;
          int pos = interpAux.indexOf(fNegada);
          if (pos!=-1) {
            while (pos!=-1) {
              interpAux.remove(pos);
              pos = interpAux.indexOf(fNegada); //si se repite mas veces
            }
            pos = interpAux.indexOf(interp);
            while (pos!=-1) {
              interpAux.remove(pos);
              pos = interpAux.indexOf(interp) ;
            }
            // Removals shift the remaining positions, so the scan is set back near the front
            // instead of continuing from the old index.
            i = 0;
          }
        }
        if (op.tipo==SIMPLE_NEGADA) {
          String fSoloCorch = interp.substring(1,interp.length());
          int pos = interpAux.indexOf(fSoloCorch);
          if (pos!=-1) {
              while (pos!=-1) {
                interpAux.remove(pos);
                pos = interpAux.indexOf(fSoloCorch);
              }

              pos = interpAux.indexOf(interp);
              while (pos!=-1) {
                interpAux.remove(pos);
                pos = interpAux.indexOf(interp) ;
              }
              i = 0;
          }
        }
      }
      conclusion = "";
      for (int i=0;i<interpAux.size();i++) {
        if (i==0)
          conclusion = (String)interpAux.get(i) ;
        else
          conclusion = conclusion+"^"+interpAux.get(i);
      }
      // If every literal cancelled, the conclusion is reported as "0" rather than an empty string.
      if (conclusion.equals(""))
        conclusion = "0";
      return conclusion;
    }
    return null;
  }

  /**
   * The tree is finished when no open branch holds an unanalysed alpha, beta or biconditional
   * formula. Literals never keep it unfinished.
   */
  public boolean arbolAcabado() {
  //Comprueba en todas las ramas del árbol si hay elementos prioritarios por analizar
    prioridad1.clear();
    prioridad2.clear();
    prioridad(raizArbol); //rellena las listas con los prioritarios

    if (prioridad1.isEmpty()&&prioridad2.isEmpty()) return true;
    return false;
  }

  /**
   * Appends only leaves that are not closed, so the list holds the open paths.
   */
  public void guardarHijos(RamaLista ramaAct) {
  //rellena la listaHijos con los hijos

    if (ramaAct==null) return;
    if ((ramaAct.izq==null)&&(ramaAct.der==null)&&(!ramaAct.estaCerrado())) {
      listaHijos.add(ramaAct);
    }
    guardarHijos(ramaAct.izq);
    guardarHijos(ramaAct.der);
  }

  private boolean soyPrioritario(RamaLista raiz,String cadenaActual, int selectedIndex, RamaLista ramaAct) {
  //esta funcion rellena las listas prioridad1 y prioridad2 con
  //los elementos con prioridad 1 y 2
  //evalua si el elemento actual es prioritario
  //y lo almacena en la lista correspondiente
  //siendo A1 -->alfa
  //y      A2 -->beta
    prioridad1.clear();
    prioridad2.clear();
    prioridad(raiz);
    return ramaAct.soyPrioritario(cadenaActual,selectedIndex,prioridad1,prioridad2);
  }

  /**
   * Only unanalysed formulas on open branches are counted. Alpha-type formulas go to prioridad1,
   * beta and biconditional ones go to prioridad2, and literals go to neither. The lists are not
   * cleared here, so callers clear them first.
   */
  private void prioridad(RamaLista ramaAct) {

    if (ramaAct==null) return;

    for (int i=0;i<ramaAct.getModel().getSize();i++) {
      if (!ramaAct.yaAnalizado(i)&&(!ramaAct.estaCerrado())) {
        String cadenaActual = ramaAct.obtener(i);
        Formula formula = new Formula(cadenaActual);
        Operandos op = formula.Analizar();
        if ( (op.tipo==DOBLE_NEG)||(op.tipo==CONJUNCION)||(op.tipo==NO_DISYUNCION)||(op.tipo==NO_CONDICIONAL) ) {
          prioridad1.add(cadenaActual);
        }
        else if ( (op.tipo==NO_CONJUNCION)||(op.tipo==DISYUNCION)||(op.tipo==CONDICIONAL)||(op.tipo==BICONDICIONAL)||(op.tipo==NO_BICONDICIONAL) ) {
          prioridad2.add(cadenaActual);
        }
      }
    }
    prioridad(ramaAct.izq);
    prioridad(ramaAct.der);
  }

  /**
   * Runs over every node. It collects that node's SIMPLE and SIMPLE_NEGADA formulas into
   * elem_comparar, compares them against the node's subtree, and then empties the list before
   * moving on. Without the clear, literals from one node would leak into the checks for unrelated
   * siblings.
   */
  public void cerrarRama(RamaLista raiz) {
  //Recorrer todo el arbol de ramas y para cada rama compara los elementos
  //entre sí

    if (raiz==null) return;
    for (int i=0;i<raiz.getModel().getSize();i++) {
      String cadena = raiz.obtener(i);
      Formula fm = new Formula(cadena);
      Operandos op = fm.Analizar();
      if ( (op.tipo==SIMPLE)||(op.tipo==SIMPLE_NEGADA) ) {
        elem_comparar.add(op);
      }
    }
    comparar(raiz);
    elem_comparar.clear();
    cerrarRama(raiz.izq);
    cerrarRama(raiz.der);
  }

  /**
   * Checks the literals collected from one node (held in elem_comparar) against that node and
   * every open node below it. A contradiction between an ancestor and a descendant therefore
   * closes the descendant. Recursion stops at the first closed node, so nothing under a closed
   * branch is visited.
   */
  private void comparar(RamaLista raiz) {
  //Tras recorrer todo el arbol de ramas en la funcion cerrarRama, ahora
  //recorre las hojas del arbol: compara los elementos de la rama y si
  //hay elementos contradictorios, el método los cierra

    if (raiz==null) return;

    comparacionEnRama(raiz); //se procede a comparar a las componentes de la rama

    if (!raiz.estaCerrado()) {
      if (raiz.izq!=null) {
        for (int l=0;l<elem_comparar.size();l++) {
          Operandos op = (Operandos)elem_comparar.get(l);
          switch (op.tipo) {
            case SIMPLE:
            //se localiza el elemento simple
            String o1s = op.Operando1;
            int h = 0;
            // The letter is the first character after any leading '(' (and '~' for negations), so
            // only the first character of each literal is compared.
            while (o1s.charAt(h)=='(') {
              ++h;
            }
            char l1 = o1s.charAt(h);
            for (int s=0;s<raiz.izq.getModel().getSize();s++) {
              String letraSimple = raiz.izq.obtener(s);
              Formula formula = new Formula(letraSimple);
              Operandos op2 = formula.Analizar();
              if (op2.tipo==SIMPLE_NEGADA) {
                String o1snm = op2.Operando1;
                int k = 0;
                while ((o1snm.charAt(k)=='(')||(o1snm.charAt(k)=='~')) {
                  ++k;
                }
                char l2 = o1snm.charAt(k);
                //un simple es contradictorio con su negación
                if (l1==l2) {
                  raiz.izq.cerrar();
                }
              }
            }
          break;

          case SIMPLE_NEGADA:
            //se localiza el elemento simple negado
            String o2snm = op.Operando1;
            int m = 0;
            while ((o2snm.charAt(m)=='(')||(o2snm.charAt(m)=='~')) {
              ++m;
            }
            char l2 = o2snm.charAt(m);
            for (int w=0;w<raiz.izq.getModel().getSize();w++) {
              String letraSim = raiz.izq.obtener(w);
              Formula formula = new Formula(letraSim);
              Operandos op3 = formula.Analizar();
              if (op3.tipo==SIMPLE) {
                String o2s = op3.Operando1;
                int n = 0;
                while (o2s.charAt(n)=='(') {
                  ++n;
                }
                char l3 = o2s.charAt(n);
                //un simple negado es contradictorio con su simple
                if (l2==l3) {
                  raiz.izq.cerrar();
                }
              }
            }
            break;

          // elem_comparar only ever receives SIMPLE or SIMPLE_NEGADA operands, so this branch is
          // not reached from cerrarRama.
          default:
            System.out.println("Error");
            break;
          }
        }
      }

      if (raiz.der!=null) {
        for (int m=0;m<elem_comparar.size();m++) {
          Operandos op = (Operandos)elem_comparar.get(m);
          switch (op.tipo) {
            case SIMPLE:
              //se localiza el elemento simple
              String o3s = op.Operando1;
              int o = 0;
              while (o3s.charAt(o)=='(') {
                ++o;
              }
              char l4 = o3s.charAt(o);
              for (int r=0;r<raiz.der.getModel().getSize();r++) {
                String letraSim = raiz.der.obtener(r);
                Formula formula = new Formula(letraSim);
                Operandos op4 = formula.Analizar();
                if (op4.tipo==SIMPLE_NEGADA) {
                  String o4snm = op4.Operando1;
                  int p = 0;
                  while ((o4snm.charAt(p)=='(')||(o4snm.charAt(p)=='~')) {
                    ++p;
                  }
                  char l5 = o4snm.charAt(p);
                  //un simple es contradictorio con su negación
                  if (l4==l5) {
                    raiz.der.cerrar();
                  }
                }
              }
              break;

            case SIMPLE_NEGADA:
              String o4snm = op.Operando1;
              int q = 0;
              while ((o4snm.charAt(q)=='(')||(o4snm.charAt(q)=='~')) {
                ++q;
              }
              char l5 = o4snm.charAt(q);
              for (int t=0;t<raiz.der.getModel().getSize();t++) {
                String letraSim = raiz.der.obtener(t);
                Formula formula = new Formula(letraSim);
                Operandos op5 = formula.Analizar();
                if (op5.tipo==SIMPLE) {
                  String o5s = op5.Operando1;
                  int s = 0;
                  while (o5s.charAt(s)=='(') {
                    ++s;
                  }
                  char l6 = o5s.charAt(s);
                  //un simple negado es contradictorio con su simple
                  if (l5==l6) {
                    raiz.der.cerrar();
                  }
                }
              }
              break;

            default:
              System.out.println("Error");
              break;
          }
        }
      }
      comparar(raiz.izq);
      comparar(raiz.der);
    }
  }

  /**
   * Closes the node if the literals collected from it contain a letter and its negation. Each pair
   * is compared once.
   */
  private void comparacionEnRama(RamaLista raiz) {
  //Esta funcion comprueba si dentro de la rama hay
  //elementos contradictorios.
    for (int x=0;x<elem_comparar.size();x++) {
      Operandos op = (Operandos)elem_comparar.get(x);
      switch (op.tipo) {
        case SIMPLE:
          String o6s = op.Operando1;
          int u = 0;
          while (o6s.charAt(u)=='(') {
            ++u;
          }
          char l7 = o6s.charAt(u);
          // Starting at x+1 avoids comparing a pair twice. The SIMPLE_NEGADA case covers pairs
          // where the negation comes first.
          for (int y=x+1;y<elem_comparar.size();y++) {
            Operandos op6 = (Operandos)elem_comparar.get(y);
            if (op6.tipo==SIMPLE_NEGADA) {
              String o7snm = op6.Operando1;
              int z = 0;
              while ((o7snm.charAt(z)=='(')||(o7snm.charAt(z)=='~')) {
                ++z;
              }
              char l8 = o7snm.charAt(z);
              //un simple es contradictorio con su negación
              if (l7==l8) {
                raiz.cerrar();
              }
            }
          }
          break;
        case SIMPLE_NEGADA:
          String o8snm = op.Operando1;
          int A1 = 0;
          while ((o8snm.charAt(A1)=='(')||(o8snm.charAt(A1)=='~')) {
            ++A1;
          }
          char l9 = o8snm.charAt(A1);
          for (int y=x+1;y<elem_comparar.size();y++) {
            Operandos op7 = (Operandos)elem_comparar.get(y);
            if (op7.tipo==SIMPLE) {
              String o9s = op7.Operando1;
              int A2 = 0;
              while (o9s.charAt(A2)=='(') {
                ++A2;
              }
              char l10 = o9s.charAt(A2);
              //un simple negado es contradictorio con su simple
              if (l9==l10) {
                raiz.cerrar();
              }
            }
          }
          break;
       }
    }
  }

  /**
   * An empty tree has height 0 and a lone root has height 1.
   */
  public int altura(RamaLista raiz) {
    int altI = 0;
    int altD = 0;
    if (raiz!=null) {
      altI = altura(raiz.izq);
      altD = altura(raiz.der);
      if (altI>altD) return 1+altI;
      else return 1+altD;
    }
    else return 0;
  }

  /**
   * Expands the tree automatically. Each pass applies the rule of every formula that
   * soyPrioritario allows, marks that formula analysed, and closes contradictory branches straight
   * away so later rules skip them.
   */
  public void desarrollarArbol() {
    String cadenaActual;
    // The pass count is fixed at 10. Formulas still pending after the last pass stay unexpanded,
    // arbolAcabado then returns false, and no conclusion is computed.
    for(int p=0;p<10;p++) {
      prioridad(raizArbol);
      ElemNoAnalizado(raizArbol); //rellena la listaNoAnalizados
      for (int i=0;i<listaNoAnalizados.size();i++) {
        RamaLista rama = (RamaLista)listaNoAnalizados.get(i);
        for (int k=0;k<rama.getModel().getSize();k++) {
          cadenaActual = rama.obtener(k);
          if (soyPrioritario(rama,cadenaActual,k,rama)) {
            Formula formula = new Formula(cadenaActual);
            Operandos op = formula.Analizar();
            rama.AplicarRegla(op);
            rama.MarcarElemAnalizado(k);
            cerrarRama(raizArbol);
          }
        }
      }
      // Branches are gathered again on every pass because applying rules creates new nodes.
      listaNoAnalizados.clear();
    }

    registrarEventosArbol(raizArbol); //añade un evento a todos los nodos del arbol
    //comprobar si el arbol está acabado
    if (arbolAcabado()) {
      guardarHijos(raizArbol); //rellena la listaHijos con los hijos
      for (int j=0;j<listaHijos.size();j++) {
        RamaLista hijo = (RamaLista)listaHijos.get(j);
        //cada camino abierto genera una interpretacion
        hijo.marcarHoja();
        ArrayList intHoja = hijo.leerInterpretacion(listaLetras);
        for (int i=0;i<intHoja.size();i++) {
          String interp = (String)intHoja.get(i);
          if (conjuntoInterpretaciones.indexOf(interp)==-1)
            conjuntoInterpretaciones.add(interp);
        }
      }
      calcularConclusion();
    }
  }

  public void registrarEventosArbol(RamaLista raiz) {
  //añade un evento a todos los nodos del arbol
    if (raiz==null) return;
    // One shared listener: removing it first keeps a node from answering a click twice.
    raiz.removeMouseListener(eventoArbol);
    raiz.addMouseListener(eventoArbol);
    registrarEventosArbol(raiz.izq);
    registrarEventosArbol(raiz.der);
  }

  private void ElemNoAnalizado(RamaLista raiz) {
  //construye un ArrayList que tiene almacenados a los objetos
  //RamaLista que tienen elementos no analizados
    if (raiz==null) return;
    insertarEnNoAnalizados(raiz);
    ElemNoAnalizado(raiz.izq);
    ElemNoAnalizado(raiz.der);

  }

  private void insertarEnNoAnalizados(RamaLista ramaAct) {
  //inserta en la lista listaNoAnalizados a las ramas que tienen
  //elementos no analizados
    for (int i=0;i<ramaAct.getModel().getSize();i++) {
      if (!ramaAct.yaAnalizado(i)) {
        listaNoAnalizados.add(ramaAct);
        break;
      }
    }
  }


  public void borrar() {
    conjuntoInterpretaciones.clear();
    listaLetras.clear();
    listaHijos.clear();
    if (raizArbol!=null) raizArbol = null;
    else return;
  }

  /**
   * Returns a copy, so callers cannot reorder or extend the stored letters.
   */
  public java.util.ArrayList obtenerListaLetras() {
    return (ArrayList)listaLetras.clone();
  }

  /**
   * Increments nodoAct's counter once for each leaf child (soyHoja2) that is not yet marked for
   * the selected formula, whichever subtree is walked. It descends only where both children exist.
   */
  private void calcularNumHijos(RamaLista raiz) {
  //esta funcion calcula el numero de hijos que tiene un elemento
    if (raiz==null) return;
    if ( (raiz.izq!=null)&&(raiz.izq.soyHoja2())&&(!nodoAct.estaMarcado(selectedIndex,raiz.izq)) ) {
     nodoAct.incrementarContHijos();
    }
    if ( (raiz.der!=null)&&(raiz.der.soyHoja2())&&(!nodoAct.estaMarcado(selectedIndex,raiz.der)) ) {
     nodoAct.incrementarContHijos();
    }
    if ( (raiz.izq!=null)&&(raiz.der!=null) ) {
      calcularNumHijos(raiz.izq);
      calcularNumHijos(raiz.der);
    }
  }

  public void crearDialogoAlfa(String s,Operandos op,ArrayList listaHojas) {
    new DialogoAlfa(abuelo,this,s,op,listaHojas);
  }

  public void crearDialogoBeta(String s,Operandos op,ArrayList listaHojas) {
    dlgBeta = new DialogoBeta(abuelo,this,s,op,listaHojas);
  }

  public void crearDialogoBicondicional(String s,Operandos op,ArrayList listaHojas) {
    dlgBicond = new DialogoBicondicional(abuelo,this,s,op,listaHojas);
  }

  public String leerCadena() {
    return cadenaSeleccionada;
  }

  public void setObligatorioSeleccionar(boolean valor) {
    obligatorioSeleccionar = valor;
    cambiarCursor(raizArbol);
  }

  private boolean getObligatorioSeleccionar() {
    return obligatorioSeleccionar;
  }

  /**
   * Meaningful only after guardarHijos has run.
   */
  public int leerNumHijosAbiertos() {
    return listaHijos.size();
  }

  static class Lista2_mouseAdapter extends MouseAdapter {
    TableauLista adaptee;
    private final TableauLista owner;
    Lista2_mouseAdapter(TableauLista lista,TableauLista adaptee) {
      owner = lista;
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.Lista_mouseClicked(e);
    }
    public void mouseReleased(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
  }

  /**
   * Works in two modes. Normally a double click picks the formula to expand in nodoAct. When
   * obligatorioSeleccionar is set, a single click instead picks the target branch (nodoAñadir)
   * where a beta or biconditional result is to be inserted.
   */
  private void Lista_mouseClicked(MouseEvent e) {
    if (!getObligatorioSeleccionar()) {
      RamaLista list = (RamaLista) e.getSource();
      // A single click on the item that is already selected deselects it. Only a double click
      // selects.
      if (e.getClickCount()!=2&&list.isSelectedIndex(list.locationToIndex(e.getPoint())))
        list.clearSelection();
      if (e.getClickCount()==2) {
        nodoAct = list;
        //para activar los botones del tablero
        if (nodoAct.soyHoja()||nodoAct.estaCerrado()) {
          abuelo.cambiarIndicaciones(PASO5);
          if (!abuelo.conclusion) {
            abuelo.mandarNumHijosAbiertos(listaHijos.size());
            if (nodoAct.estaCerrado()) {
              abuelo.mandarNoInterpretacion();
            }
            else {
              ArrayList interp = nodoAct.leerInterpretacion();
              abuelo.mandarInterpretacion(interp);
            }
          }
        }
        else {
        //selectedIndex: contiene la posición de la fórmula seleccionada
        selectedIndex = list.locationToIndex(e.getPoint());
        if (selectedIndex<0) return; //en el caso de que no se haya seleccionado nada, no se hace nada
        cadenaSeleccionada = (String)list.getModel().getElementAt(selectedIndex);
        //para comprobar si en la rama existen otras fórmulas prioritarias
        if (soyPrioritario(raizArbol,cadenaSeleccionada,selectedIndex,list)) {
          abuelo.activarBotones();
          list.setSelectedIndex(selectedIndex);
        }
        }
      }
    }
    else {
      // This branch relies on nodoAct and selectedIndex from an earlier double click, so nodoAct
      // must not be null here.
      nodoAñadir = (RamaLista) e.getSource();
      if (!nodoAct.yaAnalizado(selectedIndex)) {
        // The counter on nodoAct is rebuilt from zero before counting the open leaves below it
        // that have not yet received this formula.
        nodoAct.actualizarContHijos(0);
        calcularNumHijos(nodoAct);
        // No pending leaves are left, so the formula counts as fully applied.
        if (nodoAct.obtenerNumHijos()==0) {
          nodoAct.MarcarElemAnalizado(selectedIndex);
        }
        else if (!nodoAct.esMiHijo(nodoAñadir)||nodoAñadir.estaCerrado()) {
          JOptionPane.showMessageDialog(null, "Esa fórmula no se puede añadir en la rama seleccionada",
                                   "Error", JOptionPane.ERROR_MESSAGE);
          return;
        }
        else {
          if (nodoAct.estaMarcado(selectedIndex,nodoAñadir)) {
            JOptionPane.showMessageDialog(null, "Esta fórmula ya se ha aplicado en esta rama",
                                     "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }
          // Records the target branch so the same formula cannot be applied there twice.
          String idm = nodoAñadir.leerIdentificador();
          nodoAct.guardarListaMarcados(selectedIndex,idm);
          // The target, leaf or inner branch, now marks every leaf below it, so the leaves still
          // pending are counted again as above.
          nodoAct.actualizarContHijos(0);
          calcularNumHijos(nodoAct);
          // The formula is marked analysed only after every pending leaf has received it.
          if (nodoAct.obtenerNumHijos()==0) nodoAct.MarcarElemAnalizado(selectedIndex);
        }
      }
      //comprobar si esa hoja permite meter la formula seleccionada
      if (!nodoAct.esMiHijo(nodoAñadir)||nodoAñadir.estaCerrado()) {
        JOptionPane.showMessageDialog(null, "Esa fórmula no se puede añadir en la rama seleccionada",
                                 "Error", JOptionPane.ERROR_MESSAGE);
        return;
      }
      else {
        String cadenaSel = nodoAct.obtener(selectedIndex);
        Formula formula = new Formula(cadenaSel);
        Operandos op = formula.Analizar();
        if ( (op.tipo==DISYUNCION)||(op.tipo==NO_CONJUNCION)||(op.tipo==CONDICIONAL) ) {
          // The children come from the dialog built earlier by crearDialogoBeta or
          // crearDialogoBicondicional. That dialog must exist before selection mode is entered.
          añadirHijos(2,dlgBeta.leerHijoIzq(),dlgBeta.leerHijoDer());
        }
        if ( (op.tipo==BICONDICIONAL)||(op.tipo==NO_BICONDICIONAL) ) {
          añadirHijos(dlgBicond.leerHijoIzq1(),dlgBicond.leerHijoIzq2(),
                      dlgBicond.leerHijoDer1(),dlgBicond.leerHijoDer2());
        }
      // Leaving selection mode also restores the cursor on every branch.
      setObligatorioSeleccionar(false);
      }
    }
  }

  private void cambiarCursor(RamaLista raiz) {
  //actualiza el cursor de todas las ramas del arbol
    if (raiz==null) return;
    raiz.cambiarCursor();
    cambiarCursor(raiz.izq);
    cambiarCursor(raiz.der);
  }

}
