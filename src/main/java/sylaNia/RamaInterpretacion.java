package sylaNia;

import java.util.ArrayList;

/** CLASE RamaInterpretacion que guarda las hipótesis de una rama
 * guarda las interpretaciones de una rama
 */
class RamaInterpretacion{
	RamaLista hoja;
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

	private ArrayList interpretaciones;
	ArrayList listaLetras=new ArrayList();

	//CONSTRUCTORES
	/** Constructor RamaInterpretacion
	 * @param h Rama
	 */
	public RamaInterpretacion(RamaLista h){
		interpretaciones=new ArrayList();
		hoja=h;
		inicio(h);
	}

	/** Constructor RamaInterpretacion
	 * @param r Rama
	 * @param l ArrayList
	 */
	public RamaInterpretacion(RamaLista r, ArrayList l){
		interpretaciones=new ArrayList();
		hoja=r;
		// The list is kept by reference, and its entries are cast to String below.
		listaLetras=l;

		// Must run before añadirRestoDeLetras, which only fills in letters the branch has not
		// already fixed.
		inicio2(r);

		//cuando no hay valor para alguna letra
		// le aplico el valor intermedio
		añadirRestoDeLetras();
	}


	/** Metodo INICIO: recorre la rama de abajo a arriba buscando
	 * formulas atomicas o su negaciones
	 * @param r
	 */
	public void inicio(RamaLista r){
		// Walks from this node up through padre to the root, so literals in ancestors count for
		// the branch. Equal strings are kept only once.
		if (r==null)
			return;
		else {
			String cadena;
			Operandos expr;
			Formula formula;

			for (int i=0;i<r.modeloRama.getSize();i++){
				int tipo;
				cadena=r.obtener(i);
				formula=new Formula(cadena);
				expr=formula.Analizar();
				tipo=expr.tipo;
				if (tipo==SIMPLE || tipo==SIMPLE_NEGADA){
					if (!interpretaciones.contains(cadena))
						interpretaciones.add(cadena);
				}
			}
			inicio(r.padre);
		}

	}

	/** Metodo INICIO: recorre la rama de abajo a arriba buscando formulas atomicas o su negaciones
	 * @param r
	 **/
	public void inicio2(RamaLista r){
		if (r==null)
			return;

		String cadena;
		Operandos expr;
		Formula formula;

		for (int i=0;i<r.modeloRama.getSize();i++){
			int tipo;
			cadena=r.obtener(i);
			formula=new Formula(cadena);
			expr=formula.Analizar();
			tipo=expr.tipo;
			if (tipo==SIMPLE || tipo==SIMPLE_NEGADA)
				if(!interpretaciones.contains(cadena))
					interpretaciones.add(cadena);
		}
		inicio(r.padre);
	}

	/** Metodo leerInterpretacion
	 * @return ArrayList
	 */
	public ArrayList leerInterpretacion(){
		return interpretaciones;
	}

	/** Metodo añadirRestoDeLetras
	 * Añade la letra y su negación para cada letra que aparezca en listaLetras pero
	 * no en la interpretación
	 */
	private void añadirRestoDeLetras(){
		for (int i=0; i<listaLetras.size();i++){
			String letra=(String)listaLetras.get(i);
			String negada="~"+letra;

			// A letter with no value on the branch gets both itself and its "~" form, which stands
			// for the intermediate value. For example, letters [p, q] with interpretation [~p]
			// give [~p, q, ~q].
			if (interpretaciones.indexOf(letra)==-1 &&
					interpretaciones.indexOf(negada)==-1){
				interpretaciones.add(letra);
				interpretaciones.add(negada);
			}
		}
	}


}
