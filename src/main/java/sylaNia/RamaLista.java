package sylaNia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** CLASE Rama
 * guarda las formulas de una rama
 */
public class RamaLista extends javax.swing.JList{
	/**
	 * Type codes compared with Operandos.tipo.
	 */
	static final int CONJUNCION=1;
	static final int NO_CONJUNCION=2;
	static final int DISYUNCION=3;
	static final int NO_DISYUNCION=4;
	static final int CONDICIONAL=5;
	static final int NO_CONDICIONAL=6;
	static final int BICONDICIONAL=7;
	static final int NO_BICONDICIONAL=8;
	static final int SIMPLE=9;
	static final int SIMPLE_NEGADA=10;
	static final int DOBLE_NEG=11;

	/**
	 * Side passed to the two-argument constructor. IZQ appends "1" and DER appends "2" to the
	 * identifier.
	 */
	public static final int IZQ=1;
	public static final int DER=2;

	JPopupMenu popup;
	DefaultListModel modeloRama;
	public DefaultListModel copiaModelo;
	ArrayList analizados;
	ArrayList itemsCerrar;
	boolean cerrada; //cerrada =true, abierta=false
	boolean representado;
	boolean hoja;
	boolean interpretacionCorrecta;
	boolean escribirInterpretacion=false;
	RamaInterpretacion interp;
	private int altura=1;
	int tamLetra=14;
	private int contHijos=0;

	RamaLista padre;
	public RamaLista izq;
	public RamaLista der;

	private double x;
	private double y;
	private String identificador;
	// el menu contextual de la rama, que deja de ofrecerse cuando la rama se divide
	private final PopupListener escuchaPopup=new PopupListener(this);

	//PERSONALIZADOR DE OBJETOS DE LA JLIST
	private static class MiRendererDeLista extends JTextArea implements ListCellRenderer{
		private RamaLista adaptee;
		private final RamaLista rama;
		public MiRendererDeLista (RamaLista r, RamaLista c) {
			rama=r;
			adaptee=c;
    	}

    	/**
    	 * One JTextArea is reused for every cell, so each branch sets background, foreground and
    	 * font again. A branch that skipped one would inherit the previous cell's style.
    	 */
    	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
			setText(value.toString());

			if(isSelected && !rama.yaAnalizado(index)){
				setBackground(Color.lightGray);
				setForeground(Color.black);
				setFont(new Font("TimesRoman", Font.BOLD, adaptee.tamLetra));
			}else if (rama.yaAnalizado(index) && isSelected){
				setBackground(Color.lightGray);
				setForeground(Color.gray);
				setFont(new Font("TimesRoman", Font.BOLD, adaptee.tamLetra));
			}else if (rama.yaAnalizado(index)){
				setBackground(Color.white);
				setForeground(Color.lightGray);
				setFont(new Font("TimesRoman", Font.BOLD, adaptee.tamLetra));
			}else {
				setBackground(Color.white);
				setForeground(Color.black);
				setFont(new Font("TimesRoman", Font.BOLD, adaptee.tamLetra));
			}

			//Colocar color en funcion de correcion de hipotesis
			if (rama.escribirInterpretacion && rama.interpretacionCorrecta && rama.esHipotesis(index)){
				Color verde=new Color(80,160,80);
				setBackground(Color.white);
				setForeground(verde);
				setFont(new Font("TimesRoman", Font.BOLD, adaptee.tamLetra));
			}

