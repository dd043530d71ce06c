package aplicacion;

import interfaz.Marco1;

class Prueba8 {
    public static void main (String [] arg)
    {
        // Marco1's constructor does all the work; the reference is never read again.
        Marco1 mipuncion= new Marco1();
    }

}
