/*
 * Passes each press and release, with the event, to DibujoTableaux's Lista_mousePressed and
 * Lista_mouseReleased, so the drawing can pair the point where a gesture begins with where it
 * ends.
 */
package interfaz;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Press and release on a node of the drawing, so DibujoTableaux can move its closed mark.
 */
class Lista2_mouseAdapter extends MouseAdapter {
  DibujoTableaux adaptee;

  Lista2_mouseAdapter(DibujoTableaux adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.Lista_mousePressed(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.Lista_mouseReleased(e);
  }
}
