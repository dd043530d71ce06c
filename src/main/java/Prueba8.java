import interfaz.MarcoPrincipal;

class Prueba8 {
    public static void main (String [] arg)
    {
        // The main frame's constructor does all the work.
        new MarcoPrincipal();
    }

}
