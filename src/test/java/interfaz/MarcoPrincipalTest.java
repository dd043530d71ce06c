package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JEditorPane;
import javax.swing.JMenuBar;

import org.junit.Test;

public class MarcoPrincipalTest {

    /** The first component of the given class found under c, or null. */
    static <T> T buscar(Container c, Class<T> clase) {
        for (Component hijo : c.getComponents()) {
            if (clase.isInstance(hijo))
                return clase.cast(hijo);
            if (hijo instanceof Container) {
                T t = buscar((Container) hijo, clase);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    @Test
    public void abreLaVentanaConSusMenusYLaPaginaDeInicio() throws Exception {
        MarcoPrincipal marco = new MarcoPrincipal();
        try {
            assertTrue(marco.isVisible());
            assertEquals("Mafia", marco.getTitle());
            JMenuBar barra = marco.getJMenuBar();
            assertEquals(3, barra.getMenuCount());
            assertEquals("Archivo", barra.getMenu(0).getText());
            assertEquals("Zoom", barra.getMenu(1).getText());
            assertEquals("Ayuda", barra.getMenu(2).getText());

            JEditorPane inicio = buscar(marco.getContentPane(), JEditorPane.class);
            assertTrue(inicio.getPage().toString().endsWith("/imagenes/Inicio.htm"));
            for (int i = 0; i < 50 && !inicio.getText().contains("Archivo"); i++)
                Thread.sleep(100);
            assertTrue(inicio.getText().contains("Nuevo"));
        } finally {
            marco.dispose();
        }
    }
}
