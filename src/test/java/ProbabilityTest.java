/*
 * Tests the coin-toss applet by building and starting a Probability in setUp, driving its controls
 * through their listeners with synthetic events, and checking the draw panel's counts, the text
 * fields and the key filters. toss is the only path that waits for a batch: it sets the batch
 * size, presses Toss and polls stopped. row paints the panel offscreen to find where a colour
 * lands. Each test ends with stop in tearDown.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs under a display (xvfb-run): the applet is built as its host builds it. */
public class ProbabilityTest {
   Probability a;

   @Before
   public void setUp() {
      // The proxy serves as both AppletStub and AppletContext: getAppletContext returns the proxy
      // itself, getImage loads through the Toolkit, and every other call returns null.
      a = new Probability();
      // the host's part: an AppletStub whose AppletContext loads images
      a.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AppletStub.class, AppletContext.class},
            (p, m, args) -> m.getName().equals("getAppletContext") ? p
                  : m.getName().equals("getImage") ? Toolkit.getDefaultToolkit().getImage((URL) args[0]) : null));
      a.init();
      a.sleeptime = 1;
      a.start();
   }

   @After
   public void tearDown() {
      a.stop();
   }

   void press(String command) {
      a.dc.actionPerformed(new ActionEvent(a.dc, ActionEvent.ACTION_PERFORMED, command));
   }

   void toss(int times) throws InterruptedException {
      a.dc.sampField.setText(String.valueOf(times));
      press("Toss");
      // Polls every 2 ms for up to ten seconds, so a batch that never ends fails the assertion
      // below instead of hanging the test.
      long end = System.currentTimeMillis() + 10000;
      while (!a.stopped && System.currentTimeMillis() < end) Thread.sleep(2);
      assertTrue("batch did not finish", a.stopped);
   }

   @Test
   public void tossesHeadsAtTheFieldsProbability() throws InterruptedException {
      a.dc.redField.setText("0");
      // Thirteen batches of 40 make 520 tosses, yet n stays at 500, so the run is capped; with
      // probability 0 the count of heads at the last toss is 0.
      for (int i = 0; i < 13; i++) toss(40);
      assertEquals(500, a.dp.n);
      assertEquals(0, a.dp.tred[499]);
      toss(40);
      assertEquals(500, a.dp.n);

      // the changed probability clears the run before the next batch
      a.dc.redField.setText("1.0");
      // The first batch after the change starts from zero (n is 40); twelve more reach the 500
      // cap, all heads.
      toss(40);
      assertEquals(40, a.dp.n);
      for (int i = 0; i < 12; i++) toss(40);
      assertEquals(500, a.dp.n);
      assertEquals(500, a.dp.tred[499]);
   }

   @Test
   public void tossAddsBatchesOfAtMostForty() throws InterruptedException {
      a.dc.redField.setText("1.0");
      toss(10);
      assertEquals(10, a.dp.n);
      assertEquals(10, a.dp.tred[9]);
      toss(10);
      assertEquals(20, a.dp.n);
      assertEquals(20, a.dp.tred[19]);
      // A request for 60 is cut to 40 in the field itself, so n goes from 20 to 60.
      toss(60);
      assertEquals("40", a.dc.sampField.getText());
      assertEquals(60, a.dp.n);
   }

   @Test
   public void resetClearsTheRunAndClampsTheProbability() throws InterruptedException {
      toss(10);
      a.dc.redField.setText("1.5");
      // Reset clamps 1.5 to 1.0 and sets nred to 100, so nred holds the probability as a
      // percentage.
      press("Reset");
      assertEquals(0, a.dp.n);
      assertEquals("1.0", a.dc.redField.getText());
      assertEquals(100, a.nred);
   }

   /** The first row of the painted panel that holds a pixel of the colour, or -1. */
   int row(Color c) {
      // The 500 by 300 image matches the size set in the green-line test; the scan runs top down,
      // so the first matching row is the highest.
      BufferedImage img = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
      a.dp.paint(img.getGraphics());
      for (int y = 0; y < 300; y++)
         for (int x = 0; x < 500; x++)
            if (img.getRGB(x, y) == c.getRGB()) return y;
      return -1;
   }

   @Test
   public void showTrueProbabilityDrawsTheGreenLine() {
      a.dp.setSize(500, 300);
      a.dc.cSM.setState(true);
      a.dc.itemStateChanged(new ItemEvent(a.dc.cSM, ItemEvent.ITEM_STATE_CHANGED, a.dc.cSM, ItemEvent.SELECTED));
      assertTrue(a.dp.showLine);
      a.nred = 0;
      int bottom = row(Probability.Colorgreen);
      a.nred = 100;
      int top = row(Probability.Colorgreen);
      a.nred = 50;
      assertTrue(top >= 0 && top < bottom);
      // The line sits at y0 - h*nred/100, so nred 50 falls midway between the rows for 0 and 100,
      // within one pixel of rounding.
      assertEquals((top + bottom) / 2.0, row(Probability.Colorgreen), 1);

      a.dc.cSM.setState(false);
      a.dc.itemStateChanged(new ItemEvent(a.dc.cSM, ItemEvent.ITEM_STATE_CHANGED, a.dc.cSM, ItemEvent.DESELECTED));
      assertFalse(a.dp.showLine);
      assertEquals(-1, row(Probability.Colorgreen));

      // at nred 100 the line lies where the plot puts a run of all heads
      a.dp.n = 10;
      // tred[k] = k+1 makes the proportion 1 at every toss, so the red curve lies on the row of
      // the green line at nred 100.
      for (int k = 0; k < 10; k++) a.dp.tred[k] = k + 1;
      assertEquals(top, row(Color.red));
   }

   @Test
   public void stopEndsTheAnimationThread() throws InterruptedException {
      // The thread is taken before stop so the test can join it afterwards.
      Thread t = a.flipper;
      a.stop();
      t.join(2000);
      assertFalse(t.isAlive());
   }

   boolean consumed(TextField field, char c) {
      // A KEY_TYPED event must carry VK_UNDEFINED as its key code; the listeners are called
      // directly, with no event queue.
      KeyEvent e = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
      for (KeyListener l : field.getKeyListeners()) l.keyTyped(e);
      return e.isConsumed();
   }

   @Test
   public void fieldsTakeOnlyNumbers() {
      assertTrue(consumed(a.dc.sampField, 'a'));
      assertTrue(consumed(a.dc.redField, 'a'));
      // Only the probability field lets a decimal point through; backspace passes as a control
      // character.
      assertTrue(consumed(a.dc.sampField, '.'));
      assertFalse(consumed(a.dc.redField, '.'));
      assertFalse(consumed(a.dc.sampField, '7'));
      assertFalse(consumed(a.dc.redField, '\b'));
   }
}
