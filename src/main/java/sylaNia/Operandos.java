/*
 * Result record of the formula analysers. The escribir overloads set the type code, the operand
 * count, up to four operands and the analysed formula, and leave alone any field they don't take.
 * Fields start as " " and 0, and an n_operandos of -1 marks a formula that could not be analysed.
 * Each escribir returns 0.
 */
package sylaNia;

public class Operandos{
    public String formula = " ";
    public String Operando1 = " ";
    public String Operando2 = " ";
    public String Operando3 = " ";
    public String Operando4 = " ";
    /**
     * Tells how many of Operando1 to Operando4 hold operands.
     */
    public int n_operandos = 0; 
    public int tipo = 0;
    
    public int escribir(int numOperandos){
        n_operandos=numOperandos;
        return 0;
    }
    public int escribir(int numOperandos, String oper){
        n_operandos=numOperandos;
        Operando1 = oper;
        return 0;
    }
    public int escribir(int tipoFormula, int numOperandos, String op1, String form){
        formula = form;
        n_operandos=numOperandos;
        tipo = tipoFormula;
        Operando1 = op1;
        return 0;
    }
    public int escribir(int tipoFormula, int numOperandos, String op1, String op2, String form){
        formula = form;
        n_operandos=numOperandos;
        tipo = tipoFormula;
        Operando1 = op1;
        Operando2 = op2;
        return 0;
    }
    public int escribir(int tipoFormula, int numOperandos, String op1, String op2, String op3, String op4, String form){
        formula = form;
        n_operandos=numOperandos;
        tipo = tipoFormula;
        Operando1 = op1;
        Operando2 = op2;
        Operando3 = op3;
        Operando4 = op4;
        return 0;
    }
    
    public int escribir(int tipoFormula, int numOperandos, String op1){
        n_operandos=numOperandos;
        tipo = tipoFormula;
        Operando1 = op1;
        return 0;
    }
}
