import java.awt.event.KeyEvent;

/**
 * Key listener for a decimal field: as IntegerInput, but a decimal point also passes.
 */
class RealInput extends IntegerInput {

   public void keyTyped(KeyEvent e) {
      // A point skips IntegerInput's check and is never consumed; other keys follow its rules.
      if (e.getKeyChar() != '.') super.keyTyped(e);
   }
}
