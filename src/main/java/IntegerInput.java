import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener for a whole-number field: lets digits and editing keys through and consumes any
 * other typed character.
 */
class IntegerInput extends KeyAdapter {

   /**
    * Consuming the event keeps the character out of the field; digits and control characters pass.
    */
   public void keyTyped(KeyEvent e) {
      char c = e.getKeyChar();
      // Backspace and delete arrive as control characters; arrows send no typed character.
      if ((c < '0' || c > '9') && !Character.isISOControl(c)) e.consume();
   }
}
