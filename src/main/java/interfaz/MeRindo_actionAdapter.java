/*
 * Hands the whole action event from the surrender button to
 * MarcoPrincipal.MeRindo_actionPerformed, so the solving logic stays in the main frame.
 */
package interfaz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Me rindo!" of PanelIndicaciones: the main frame solves the tableau automatically.
 */
class MeRindo_actionAdapter implements ActionListener {
  MarcoPrincipal adaptee;

  MeRindo_actionAdapter(MarcoPrincipal adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MeRindo_actionPerformed(e);
  }
}
