import java.awt.Color;

/** 
 * uma peça de mobília: nome, cor, largura e altura em polegadas e posição
 */

class FurnItem {
    
    /** nomes das cores, na ordem da caixa de cores do dialog */
    private static final String[] colorNames =
        { "red", "orange", "yellow", "green", "cyan", "blue", "magenta", "pink", "white" };
    /** as cores correspondentes aos nomes acima */
    private static final Color[] colors = { Color.red, Color.orange, Color.yellow, Color.green,
        Color.cyan, Color.blue, Color.magenta, Color.pink, Color.white };
    
    /** nome da peça              */   private String name = "Item";
    /** cor da peça               */   private Color color = Color.red;
    /** largura em polegadas      */   private int width = 24;
    /** altura em polegadas       */   private int height = 24;
    /** posição horizontal        */   private int locX = 0;
    /** posição vertical          */   private int locY = 0;
    
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    
    public Color getColor() { return color; }
    
    /** define a cor pelo nome escolhido no dialog; um nome desconhecido mantém a cor
     * @param colorName nome da cor ("red" ... "white")
     */
    public void setColor(String colorName) {
        for (int ii = 0; ii < colorNames.length; ii++) {
            if (colorNames[ii].equals(colorName)) {
                color = colors[ii];
            }
        }
    }
    
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    
    public int getLocX() { return locX; }
    public void setLocX(int locX) { this.locX = locX; }
    
    public int getLocY() { return locY; }
    public void setLocY(int locY) { this.locY = locY; }
}
