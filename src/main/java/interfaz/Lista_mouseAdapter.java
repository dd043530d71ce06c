/*
 * Turns each completed click on the hypothesis list into a call to
 * PanelHipotesis.Lista_mouseClicked, which gets no event and reads the list itself.
 */
package interfaz;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the hypothesis list updates the Editar and Borrar buttons of PanelHipotesis.
 */
class Lista_mouseAdapter extends MouseAdapter {
  PanelHipotesis adaptee;

  Lista_mouseAdapter(PanelHipotesis adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.Lista_mouseClicked();
  }
}
