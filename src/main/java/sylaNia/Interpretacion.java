/*
 * Swing panel where the user gives each sentence letter the value 0, 1 or both, and the choice is
 * checked against an interpretation list. escribirInterpretacion must run first: it stores the
 * list and rebuilds the panel with a table of abuelo's letters in sorted order and a Comprobar
 * button. Pressing the button walks the table rows, collects the matching literals in
 * interpretacionFinal and reports success or failure to abuelo. On success padre takes the result
 * and computes the conclusion.
 */
package sylaNia;

import interfaz.PanelInterpretacion;
import interfaz.PanelTableaux;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class Interpretacion extends JPanel {

	/**
	 * Literals accepted by the last check, each either a letter or "~" followed by a letter.
	 */
	public ArrayList interpretacionFinal = new ArrayList();
	/**
	 * Interpretation checked against, holding letters and negated letters as strings.
	 */
	private ArrayList interpretacion;

	/**
	 * Letters in sorted order, matching the table rows, so row j corresponds to element j here.
	 */
	private ArrayList copiaEnArray;
	private JButton comprobar;
	private PanelInterpretacion padre;

	private PanelTableaux abuelo;
	private ArrayList listaLetras;
	private JTable tabla;

	public Interpretacion(PanelInterpretacion padre, PanelTableaux abuelo) {
		this.abuelo = abuelo;
		this.padre = padre;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(null);

	}

	public void escribirInterpretacion(ArrayList interpre) {
		// A new interpretation counts as unsaved work, so saving is enabled again.
		this.abuelo.elementosGuardados = false;
		this.abuelo.activarGuardar();
		this.removeAll();
		this.repaint();

		this.interpretacion = interpre;
		Dimension mas_grande = this.padre.getSize();

		this.setLayout(new BorderLayout());

		listaLetras = abuelo.obtenerListaLetras();




        Object[] a = listaLetras.toArray();


        // Sorting needs mutually comparable elements; they are later cast to String.
        Arrays.sort(a);
        copiaEnArray = new ArrayList();

		for (int i = 0; i < listaLetras.size(); i++) {
			copiaEnArray.add(a[i]);
		}
		
		tabla = new JTable(new MyTableModel(this, copiaEnArray));

		tabla.setPreferredScrollableViewportSize(new Dimension(50, 70));
		JScrollPane scrollPane = new JScrollPane(tabla);

		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		TableColumn columna = null;

		// Three columns: the letter, then the check boxes for 0 and 1, with the letter column
		// wider.
		for (int i = 0; i < 3; i++) {
			columna = tabla.getColumnModel().getColumn(i);
			if (i == 0) {
				columna.setPreferredWidth(100);
			} else {
				columna.setPreferredWidth(10);
			}
		}

		int tamaño = tabla.getRowCount();

		// Short tables get a height that fits their rows: two rows give (2+1)*18 = 54 pixels.
		// Larger tables take two thirds of padre's height.
		if (tamaño < 3) {
			scrollPane.setBounds(10, 0, 150, (tamaño + 1) * 18);
		} else {
			scrollPane.setBounds(10, 0, 150, (mas_grande.height / 3) * 2);
		}

		this.add(scrollPane, BorderLayout.CENTER);


		JPanel aux = new JPanel();
		aux.setLayout(new FlowLayout());

		comprobar = new JButton("Comprobar");
		comprobar.addActionListener(new comprobar_actionAdapter());
		aux.add(comprobar);
		this.add(aux, BorderLayout.SOUTH);


	}


	public void añadirLista() {

		this.interpretacionFinal = this.interpretacion;

	}

	class comprobar_actionAdapter implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Each check collects its own literals; a new list also leaves the interpretation
			// itself untouched when añadirLista made both the same list.
			interpretacionFinal = new ArrayList();
			String elemento;
			boolean correcto = false;
			boolean act0;
			boolean act1;

			TableModel table = tabla.getModel();
			// Each row must match one case. Either the letter is in the interpretation with only 1
			// ticked, or the negated letter is in it with only 0 ticked, or both boxes are ticked
			// and neither form is in it, which adds both literals. The first row that matches no
			// case stops the loop as a failure.
			for (int j = 0; j < table.getRowCount(); j++) {
				elemento = (String) copiaEnArray.get(j);


				act0 = ((Boolean) table.getValueAt(j, 1)).booleanValue();
				act1 = ((Boolean) table.getValueAt(j, 2)).booleanValue();

				if (interpretacion.indexOf(elemento) != -1 && act0 == false && act1 == true) {
					interpretacionFinal.add(elemento);
					correcto = true;
				} else {
					elemento = "~" + elemento;
					if (interpretacion.indexOf(elemento) != -1 && act0 && !act1) {


						interpretacionFinal.add(elemento);
						correcto = true;
					} else {
						// solo se aceptan ambos valores si el atomo no aparece en la interpretacion
						if (interpretacion.indexOf(copiaEnArray.get(j)) != -1 || interpretacion.indexOf(elemento) != -1
								|| !act0 || !act1) {
							correcto = false;
							break;
						}
						interpretacionFinal.add(copiaEnArray.get(j));
						interpretacionFinal.add(elemento);
						correcto = true;
					}
				}
			}

			// With no rows, correcto stays false, so an empty table shows the error.
			if (correcto == true) {

                
				abuelo.comprobarInterpretacion(true);
				padre.añadirLista();
				padre.calcularConclusion(copiaEnArray);
			} else {
				JOptionPane.showMessageDialog(null,
						"Con esta interpretación, las hipótesis no son válidas", "Error",
						JOptionPane.ERROR_MESSAGE);

				abuelo.comprobarInterpretacion(false);
			}
		}


	}

	/**
	 * Table data for the letters: column 0 holds the letter, and columns 1 and 2 start unticked.
	 */
	static class MyTableModel extends AbstractTableModel {
		String[] columnNames;
		Object[][] elementos;

		public MyTableModel(Interpretacion abuelo, ArrayList l) {
			columnNames = new String[]{"Átomo", "0", "1"};
			elementos = new Object[l.size()][3];

			for (int i = 0; i < l.size(); i++) {
				String elemento = (String) l.get(i);
				elementos[i][0] = elemento;


				for (int j = 1; j < 3; j++) {
					elementos[i][j] = new Boolean(false);
				}

			}
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return elementos.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return elementos[row][col];
		}


		/**
		 * Row 0 gives Boolean for columns 1 and 2, so JTable draws them as check boxes, and String
		 * for column 0.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * Only the check boxes can be changed; the letter column is fixed.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col < 1) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * The type of row 0's cell in this column decides how the value is stored.
		 */
		public void setValueAt(Object value, int fila, int col) {
			if (elementos[0][col] instanceof Boolean) {
				try {
					elementos[fila][col] = (Boolean) value;
				} catch (NumberFormatException e) {
					;
				}
			} else {
				elementos[fila][col] = value;
			}
		}

	}

}
