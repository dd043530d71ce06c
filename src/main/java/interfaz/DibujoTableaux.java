package interfaz;

import sylaNia.FiltroImagenes;
import sylaNia.RamaLista;
import sylaNia.TableauLista;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jdom.Element;

public class DibujoTableaux extends JPanel implements Printable{

 	/**
 	 * Indica que se quiere repesentar las hipótesis en el arbol.
 	 */
	private static final int REP_HIPOTESIS = 1;
 	
 	/**
 	 * Indica que se quiere repesentar el árbol de un tableaux ya desarrollado.
 	 */
	private static final int REP_ARBOL = 2;
 	
 	/**
 	 * Indica  que se quiere borrar todas las hipótesis y todo lo dibujado en la ventana.
 	 */
	private static final int BORRAR = 3;
 	
 	/**
 	 * Indica que se desea representar los hijos de un nodo.
 	 */
	private static final int REP_HIJOS = 4;
 	
 	/**
 	 * Indica que se quiere desarrollar el tableaux automáticamente.
 	 */
	private static final int AUTOMATICO = 5;

	private static int PASO1=1;

	private static int PASO2=2;

	private static int PASO3=3;

	private static int PASO4=4;

	private static int PASO5=5;

	/**
	 * indica que la fórmula es del tipo Conjunción
	 */
	static final int CONJUNCION=1;

	/**
	 * indica que la fórmula es del tipo NO-Conjunción
	 */
	static final int NO_CONJUNCION=2;

	/**
	 * indica que la fórmula es del tipo Disyunción
	 */
	static final int DISYUNCION=3;

	/**
	 * indica que la fórmula es del tipo NO-Disyunción
	 */
	static final int NO_DISYUNCION=4;

	/**
	 * indica que la fórmula es del tipo Implicación
	 */
	static final int CONDICIONAL=5;

	/**
	 * indica que la fórmula es del tipo NO-Implicación
	 */
	static final int NO_CONDICIONAL=6;

	/**
	 * indica que la fórmula es del tipo Doble Implicación
	 */
	static final int BICONDICIONAL=7;

	/**
	 * indica que la fórmula es del tipo NO- Doble Implicación
	 */
	static final int NO_BICONDICIONAL=8;

	/**
	 * indica que la fórmula es del tipo simple. Por ejemplo A
	 */
	static final int SIMPLE=9;

	/**
	 * indica que la fórmula es del tipo simple negada. Por ejemplo ¬A
	 */
	static final int SIMPLE_NEGADA=10;

	/**
	 * indica que la fórmula es del tipo Doble Negación
	 */
	static final int DOBLE_NEG=11;

	/**
	 * Referencia al panel donde se incluirá"dibujo".
	 */
    private PanelTableaux padre;
      
	/**
	 * Referencia al abuelo. Así no hay que ir dándole valores null todo el rato ni
	 * invocar el método getParent
	 */
	private MarcoPrincipal abuelo;

	/**
	 * nodoAct: el nodo al que le queremos hacer alguna operación como por ejemplo desarrollarlo
	 */
	private RamaLista nodoAct;

	/**
	 * panel emergente con la opción de exportar el dibujo.
	 */
	private JPopupMenu popup= new JPopupMenu();

	/**
	 * recoge el valor indicando la acción que se tiene que hacer sobre la lista.
	 */
	private int opcion;

	/**
	 * sirve para que sólo se escriban los nodos izquierdos y derecho una según
	 * en qué nivel se encuentran
	 */
	private int iteracion;

	/**
	 * recoge la cadena seleccionada en la Lista. SOlo se aplica
	 * para abrir un nodo en el árbol.
	 */
	private String cadenaSeleccionada;

	/**
	 * opción del menú emergente para exportar el dibujo como imagen.
	 */
	private JMenuItem exportar;

	/**
	 * sirve para ir controlando los items cerrar y poder borrarlos.
	 */
	private ArrayList itemsCerrar= new ArrayList();

	private int constante;

	private BufferedImage bi;

	/**
	 * elegirArchivo: selecciona el archivo donde exportar imagen.
	 */
	private JFileChooser elegirArchivo;

	/**
	 * filasRaiz: al cabo de meter el nodo raiz, guarda el número de filas que Lista ocupa.
	 */
	private int filasRaiz;

	/**
	 * panel donde se incluirá el árbol. Se guarda para que vaya llamando al método getSize()
	 * al momento. Si son variables primitivas no vale la opción de llamar constantemente
	 * a getSize.
	 */
	private Dimension tamPanel2;

	/**
	 * tamZoom: el tamaño de la letra
	 */
	private int tamZoom=0;

