import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * "dialog" para editar características de uma peça, tanto de peças já existentes
 * quanto de peças recém-criadas
 */

class ItemPropertiesDialog extends JDialog {
    
    // ----- variáveis para acesso aos elementos ----------------------------------------------
    
    /** o painel de opções; permite botões para Apply/Cancel      */   JOptionPane    optionPane;
    /** informa se usuário clicou botão Apply ou não                     */  private boolean ok = false;
    
    // ------ Construtor para o menu de edição de itens da casa --------------------------------
    /**
     * construtor usado nos dois casos (novo; velho); cria a caixa de diálogo/opções; inicializa
     * pelos atributos passados
     * @param frame        janela dona do dialog (modal)
     * @param item         o item ao ser editado
     */
    
    public ItemPropertiesDialog(Frame frame, FurnItem item) {
        // Modal: the caller's setVisible(true) blocks until the dialog is hidden, so isOK can be
        // read right after.
        super(frame, true);
        
        this.setTitle("Furniture Properties");
        
        // ---- cria subpaineis para componentes da caixa de diálogo ---------------------------
        // nome, cor, largura e altura do item
        
        final JPanel namePanel = new JPanel(); //cria painel para o nome do item
        final JPanel colorPanel = new JPanel(); //cria painel para a cor
        final JPanel widthPanel = new JPanel(); //cria painel para o comprimento
        final JPanel heightPanel = new JPanel(); //cria painel para a altura (geralmente vista de cima)
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        
        // --------- caixa para entrada do nome ----------------------------------------------------
        
        namePanel.add(new JLabel("Name:"));
        final JTextField nameField = new JTextField(20);
        nameField.setText(item.getName());
        namePanel.add(nameField);
        
        // --------- caixa para cor ---------------------------------------------------------------
        
        colorPanel.add(new JLabel("Color:"));
        // This order must match the index chain below. A color not in this list leaves the box on
        // its default first entry, "red", which Apply then writes back.
        String[] colors = { "red", "orange", "yellow", "green", "cyan", "blue", "magenta", "pink", "white",};
        final JComboBox colorBox = new JComboBox(colors);
        if (item.getColor().equals(Color.red))
            colorBox.setSelectedIndex(0);
        else if (item.getColor().equals(Color.orange))
            colorBox.setSelectedIndex(1);
        else if (item.getColor().equals(Color.yellow))
            colorBox.setSelectedIndex(2);
        else if (item.getColor().equals(Color.green))
            colorBox.setSelectedIndex(3);
        else if (item.getColor().equals(Color.cyan))
            colorBox.setSelectedIndex(4);
        else if (item.getColor().equals(Color.blue))
            colorBox.setSelectedIndex(5);
        else if (item.getColor().equals(Color.magenta))
            colorBox.setSelectedIndex(6);
        else if (item.getColor().equals(Color.pink))
            colorBox.setSelectedIndex(7);
        else if (item.getColor().equals(Color.white))
            colorBox.setSelectedIndex(8);
        colorPanel.add(colorBox);
        
        // --------- caixa para comprimento -------------------------------------------------------
        
        widthPanel.add(new JLabel("Width:"));
        final WholeNumberField widthFeetField = new WholeNumberField(2);
        // Sizes are kept in inches and split into feet and inches, e.g. 30 becomes 2 ft and index
        // 6. The inch index falls in 0 to 11 only for a non-negative size.
        widthFeetField.setText(Integer.toString(item.getWidth() / 12));
        widthPanel.add(widthFeetField);
        widthPanel.add(new JLabel("ft."));
        String[] inches = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        final JComboBox widthInchBox = new JComboBox(inches);
        widthInchBox.setSelectedIndex(item.getWidth() % 12);
        widthPanel.add(widthInchBox);
        widthPanel.add(new JLabel("in."));
        
        // --------- caixa para altura ------------------------------------------------------------
        
        heightPanel.add(new JLabel("Height:"));
        final WholeNumberField heightFeetField = new WholeNumberField(2);
        heightFeetField.setText(Integer.toString(item.getHeight() / 12));
        heightPanel.add(heightFeetField);
        heightPanel.add(new JLabel("ft."));
        final JComboBox heightInchBox = new JComboBox(inches);
        heightInchBox.setSelectedIndex(item.getHeight() % 12);
        heightPanel.add(heightInchBox);
        heightPanel.add(new JLabel("in."));
        
        // ---- adiciona subpainéis ao painel principal -----------------------------------------
        
        mainPanel.add(namePanel);
        mainPanel.add(colorPanel);
        mainPanel.add(widthPanel);
        mainPanel.add(heightPanel);
        
        
        // -----  cria o "optionPane" (botões padrões) ---------------------------------------------
        
        Object[] options = { "Apply", "Cancel" };
        // With custom options the pane's value becomes the clicked string, so the listener
        // compares against "Apply".
        optionPane = new JOptionPane(mainPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
            null, options, options[0]);
        
        setContentPane(optionPane);
        // Closing through the window frame is routed through the pane as CANCEL_OPTION, an
        // Integer, so it lands in the cancel branch below.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                optionPane.setValue(new Integer(JOptionPane.CANCEL_OPTION));
            }
        });
        
        // Enter no campo de nome equivale a clicar em Apply
        nameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                optionPane.setValue("Apply");
            }
        });
        
        // -------- listener para usuário pressionar botão na caixa de diálogo ----------------
        
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                
                // Only value changes from this pane while the dialog is shown are handled.
                if (isVisible()
                    && (e.getSource() == optionPane)
                    && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                    prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    
                    Object value = optionPane.getValue();
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        
                        //ignora valores não tratados
                        return;
                    }
                    
                    //reseta o valor para que o mesmo botão possa disparar de novo
                    optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                    
                    //sucesso
                    if (value.equals("Apply")) {
                        // E.g. 2 ft and 6 in: 2*12 + 6 = 30.
                        int totalWidth = widthFeetField.getValue() * 12;
                        totalWidth += Integer.parseInt((String)widthInchBox.getSelectedItem());
                        int totalHeight = heightFeetField.getValue() * 12;
                        totalHeight += Integer.parseInt((String)heightInchBox.getSelectedItem());
                        
                        // tamanho zero: o dialog continua aberto e a peça fica como estava
                        if (totalWidth == 0 || totalHeight == 0) {
                            ok = false;
                        } else {
                            if (nameField.getText() != null)
                                item.setName(nameField.getText());
                            item.setColor((String)colorBox.getSelectedItem());
                            item.setWidth(totalWidth);
                            item.setHeight(totalHeight);
                            ok = true;
                            setVisible(false);
                        }
                    }
                    
                    //usuário cancelou ou fechou a janela
                    else {
                        // Cancel, the close box and any other value all leave ok false.
                        ok = false;
                        setVisible(false);
                    }
                }
            }
        });
    }
    
    // ------ get se clique em ok --------------------------------------------------------------
    /**
     * get simples se clique em Apply
     */
    public boolean isOK() {
        // Meaningful only after the modal dialog has closed. It stays false until an Apply with
        // nonzero width and height.
        return ok;
    }
}
