/*
 * Base of the formula analysers, and the entry point that decides which connective governs a
 * formula. Analizar scans from position i for the first connective, '~' or '(' at top level, and
 * strips parentheses that enclose the whole formula. It then hands the string and that position to
 * Conjuncion, Disyuncion, Condicional, Bicondicional or Negacion, whose ejecutar fills an
 * Operandos with a type code and the operands. The shared fields carry the text, the scan position
 * and whether the formula sits under a negation, and the subclasses use that flag to choose
 * between a type and its NO_ counterpart.
 */
package sylaNia;

public class Formula{
    /**
     * Type codes written into Operandos.tipo. Each connective has a plain code and a NO_ code for
     * its negation, and letters, negated letters and double negations have separate codes.
     */
    static final int CONJUNCION = 1;
	static final int NO_CONJUNCION = 2;
	static final int DISYUNCION = 3;
	static final int NO_DISYUNCION = 4;
	static final int CONDICIONAL = 5;
	static final int NO_CONDICIONAL = 6;
	static final int BICONDICIONAL = 7;
	static final int NO_BICONDICIONAL = 8;
	static final int SIMPLE = 9;
	static final int SIMPLE_NEGADA = 10;
	static final int DOBLE_NEG = 11;
    
    /**
     * Text under analysis; Analizar replaces it with its inner part when it removes outer
     * parentheses.
     */
    protected String cadena;
    /**
     * Scan position; subclasses are built with it pointing at their connective.
     */
    protected int i;
    protected boolean formula_negada;
    protected int tipo;
    
    
    public Formula(String cadena){
        this.cadena = cadena;
        formula_negada = false;
        i=0;
    }
    
    public Formula(String cadena, boolean fn){
        this.cadena = cadena;
        formula_negada = fn;
        i=0;
    }
    
    /**
     * Leaves formula_negada at its default, false.
     */
    public Formula(String cadena, int posicion){
        this.cadena = cadena;
        i=posicion;
    }
    
    public Formula(String cadena, int posicion, boolean fn){
        this.cadena = cadena;
        formula_negada = fn;
        i=posicion;
    }
    
    /**
     * Whether one pair of parentheses encloses the whole of s, as in "(p^q)". In "(p)^(q)" the
     * first '(' closes before the end, so what lies between the outer two is no formula.
     */
    static boolean entreParentesis(CharSequence s){
        return s.length() > 1 && s.charAt(0) == '(' && s.charAt(s.length()-1) == ')'
            && new Correccion(s.subSequence(1, s.length()-1).toString()).esValida();
    }

    /**
     * Whether the '~' that s starts with governs the whole of s, as in "~p" or "~(p^q)", and not
     * as in "~p^q".
     */
    static boolean negacionEntera(String s){
        // Every leading '~' is stripped before the check, so "~~(p^q)" is judged on "(p^q)".
        while (s.startsWith("~"))
            s = s.substring(1);
        return s.length() == 1 || entreParentesis(s);
    }

    public Operandos Analizar(){
       
       int n_parentesis = 0;
       Operandos operandos = new Operandos();
       StringBuffer oper1 = new StringBuffer();
       
       // Unlike the scans in the subclasses, this one also stops at '~'.
       while (cadena.charAt(i)!='(' && cadena.charAt(i) != '^' && cadena.charAt(i) != '-' 
        		&& cadena.charAt(i) != '<' && cadena.charAt(i) != 'v' && cadena.charAt(i)!='~' && i != cadena.length()-1){
            i++;
        }
       
       // With no connective before the last character, the whole string is one sentence letter:
       // "p" gives SIMPLE, or SIMPLE_NEGADA with "~p" when formula_negada is set.
       if(i == cadena.length()-1 && formula_negada == false){
        	operandos.escribir(SIMPLE, 1, cadena);
        	return operandos;
        }
       
       if(i == cadena.length()-1 && formula_negada == true){
            oper1.insert(0,'~');
            oper1.insert(1,cadena);
            operandos.escribir(SIMPLE_NEGADA,1,oper1.toString());
            return operandos;
       }
       
       // A leading block is skipped at any depth. If its ')' is the last character, the whole
       // formula was parenthesised, and the inner text is analysed again from position 0.
       if (cadena.charAt(i)=='('){
            i++;
            n_parentesis++;
            while (true){
                while ((cadena.charAt(i)!='(') && (cadena.charAt(i) != ')') && (i < cadena.length())){
                    i++;
                }
 
                if (cadena.charAt(i) == '('){
                    n_parentesis++;
                    i++;
                }
                if (cadena.charAt(i) == ')'){
                   
                    n_parentesis--;
                    
                    if (i < cadena.length()){
                        i++;
                    }
                }
               
                // toda la formula va entre parentesis: se quitan y se vuelve a analizar
                if (i == cadena.length() && n_parentesis==0){
                    cadena=cadena.substring(1,cadena.length()-1);
                    i=0;
                    return Analizar();
                }else if (n_parentesis==0){
                    break;
                }
            }
        }
           
            
            // '-' and '<' are passed on shifted by one and by two, so the subclass starts on the
            // '>': in "p->q" i is 1 and Condicional gets 2.
            switch(cadena.charAt(i)){
            case '^':
                return new Conjuncion(cadena,i,formula_negada).ejecutar();
			case 'v':       
                return new Disyuncion(cadena,i,formula_negada).ejecutar();
            case '-':
                return new Condicional(cadena,i+1,formula_negada).ejecutar();
            case '<':
                return new Bicondicional(cadena, i+2, formula_negada).ejecutar();   
            case '~':
                return new Negacion(cadena, i, formula_negada).ejecutar();
            default:
                if (i == cadena.length()-1){
                    System.out.println("Algo en la formula esta mal");
                	// An n_operandos of -1 marks a malformed formula; tipo stays 0.
                	operandos.escribir(-1);
                	return operandos;
                }else{
                    Analizar();
                    return operandos; 
                }
            }
        }
    
}
