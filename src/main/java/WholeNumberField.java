import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** 
 * campo de texto que aceita somente números inteiros não negativos; outros caracteres
 * são recusados ao serem digitados
 */

class WholeNumberField extends JTextField {
    
    public WholeNumberField(int columns) {
        super(columns);
    }
    
    /** @return o número no campo, ou 0 se vazio (ou grande demais para um int) */
    public int getValue() {
        try {
            return Integer.parseInt(getText());
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }
    
    protected Document createDefaultModel() {
        return new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // recusa o texto inteiro se houver algum caractere que não seja dígito
                for (int ii = 0; ii < str.length(); ii++) {
                    if (!Character.isDigit(str.charAt(ii))) {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                }
                super.insertString(offs, str, a);
            }
        };
    }
}
