import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Strip above the panel: the number of tosses so far, the number of heads and their proportion.
 */
class P_DrawTop extends Panel {
   Probability target;

   Font f = new Font("SansSerif", Font.BOLD, 12);

   public P_DrawTop(Probability target) {
      this.target = target;
      setBackground(Color.white);
      setFont(f);
   }

   public void paint(Graphics g) {
      int n = target.dp.n;
      // With no tosses yet there is no tred[n-1] to read, so heads is 0.
      int heads = (n > 0) ? target.dp.tred[n-1] : 0;
      // Shows "-" rather than dividing by zero tosses.
      String prop = (n > 0) ? String.format("%.3f", (double)heads / n) : "-";
      g.setColor(Color.black);
      g.drawString("Tosses: " + n + "      Heads: " + heads + "      Proportion of heads: " + prop, 20, 20);
   }

   public Dimension getPreferredSize() {
      // Fixed height, as P_DrawControls does, so BorderLayout gives this north strip a size.
      return new Dimension(getSize().width, 30);
   }
}
