/*
 * Connects a button's action events to PanelHipotesis.Añadir_mousePressed, the same handler
 * Añadir_mouseAdapter reaches when the button is pressed with the mouse.
 */
package interfaz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action on the button to PanelHipotesis. The event itself is ignored.
 */
class Añadir_actionAdapter implements ActionListener {
  PanelHipotesis adaptee;

  Añadir_actionAdapter(PanelHipotesis adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Añadir_mousePressed();
  }
}
