/*
 * Splits a formula at a disjunction 'v' into its two operands, or hands the work on to a
 * connective further right. ejecutar scans from the 'v' at position i and skips any parenthesised
 * block. If it meets another top-level connective, it builds the matching Formula subclass at that
 * spot and returns that result. So the split happens at the rightmost top-level connective found
 * this way. When the scan reaches the last character, the text left and right of i becomes the
 * operands, and formula_negada chooses between a plain disjunction and a negated one whose
 * operands are each negated.
 */
package sylaNia;


class Disyuncion extends Formula {
    public Disyuncion(String cadena, int i, boolean esNegada){
        super(cadena,i,esNegada);
    }
    
    public Operandos ejecutar(){
        int n_parentesis = 0;
        Operandos operandos = new Operandos();
        StringBuffer oper1 = new StringBuffer();
        StringBuffer oper2 = new StringBuffer();
        String ope1;
        String ope2;
       
        // pos recorre la cadena; i sigue marcando la posicion de la 'v'
        int pos = i;
        pos++;
        
        
        // Stops at the next connective, at '(' or ')', or at the last character; letters and '>'
        // are passed over.
        while (cadena.charAt(pos)!='(' && cadena.charAt(pos) != '^' && cadena.charAt(pos) != '-' 
        		&& cadena.charAt(pos) != '<' && cadena.charAt(pos) != 'v' && (pos != cadena.length()-1) && cadena.charAt(pos)!=')'){
            pos++;
        }
        
        // A block in parentheses is skipped whole, so connectives inside it never count as the
        // split point; the depth counter reaches zero at the matching ')'.
        if (cadena.charAt(pos)=='('){
        	
        	
        	pos++;
        	n_parentesis++;
        	
        	// salta el bloque entre parentesis hasta cerrarlo
        	while (true){
        		while ((cadena.charAt(pos)!='(') && (cadena.charAt(pos) != ')') && (pos < cadena.length())){
        			pos++;
        		}
        		 
        		if (cadena.charAt(pos) == '('){
        			n_parentesis++;
        			pos++;
        		}
        		if (cadena.charAt(pos) == ')'){
        			
        			n_parentesis--;
        			
        			// pos does not move past a ')' that is the last character, which leaves it on
        			// length-1 so the end-of-string case below applies.
        			if (pos != cadena.length()-1){
        				pos++;
        			}
        		}
        		
        		
        		if (pos == cadena.length() && n_parentesis==0){
        			break;
        		}
        		
        		
        		if (n_parentesis<=0){
        			break;
        		}
        	}
        }
        
        
        
        
        
        if (cadena.charAt(pos)=='v'){
            return new Disyuncion(cadena,pos,formula_negada).ejecutar();
        }else if (cadena.charAt(pos)=='^'){
            return new Conjuncion(cadena,pos,formula_negada).ejecutar();
        }else if (cadena.charAt(pos)=='-'){
            // Condicional receives pos+1 and Bicondicional pos+2, so both start on the '>' of "->"
            // and "<->".
            return new Condicional(cadena, pos+1, formula_negada).ejecutar();
        }else if (cadena.charAt(pos)=='<'){
            return new Bicondicional(cadena, pos+2, formula_negada).ejecutar();
        }
        
        
        // Example: "pv(q^r)" with i at 1 gives "p" and "q^r", with the outer pair removed on the
        // right. The left side is tested with entreParentesis, while the right side only has its
        // first and last characters checked.
        if (pos == cadena.length()-1 && formula_negada == false){
         
         oper1.insert(0,cadena.substring(0,i));
         oper2.insert(0,cadena.substring(i+1,cadena.length()));
         
            
         
            
         if (entreParentesis(oper1)){
            oper1=oper1.replace(0,oper1.length(),oper1.substring(1,oper1.length()-1));
         }
         
         if(oper2.charAt(0)=='('&&oper2.charAt(oper2.length()-1)==')'){
            oper2=oper2.replace(0,oper2.length(),oper2.substring(1,oper2.length()-1));
         }
         
            ope1=oper1.toString();
            ope2=oper2.toString(); 
            
            tipo=DISYUNCION;
            
            operandos.escribir(tipo,2,ope1,ope2,cadena);
        }
        

         // A negated disjunction gives both operands negated, so "pvq" under a negation gives "~p"
         // and "~q". An operand longer than two characters that is not already wrapped gets its
         // own parentheses, so "p^q" becomes "~(p^q)".
         if(pos == cadena.length()-1 && formula_negada == true){
             
             if (cadena.substring(0,i).length()>2 && !entreParentesis(cadena.substring(0,i)) ){
                 oper1.insert(0,'~');
                 oper1.insert(1,'(');
                 oper1.insert(2,cadena.substring(0,i));
                 // After '~', '(' and the i characters of the left side are inserted, the buffer
                 // holds i+2 characters, so this appends the ')' at its end.
                 oper1.insert(i+2,')');
             }else{
                 oper1.insert(0,'~');
                 oper1.insert(1,cadena.substring(0,i));
             }
             
             if (cadena.substring(i+1, cadena.length()).length()>2 && (cadena.charAt(i+1) != '(' || cadena.charAt(cadena.length()-1) != ')')){
                 oper2.insert(0,'~');
                 oper2.insert(1,'(');
                 oper2.insert(2,cadena.substring(i+1,cadena.length()));
                 oper2.insert(oper2.length(),')');
             }else{
                 oper2.insert(0,'~');
                 oper2.insert(1,cadena.substring(i+1,cadena.length()));
             }
             
            
            
                    
            ope1=oper1.toString();
            ope2=oper2.toString();
             
            tipo=NO_DISYUNCION;
            
            operandos.escribir(tipo,2,ope1,ope2,cadena);
             
         }
        
        // If the scan stops on a ')' before the end, neither case matches and the Operandos comes
        // back with its default values.
        return operandos;
    }
}
