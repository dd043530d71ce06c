/*
 * Sends every drag event, coordinates included, to DibujoTableaux.Lista_mouseDragged. The listener
 * holds only the drawing, so one shared instance can serve every node.
 */
package interfaz;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Dragging a node of the drawing moves it. DibujoTableaux keeps one instance, so it can be
 * removed from every node before the tree is drawn again.
 */
class Lista2_mouseMotionAdapter extends MouseMotionAdapter {
  DibujoTableaux adaptee;

  Lista2_mouseMotionAdapter(DibujoTableaux adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseDragged(MouseEvent e) {
    adaptee.Lista_mouseDragged(e);
  }
}
