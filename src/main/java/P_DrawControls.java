/*
 * Builds the control strip under the coin display and turns its input into changes on the shared
 * Probability object. The checkbox flips a drawing flag on the panel. Reset and Toss clamp the
 * probability field and write the toss count and per-ball animation fields of Probability under
 * its lock, and its background loop then carries out the tosses. A changed probability makes Toss
 * call reset first, so new flips never mix with flips made at the old odds.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class P_DrawControls extends Panel implements ActionListener, ItemListener {
   Probability target;
   Button popButton, sampButton;
   TextField redField, sampField;
   IntegerInput validator;
   RealInput rvalidator;
   Checkbox cSM;

   Font f = new Font("SansSerif", Font.BOLD, 10);

   public P_DrawControls(Probability target) {
      this.target = target;
      setLayout( new FlowLayout(FlowLayout.CENTER, 40, 2) );
      setBackground(Color.white);
      setFont(f);

      validator = new IntegerInput();
      rvalidator = new RealInput();
 
      Container t1 = new Panel();
        t1.setLayout(new GridLayout(2, 1, 10, 0));
      Container t11 = new Panel();
         t11.setLayout(new FlowLayout());
         t11.add(new Label("Probability of heads  ="));
         // The default 0.5 matches Probability.lastp and its initial nred of 50, so a first Toss
         // with this value skips the reset.
         t11.add(redField = new TextField("0.5", 4));
         t1.add(t11);
      Container t12 = new Panel();
         t12.setLayout(new FlowLayout());
         t12.add(new Label(" Toss"));
         t12.add(sampField = new TextField("15", 4));
         t12.add(new Label(" times"));
         t1.add(t12);

      Container t2 = new Panel();
        t2.setLayout(new GridLayout(2, 1, 10, 10));
         t2.add(popButton = new Button("Reset"));
         t2.add(sampButton = new Button("Toss"));

     add(t1);
     add(t2);

     add(cSM = new Checkbox("Show true probability", false));

     // add self as listener to checkbox
      cSM.addItemListener(this);

     // add event listeners
      redField.addKeyListener(rvalidator);
      sampField.addKeyListener(validator);

      popButton.addActionListener(this);
      sampButton.addActionListener(this);

   }

   public void paint(Graphics g) {
      Rectangle rcBounds = getBounds();

      g.setColor(Color.white);
      g.fillRect(0,0, rcBounds.width, rcBounds.height);
   }


   public void itemStateChanged(ItemEvent ie) {
       if(ie.getSource() instanceof Checkbox) 
       { 
       if(((Checkbox)ie.getSource()).getLabel().equals("Show true probability")) {
           target.dp.showLine = ((Checkbox)ie.getSource()).getState();
        }
        target.dp.repaint();
      } 
  }
   public void actionPerformed(ActionEvent ae) {
      String str = ae.getActionCommand();
      // Parses the probability field on every button press; a non-numeric entry makes the press
      // do nothing.
      double tprob;
      try { tprob = Double.parseDouble(redField.getText()); }
      catch (NumberFormatException e) { return; }

      if (str.equals("Reset")) {
         // Clamping rewrites only the field text; reset() then parses that text, so an entry of
         // 1.7 becomes 1.0 and gives nred 100.
         if (tprob > 1.0) redField.setText("1.0");
         if (tprob < 0.0) redField.setText("0");
          target.reset();
          target.dt.repaint();
      }
	  else if (str.equals("Toss")) 
      	{
         // A probability that differs from the one used last restarts the run. lastp takes the
         // clamped text, so entering 1.7 stores 1.0.
         if (tprob != target.lastp) {
            if (tprob > 1.0) redField.setText("1.0");
            if (tprob < 0.0) redField.setText("0");
             target.reset();
             target.dt.repaint();
             target.lastp = Double.parseDouble(redField.getText());
         }

         int s;
         try { s = Integer.parseInt(sampField.getText()); }
         catch (NumberFormatException e) { return; }
         // Limits one press to MAXSAMPLE (40) tosses, the length of the color array cleared below,
         // and shows the limit in the field.
         if (s > Probability.MAXSAMPLE) {
            s = Probability.MAXSAMPLE;
            sampField.setText(String.valueOf(Probability.MAXSAMPLE));
         }
         // This is the monitor that reset() and each animation pass in Probability.run also hold,
         // so the loop never reads these fields half-written.
         synchronized (target) {
         if(target.dp.n < Probability.MAXFLIP) 
         {
           // Trims the batch so the total stops at MAXFLIP: with 490 flips done and s = 15, s
           // becomes 10.
           if(target.dp.n + s >= Probability.MAXFLIP)
              s = Probability.MAXFLIP - target.dp.n;
           target.ns = s;
           for(int i=0; i<Probability.MAXSAMPLE; i++) target.color[i]=0;
           target.state = 0;
           target.currentball=0;
           // Clearing stopped starts the background loop tossing, so the per-ball state above must
           // be reset before this line.
           target.stopped=false;
         }
         }
      }
   }
   public Dimension getPreferredSize() {
      return new Dimension(getSize().width, 70);
   }
}
