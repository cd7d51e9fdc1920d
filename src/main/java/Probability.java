/*
 * Runs a coin-tossing simulation as an applet: a top panel, a drawing panel and the control strip
 * all share this object's fields, and a background thread steps the animation. A Toss press sets
 * ns and clears stopped. Each tick of run() then holds this object's lock, draws one outcome per
 * ball through sample(), stores it in color and the running RED count in dp.tred, and repaints.
 * reset() clears the flips and recomputes the RED threshold from the probability field.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class Probability extends Applet implements Runnable {

   P_DrawPanel dp;
   P_DrawControls dc;
   P_DrawTop dt;
   Thread flipper;

   /**
    * Starts true so the loop idles until a Toss press clears it.
    */
   public boolean stopped = true;
   public int sleeptime = 80; // 80 milliseconds delay

   // applet info constants

   protected static final String AppletInfo = "Probability v2.0, Copyright (c) 2006 by Example Labs, Inc. All rights reserved.";
   protected static final int RED = 0;
   protected static final int BLUE = 1;
   protected static final int MAXSAMPLE = 40;
   protected static final int MAXFLIP = 500;

   // generic vars
   int nred = 50;
   public int ns;	/* number of coin tosses in this tossing*/
   public int csample = 0;
   RandomInt r;
   double lastp = 0.5;
   /**
    * Animation step of the current ball; a new outcome is drawn only at step 0.
    */
   int state;
   int color[] = new int[MAXSAMPLE];
   int currentball;

   // Convenient colors
   protected static final Color ColorPlt = new Color(255, 255, 255);
   protected static final Color Colorgreen = new Color(0, 160, 50);

   MediaTracker tracker = new MediaTracker(this );
   Image Heads;
   Image Tails;
   Image Flip;

   public void init() {
      setLayout(new BorderLayout());
      r = new RandomInt(1,100);
      add("North", dt = new P_DrawTop(this));
      add("Center", dp = new P_DrawPanel(this));
      // dc is created last, but reset() reads dc.redField, so reset must not run before this line.
      add("South", dc = new P_DrawControls(this));
      
      Heads = getImage( getClass().getResource("Heads.gif"));
      tracker.addImage(Heads, 0);
      Tails = getImage( getClass().getResource("Tails.gif"));
      tracker.addImage(Tails, 1);
      Flip = getImage( getClass().getResource("Flip.gif"));
      tracker.addImage(Flip, 2);

      //initialize images 
      if(Flip!=null && Tails!=null && Heads!=null) {
          try {
            // Blocks until all three images finish loading; an interrupt just ends the wait.
            tracker.waitForAll();
      } catch (InterruptedException e) { 
      }
   }
}


   public void paint(Graphics g) {
      dp.repaint();
   }

   /**
    * Calls paint directly and skips the default background clear.
    */
   public void update(Graphics g) {
      paint(g);
   }

   public String getAppletInfo() {
      return(AppletInfo);
   }

   public synchronized void reset() {
      stopped = true;
      dp.n = 0;
      // Rounded threshold out of 100 for a RED outcome: p = 0.25 gives 25 and p = 1.0 gives 100.
      nred = (int)(0.5 +100 * Double.parseDouble(dc.redField.getText()));
      for (int i=0; i<MAXSAMPLE; i++) color[i]=0;
      state = 0;
      currentball = 0;
      dt.repaint();
      dp.repaint();
   }

   public void sample() {
   	 // Bounds writes into tred at MAXFLIP flips.
   	 if(dp.n < MAXFLIP) 
   	 {
	         // tred[k] counts RED outcomes in flips 0 through k, so RED, BLUE, RED gives 1, 1, 2.
	         if (dp.n == 0) {
	            if (r.get() <= nred) { dp.tred[0]=1; csample = RED;} 
	            else { dp.tred[0]=0; csample = BLUE;}
	         }
	         else {
	            if (r.get() <= nred) { dp.tred[dp.n]=dp.tred[dp.n-1]+1; csample = RED;}
	            else { dp.tred[dp.n]=dp.tred[dp.n-1]; csample = BLUE;}
	         }
		     dp.n++;
   	  }	
   }

   public void start() {
      if (flipper == null) {
         flipper = new Thread(this);
         flipper.start();
         dt.repaint();
         dp.repaint();
      }
   }

   public void stop() {
      if (flipper != null && flipper.isAlive()) {
         flipper.stop();
      }
      flipper = null;
   }

   public void run() {
      while (flipper != null) {
         // a pass of the animation and reset() or a Toss press run one at a time
         synchronized (this) {
         if (!stopped) {
            // animation code

         if (currentball < ns) {
               // Each ball spends four ticks (states 0 to 3), about 320 ms at the 80 ms sleep, and
               // only the first tick draws a flip.
               if(state == 0) 
               {
                  sample();
                  color[currentball] = csample;
               }
               state++;
               if(state == 4) { 
                  if (currentball>=ns) {
                     currentball = ns-1;
                     stopped = true;
                     state = 4; 
                     }
                  else { 
                     // Moves to the next ball; once currentball reaches ns, the outer else stops
                     // the loop on the next tick.
                     state = 0;
                     currentball++; 
                  }  	
               }
         }
         else {stopped=true;}
           
          // At MAXFLIP flips the run stays stopped until reset clears dp.n.
          if(dp.n >= MAXFLIP) {
          	stopped = true;
	          state = 4;
          }
          dt.repaint();
          dp.repaint();
         }
         }
         // end of animation code

         try {
            Thread.sleep(sleeptime);
         }
         catch (InterruptedException e) {}
      }

    }
}
