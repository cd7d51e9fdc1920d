import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Centre of the applet: the coins of the current batch, and below them a plot of the running
 * proportion of heads.
 */
class P_DrawPanel extends Panel {
   Probability target;
   int n;	/* number of tosses so far */
   /**
    * tred[k] counts heads among the first k+1 tosses, so tred[n-1] is the running total.
    */
   int tred[] = new int[Probability.MAXFLIP];
   boolean showLine;

   static final int COIN = 24;	/* spacing of the coins */
   static final int PERROW = 20;

   Font f = new Font("SansSerif", Font.PLAIN, 10);

   public P_DrawPanel(Probability target) {
      this.target = target;
      setBackground(Color.white);
      setFont(f);
   }

   /**
    * Skips the default clearing of the background; paint fills the whole panel itself.
    */
   public void update(Graphics g) {
      paint(g);
   }

   public void paint(Graphics g) {
      Dimension d = getSize();
      g.setColor(Color.white);
      g.fillRect(0, 0, d.width, d.height);

      // coins of the current batch; state 4 marks the toss of currentball as finished
      for (int i = 0; i < target.ns; i++) {
         Image im = null;
         // Coins before currentball show their result; currentball shows Flip while state is above
         // 0 but not 4.
         if (i < target.currentball || (i == target.currentball && target.state == 4))
            im = (target.color[i] == Probability.RED) ? target.Heads : target.Tails;
         else if (i == target.currentball && target.state > 0)
            im = target.Flip;
         if (im != null)
            g.drawImage(im, 10 + (i % PERROW) * COIN, 5 + (i / PERROW) * COIN, this);
      }

      // plot area: x from 0 to MAXFLIP tosses, y from 0 to 1
      int x0 = 40, y0 = d.height - 20;
      int top = 5 + (Probability.MAXSAMPLE / PERROW) * COIN + 15;	/* below the rows of coins */
      int w = d.width - x0 - 20, h = y0 - top;
      g.setColor(Probability.ColorPlt);
      g.fillRect(x0, top, w, h);
      g.setColor(Color.black);
      g.drawLine(x0, top, x0, y0);
      g.drawLine(x0, y0, x0 + w, y0);
      for (int k = 0; k <= Probability.MAXFLIP; k += 100) {
         int x = x0 + k * w / Probability.MAXFLIP;
         g.drawLine(x, y0, x, y0 + 3);
         g.drawString(String.valueOf(k), x - 8, y0 + 14);
      }
      for (int k = 0; k <= 4; k++) {
         int y = y0 - k * h / 4;
         g.drawLine(x0 - 3, y, x0, y);
         g.drawString(String.valueOf(k / 4.0), x0 - 30, y + 4);
      }

      if (showLine) {
         // nred is a percentage: with h = 200 and nred = 50 the line sits 100 px above y0.
         int y = y0 - h * target.nred / 100;
         g.setColor(Probability.Colorgreen);
         g.drawLine(x0 + 1, y, x0 + w, y);
      }

      // running proportion of heads, tred[k] / (k+1)
      g.setColor(Color.red);
      int px = 0, py = 0;
      for (int k = 0; k < n; k++) {
         int x = x0 + (k+1) * w / Probability.MAXFLIP;
         // Multiplying before dividing keeps integer division from truncating: h = 200, tred[k] =
         // 3, k = 3 gives 150.
         int y = y0 - h * tred[k] / (k+1);
         if (k == 0) { px = x; py = y; }
         g.drawLine(px, py, x, y);
         px = x; py = y;
      }
   }
}