			return this;
		}
	}

	class SubElem{
		String cadena;
		boolean analizado;
		boolean hipotesis;
		ArrayList nodosMarcados;

		SubElem(String s){
			cadena=s;
			analizado=false;
			hipotesis=false;
			nodosMarcados=new ArrayList();
		}
	}


	/* CONSTRUCTOR */
	/**  Constructor RamaLista
	 * Funcion: define un objeto RamaLista con una lista vacia modeloRama
	 * @param rama Objeto de tipo RamaLista,
	 * esta RamaLista almacenará ramas hijas,
	 * si no tiene RamaLista padre vale null
	 **/
	public RamaLista(RamaLista rama){
		padre=rama;
		// Only a root gets an identifier here; children get theirs from the two-argument
		// constructor.
		if (padre==null)
			identificador="1";

		analizados=new ArrayList();
		itemsCerrar=new ArrayList();
		modeloRama=new DefaultListModel();
		copiaModelo=new DefaultListModel();
		// The JList shows copiaModelo, which holds plain strings, while modeloRama holds SubElem
		// entries with their flags. Both must stay index-aligned, because the renderer looks up
		// flags in modeloRama by the display index.
		setModel(copiaModelo); //SETMODEL PARA MANDAR COPIA AL PAQUETE

		//PARA PERSONALIZAR
		setCellRenderer(new MiRendererDeLista(this, this));
		modeloRama.addListDataListener(new ListSelection(this));
		
		cerrada=false;
		representado=false;
		hoja=false;
		izq=null;
		der=null;

		//Menú contextual con la opción de finalizar la rama
		popup = new JPopupMenu();
		JMenuItem item=new JMenuItem("Finalizar Rama");
		popup.add(item);
		addMouseListener(escuchaPopup);

	}

	//CONSTRUCTOR 2
	/**  Constructor RamaLista
	 * Funcion: define un objeto RamaLista con una lista vacia modeloRama
	 * & el identificador con el movimiento respecto el nodo anterior
	 * @param rama Objeto de tipo RamaLista,
	 * esta RamaLista almacenará ramas hijas,
	 * si no tiene RamaLista padre vale null
	 * @param izqder  IZQ o DER
	 **/
	public RamaLista(RamaLista rama, int izqder){
		padre=rama;
		if (padre==null)
			identificador="1";
		else {
			String id;
			// Identifiers encode the path. The root is "1", a left child appends "1" and a right
			// child appends "2", giving for example "1", then "12", then "121".
			if (izqder==IZQ){
				id=padre.leerIdentificador();
				identificador=id+"1";
			}else {
				id=padre.leerIdentificador();
				identificador=id+"2";
			}
		}

		analizados=new ArrayList();
		itemsCerrar=new ArrayList();
		modeloRama=new DefaultListModel();
		copiaModelo=new DefaultListModel();
		setModel(copiaModelo); //SETMODEL PARA MANDAR COPIA AL PAQUETE

		//PARA PERSONALIZAR
		setCellRenderer(new MiRendererDeLista(this, this));
		modeloRama.addListDataListener(new ListSelection(this));
		
		cerrada=false;
		representado=false;
		hoja=false;
		izq=null;
		der=null;

		//Menú contextual con la opción de finalizar la rama
		popup = new JPopupMenu();
		JMenuItem item=new JMenuItem("Finalizar Rama");
		popup.add(item);
		addMouseListener(escuchaPopup);
	}


	/* MARCAR ELEMENTO ANALIZADO */
	/** Metodo MarcarElemAnalizado con index
	 * Marca un elemento en el JList como analizado y lo cambia de
	 * color.
	 * @param index int
	 * @return int
	 **/
	public int MarcarElemAnalizado(int index){
		SubElem elem=(SubElem)modeloRama.getElementAt(index);
		// Removing and re-adding at the same index keeps the position and fires intervalAdded,
		// which refreshes the displayed copy.
		modeloRama.removeElementAt(index);
		/*-- marco como analizado --*/
		elem.analizado=true;
		modeloRama.add(index, elem);
		return 0;
	}

	/** Metodo obtener
	 * Lee una elemento del JList en index
	 * @param index int
	 * @return String
	 **/
	public String obtener(int index){
		SubElem elem=(SubElem)modeloRama.getElementAt(index);
		return elem.cadena;
	}


	/** Metodo yaAnalizado
	 * Devuelve si el elemento ha sido analizado o no
	 * @param index
	 * @return boolean
	 **/
	public boolean yaAnalizado(int index){
		SubElem elem=(SubElem)modeloRama.get(index);
		return elem.analizado;
	}

	/** Metodo soyPrioritario
	 * Marca que en una rama tiene elementos prioritarios que ramificar
	 * @param formula, pos in model, ArrayList prioritarios, ArrayList alternativa
	 * @return boolean
	 **/
	public boolean soyPrioritario(String formula, int pos, ArrayList prioritarios, ArrayList alternativa){
		/*-- tengo formulas prioritarias --*/
		if (prioritarios.contains(formula))
			return true;
		/*-- no tengo formulas prioritarias --*/
		else if (!prioritarios.contains(formula) && prioritarios.isEmpty())
			/*-- tengo formulas alternativas --*/
			if (alternativa.contains(formula))
				return true;

		// Alternatives count only while prioritarios is empty; a formula in neither list ends
		// here.
		return false;
	}

	/** Metodo setTamañoZoom
	 * @param t
	 */
	public void setTamañoZoom(int t){
		// Base size 14 plus the zoom step, so t = 2 gives 16. The renderer reads this value for
		// every cell.
		tamLetra=14+t;
	}


	/** Metodo anchoCelda
	 * Define el ancho de la celda
	 * @return
	 */
	public int anchoCelda(){
		int acumula=0;
		// Measured in the renderer's font, whose width differs from one system to another.
		FontMetrics medidas=getFontMetrics(new Font("TimesRoman", Font.BOLD, tamLetra));

		for (int i=0;i<copiaModelo.getSize();i++){
			// The cast holds because copiaModelo only ever receives strings.
			String cadena=(String)copiaModelo.getElementAt(i);
			if (medidas.stringWidth(cadena)>acumula){
				acumula=medidas.stringWidth(cadena);
			}
		}

		// Width is the longest line as drawn, plus 2.
		acumula=acumula+2;
		return acumula;
	}

	/** Metodo setSituacion
	 * @param xPos
	 * @param yPos
	 */
	public void setSituacion(double xPos, double yPos){
		x=xPos;
		y=yPos;
	}

	/** Metodo obtenerX
	 * @return double
	 */
	public double obtenerX(){
		return x;
	}

	/** Metodo obtenerY
	 * @return double
	 */
	public double obtenerY(){
		return y;
	}

	//***********MODIFICAR LISTA*************//
	//AÑADIR FORMULAS  __ RAMA ACTUAL
	/** Metodo añadirRamaActual
	 * Añade formulas a la rama actual, si hay ramas hijas añade a sus hijas.
	 * @param l
	 */
	public void añadirRamaActual(String l){
		// A closed branch takes nothing. An inner node passes the formula to both children, so it
		// only lands in open leaves. Both children are assumed present once either is, and both
		// insertarRamaNueva forms create them together.
		if (!cerrada)
			/*-- rama hoja --*/
			if (izq==null && der==null){
				SubElem elem=new SubElem(l); //Creo un subElemento
				modeloRama.addElement(elem);
			}
			else {
				izq.añadirRamaActual(l);
				der.añadirRamaActual(l);
			}
	}


	/** Metodo añadirHipotesis
	 * Añade formulas a la hoja, exclusivo para añadir hipotesis.
	 * @param l
	 */
	public void añadirHipotesis(DefaultListModel l){
		for (int i=0; i<l.getSize();i++){
			String cadena=(String)l.getElementAt(i);
			SubElem elem=new SubElem(cadena); //Creo un subElemento
			//MARCO QUE ES UNA HIPOTESIS
			elem.hipotesis=true;
			// Inserting at positions 0 to n-1 puts the hypotheses ahead of anything already in the
			// branch, in their given order.
			modeloRama.insertElementAt(elem,i);
		}
		// After this, the displayed copy holds exactly the strings of l.
		copiaModelo.clear();

		// Copio el modelo
		for (int i=0; i<l.getSize();i++){
			String f=(String)l.getElementAt(i);
			copiaModelo.insertElementAt(f,i);
		}
	}

	//PARA TRATAR COMO TABLEAUX
	/** Metodo añadirHipotesis
	 * Añade formulas a la hoja, exclusivo para añadir hipotesis.
	 * @param l
	 */
	public void añadirHipotesis(String l){
		SubElem elem=new SubElem(l); //Creo un subElemento
		//MARCO QUE ES UNA HIPOTESIS
		elem.hipotesis=true;
		// Appended at the end; the listener then refreshes the displayed copy.
		modeloRama.addElement(elem);
	}


	//LEER ALTURA DE LA RAMA
	/** Metodo altura
	 * @param r Tipo RamaLista
	 * @return int
	 */
	private int altura(RamaLista r){
		if (r==null)
			return altura;
		else {
			// Adds one per ancestor to the field, which starts at 1. The root gives 1 and a child
			// of the root gives 2.
			altura++;
			return altura(r.padre);
		}
	}

	/** Metodo miAltura
	 * @return int
	 */
	public int miAltura(){
		int auxAltura=altura(this.padre);
		// Reset so that the next call starts again from 1.
		altura=1;
		return auxAltura;
	}

	/** Metodo cerrar
	 * Cierro la rama, marco como cerrada
	 */
	public void cerrar(){
		cerrada=true;
	}

	/** Metodo estaCerrado
	 * Devuelve el estado de la rama , si esta cerrada
	 * @return boolean
	 */
	public boolean estaCerrado(){
		return cerrada;
	}

	/** Metodo marcarHoja
	 * Este metodo marca boolean hoja=true
	 **/
	public void marcarHoja(){
		hoja=true;
	}

	/** Metodo soyHoja
	 * Devuelve el estado de la rama si es hoja
	 * @return boolean
	 **/
	public boolean soyHoja(){
		return hoja;
	}

	/** Metodo soyHoja2
	 * Devuelve el estado de la rama si es hoja
	 * @return boolean
	 **/
	public boolean soyHoja2(){
		// Computed from the tree, unlike soyHoja, which only reports the flag set by marcarHoja.
		if (izq==null && der==null && cerrada==false)
			return true;
		return false;
	}

	/** Metodo esHipotesis
	 * Devuelve si el elemento en la posición i es hipotesis
	 * @return boolean
	 **/
	public boolean esHipotesis(Integer i){
		// The Integer is unboxed to get the index, so null throws NullPointerException.
		SubElem elem=(SubElem)modeloRama.getElementAt(i);

		if (elem.hipotesis)
			return true;
		else
			return false;
	}

	/** Metodo leerInterpretacion
	 * POST: array con los valores de interpretación de esa rama
	 * @return ArrayList
	 **/
	public ArrayList leerInterpretacion(){
		interp=new RamaInterpretacion(this);
		return interp.leerInterpretacion();
	}

	/** Metodo leerInterpretacion con parametro
	 * POST: array con los valores de interpretación de esa rama
	 * Le pasamos input el listado de letras que aparecen en un Tableaux.
	 * @param letras
	 * @return ArrayList
	 **/
	public ArrayList leerInterpretacion(ArrayList letras){
		// Letters absent from the branch are added with both signs.
		interp=new RamaInterpretacion(this, letras);
		return interp.leerInterpretacion();
	}

	/** Metodo actualizarContHijos
	 * Actualiza el contador del número de hijos
	 **/
	public void actualizarContHijos(int i){
		contHijos=i;
	}

	/** Metodo decrementarContHijos
	 * Resta al contador del número de hijos
	 **/
	public void decrementarContHijos(){
		contHijos--;
	}

	/** Metodo incrementarContHijos
	 * Suma al contador del número de hijos
	 **/
	public void incrementarContHijos(){
		contHijos++;
	}

	/** Metodo obtenerNumHijos
	 * Devuelve el contador del número de hijos
	 * @return int
	 **/
	public int obtenerNumHijos(){
		return contHijos;
	}

	//CREAR RAMAS NUEVAS
	/** Metodo insertarRamaNueva
	 * Inserta 'dos' ramas hijas si la rama no tiene hijos.
	 * En caso contrario se remite a  los hijos
	 * @param r1
	 * @param r2
	 **/
	public void insertarRamaNueva(String r1, String r2){
		removeMouseListener(escuchaPopup);
		if (!cerrada){
			// Existing children are recursed into, so the split is applied under every open leaf
			// below this node.
			if (izq==null){
				/*-- Añade hijo izquierdo --*/
				izq=new RamaLista(this,IZQ);
				/*-- Añade formulas a esa rama --*/
				izq.añadirRamaActual(r1);
			}
			else {
				izq.insertarRamaNueva(r1,r2);
			}
			if (der==null){
				/*-- Añade hijo derecho --*/
				der=new RamaLista(this,DER);
				/*-- Añade formulas a esa rama --*/
				der.añadirRamaActual(r2);
			}
			else {
				der.insertarRamaNueva(r1,r2);
			}
		}
	}


	/**
	 * This works like the two-argument form, but each new leaf receives two formulas, as the
	 * biconditional rules need.
	 */
	private void insertarRamaNueva(String ramIzq1, String ramIzq2, String ramDer1, String ramDer2){
		removeMouseListener(escuchaPopup);
		if (!cerrada){
			if (izq==null){
				/*-- Añade hijo izquierdo --*/
				izq=new RamaLista(this,IZQ);
				/*-- Añade formulas a esa rama --*/
				izq.añadirRamaActual(ramIzq1);
				izq.añadirRamaActual(ramIzq2);
			}
			else {
				izq.insertarRamaNueva(ramIzq1, ramIzq2, ramDer1,ramDer2);
			}
			if (der==null){
				/*-- Añade hijo derecho --*/
				der=new RamaLista(this,DER);
				/*-- Añade formulas a esa rama --*/
				der.añadirRamaActual(ramDer1);
				der.añadirRamaActual(ramDer2);
			}
			else {
				der.insertarRamaNueva(ramIzq1, ramIzq2, ramDer1,ramDer2);
			}
		}
	}


	/** Metodo marcarHipotesisCorrectas
	 * Marca en la rama los errores o aciertos a la hora de ramificar una fórmula
	 **/
	public void marcarHipotesisCorrectas(boolean correcto){
		System.out.println("marcar hipotesis correcta");
		// The renderer reads both flags. escribirInterpretacion enables the hypothesis colouring
		// and interpretacionCorrecta selects it.
		interpretacionCorrecta=correcto;
		escribirInterpretacion=true;
	}


	//APLICAR REGLAS  PARA DESARROLLAR TABLEAUX
	/** Metodo AplicarRegla
	 * Es la función que permite decidir que reglas de desarrollo serán aplicadas
	 * @param expr Operandos
	 */
	public void AplicarRegla(Operandos expr){
		// Alpha codes extend this branch, beta codes split it, and the biconditionals split it with
		// two formulas per side. DOBLE_NEG adds its single operand, and 0, SIMPLE and
		// SIMPLE_NEGADA change nothing.
		switch (expr.tipo){
			case 0:
			case SIMPLE:
				break;
			/*-- Conjunción, Disjunción Negada, Condicional Negado --*/
			case CONJUNCION:
			case NO_DISYUNCION:
			case NO_CONDICIONAL:
				// Alpha rules need both operands; with any other count nothing is added.
				if (expr.n_operandos==2)
					reglaAlfa(expr.Operando1, expr.Operando2);
				break;
			/*-- No conjunción, Disjunción , Condicional  --*/
			case NO_CONJUNCION:
			case DISYUNCION:
			case CONDICIONAL:
				reglaBeta(expr.Operando1, expr.Operando2);
				break;
			/*-- Bicondicional cuando es positivo--*/
			case BICONDICIONAL:
				reglaBicond(expr.Operando1,expr.Operando2,
											expr.Operando3, expr.Operando4);
				break;
			/*-- No bicondicional --*/
			case NO_BICONDICIONAL:
				reglaBicondNegada(expr.Operando1,expr.Operando2,
											expr.Operando3, expr.Operando4);
				break;

			/*-- Doble negación --*/
			case DOBLE_NEG:
				reglaDobleNegacion(expr.Operando1);
				break;
		}
	}

	/** Metodo AplicarRegla
	 * Es la función que permite decidir que reglas de desarrollo serán aplicadas
	 * @param expr Operandos
	 * @param ramIzq1 String
	 * @param ramIzq2 String
	 * @param ramDer1 String
	 * @param ramDer2 String
	 */
	public void AplicarRegla(Operandos expr,
											String ramIzq1, String ramIzq2,
											String ramDer1, String ramDer2){
		// This is the same dispatch, but the formulas come from the caller instead of the parsed
		// operands. Code 0 has no case here either, so it changes nothing.
		switch (expr.tipo){
			case SIMPLE://1LETRA SIM Negar
			case SIMPLE_NEGADA:
				break;

			/*-- Conjunción, Disjunción Negada, Condicional Negado --*/
			case CONJUNCION:
			case NO_DISYUNCION:
			case NO_CONDICIONAL:
				if (expr.n_operandos==2)
					reglaAlfa(ramIzq1,ramIzq2);
				break;

			case NO_CONJUNCION:
			case DISYUNCION:
			case CONDICIONAL:
				reglaBeta(ramIzq1, ramIzq2);
				break;

			case BICONDICIONAL:
				reglaBicond(ramIzq1,ramIzq2, ramDer1,ramDer2);
				break;

			case NO_BICONDICIONAL:
				reglaBicondNegada(ramIzq1,ramIzq2, ramDer1,ramDer2);
				break;

			case DOBLE_NEG:
				reglaDobleNegacion(ramIzq1);
				break;
		}
	}


	/** Metodo reglaAlfa
	 * Añade las dos fórmulas en la rama actual
	 * @param r1
	 * @param r2
	 */
	private RamaLista reglaAlfa(String r1, String r2){
		añadirRamaActual(r1);
		añadirRamaActual(r2);
		return this;
	}

	/** Metodo reglaBeta
	 * Crea una nueva rama y añade las fórmulas nuevas en las dos nuevas ramas con RamaLista
	 * @param r1
	 * @param r2
	 */
	private void reglaBeta(String r1, String r2){
		insertarRamaNueva(r1,r2);
	}

	/** Metodo reglaBicond
	 * Crea una nueva rama con dos nuevas ramas con RamaLista
	 * @param ramaIzq1
	 * @param ramaIzq2
	 * @param ramaDer1
	 * @param ramaDer2
	 */
	public void reglaBicond(String ramaIzq1,String ramaIzq2,
													String ramaDer1, String ramaDer2){
		insertarRamaNueva(ramaIzq1,ramaIzq2, ramaDer1,ramaDer2);
	}

	/** Metodo reglaBicondNegada
	 * Crea una rama con dos nuevas ramas con RamaLista
	 * @param ramaIzq1
	 * @param ramaIzq2
	 * @param ramaDer1
	 * @param ramaDer2
	 */
	public void reglaBicondNegada(String ramaIzq1,String ramaIzq2,
				String ramaDer1, String ramaDer2){
		insertarRamaNueva(ramaIzq1,ramaIzq2, ramaDer1,ramaDer2);
	}

	/** Metodo reglaDobleNegacion
	 * Añade la fórmula en la rama actual
	 * @param r
	 */
	private void reglaDobleNegacion(String r){
		añadirRamaActual(r);
	}


	/** Metodo copiarModelo
	 * Crea un modelo auxiliar para mostrar en el JList
	 * @param e ListDataEvent
	 **/
	public void copiarModelo(ListDataEvent e){
		String cadena;

		copiaModelo.clear();

		for (int i=0; i<modeloRama.getSize(); i++){
			SubElem elem=(SubElem)modeloRama.getElementAt(i);
			cadena=elem.cadena;
			copiaModelo.addElement(cadena);
		}

	}

	/** Metodo leerIdentificador
	 * @return
	 */
	public String leerIdentificador(){
		return identificador;
	}

	/** PopupListener
	 */
	private static class PopupListener extends MouseAdapter {
		private final RamaLista rama;
    	private PopupListener(RamaLista r) {
      		rama=r;
    	}
    	public void mousePressed(MouseEvent e) {
      		if (e.isPopupTrigger()) {
        		rama.popup.show(e.getComponent(), e.getX(), e.getY());
      		}
    	}
	}


	/** Metodo esMiHijo
	 * @param hijo
	 * @return
	 */
	public boolean esMiHijo(RamaLista hijo){
		String idHijo=hijo.leerIdentificador();
		String idMio=leerIdentificador();

		// This is a prefix test, so it is also true for this node itself and for any descendant,
		// for example "1" against "121".
		if (idHijo.startsWith(idMio))
			return true;
		else
			return false;

	}

	/**  Metodo estaMarcado
	 * Funcion: una rama no puede seleccionar las formulas,
	 * las formulas tambien deben saber si son ramaLista resaltadas,
	 * luego asi sabe quien le resalta y entonces si puede desmarcarle.
	 * Este método controla que una rama se marque a ella misma y a sus ramas hijas
	 * como ramaLista.
	 * Controla tambien la casuística de padre-hijo: es decir, que un padre puede
	 * resaltar las formulas a sus hijos y sin embargo el hijo SOLO se resalta asi
	 * mismo.
	 * Todo esto funciona como una marca de tipo arbol (hace uso de los identificadores.
	 * @param indice
	 * @param padre
	 * @return
	 **/
	public boolean estaMarcado(int indice, RamaLista padre){
		String idPadre=padre.leerIdentificador();
		SubElem elem=(SubElem)modeloRama.get(indice);
		ArrayList resaltadas=elem.nodosMarcados;

		if (resaltadas.indexOf(idPadre)!=-1){
					return true;
		}else {
			/* soy un hijo del padre */
			for (int i=0;i<resaltadas.size();i++){
				String idPosible=(String)resaltadas.get(i);

				// A mark recorded by an ancestor covers padre. A recorded "1" matches padre "12",
				// but a recorded "12" does not match padre "1".
				if (idPadre.startsWith(idPosible)){
					return true;
				}
			}
		}
		return false;
	}

	/** Metodo guardarListaMarcados
	 * Guarda en la SubElemento indice de la lista que ha sido marcada con
	 * el nodo (identificador) de esta rama.
	 * @param indice
	 * @param n identificador
	 **/
	public void guardarListaMarcados(int indice, String n){
		SubElem elem=(SubElem)modeloRama.get(indice);
		// Identifiers are appended without a duplicate check.
		elem.nodosMarcados.add(n);
	}

	/** Metodo cambiarCursor
	 */
	public void cambiarCursor(){
		Cursor g=new Cursor(Cursor.HAND_CURSOR);
		this.setCursor(g);
	}

	/** ListSelection
	 */
	private class ListSelection implements ListDataListener{
		public ListSelection(RamaLista anc){

		}
		public void contentsChanged(ListDataEvent e){
		}

		/** Metodo intervalAdded
		 * @param e ListDataEvent
		 */
		public void intervalAdded(ListDataEvent e){
			// Only additions rebuild the displayed copy. Removals and changes leave it as it is,
			// so an edit to modeloRama must end with an add before it shows up.
			copiarModelo(e);
		}

		public void intervalRemoved(ListDataEvent e){

		}
	}//fin ListSelection

}
//***********FIN MODIFICAR LISTA**************//
