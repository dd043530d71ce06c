package aplicacion;

import interfaz.MarcoPrincipal;

class Prueba8 {
    public static void main (String [] arg)
    {
        // MarcoPrincipal's constructor does all the work.
        new MarcoPrincipal();
    }

}