	/**OBJETO QUE CAPTURA LOS EVENTOS DE MOVIMIENTO DE LA RATÓN.*/
	private Lista2_mouseMotionAdapter arrastre;

	/**OBJETO QUE CAPTURA LOS EVENTOS DE PULSAR Y SOLTAR LA RATÓN.*/
	private Lista2_mouseAdapter raton;
	
	/**
	 *	Esta lista es la que podremos definir su ruta para escribir las fórmulas 
	 */
	public TableauLista t;
	
	int nodoMasIzquierdo= 0;
	/**Almacena la posición más a la derecha de todos los nodos*/
	int nodoMasDerecho=0;
	/**Almacena la fila mas abajo de todos los nodos.*/
	int nodoMasAbajo=0;

 	/**
 	 * Constructor. En él añadimos valores al panel.
 	 */
    public DibujoTableaux(PanelTableaux padre, MarcoPrincipal abuelo) {

    	this.padre = padre;
		this.abuelo=abuelo;
		
        try  {
            jbInit();
            }
 	       catch (Exception ex) {
            ex.printStackTrace();
            }
        }
     
	/**
	 * Inicializa los atributos.
	 */
	private void jbInit() throws Exception {
	    
	    arrastre=new Lista2_mouseMotionAdapter(this);
	    raton=new Lista2_mouseAdapter(this);
	    // With a null layout, every node and icon is placed only by setBounds.
	    this.setLayout(null);
	    this.setBackground(Color.white);
	    
		// representar reads this starting size to place the root and spread the children.
		this.setSize(new Dimension(550,300));
	    this.setPreferredSize(new Dimension(550,300));
	    
		iteracion=1;
	    constante=0;
		t=new TableauLista(padre, this);
		exportar = new JMenuItem("Exportar");
		exportar.addMouseListener(new ExportarImg_mouseAdapter(this));                 
		popup.add(exportar);
	    
		// Without this mask, processMouseEvent would get no events unless a mouse listener were
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK); 
    }
	
	/**
	 * Determina la opción que se realiza sobre una Lista.
	 * @param modelo			las hipótesis que se representan.
	 * @param opcion			la acción que se aplica sobre una lista.
	 */
	public void setOpcion(DefaultListModel modelo, int opcion, String nodo, String caminoConclusion) {
		// The option is kept because paint uses it to decide whether to draw edges.
		this.opcion=opcion;
		
		switch( this.opcion){
			case REP_HIPOTESIS:
				t.añadirHipotesis(modelo);
				this.representar(t.raizArbol);
				if(padre.conclusion==false){
					padre.elementosGuardados=false;
					padre.activarGuardar();
				}
				this.repaint();
			break;
				
				
			case BORRAR:
				this.removeAll();
				t.borrar();
				if(padre.conclusion==false){
					padre.elementosGuardados=false;
					padre.activarGuardar();
				}
				itemsCerrar.clear();
				
				// Shrinking the preferred size lets the scroll area contract after clearing.
				this.setPreferredSize(new Dimension( 100,200));
				padre.repaint();
				this.repaint();
			break;
			
			
			case AUTOMATICO:
			/*
			èste es el caso en el que se desea desarrollar el tableaux
			automáticamente.
			*/
				this.removeAll();
				t.desarrollarArbol();
				this.representar( t.raizArbol);
				padre.activarZoom();
				if(padre.conclusion==false){
					padre.elementosGuardados=false;
					padre.activarGuardar();
				}
				this.repaint();
			break;
			// REP_ARBOL, REP_HIJOS and any other value only repaint.
			default:
				this.repaint();
			break;
		}
	}//setOpcion(..)
	

	public void paint(Graphics g){
	    super.paint(g);
		switch(this.opcion){
			case REP_HIPOTESIS:
			case AUTOMATICO:
				if(this.t.raizArbol!=null){
					// Edges go from each node's bottom centre to each child's top-left corner.
					iteracion=1;
					this.representarLineas(t.raizArbol,g);
				}
			break;
			
			
			case BORRAR:
				super.paint(g);
			break;
			
			default:
			break;
			
		}

	}//paint(..)

	/**
	 * Aristas entre los nodos del árbol teniendo en cuenta
	 * cuáles tienen nodos izquierdos o derechos.
	 */
	private void representarLineas(RamaLista lista, Graphics g){
		
		if (lista==null)
			return;
			
		Rectangle dimension=lista.getBounds();
		
		double x=dimension.getX()+(dimension.getWidth()/2);
		double y=dimension.getY()+dimension.getHeight();

		if( iteracion==1){
			if (lista.izq!=null){
				Point puntoIzq=lista.izq.getLocation();
				g.drawLine((int)(x),(int)(y), (int)puntoIzq.getX(),(int) puntoIzq.getY());
			}
			if (lista.der!=null){
				Point puntoDer=lista.der.getLocation();
				g.drawLine((int)(x),(int)(y), (int)puntoDer.getX(),(int) puntoDer.getY());
			}
			iteracion++;
		}//end if
		else{
			if (lista.izq!=null){
				Point puntoIzq =lista.izq.getLocation();
				g.drawLine((int)(x),(int)(y), (int)puntoIzq.getX(),(int) puntoIzq.getY());
			}
			if (lista.der!=null){
				Point puntoDer=lista.der.getLocation();
				g.drawLine((int)(x),(int)(y), (int)puntoDer.getX(),(int) puntoDer.getY());
			}
	    }//end else

		representarLineas(lista.izq,g);
		representarLineas(lista.der,g);
		
	}//representarLineas(..)
	
	/**
	 * Elimina el EventoMouseDragged, porque sino la aplicación no funciona, y el de pulsar y
	 * soltar, para que cada nodo los tenga una sola vez al volver a dibujarlo.
	 */
	private void quitarEventoMouseDragged(RamaLista lista){
		if(lista== null)
			return;
		
		lista.removeMouseMotionListener( this.arrastre);
		lista.removeMouseListener(this.raton);

		quitarEventoMouseDragged(lista.izq);
		quitarEventoMouseDragged(lista.der);
		
	} //quitarEventoMouseDragged(..)
	
	
	/**
	 * Se representa el tableaux automáticamente.
	 */
	private void representarAbierto(RamaLista lista){
		
		this.removeAll(); //se quitan todos los componentes anteriores del panel
		quitarEventoMouseDragged(lista);
				
		this.tamPanel2=this.getSize();		
		int fila=(lista.getModel()).getSize();
		int tam=lista.anchoCelda();
		lista.setTamañoZoom(this.tamZoom);
		lista.setBounds((tamPanel2.width)/2,(tamPanel2.height/20),tam, 20*fila);
		lista.setSituacion((tamPanel2.width)/2,(tamPanel2.height)/20);
		this.add(lista);
		lista.addMouseMotionListener( arrastre );
		
		this.representarHijosAbierto(lista);
	}//representarAbierto(..)
	

	/**
	 * Se dibuja el dibujo.
	 */
	public void representar(RamaLista lista){
				
		this.removeAll(); 
		// Removing the motion listener first keeps repeated redraws from registering it twice on
		// the same node.
		quitarEventoMouseDragged(lista);
				
		this.tamPanel2=this.getSize();		
		int fila=lista.getModel().getSize();
		int tam=lista.anchoCelda();
		lista.setTamañoZoom(this.tamZoom);
		// The root goes at half the panel width and one twentieth of its height, 20 px per row.
		// With 550x300, that is (275, 15).
		lista.setBounds((tamPanel2.width)/2,(tamPanel2.height/20),tam, 20*fila);
		lista.setSituacion((tamPanel2.width)/2,(tamPanel2.height)/20);
		this.add(lista);
		lista.addMouseMotionListener(arrastre);
		
		this.representarHijos(lista);
		
	}//representar(..)
	
	
	/**
	 * Representa los hijos del nodo usando las posiciones guardadas en cada uno.
	 */
	private void representarHijosAbierto(RamaLista lista){
		
		if(lista==null)
			return;
		
		String dirActual=System.getProperty("user.dir");
		StringBuffer sbImagenes= new StringBuffer(dirActual).append("/imagenes/");
		
		Rectangle dimension=lista.getBounds();

		double y=dimension.getY()+dimension.getHeight();
		
		// The closed icon sits just below the node's lower-left corner. Lista_mousePressed and
		// Lista_mouseReleased depend on that spot.
		if(lista.estaCerrado()){
			StringBuffer sbCerrar=new StringBuffer(sbImagenes).append("Cerrar.gif");
			ImageIcon imagenCerrar=new ImageIcon(sbCerrar.toString());
			JLabel etiquetaCerrar=new JLabel(imagenCerrar);
			etiquetaCerrar.setBounds((int) dimension.getX(), (int)y, imagenCerrar.getIconWidth(), imagenCerrar.getIconHeight());
			this.add(etiquetaCerrar);
		}
		
		if (lista.izq!=null){
			int tam1=(lista.izq.getModel()).getSize();
			int tam0=lista.izq.anchoCelda();
			lista.izq.setTamañoZoom(this.tamZoom);
			
			double xx=lista.izq.obtenerX();
			double yy=lista.izq.obtenerY();
			lista.izq.setBounds((int)xx -(10*this.tamZoom), (int)yy+(4*this.tamZoom), tam0, 20*tam1);
			
			this.add(lista.izq);
			lista.izq.addMouseListener(raton);
			lista.izq.addMouseMotionListener(arrastre);
		}
		if (lista.der!=null){
			int tam1=(lista.der.getModel()).getSize();
			int tam0=lista.der.anchoCelda();
			lista.der.setTamañoZoom(this.tamZoom);
			
			double xx=lista.der.obtenerX();
			double yy=lista.der.obtenerY();
			lista.der.setBounds((int)xx+(10*this.tamZoom), (int)yy+(4*this.tamZoom), tam0, 20*tam1);
			
			this.add(lista.der);
			lista.der.addMouseListener(raton);
			lista.der.addMouseMotionListener(arrastre);
		}

		this.representarHijosAbierto(lista.izq);
		this.representarHijosAbierto(lista.der);
		
		// Same as in representarHijos: the final size covers every component with a 20 px margin.
		double x1=0;
		double y1=0;
		
		for(int i=0;i<this.getComponentCount();i++){
			Component comp= this.getComponent(i);
			Rectangle r= comp.getBounds();
		
			double xAux=r.getX()+r.getWidth();
			if(xAux> x1)
				x1=xAux+20;
			
			double yAux=r.getY()+r.getHeight();
			if(yAux> y1)
				y1=yAux;
		}	//end for
	
		this.setPreferredSize(new Dimension((int) x1, (int) y1+20));
		this.setSize ( new Dimension((int) x1, (int) y1+20));

	}//representarHijosAbierto(..)
	
	
	
	/**
	 * Representa los hijos del nodo que se pasa como parámetro
	 */
	private void representarHijos(RamaLista lista){
		
		if(lista==null)
			return;
		
		String dirActual=System.getProperty("user.dir");
		StringBuffer sbImagenes= new StringBuffer(dirActual).append("/imagenes/");
		
		Rectangle dimension=lista.getBounds();

		double x=dimension.getX()+(dimension.getWidth()/2);
		double y=dimension.getY()+dimension.getHeight();
		
		if(lista.estaCerrado()){
			StringBuffer sbCerrar=new StringBuffer(sbImagenes).append("Cerrar.gif");
			ImageIcon imagenCerrar=new ImageIcon(sbCerrar.toString());
			JLabel etiquetaCerrar=new JLabel(imagenCerrar);
			etiquetaCerrar.setBounds((int) dimension.getX(), (int)y, imagenCerrar.getIconWidth(), imagenCerrar.getIconHeight());
			this.add(etiquetaCerrar);
		}
		
		if (lista.izq!=null){
			// The horizontal spread shrinks with the square of the child's height. For example,
			// with a panel width of 550 and height 2, reparto is 4, so the child sits 137 px left
			// of the parent's centre, minus 10*tamZoom.
			int altura=lista.izq.miAltura();
			int reparto=altura*altura;
			int tam1=(lista.izq.getModel()).getSize();
			int tam0=lista.izq.anchoCelda();
			lista.izq.setTamañoZoom(this.tamZoom);
			// Children start 50 px plus 4*tamZoom below the parent's bottom edge. The same point
			// is stored with setSituacion so representarAbierto and guardarArbol can reuse it.
			lista.izq.setBounds((int) x-(tamPanel2.width/reparto)-(10*this.tamZoom), (int)y+50+(4*this.tamZoom), tam0 , 20*tam1); //se redimensiona automáticamente
			lista.izq.setSituacion((int) x-(10*this.tamZoom)-(tamPanel2.width/reparto), (int) y+50+(4*this.tamZoom));
			this.add(lista.izq);
			lista.izq.addMouseListener(raton);
			lista.izq.addMouseMotionListener(arrastre);
		}
		if (lista.der!=null){
			int altura=lista.der.miAltura();
			int reparto=altura*altura;
			int tam1=(lista.der.getModel()).getSize();
			int tam0=lista.der.anchoCelda();
			lista.der.setTamañoZoom(this.tamZoom);
			lista.der.setBounds((int) x+(tamPanel2.width/reparto)+(10*this.tamZoom), (int)y+50+(4*this.tamZoom), tam0, (20*tam1)); //se redimensiona automáticamente
			lista.der.setSituacion((int) x+(10*this.tamZoom)+(tamPanel2.width/reparto), (int) y+50+(4*this.tamZoom));
			this.add(lista.der);
			lista.der.addMouseListener(raton);
			lista.der.addMouseMotionListener(arrastre);
 		}

		this.representarHijos(lista.izq);
		this.representarHijos(lista.der);
		
		// This runs at every recursion level, and the outermost call runs last, after all nodes
		// are added. The panel grows to the rightmost edge plus 20 and the lowest edge plus 20, so
		// the scroll pane can reach every node.
		double x1=0;
		double y1=0;
		
		for(int i=0;i<this.getComponentCount();i++){
			Component comp= this.getComponent(i);
			Rectangle r= comp.getBounds();
		
			double xAux=r.getX()+r.getWidth();
			if(xAux> x1)
				x1=xAux+20;
			
			double yAux=r.getY()+r.getHeight();
			if(yAux> y1)
				y1=yAux;
		}	//end for
	
		this.setPreferredSize(new Dimension((int) x1, (int) y1+20));
		this.setSize ( new Dimension((int) x1, (int) y1+20));

	}//representarHijos(..)
	
	
	/**
	 * Se redimensionan todos los componentes cuando se cambia el tamaño de la letra.
	 * @param zoom
	 */
	public void cambiarZoom(int zoom){
		/*AQUÍ HAY QUE PONERLO BIEN SE TIENE QUE AGRANDAR N VECES*/
		tamZoom=zoom;

		this.removeAll();
	
		this.representarAbierto(this.t.raizArbol);

	}//cambiarZoom(..)
	
	
	/**
	 * Añadir los hijos, el nodo en cuyo rama se encuentra se pasa por parámetro.
	 * @param fila	la fila del nodo.
	 * @param modo	qué hipótesis utilizar en las condiciones.
	 */
	public void añadirHijos(int fila, String modo) {
		// After the node at the given row is developed, the whole tree is laid out again by
		// representar.
		// TableauLista.añadirHijos also marks the tableau unsaved and offers Guardar and zoom.
		this.t.añadirHijos(fila, modo, null);
		this.repaint();
		padre.desactivarBotones();
		this.representar(t.raizArbol);
	}//AñadirHijos(..)

	
	/**
	 * Proporciona la lista con las letras proposicionales presentes en la raiz
	 * reducida.
	 * @return	el array de cadenas. Tiene que ser una copia y no le ArrayList
	 * directamente porque sino siempre estaría teniendo los valores el último modificado.
	 */
	public ArrayList obtenerListaLetras() {
		return this.t.obtenerListaLetras();
	}//obtenerListaLetras


	/**
	 * Marca las hipótesis según la interpretación del usuario y repinta el dibujo.
	 * @param intCorrec	true si la interpretación es correcta,
	 * 					false si la interpretación es incorrecta.
	 */
	public void comprobarInterpretacion(boolean intCorrec) {
		if (intCorrec)
			this.t.raizArbol.marcarHipotesisCorrectas(true);
		else
			this.t.raizArbol.marcarHipotesisCorrectas(false);
		
		repaint();
	}//comprobarInterpretacion


	protected void processMouseEvent(MouseEvent evento){
		// Popup triggers open the export menu, and every other mouse event keeps the normal
		// handling. Which press or release counts as a trigger depends on the platform.
		if( evento.isPopupTrigger()){
			popup.show(evento.getComponent(), evento.getX(), evento.getY());
		}
		else{
			super.processMouseEvent(evento);
		}
	}//processMouseEvent(..)
	
	
	/**
	 * modifica la posición de Lista cuando se arrastra.
	 */
	void Lista_mouseDragged(MouseEvent evento) {
		
		// Event coordinates are relative to the dragged node, so the new origin is the old origin
		// plus the pointer offset.
		RamaLista l= (RamaLista) evento.getSource();
		Rectangle r= l.getBounds();
		this.remove(l);
		l.setBounds((int) r.getX() + evento.getX(), (int) r.getY() + evento.getY(), (int) r.getWidth(), (int) r.getHeight());
		
		//para que no se salga de los limites
		double x=r.getX();
		double y=r.getY()+r.getHeight();

		Dimension d=this.getSize();

		// The limits are checked against the bounds from before this move. When one is exceeded,
		// the node is placed from those old bounds.
		if ((x<0)||(r.getY()<0)||((x+r.getWidth())>d.width)||(y>d.height)){
			double puntoX=x;
			double puntoY=r.getY();

			if (x<0)			puntoX=0;

			if (r.getY()<0)		puntoY=0;

			if ((x+r.getWidth())>d.width)
				puntoX=d.width-r.getWidth();

			if (y>d.height)
				puntoY=d.height-r.getHeight();

			l.setBounds((int)puntoX, (int)puntoY, (int)r.getWidth(), (int)r.getHeight()); 
		}

		this.add(l); 
		this.repaint();
	}//Lista_mouseDragged(..)
	
	
	/**
	 * Before a closed node moves, its icon below the lower-left corner is removed. Any failure to
	 * find or remove it is ignored.
	 */
	void Lista_mousePressed(MouseEvent evento){
		RamaLista l= (RamaLista) evento.getSource();
		Rectangle r= l.getBounds();
		if (l.estaCerrado()){
 			try{
				this.remove (this.getComponentAt((int) r.getX(), (int) (r.getY() + r.getHeight())));
 			}
			catch(Exception e){}
		}
	}
	
	void Lista_mouseReleased(MouseEvent evento) {
		String dirActual=System.getProperty("user.dir");
		StringBuffer sbImagenes= new StringBuffer(dirActual).append("/imagenes/");
		RamaLista l= (RamaLista) evento.getSource();
		// The released position is stored so saving and zooming use it.
		l.setSituacion(l.getX() + evento.getX(), l.getY() + evento.getY()); 
		Rectangle r=l.getBounds();
		double y=r.getY()+r.getHeight();
		// The closed icon is added again under the node's new position.
		if(l.estaCerrado()){
				StringBuffer sbCerrar=new StringBuffer(sbImagenes).append("Cerrar.gif");
				ImageIcon imagenCerrar=new ImageIcon(sbCerrar.toString());
				JLabel etiquetaCerrar=new JLabel(imagenCerrar);
				etiquetaCerrar.setBounds((int) r.getX(), (int)y, imagenCerrar.getIconWidth(), imagenCerrar.getIconHeight());
				this.add(etiquetaCerrar);
				
			}
		this.repaint();
	}//Lista_mouseReleased(..)
	
	
	/**
	 * devuelve la conclusión inicial del tableaux.
	 */
 	public String leerConclusion(){
		return t.conclusion;
	}//leerConclusion
	
	
	/**
	 * Exporta el dibujo como imagen JPEG, preguntando antes de reemplazar un archivo existente.
	 */
	public void exportarImg(String nombreFichero){
		
		try{
			// A panel with zero width or height makes the image constructor throw, and like every
			// failure here, the user is told that no image was written.
			BufferedImage bi2 = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g= bi2.getGraphics();
			
			this.paint((Graphics2D) g);
	
			// The check is case-sensitive, so "dibujo.JPG" becomes "dibujo.JPG.jpg".
			if(! nombreFichero.endsWith(".jpg"))
				nombreFichero= nombreFichero + ".jpg";
			 
			File fichero= new File(nombreFichero);

			if(fichero.exists()){
				int opcion=JOptionPane.showConfirmDialog(null,
				 										"Ya existe ese archivo ¿desea reemplazarlo)",
				 										"Aviso", JOptionPane.YES_NO_OPTION);
			
				if( opcion==JOptionPane.YES_OPTION){
					ImageIO.write(bi2,"JPEG",fichero);
				}//if
				else{
					return;
				}
			}
			
			ImageIO.write(bi2,"JPEG",fichero);
		}//try
		catch(Exception e){
			JOptionPane.showMessageDialog(null, "No se ha podido exportar la imagen", "Error", JOptionPane.ERROR_MESSAGE);
		}
		
	}//exportarImg(..)
	
	/**
	 * Same rendering as exportarImg, but an existing file is overwritten without asking.
	 */
	public void exportarImgParaInforme(String nombreFichero){
		
		try{
			BufferedImage bi2 = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g= bi2.getGraphics();
			
			this.paint((Graphics2D) g);
	
			if(! nombreFichero.endsWith(".jpg"))
				nombreFichero= nombreFichero + ".jpg";
			 
			File fichero= new File(nombreFichero);
			ImageIO.write(bi2,"JPEG",fichero);
		}//try
		catch(Exception e){
			
		}
		
	}//exportarImgParaInforme(..)


	/**
	 * Imprime el dibujo en una sola página.
	 */
	public int print(Graphics g, PageFormat formato, int pagina) throws PrinterException{
		// Everything fits on one page, so any page index above 0 does not exist.
		if(pagina>=1)
			return Printable.NO_SUCH_PAGE;
		
		Graphics2D g2=(Graphics2D) g;
		// Moving the origin to the imageable area keeps the drawing inside the printer margins.
		g2.translate(formato.getImageableX(), formato.getImageableY());
		// A drawing wider or taller than the page is scaled down so that all of it fits.
		double escala=Math.min(1, Math.min(formato.getImageableWidth()/getWidth(), formato.getImageableHeight()/getHeight()));
		g2.scale(escala, escala);
		g2.setFont(new Font("Monospaced", Font.PLAIN, 12));
		this.paint(g2);
		return Printable.PAGE_EXISTS;
	}//print(..)

	
	/**
	 * Recoge el evento de cuando se desea exportar el dibujo a una imagen en JPG.
	 */
	static class ExportarImg_mouseAdapter extends MouseAdapter {
		private final DibujoTableaux dibujo;

		ExportarImg_mouseAdapter(DibujoTableaux dibujo) {
			this.dibujo = dibujo;
		}//ExportarImg_mouseAdapter(..)

		public void mousePressed(MouseEvent evento) {
			JMenuItem pu= (JMenuItem) evento.getSource();
			// Disabled Swing components still deliver mouse events to listeners, so the enabled
			// state is checked here.
			if( pu.isEnabled())
				dibujo.exportarImagen();
		}//mousePressed(..)
	}//ExportarImg_mouseAdapter


	/**
	 * Muestra el diálogo para elegir el archivo y exporta el dibujo como imagen.
	 */
	public void exportarImagen() {
			// The chooser is built once and reused, so later dialogs open in the last folder used.
			if (elegirArchivo==null) {
				elegirArchivo = new JFileChooser();
				elegirArchivo.setFileFilter(new FiltroImagenes());
				elegirArchivo.setAcceptAllFileFilterUsed(false);
				elegirArchivo.setDialogTitle("Exportar imagen");
				elegirArchivo.setApproveButtonToolTipText("Exportar imagen");
				elegirArchivo.setApproveButtonText("Exportar");
			}//if
			            
			int nVuelve=elegirArchivo.showOpenDialog(this);
			if (nVuelve==JFileChooser.APPROVE_OPTION) {
				this.exportarImg(elegirArchivo.getSelectedFile().getAbsolutePath());
			}//if
	}//exportarImagen()

		
	/**
	 * Reconstruye el árbol a partir del elemento XML guardado y lo representa.
	 * @param nodoAraiz	el elemento XML del nodo raíz
	 */
	public void abrirTableaux(Element nodoAraiz){
	
		// The root has no parent.
		this.t.raizArbol=new RamaLista(null);
		
		insertarNodos(nodoAraiz, t.raizArbol);
		// The file keeps no closed mark for the root: it is worked out again from the formulas,
		// as after every rule.
		t.cerrarRama(t.raizArbol);
		
		t.registrarEventosArbol(t.raizArbol);
		// As for a tree built by hand, the open leaves are gathered once the tree is finished.
		if (t.arbolAcabado())
			t.guardarHijos(t.raizArbol);
		int numHijosAbiertos= t.leerNumHijosAbiertos();
		padre.mandarNumHijosAbiertos(numHijosAbiertos);
		this.representarAbierto(t.raizArbol);
		
		// AUTOMATICO makes paint draw the edges of the loaded tree.
		this.opcion=AUTOMATICO;
		
		this.repaint();
	}//abrirTableaux(..)
	
	/**
	 * Inserta recursivamente las fórmulas y los hijos del elemento XML en la rama.
	 * @param nodoAraiz
	 * @param listaActual
	 */
	private void insertarNodos(Element nodoAraiz, RamaLista listaActual){
		
		if(nodoAraiz==null)
			return;
		
		List listaElementos = nodoAraiz.getChildren("formula"); 
		
		for(int i=0; i<listaElementos.size(); i++){
			Element formula= (Element) listaElementos.get(i);
	
			if( formula.getAttributeValue("hipotesis").equals("true")){
				String cadenaHip=reemplazarIgual(formula.getText());
				t.añadirHipotesisRaiz( cadenaHip);
				this.padre.escribirHipotesis(cadenaHip);
			}
			else{
				listaActual.añadirRamaActual(reemplazarIgual(formula.getText()));
			}
				
			// The index i counts every formula element of this node, hypotheses included.
			if( formula.getAttributeValue("esta_analizado").equals("true"))
				listaActual.MarcarElemAnalizado(i);
			
		}//for
		
		try{
			//atributos de nodoAbrir
		
			if((nodoAraiz.getAttributeValue("fin_rama")).equals("true")){
				listaActual.marcarHoja();
			}
			if((nodoAraiz.getAttributeValue("cerrado")).equals("true"))
				listaActual.cerrar();
	
		}//end try
		catch(Exception e){}


		Element nodoIzq=nodoAraiz.getChild("nodo_izq");
		
		if(nodoIzq!=null){
			// The child must exist before recursing, and its position comes from the saved x and
			// y. When there is no child element, the recursive call returns at once.
			listaActual.izq= new RamaLista(listaActual, RamaLista.IZQ);

			double x=Double.parseDouble(nodoIzq.getAttributeValue("x"));
			double y=Double.parseDouble(nodoIzq.getAttributeValue("y"));
			(listaActual.izq).setSituacion( x,y);
		}
		insertarNodos(nodoIzq, listaActual.izq);

		Element nodoDer=nodoAraiz.getChild("nodo_der");
		if(nodoDer!=null){
			listaActual.der= new RamaLista(listaActual, RamaLista.DER);

			double x=Double.parseDouble(nodoDer.getAttributeValue("x"));
			double y=Double.parseDouble(nodoDer.getAttributeValue("y"));
			(listaActual.der).setSituacion( x, y);
		}

		insertarNodos(nodoDer, listaActual.der);
	}//insertarNodos(..)


	/**
	 * Guarda el árbol del tableaux en el flujo de salida.
	 * @param flujoSalida  
	 */
	public void guardarTableaux(PrintWriter flujoSalida){
		if ( t.raizArbol==null)
			return;
		
		this.guardarArbol(flujoSalida, t.raizArbol);
	}//guardarTableaux(..)
	
	/**
	 * Recorre el árbol para ir guardándolos en el fichero.
	 */
	private void guardarArbol(PrintWriter flujoSalida,RamaLista ListaActual){

		if(ListaActual==null)
			return;
			
		for( int i=0; i< ListaActual.copiaModelo.getSize(); i++){

			flujoSalida.println ("<formula");
			
			if( ListaActual.esHipotesis(i))
				flujoSalida.println(" hipotesis=\"true\"");
			if( ListaActual.yaAnalizado(i)){
				flujoSalida.println(" esta_analizado=\"true\"");
			}
			
			String modelo=(String) (ListaActual.copiaModelo.getElementAt(i));
			modelo= this.reemplazarDobleImplicacion(modelo);
			
			flujoSalida.println( ">" + modelo + "</formula>");
		}//for

		if (ListaActual.izq!=null){
			double xa=ListaActual.izq.obtenerX();
			double ya=ListaActual.izq.obtenerY();
			// A child's saved x and y are its stored situation, including any dragged position,
			// not its current bounds.
			flujoSalida.println("<nodo_izq x=\"" + xa + "\" y=\"" + ya + "\"");
			if( ListaActual.izq.estaCerrado())
				flujoSalida.println("cerrado=\"true\"");
			if( (ListaActual.izq).soyHoja())
				flujoSalida.println("fin_rama=\"true\"");
			flujoSalida.println(">");
			guardarArbol(flujoSalida, (RamaLista) (ListaActual.izq));
			flujoSalida.println("</nodo_izq>");
		}

		if (ListaActual.der!=null){
			double xa=ListaActual.der.obtenerX();
			double	ya=ListaActual.der.obtenerY(); 
			flujoSalida.println("<nodo_der x=\"" + xa + "\" y=\"" + ya + "\"");
			if( ListaActual.der.estaCerrado())
				flujoSalida.println("cerrado=\"true\"");
			if( ListaActual.der.soyHoja())
				flujoSalida.println("fin_rama=\"true\"");
				
			flujoSalida.println(">");

			guardarArbol(flujoSalida, (RamaLista) (ListaActual.der));
			flujoSalida.println("</nodo_der>");
		}
	}//guardarArbol(..)


	/**
	 * Reemplaza cada doble implicación <-> por el signo =.
	 */
	String reemplazarDobleImplicacion(String cadena){
		int i=0; 
		String cadSal=cadena;
		
		try{
			int lon= cadSal.length();
			
			 while (i<lon){
				i=cadSal.indexOf('<',i);
				
				if( i!=-1){
					String aux1=cadSal.substring(0,i);
					String aux2=cadSal.substring(i+3,lon);
					cadSal=aux1 + "=" + aux2;
					lon=cadSal.length();
					// Scanning resumes after the inserted '=', so the next '<' is searched only in
					// the rest of the string.
					i++;
				}
				else
					return cadSal;
			 }
		}//end try
		catch (java.lang.IndexOutOfBoundsException e){}
	
		return cadSal;
	}//reemplazarDobleImplicacion(..)

	
	/**
	 * Reemplaza el signo = por una doble implicación.
	 */
	String reemplazarIgual(String cadena){
		int i=0; 
		String cadSal=cadena;
		
		try{
			int lon= cadSal.length();
			
			 while (i<lon){
				i=cadSal.indexOf('=',i);
				
				if( i!=-1){
					String aux1=cadSal.substring(0,i);
					String aux2=cadSal.substring(i+1,lon);
					cadSal=aux1 + "<->" + aux2;
					lon=cadSal.length();
					// The inserted "<->" holds no '=', so stepping past its first character cannot
					// match it again.
					i++;
				}
				else
					return cadSal;
			 }
		}//end try
		catch (java.lang.IndexOutOfBoundsException e){}
	
		return cadSal;
	}//reemplazarIgual(..)

	
}//class DibujoTableaux
