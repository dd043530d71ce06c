/*
 * Shows an "about" dialog: an image on the left, four fixed text lines in one column beside it,
 * and an Aceptar button underneath. The constructor builds the layout through jbInit, and the
 * dialog starts with no content until that runs. Pressing Aceptar or closing the window both go
 * through cancel, which disposes the dialog.
 */
package interfaz;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog is its own ActionListener, and registers itself only on the Aceptar button.
 */
public class AcercaDe extends JDialog implements ActionListener{
	private JButton aceptar = new JButton();
	
    public AcercaDe(Frame frame) {
        super(frame);
        // Turns on window events for this component so that processWindowEvent below receives the
        // closing event.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Passing null gives the dialog no owner frame.
     */
    public AcercaDe() {
    		this(null);
    }
    private void jbInit() throws Exception {
    		try{
    			  JPanel paneles_totales = new JPanel();
    			  JPanel panel1 = new JPanel();
    			  JPanel panelBoton = new JPanel();
    			  JPanel panelImagen = new JPanel();
    			  JPanel panelTexto = new JPanel();
    			  JLabel imagen = new JLabel();
    			  JLabel nombre = new JLabel();
    			  JLabel version = new JLabel();
    			  JLabel autor = new JLabel();
    			  JLabel labelUniversidad = new JLabel();
    			  ImageIcon icono = new ImageIcon();
    			  BorderLayout bd1 = new BorderLayout();
    			  BorderLayout bd2 = new BorderLayout();
    			  FlowLayout flow1 = new FlowLayout();
    			  GridLayout grid1 = new GridLayout();
    			  String t1 = "Proyecto Mafia";
    			  String t2 = "1.0";
    			  String aut = "Ana Martín López ";
    			  String unv = "Universidad de Salamanca";
    			  // The image is resolved relative to the MarcoPrincipal class.
    			  icono = new ImageIcon(MarcoPrincipal.class.getResource("about.gif"));
    			  imagen.setIcon(icono);
    			  this.setTitle("Acerca de");
    			  paneles_totales.setLayout(bd1);
    			  panel1.setLayout(bd2);
    			  panelBoton.setLayout(flow1);
    			  // The same FlowLayout instance serves as the layout for both the button panel
    			  // and the image panel.
    			  panelImagen.setLayout(flow1);
    			  panelImagen.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    			  // Four rows by one column, one row per label, filled in the order the labels are
    			  // added below: name, version, author, institution.
    			  grid1.setRows(4);
    			  grid1.setColumns(1);
    			  nombre.setText(t1);
    			  version.setText(t2);
    			  autor.setText(aut);
    			  labelUniversidad.setText(unv);
    			  panelTexto.setLayout(grid1);
    			  // The 60-pixel left inset sets the text apart from the image placed WEST of it
    			  // in panel1.
    			  panelTexto.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
    			  aceptar.setText("Aceptar");
    			  aceptar.addActionListener(this);
    			  panelImagen.add(imagen, null);
    			  panel1.add(panelImagen, BorderLayout.WEST);
    			  this.getContentPane().add(paneles_totales, null);
    			  panelTexto.add(nombre, null);
    			  panelTexto.add(version, null);
    			  panelTexto.add(autor, null);
    			  panelTexto.add(labelUniversidad, null);
    			  panel1.add(panelTexto, BorderLayout.CENTER);
    			  panelBoton.add(aceptar, null);
    			  paneles_totales.add(panelBoton, BorderLayout.SOUTH);
    			  // panel1, holding the image and text, sits NORTH, with the button panel SOUTH
    			  // below it.
    			  paneles_totales.add(panel1, BorderLayout.NORTH);
    			  this.setResizable(true);
    		}catch(Exception e){}
	 }
    protected void processWindowEvent(WindowEvent e) {
        // Routing the close request through cancel gives the window's close box the same effect as
        // Aceptar, and super still runs so normal closing handling happens.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
        super.processWindowEvent(e);
    }
    private void cancel() {
        dispose();
    }


	public void actionPerformed(ActionEvent e) {
		// The source check limits this to the Aceptar button.
		if (e.getSource() == aceptar)
			cancel();
	}


}
