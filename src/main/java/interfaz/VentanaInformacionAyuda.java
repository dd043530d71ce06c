/*
 * Shows an HTML page, loaded from a given URL, in a window with print and close buttons. The
 * constructor lays out the parts with a GridBagLayout: the print button sits in column 0 and the
 * close button in column 4 of row 0, and the scrolling editor spans row 1 below them. It then
 * loads the page and shows the window, or shows a warning if the page cannot be loaded. The print
 * button hands the editor to ImpresionAyuda through a PrinterJob.
 */
package interfaz;

import ayuda.ImpresionAyuda;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

public class VentanaInformacionAyuda
	extends JFrame {
	
	JFrame ventanaprograma;
	
	JEditorPane
		areadetexto;
	
	URL pagina;
	
	int idmargenvertical = 100;
	
	String contenido = "";
	
	public VentanaInformacionAyuda(
		URL url) {
		// Icon and button images are read from the imagenes folder under the working directory.
		String userDir =
			System.getProperty("user.dir")
				+ "/imagenes";
		
		ventanaprograma = this;
		ventanaprograma.setVisible(false);
		Image imagenicono =
			Toolkit
				.getDefaultToolkit()
				.getImage(
					userDir
						+ "/imagendiagramas.gif");
		ventanaprograma.setIconImage(imagenicono);
		
		areadetexto = new JEditorPane();
		JScrollPane jsp =
			new JScrollPane(areadetexto);
		
		ImageIcon imprimir =
			new ImageIcon(
				userDir + "/imprimir2.gif");
		ImageIcon cerrar =
			new ImageIcon(userDir + "/cerrar2.gif");
		
		// Botones para imprimir y cerrar
		JButton
			botonImprimir =
				new JButton(imprimir);
		JButton
			botonCerrar =
				new JButton(cerrar);
		
		ventanaprograma.getContentPane().setLayout(
			new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.gridwidth = 1;
		g.gridheight = 1;
		g.weighty = 0.0;
		g.weightx = 0.25;
		g.fill = GridBagConstraints.NONE;
		g.anchor =
			GridBagConstraints.CENTER;
		ventanaprograma
			.getContentPane()
			.add(botonImprimir, g);
		// Columns 1 to 3 hold nothing, so the two buttons, each with weight 0.25, sit at opposite
		// ends of the top row.
		g.gridx = 4;
		g.gridy = 0;
		g.gridwidth = 1;
		g.gridheight = 1;
		g.weighty = 0.0;
		g.weightx = 0.25;
		g.fill = GridBagConstraints.NONE;
		g.anchor =
			GridBagConstraints.CENTER;
		ventanaprograma
			.getContentPane()
			.add(botonCerrar, g);
		// Spanning all five columns with weight 1.0 both ways gives the editor all the extra space
		// when the window is resized.
		g.gridx = 0;
		g.gridy = 1;
		g.weighty = 1.0;
		g.weightx = 1.0;
		g.gridwidth = 5;
		g.gridheight = 1;
		g.fill = GridBagConstraints.BOTH;
		ventanaprograma
			.getContentPane()
			.add(jsp, g);
		
		botonCerrar.addActionListener(
			new ActionListener() {
				//cerrar la ventana
				public void actionPerformed(
					ActionEvent e) {
					// Closing only hides the window; the frame and its loaded page stay in memory.
					ventanaprograma.setVisible(
						false);
				}
			});
		
		botonImprimir.addActionListener(
			new ActionListener() {
				//imprimir la información
				public void actionPerformed(
					ActionEvent e) {
					imprimirPrograma();
				}
			});
		
		// The size is set and the window shown only after setPage succeeds. With a null or
		// unreadable URL, the warning appears and the window stays hidden.
		try {
			areadetexto.setPage(url);
			ventanaprograma.setSize(500, 460);
			ventanaprograma.setVisible(true);
		} catch (
			IOException
				| NullPointerException ioe) {
			JOptionPane.showMessageDialog(
				null,
				"No se puede mostrar esa información. Compruebe la instalación del programa",
				"titulo",
				JOptionPane.WARNING_MESSAGE,
				null);
		}
	}
	
	/**
	 * Selects all text in the editor and keeps it in contenido, then prints the editor through
	 * ImpresionAyuda.
	 */
	protected void imprimirPrograma() {
		
		JTextComponent areaacortar =
			areadetexto;
		Font letra = areaacortar.getFont();
		Dimension formato =
			new Dimension(651, 757);
		int idtamanyolinea = 0;
		int idnumerolineas = 0;
		
		//CAPTURAR TODO EL TEXTO DEL DIALOGO EN MEMORIA
		areaacortar.selectAll();
		contenido = areaacortar.getSelectedText();
		
		//TAMAÑO EN PUNTOS DE CADA LINEA
		FontMetrics medidasdeletra =
			areaacortar.getFontMetrics(letra);
		idtamanyolinea =
			medidasdeletra.getAscent();
		idnumerolineas =
			(formato.height
				+ idmargenvertical)
				/ idtamanyolinea;
		
		PrinterJob
			todasleslineas =
				PrinterJob.getPrinterJob();
		ImpresionAyuda impresion = new ImpresionAyuda(areaacortar);
		todasleslineas.setPrintable(impresion);
		
		// The job prints only if the user confirms the print dialog; a PrinterException is
		// reported in an error dialog.
		boolean si = todasleslineas.printDialog();
		if (si) {
			try {
				todasleslineas.print();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(null, "No se ha podido imprimir", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
